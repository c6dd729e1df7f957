/*
 * Opens existing plans in the editor in "edit" mode and saves them back. One test deletes the
 * first of two days and sets a new role and price. One shows that the server refuses to save a
 * plan owned by another account: an error toast, the editor still open, the owner unchanged. One
 * saves a plan created with no schedule under a new name.
 */
package com.bralabex.ui.plantab;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.bralabex.apiservice.ApiService;
import com.bralabex.ui.dialog.SelSex;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.PlanDetailResposeVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** An existing plan's schedule, role and price edited in PlanEdite and saved. */
@RunWith(RobolectricTestRunner.class)
public class EditPlanTest {

    private BackendServer server;
    private Store.Account me;

    @Before
    public void start() {
        server = BackendServer.ensureStarted();
        server.reset();
        me = loginNewUser(server, "13800003201");
    }

    /** PlanEdite as HomeWebview's editPlan.do opens it, the plan's days shown. */
    private static PlanEdite edit(long planID, int rows) throws InterruptedException {
        // rows is the count the plan's days produce, three per day, as in the six rows of a
        // two-day plan.
        PlanEdite a = open(new Intent(RuntimeEnvironment.getApplication(), PlanEdite.class)
                .putExtra("planid", "" + planID).putExtra("type", "edit"));
        ListView list = a.findViewById(R.id.listview);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return a;
    }

    @Test
    public void aDeletedDayAndANewRoleAndPriceAreSaved() throws Exception {
        // A two-day plan of type "3" owned by the logged-in user, Kyoto then Osaka.
        long planID = savedPlan(server, me, "3", "京都两日", "京都", "大阪");
        PlanEdite a = edit(planID, 6);
        ListView list = a.findViewById(R.id.listview);
        assertEquals("京都两日", ((EditText) a.findViewById(R.id.planname_edit)).getText().toString());
        // Before any change the role label reads 游客.
        assertEquals("游客", text(a, R.id.bindphone));

        Tap.on(row(list, 0).findViewById(R.id.delte));
        // After the first day is deleted, the remaining day moves to the top and is numbered 第1天.
        assertEquals("第1天", text(row(list, 0), R.id.text));
        Tap.on(a.findViewById(R.id.bind_phone_re));
        SelSex role = next(SelSex.class);
        NumberPicker wheel = role.findViewById(R.id.selpicker);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 1);
        Tap.on(role.findViewById(R.id.yes));
        back(a, role);
        // Once the second role is picked, the price section must be visible so the switch below
        // can be tapped.
        assertEquals(View.VISIBLE, a.findViewById(R.id.is_show_price).getVisibility());
        Tap.on(a.findViewById(R.id.price_switch));
        ((EditText) a.findViewById(R.id.price_edit)).setText("88");
        press(a.findViewById(R.id.right_add));
        until(a::isFinishing);

        PlanDetailBean plan = planOnServer(planID, me.userID);
        assertEquals(1, plan.getPlanSchedule().getDaySchedule().size());
        assertEquals("大阪", plan.getPlanSchedule().getDaySchedule().get(0).getCityList().get(0).getCityNameCn());
        // The deleted day's city is gone from the start city too; Osaka, the only day left, now
        // starts the plan.
        assertEquals("大阪", plan.getPlanSchedule().getStartCityCn());
        assertEquals(2, plan.getPrivatePlanExInfo().getRoleType());
        assertEquals(88.0, plan.getPrivatePlanExInfo().getCost(), 0);
    }

    @Test
    public void theServerRefusesToSaveAnotherUsersPlan() throws Exception {
        Store.Account other = server.store().createAccount("0086", "13800003202", "1");
        // The plan belongs to another account, and a third account is then logged in, so the save
        // is made by someone who does not own it.
        long planID = savedPlan(server, other, "3", "别人的行程", "京都");
        loginNewUser(server, "13800003203");
        PlanEdite a = edit(planID, 3);
        press(a.findViewById(R.id.right_add));
        // The toast follows the server's reply, so the test polls for it.
        until(() -> "失败请重试！".equals(toast()));
        assertFalse(a.isFinishing());
        // The stored plan keeps its original owner.
        assertEquals(other.userID, planOnServer(planID, other.userID).getUserID());
    }

    @Test
    public void aPlanWithNoScheduleYetIsSavedUnderItsNewName() throws Exception {
        Calls<PlanDetailResposeVo> made = new Calls<>();
        // A plan created straight on the server, with no days yet; the editor still shows three
        // rows, as for one empty day.
        ApiService.getHttpService().createNewPlan("" + me.userID, "1", "3", made);
        long planID = made.await().getDatas().getPlanDetailBean().getPlanID();
        PlanEdite a = edit(planID, 3);
        ((EditText) a.findViewById(R.id.planname_edit)).setText("大阪一日");
        press(a.findViewById(R.id.right_add));
        until(a::isFinishing);
        assertEquals("大阪一日", planOnServer(planID, me.userID).getPlanName());
    }
}
