/*
 * Opens a plan owned by another account in the plan editor with no type extra, renames it and
 * saves. The server must then hold a new plan owned by the logged-in user, with the new name, plan
 * type 3 and the copied days. The original must keep its name and owner.
 */
package com.bralabex.ui.plantab;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bralabex.vo.PlanDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Someone else's plan copied into a plan of my own (PlanEdite without a type). */
@RunWith(RobolectricTestRunner.class)
public class CopyPlanTest {

    @Test
    public void theCopyIsMineUnderItsNewNameAndTheOriginalStays() throws Exception {
        BackendServer server = BackendServer.ensureStarted();
        server.reset();
        Store.Account guide = server.store().createAccount("0086", "13800003301", "1");
        // A two-day plan owned by the first account, with one city per day; its id is what the
        // editor opens.
        long original = savedPlan(server, guide, "2", "北海道两日", "札幌", "小樽");
        Store.Account me = loginNewUser(server, "13800003302");

        PlanEdite a = open(new Intent(RuntimeEnvironment.getApplication(), PlanEdite.class)
                .putExtra("planid", "" + original));
        ListView list = a.findViewById(R.id.listview);
        // Six rows for two days, where the one-day plan of newPlan shows three.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        EditText name = a.findViewById(R.id.planname_edit);
        assertEquals("北海道两日", name.getText().toString());
        name.setText("我的北海道");
        press(a.findViewById(R.id.right_add));
        until(a::isFinishing);

        // The result intent carries the copy's id, which must differ from the opened plan's id.
        long copy = Long.parseLong(shadowOf(a).getResultIntent().getStringExtra("planid"));
        assertNotEquals(original, copy);
        PlanDetailBean mine = planOnServer(copy, me.userID);
        assertEquals(me.userID, mine.getUserID());
        // The copy is stored as type 3 though the original was saved with type "2".
        assertEquals(3, mine.getPlanType());
        assertEquals("我的北海道", mine.getPlanName());
        // The second day's first city shows that the schedule was copied along with the name.
        assertEquals("小樽", mine.getPlanSchedule().getDaySchedule().get(1).getCityList().get(0).getCityNameCn());
        PlanDetailBean theirs = planOnServer(original, guide.userID);
        assertEquals("北海道两日", theirs.getPlanName());
        assertEquals(guide.userID, theirs.getUserID());
    }
}
