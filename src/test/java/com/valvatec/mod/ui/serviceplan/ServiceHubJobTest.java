/*
 * Checks the guide's service hub opened from the home screen's second tab. The hub lists only the
 * logged-in guide's three newest plans, reloads on a pull, opens a plan's detail with its type and
 * state, and starts a new plan from the type grid. Setup resets the backend and logs in one guide.
 * The tests seed plans in order, so the newest ones are the last created, and they read the list
 * as the comma-joined names of its rows.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.guide;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.login;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.plan;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.rows;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvatec.mod.ui.base.GuideHomeVersionNow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import net.steamcrafted.loadtoast.LoadToast;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;

/** The guide's service hub (ServiceTab, tab 2 of the guide's home). */
@RunWith(RobolectricTestRunner.class)
public class ServiceHubJobTest {

    private Store.Account guide;

    /**
     * Resetting first keeps plans from other tests out of the hub's list.
     */
    @Before
    public void start() {
        BackendServer.ensureStarted().reset();
        guide = guide("13800005001");
        login(guide);
    }

    @Test
    public void theHubShowsTheThreeNewestPlansRefreshesOnPullAndStartsAPlan() throws Exception {
        // The other guide's plan must never appear in this guide's hub.
        Store.Account other = guide("13800005002");
        plan(other, "别人的方案", 2, true, 1, "日本");
        plan(guide, "京都一日", 2, false, 1, "日本");
        plan(guide, "大阪两日", 1, true, 1, "日本");
        plan(guide, "奈良三日", 2, false, 1, "日本");
        plan(guide, "神户四日", 2, true, 1, "日本");

        GuideHomeVersionNow home = Robolectric.buildActivity(GuideHomeVersionNow.class).setup().get();
        // The first Intent the home screen starts is taken away here, so the next one read is the
        // one the tab tap starts.
        AppLauncher.nextScreen(2000);
        home.findViewById(R.id.tab2).performClick();
        Intent hub = AppLauncher.nextScreen(2000);
        assertEquals(ServiceTab.class.getName(), hub.getComponent().getClassName());
        // Only create() runs at first, so the loading toast can be checked before the load
        // finishes.
        ActivityController<ServiceTab> controller = Robolectric.buildActivity(ServiceTab.class, hub).create();
        final ServiceTab tab = controller.get();
        // the loading toast is drawn in the app's colours, not in colours made of resource ids
        TextView toast = (TextView) tab.getWindow().getDecorView().findViewWithTag(LoadToast.VIEW_TAG);
        // The text colour is compared with the resolved hometext colour, so a colour built from a
        // resource id instead of the colour itself fails.
        assertEquals(tab.getResources().getColor(R.color.hometext), toast.getCurrentTextColor());
        controller.start().resume().visible();
        final ListView plans = (ListView) tab.findViewById(R.id.planlistview);
        // Four own plans were made; the newest three, from last created backwards, are shown and
        // 京都一日 is left out.
        until(() -> rows(plans, R.id.name).equals("神户四日,奈良三日,大阪两日"));

        plan(guide, "宇治五日", 2, false, 1, "日本");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) tab.findViewById(R.id.swipe_container);
        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
        // called just as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // After the new plan, 宇治五日 moves in at the top and 大阪两日 drops out.
        until(() -> rows(plans, R.id.name).equals("宇治五日,神户四日,奈良三日"));

        // Row 1 is now 神户四日, created with type 2 and published, which the "plantype" and "status"
        // extras below reflect.
        plans.performItemClick(null, 1, 1);
        Intent detail = AppLauncher.nextScreen(1000);
        assertEquals(PlanDetailWebView.class.getName(), detail.getComponent().getClassName());
        assertEquals("yes", detail.getStringExtra("status"));
        assertEquals("2", detail.getStringExtra("plantype"));

        GridView types = (GridView) tab.findViewById(R.id.sel_service_type);
        // The first cell of the service-type grid starts a new plan.
        types.performItemClick(null, 0, 0);
        assertEquals(PlanAddStart.class.getName(), AppLauncher.nextScreen(1000).getComponent().getClassName());
    }

    @Test
    public void aPullWhileTheHubStillLoadsShowsTheThreeNewestPlansOnceAfterTheirReplies() throws Exception {
        plan(guide, "京都一日", 2, false, 1, "日本");
        plan(guide, "大阪两日", 1, true, 1, "日本");
        plan(guide, "奈良三日", 2, false, 1, "日本");
        plan(guide, "神户四日", 2, true, 1, "日本");

        // The hub is built without an Intent and brought to resume, which starts its first load.
        ServiceTab tab = Robolectric.buildActivity(ServiceTab.class).create().start().resume().get();
        ListView plans = (ListView) tab.findViewById(R.id.planlistview);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) tab.findViewById(R.id.swipe_container);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // pulled before the replies of the load that opening the hub started
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // setRefreshing(true) and the second load start while the first load's replies are still
        // coming, so both loads answer into the same list.
        until(() -> !swipe.isRefreshing());
        // Both loads answering must still give the three newest plans once each, with no doubled
        // or reordered rows.
        assertEquals("神户四日,奈良三日,大阪两日", rows(plans, R.id.name));
        // Waiting a further 300 ms lets any late reply arrive; the list must be unchanged
        // afterwards.
        ServiceScreens.settle(300);
        assertEquals("神户四日,奈良三日,大阪两日", rows(plans, R.id.name));
    }
}
