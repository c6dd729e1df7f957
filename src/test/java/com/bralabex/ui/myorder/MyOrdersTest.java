/*
 * Tests the tourist's five order tabs and the detail of a completed order, driving Robolectric's
 * main looper while background loads finish. `waitFor` polls a condition and runs pending
 * main-thread work between polls, and `statuses` reads the status text from every row a list's
 * adapter builds. The first test checks each tab's rows, reloads two tabs with a simulated
 * pull-down, then opens a completed order's rating and detail. The second destroys the screen
 * while a reload is still running and keeps running the looper for a while; it passes as long as
 * nothing throws.
 */
package com.bralabex.ui.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralabex.ui.dialog.NoticeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The tourist's "my orders" tabs and an order's progress. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    /**
     * Polls for up to 5000 ms. Each round idles the main looper so callbacks posted by background
     * loads can run, then sleeps 10 ms. It fails with "timed out" once the deadline passes.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The status shown on each row of a tab. */
    private static List<String> statuses(ListView list) {
        // Each row is built fresh with a null convert view, so rows that are not on screen are
        // read too.
        List<String> s = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            s.add(((TextView) row.findViewById(R.id.status_text)).getText().toString());
        }
        return s;
    }

    @Test
    public void theTabsListTheOrdersByStatusAndAnOrderShowsItsProgress() throws Exception {
        OrderFragmenActivityTab tabs = Robolectric.buildActivity(OrderFragmenActivityTab.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderFragmenActivityTab.class)).setup().get();
        ViewPager pager = tabs.findViewById(R.id.viewPager);
        // The fifth tab, at index 4, is the one titled 待评价.
        assertEquals("待评价", pager.getAdapter().getPageTitle(4));
        List<Fragment> pages = tabs.getSupportFragmentManager().getFragments();
        // There is one fragment per tab, and the fragment order matches the tab order used for
        // `lists` below.
        assertEquals(5, pages.size());
        List<ListView> lists = new ArrayList<>();
        for (Fragment f : pages) lists.add(f.getView().findViewById(R.id.listview));
        // A tab's adapter is set only after its load completes, so every list must have one before
        // the counts are read.
        waitFor(() -> { for (ListView l : lists) if (l.getAdapter() == null) return false; return true; });

        assertEquals(5, lists.get(0).getAdapter().getCount());
        // Every tab after the first may list only its own status. An empty tab passes these loops
        // trivially.
        for (String s : statuses(lists.get(1))) assertEquals("待支付", s);
        for (String s : statuses(lists.get(2))) assertEquals("待接单", s);
        for (String s : statuses(lists.get(3))) assertEquals("待完成", s);
        for (String s : statuses(lists.get(4))) assertEquals("已完成", s);

        // pulling a list down loads it again, in place of what it showed
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // `mListener` is the private field in which `SwipeRefreshLayout` keeps its listener.
        // Reading it by reflection lets the test call `onRefresh` as a real pull gesture would.
        listener.setAccessible(true);
        for (int tab = 0; tab < 2; tab++) {
            SwipeRefreshLayout pull = pages.get(tab).getView().findViewById(R.id.swipe_container);
            // Turning refreshing on first gives `waitFor` a state to watch go back to false when
            // the reload ends.
            pull.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
            waitFor(() -> !pull.isRefreshing());
            // The count stays at five after the reload, which shows the list was replaced and not
            // appended to.
            assertEquals(5, lists.get(tab).getAdapter().getCount());
        }

        // a completed order: its rating, then its progress, policy and details
        ListView done = lists.get(4);
        // Row 0 of the completed tab is used for both the rating button and the item tap.
        View row = done.getAdapter().getView(0, null, done);
        row.findViewById(R.id.text_btn2).performClick();
        assertEquals(CommentOrder.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        // A tap on the row starts the detail screen with a "type" extra of "4", and that intent is
        // used to build the detail activity.
        done.performItemClick(row, 0, 0);
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals("4", detail.getStringExtra("type"));
        OrderDetail order = Robolectric.buildActivity(OrderDetail.class, detail).setup().get();
        int green = order.getResources().getColor(R.color.alahgreen);
        assertEquals(green, ((TextView) order.findViewById(R.id.tx4)).getCurrentTextColor());
        assertEquals(View.GONE, order.findViewById(R.id.accept_order).getVisibility());
        // The extra details are hidden until this click, after which they become visible.
        Tap.on(order.findViewById(R.id.more_detail_click));
        assertEquals(View.VISIBLE, order.findViewById(R.id.more_detail).getVisibility());
        Tap.on(order.findViewById(R.id.look_msg));
        assertEquals(NoticeDialog.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheOrdersWhileAPullDownRunsIsQuiet() throws Exception {
        ActivityController<OrderFragmenActivityTab> tabs = Robolectric.buildActivity(OrderFragmenActivityTab.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderFragmenActivityTab.class)).setup();
        ListView all = tabs.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listview);
        waitFor(() -> all.getAdapter() != null);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) all.getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The reload is still pending when the activity is torn down. The loop then runs the
        // looper for 2500 ms so that any late callback fires against the destroyed screen.
        tabs.pause().stop().destroy();
        long end = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
