/*
 * Checks joining, leaving and imitating another guide's plan from PlanDetailWebView against a
 * reset in-process backend. Each test logs in as one guide and builds plans for either guide
 * through GuidePlanFixture.plan, and a join can also be made straight through the
 * editPlanAddStatus API. The detail screen is built either from the Intent that a row tap on the
 * joined tab starts or from the Intent notJoined copies. Its buttons are tapped through tapGuarded
 * so the double-tap guard lets them through, and joined asks the server how many plans the guide
 * has joined.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.guide;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.login;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.tapGuarded;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.plan;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.stored;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.tapPlan;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.text;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.bralabex.apiservice.ApiService;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.ResposePartVo;
import com.valvatec.mod.vo.ResposePlanListVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Join another guide's plan, leave it from the "joined" tab, or imitate it as my own. */
@RunWith(RobolectricTestRunner.class)
public class JoinPlanJobTest {

    /**
     * The logged-in guide whose joins are counted; other owns the plans to be joined.
     */
    private Store.Account guide;
    private Store.Account other;

    @Before
    public void start() {
        // Resetting gives each test an empty store, so joined starts at 0.
        BackendServer.ensureStarted().reset();
        guide = guide("13800005701");
        other = guide("13800005702");
        login(guide);
    }

    private int joined() throws Exception {
        Calls<ResposePlanListVo> c = new Calls<>();
        // Asks for the guide's plans with addStatus "1", first page only, and counts the rows
        // returned.
        ApiService.getHttpService().getPlanListByAddStatus("" + guide.userID, "1", 1, c);
        return c.await().getDatas().getPlanList().size();
    }

    /** The Intent PlanFragment4 builds for a plan of the list whose addStatus is 0. */
    private Intent notJoined(long planID, int createType) {
        return new Intent(RuntimeEnvironment.getApplication(), PlanDetailWebView.class)
                .putExtra("planid", "" + planID).putExtra("plantype", "" + createType).putExtra("isadd", "0");
    }

    @Test
    public void aJoinedPlanIsLeftFromTheJoinedTab() throws Exception {
        long planID = plan(other, "金阁寺", 2, true, 1, "日本");
        Calls<ResposePartVo> join = new Calls<>();
        // Joins through the API with addStatus "1", so the plan is already joined before any
        // screen opens.
        ApiService.getHttpService().editPlanAddStatus("" + guide.userID, "" + planID, "1", join);
        assertEquals(0, join.await().getStatus());

        // The detail screen is built from the Intent that tapping 金阁寺 on the joined tab starts.
        final PlanDetailWebView detail = Robolectric.buildActivity(PlanDetailWebView.class, tapPlan(PlanFragment4.class, "金阁寺")).setup().get();
        assertEquals("取消加入", text(detail, R.id.send));
        tapGuarded(detail.findViewById(R.id.send));
        until(detail::isFinishing);
        // The leave is confirmed both by the toast and by the server counting no joined plans.
        assertEquals("取消加入成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, joined());
    }

    @Test
    public void aPlanNotJoinedIsJoinedOrImitated() throws Exception {
        long planID = plan(other, "银阁寺", 1, true, 1, "日本");
        final PlanDetailWebView join = Robolectric.buildActivity(PlanDetailWebView.class, notJoined(planID, 1)).setup().get();
        // A plan opened with isadd "0" shows the add button.
        assertEquals(View.VISIBLE, join.findViewById(R.id.add).getVisibility());
        tapGuarded(join.findViewById(R.id.add));
        until(join::isFinishing);
        assertEquals("加入成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, joined());

        // A second screen opened with the same extras offers 编辑模仿 on send; tapping it leads to a
        // PlanAddModelTwo form whose planid names a copy stored on the server.
        PlanDetailWebView imitate = Robolectric.buildActivity(PlanDetailWebView.class, notJoined(planID, 1)).setup().get();
        assertEquals("编辑模仿", text(imitate, R.id.send));
        tapGuarded(imitate.findViewById(R.id.send));
        Intent form = AppLauncher.nextScreen(5000);
        assertEquals(PlanAddModelTwo.class.getName(), form.getComponent().getClassName());
        PlanDetailBean copy = stored(Long.parseLong(form.getStringExtra("planid")));
        assertEquals("银阁寺", copy.getPlanName());
        // The copy keeps the plan name but belongs to the logged-in guide, not to the plan's
        // owner.
        assertEquals(guide.userID, copy.getUserID());
    }

    @Test
    public void aGuideCannotJoinTheirOwnPlan() throws Exception {
        long planID = plan(guide, "清水寺", 2, true, 1, "日本");
        final PlanDetailWebView join = Robolectric.buildActivity(PlanDetailWebView.class, notJoined(planID, 2)).setup().get();
        tapGuarded(join.findViewById(R.id.add));
        // Waiting for is_click to turn false lets the join request come back; for a guide's own
        // plan the screen must then still be open and the count still 0.
        until(() -> !join.is_click);
        assertFalse(join.isFinishing());
        assertEquals(0, joined());
    }
}
