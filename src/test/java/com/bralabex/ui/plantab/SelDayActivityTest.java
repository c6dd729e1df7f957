/*
 * Checks the day-order screen on its own. Four days are seeded into the static Config.seldaysList,
 * which the screen shows. The first row's handle is dragged onto the third row and finish is
 * tapped. The sort numbers come back in their new order as the comma-joined "result" extra.
 */
package com.bralabex.ui.plantab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralabex.bean.Config;
import com.bralabex.vo.SelDayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class SelDayActivityTest {

    /**
     * Each seeded day carries its number as sortnum, and the returned string is built from these
     * numbers.
     */
    private static SelDayBean day(int n) {
        SelDayBean b = new SelDayBean();
        b.setSortnum(n);
        b.setTitle("第" + n + "天");
        b.setContent("行程" + n);
        return b;
    }

    /**
     * Dispatches one touch event at the current uptime in the list's own coordinates, then
     * recycles the pooled event.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void draggingTheFirstDayBelowTheThirdReordersTheDaysReturned() {
        // Config.seldaysList is static and lives on between tests, so it is cleared before the
        // four days are added.
        Config.seldaysList.clear();
        for (int i = 1; i <= 4; i++) Config.seldaysList.add(day(i));
        // setup() runs the activity through create, start and resume, so the list is laid out and
        // getChildAt can return rows.
        Activity a = Robolectric.buildActivity(SelDayActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listview);
        assertEquals("第1天", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        View handle = list.getChildAt(0).findViewById(R.id.imageView1);
        int[] l = new int[2], h = new int[2];
        list.getLocationOnScreen(l);
        handle.getLocationOnScreen(h);
        // The handle's centre is moved from screen coordinates into the list's frame by
        // subtracting the list's screen origin.
        float x = h[0] - l[0] + handle.getWidth() / 2f;
        float y = h[1] - l[1] + handle.getHeight() / 2f;
        // The target is the middle of the third visible row, taken from its top relative to the
        // list.
        float target = list.getChildAt(2).getTop() + list.getChildAt(2).getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_MOVE, x, (y + target) / 2);
        touch(list, MotionEvent.ACTION_MOVE, x, target);
        touch(list, MotionEvent.ACTION_UP, x, target);
        // Lets the work posted when the drop ends run before finish is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        Tap.on(a.findViewById(R.id.finish));
        // [1,2,3,4] with the first moved below the third gives [2,3,1,4], joined with commas.
        assertEquals("2,3,1,4", shadowOf(a).getResultIntent().getStringExtra("result"));
    }
}
