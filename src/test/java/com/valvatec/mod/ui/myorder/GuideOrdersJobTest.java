/*
 * Drives the guide's order screens under Robolectric: the first tab's list is loaded and reloaded
 * through its swipe listener, then four status tabs are checked row by row. The last tab's first
 * row opens OrderDetail. Its edit_order button leads to CommentReply, which refuses an empty reply
 * with a toast and hands a filled one back to the caller. waitRows is the shared poll that lets
 * adapters filled after start-up catch up before any count is read.
 */
package com.valvatec.mod.ui.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralabex.util.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Browse my orders by status, open one awaiting a comment reply and reply. */
@RunWith(RobolectricTestRunner.class)
public class GuideOrdersJobTest {

    @Test
    public void listsOrdersOpensOneAndReplies() throws Exception {
        OrderFragmenActivityTab tab = Robolectric.buildActivity(OrderFragmenActivityTab.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderFragmenActivityTab.class)).setup().get();
        // Fragment 0 is the first tab and fragments 1 to 4 are read in the loop below, so setup()
        // must have created all five.
        ListView list = (ListView) tab.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.listview);
        waitRows(list, 5);

        // a pull-down loads the orders again in place of the old ones
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // The listener is a private field of SwipeRefreshLayout, read by reflection and called
        // directly in place of a pull gesture; if the field were renamed, getDeclaredField would
        // throw NoSuchFieldException.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        // Waits 2300 ms of real time for the reload, then drains the main looper so its results
        // are applied; a count of 5 rather than 10 shows nothing was appended.
        Thread.sleep(2300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getAdapter().getCount());

        // the other tabs each list the orders in their own status; 待评价 opens this side's detail
        String[] shown = {"待支付", "待接单", "待完成", "已完成"};
        // Page p is checked against shown[p - 1], so for example each of page 1's first three rows
        // must read 待支付. After the loop, list is the page 4 list.
        for (int page = 1; page <= 4; page++) {
            ListView byStatus = (ListView) tab.getSupportFragmentManager().getFragments().get(page).getView()
                    .findViewById(R.id.listview);
            waitRows(byStatus, 3);
            for (int row = 0; row < 3; row++) {
                assertEquals(shown[page - 1], ((TextView) byStatus.getAdapter().getView(row, null, byStatus)
                        .findViewById(R.id.status_text)).getText().toString());
            }
            list = byStatus;
        }
        // Clicking row 0 of page 4 starts OrderDetail with type "4", which is read back from the
        // application's queue of started activities.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetail.class.getName(), open.getComponent().getClassName());
        assertEquals("4", open.getStringExtra("type"));
        OrderDetail detail = Robolectric.buildActivity(OrderDetail.class, open).setup().get();
        assertEquals("回复评价", ((TextView) detail.findViewById(R.id.edit_order)).getText().toString());
        // behind the app's double-tap guard (500 ms on the clock, kept from earlier taps)
        User.isFastDoubleClick();
        Thread.sleep(510);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
        User.isFastDoubleClick();
        Thread.sleep(510);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
        Tap.on(detail.findViewById(R.id.edit_order));
        Intent reply = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentReply.class.getName(), reply.getComponent().getClassName());

        CommentReply screen = Robolectric.buildActivity(CommentReply.class, reply).setup().get();
        // With the edit box empty, send shows the toast and the screen stays open; once text is
        // set, send finishes with RESULT_OK and returns the text under "result".
        screen.findViewById(R.id.send).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edit)).setText("谢谢您的好评");
        screen.findViewById(R.id.send).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("谢谢您的好评", shadowOf(screen).getResultIntent().getStringExtra("result"));
    }

    /**
     * Polls for up to 5000 ms, idling the main looper and sleeping 20 ms each round, until an
     * adapter with at least rows rows exists; the assertion then needs the count to equal rows
     * exactly.
     */
    private static void waitRows(ListView list, int rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while ((list.getAdapter() == null || list.getAdapter().getCount() < rows) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(rows, list.getAdapter().getCount());
    }
}
