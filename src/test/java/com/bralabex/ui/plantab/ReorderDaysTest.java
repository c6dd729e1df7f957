/*
 * Drives the day reordering from the plan editor through to the server. A three-day plan with one
 * city per day is saved on the server and opened in PlanEdite. The day-order screen is opened from
 * the editor, the first row's drag handle is pulled onto the third row, and the result is handed
 * back to the editor, which then saves. The plan read back from the server must list its cities in
 * the moved order. The server and the logged-in user are shared state that TripTestKit sets up, so
 * the server is reset first.
 */
package com.bralabex.ui.plantab;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bralabex.vo.DaySchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The days of a plan reordered by dragging in SelDayActivity, and the order kept on saving. */
@RunWith(RobolectricTestRunner.class)
public class ReorderDaysTest {

    /**
     * Down time and event time are both the current uptime, so each event stands alone. The x and
     * y must already be in the list's own coordinates, because the event goes straight to the
     * list's dispatchTouchEvent. Recycling returns the event to MotionEvent's pool once it has
     * been dispatched.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void theFirstDayDraggedBelowTheThirdStaysThereOnTheServer() throws Exception {
        BackendServer server = BackendServer.ensureStarted();
        server.reset();
        Store.Account me = loginNewUser(server, "13800003501");
        // The three cities become days one, two and three in this order, so the first row of the
        // day-order screen must show the first city.
        long planID = savedPlan(server, me, "3", "关西三日", "京都", "大阪", "奈良");
        PlanEdite a = open(new Intent(RuntimeEnvironment.getApplication(), PlanEdite.class)
                .putExtra("planid", "" + planID).putExtra("type", "edit"));
        ListView rows = a.findViewById(R.id.listview);
        // Loading is asynchronous, so the test waits until the editor's list holds the nine rows
        // this three-day plan yields before it taps anything.
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 9);

        Tap.on(a.findViewById(R.id.change_orders));
        SelDayActivity days = next(SelDayActivity.class);
        ListView list = days.findViewById(R.id.listview);
        assertEquals("京都", text(row(list, 0), R.id.title));
        // The drag has to start on imageView1, the row's handle, because the gesture begins where
        // ACTION_DOWN lands.
        View handle = row(list, 0).findViewById(R.id.imageView1);
        int[] l = new int[2], h = new int[2];
        list.getLocationOnScreen(l);
        handle.getLocationOnScreen(h);
        // Screen positions are turned into list coordinates by subtracting the list's origin. For
        // example, a list at (0,100) with a 40×40 handle at (20,130) gives x = 20 + 20 = 40 and y
        // = 30 + 20 = 50.
        float x = h[0] - l[0] + handle.getWidth() / 2f;
        float y = h[1] - l[1] + handle.getHeight() / 2f;
        // getTop is already relative to the list, so the middle of the third child needs no screen
        // offset.
        float target = list.getChildAt(2).getTop() + list.getChildAt(2).getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // A halfway MOVE before the final one lets the drag pass through the rows in between
        // instead of jumping straight to the target.
        touch(list, MotionEvent.ACTION_MOVE, x, (y + target) / 2);
        touch(list, MotionEvent.ACTION_MOVE, x, target);
        touch(list, MotionEvent.ACTION_UP, x, target);
        // Runs the work the drop posted to the main looper before finish is tapped.
        idle();
        Tap.on(days.findViewById(R.id.finish));
        // SelDayActivity was started for a result, so its result intent has to be delivered to
        // PlanEdite by hand.
        back(a, days);
        // The label on the first row stays the first day after the move; only what each day holds
        // changes place.
        assertEquals("第1天", text(row(rows, 0), R.id.text));
        // press waits over half a second first, so the save tap is not dropped as a fast double
        // click.
        press(a.findViewById(R.id.right_add));
        until(a::isFinishing);

        List<DaySchedule> saved = planOnServer(planID, me.userID).getPlanSchedule().getDaySchedule();
        // Moving index 0 of [京都, 大阪, 奈良] below index 2 gives [大阪, 奈良, 京都], which is what these
        // three checks read back.
        assertEquals("大阪", saved.get(0).getCityList().get(0).getCityNameCn());
        assertEquals("奈良", saved.get(1).getCityList().get(0).getCityNameCn());
        assertEquals("京都", saved.get(2).getCityList().get(0).getCityNameCn());
    }
}
