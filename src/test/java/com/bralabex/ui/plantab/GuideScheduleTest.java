/*
 * Opens the editor in "addguide" mode from the guide flow on a plan already created on the server
 * and loaded into Config.planDetailBean. Saving with no city is refused with a toast. After a city
 * is added, saving returns RESULT_OK and hands the schedule back in
 * PlanAddModelTwo.reqPlanSchedule. The server plan keeps no schedule and no further plan is
 * created.
 */
package com.bralabex.ui.plantab;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.vo.PlanDetailResposeVo;
import com.bralabex.vo.PlanSchedule;
import com.valvatec.mod.ui.serviceplan.PlanAddModelTwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The day schedule of a guide's new plan model, edited in PlanEdite and handed back to PlanAddModelTwo. */
@RunWith(RobolectricTestRunner.class)
public class GuideScheduleTest {

    @Test
    public void theScheduleGoesBackToTheCallersPlanOnceItHasACity() throws Exception {
        BackendServer server = BackendServer.ensureStarted();
        server.reset();
        Store.Account guide = loginNewUser(server, "13800003401");
        CreatePlanTest.region(201, 0, "日本", "2");
        CreatePlanTest.region(2011, 201, "东京", "3");
        // PlanAddModelTwo has made its plan and read it into Config.planDetailBean
        Calls<PlanDetailResposeVo> made = new Calls<>();
        ApiService.getHttpService().createNewPlan("" + guide.userID, "1", "2", made);
        long planID = made.await().getDatas().getPlanDetailBean().getPlanID();
        // The test itself sets the static plan before the editor opens.
        Config.planDetailBean = planOnServer(planID, guide.userID);

        PlanEdite a = open(new Intent(RuntimeEnvironment.getApplication(), PlanEdite.class).putExtra("planid", "" + planID)
                .putExtra("planname", "关西").putExtra("type", "addguide").putExtra("from", "guide"));
        ListView list = a.findViewById(R.id.listview);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("关西", ((EditText) a.findViewById(R.id.planname_edit)).getText().toString());
        press(a.findViewById(R.id.right_add));
        // With no city on the first day, saving shows this prompt and the editor stays open.
        assertEquals("请至少选择一个城市！", toast());
        assertFalse(a.isFinishing());

        CreatePlanTest.addCity(list, 1);
        press(a.findViewById(R.id.right_add));
        // The result code is checked right after the press, with no wait for the editor to finish.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        PlanSchedule schedule = PlanAddModelTwo.reqPlanSchedule.getPlanScheduleInfo();
        assertEquals(planID, schedule.getPlanID());
        // One day whose start city is the city added above.
        assertEquals(1, schedule.getDays());
        assertEquals("东京", schedule.getStartCityCn());
        // The schedule was only handed back: the server plan still has none.
        assertNull(planOnServer(planID, guide.userID).getPlanSchedule());
        // No plan exists at the next id, so saving made no new plan.
        assertNull(planOnServer(planID + 1, guide.userID));
    }
}
