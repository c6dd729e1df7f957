/*
 * Checks that the plan detail screen publishes a draft and takes a published plan back, and that a
 * guide whose verification failed is refused. Each test resets the backend, logs in one guide and
 * seeds its plans. It then opens PlanDetailWebView with the Intent that tapping the plan in a list
 * fragment builds, and taps the send button through the double-tap guard. Finally it checks the
 * toast and the status the server now stores for the plan.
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

import com.bralabex.bean.Config;
import com.valvatec.mod.vo.Guider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Publish a draft plan from its detail page, and take a published one back. */
@RunWith(RobolectricTestRunner.class)
public class PublishPlanJobTest {

    private Store.Account guide;

    /**
     * The reset comes before the account is made, so plans from earlier tests never reach the
     * lists. Config.info gets a fresh Guider so that the setIdentified(9) of one test does not
     * carry into the next.
     */
    @Before
    public void start() {
        BackendServer.ensureStarted().reset();
        guide = guide("13800005401");
        login(guide);
        Config.info = new Guider();
    }

    @Test
    public void aDraftIsPublishedAndAPublishedPlanIsTakenBack() throws Exception {
        long draft = plan(guide, "富士山", 2, false, 1, "日本");
        long published = plan(guide, "镰仓", 2, true, 1, "日本");

        // The draft is opened from PlanFragment3's list and the published plan from
        // PlanFragment2's, so each detail page gets the extras its own list puts in the Intent.
        final PlanDetailWebView d1 = Robolectric.buildActivity(PlanDetailWebView.class, tapPlan(PlanFragment3.class, "富士山")).setup().get();
        tapGuarded(d1.findViewById(R.id.send));
        until(d1::isFinishing);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        // A draft is stored with status 3 (the refusal test shows it unchanged at 3), and the tap
        // moves it to 4.
        assertEquals(4, stored(draft).getPlanStatus());

        final PlanDetailWebView d2 = Robolectric.buildActivity(PlanDetailWebView.class, tapPlan(PlanFragment2.class, "镰仓")).setup().get();
        // On a published plan the same send button carries the take-back label, so one button
        // serves both actions; taking back returns the status to 3.
        assertEquals("取消发布", text(d2, R.id.send));
        tapGuarded(d2.findViewById(R.id.send));
        until(d2::isFinishing);
        assertEquals(3, stored(published).getPlanStatus());
    }

    @Test
    public void aGuideWhoseVerificationFailedCannotPublish() throws Exception {
        long draft = plan(guide, "富士山", 2, false, 1, "日本");
        // Set before the screen opens, so the send tap meets identified 9: only the toast appears,
        // the screen stays open and the stored status stays 3.
        Config.info.setIdentified(9);
        PlanDetailWebView d = Robolectric.buildActivity(PlanDetailWebView.class, tapPlan(PlanFragment3.class, "富士山")).setup().get();
        tapGuarded(d.findViewById(R.id.send));
        assertEquals("认证失败请先认证！", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isFinishing());
        assertEquals(3, stored(draft).getPlanStatus());
    }
}
