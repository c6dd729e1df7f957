/*
 * Tests sharing a plan from its detail page against a backend that is reset for each test. A
 * guide's plan is created, its detail page is built from the intent a plan tap produces, and the
 * top-right menu's share item is tapped. The test checks the share screen's title and link extras,
 * then opens that screen and taps its WeChat option. The expected link is built from the plan ID
 * and user ID of that fresh store.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.guide;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.login;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.plan;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.tapPlan;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bralabex.bean.Config;
import com.bralabex.ui.chatmyui.ShareAndMyfriend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Share a plan from its detail page's menu, to WeChat or to friends in the app. */
@RunWith(RobolectricTestRunner.class)
public class SharePlanJobTest {

    private Store.Account guide;

    @Before
    public void start() {
        // The reset comes before the account is made, so the account and its IDs come from an
        // empty store.
        BackendServer.ensureStarted().reset();
        guide = guide("13800005601");
        login(guide);
    }

    @Test
    public void theShareSheetGetsThePlansLinkAndSharesIt() throws Exception {
        long planID = plan(guide, "札幌啤酒节", 2, true, 1, "日本");
        PlanDetailWebView detail = Robolectric.buildActivity(PlanDetailWebView.class, tapPlan(PlanFragment2.class, "札幌啤酒节")).setup().get();
        // The share item at the next step is tapped only after this menu tap.
        Tap.on(detail.findViewById(R.id.right_lin));
        Tap.on(detail.findViewById(R.id.share));
        Intent share = AppLauncher.nextScreen(1000);
        assertEquals(ShareAndMyfriend.class.getName(), share.getComponent().getClassName());
        assertEquals("札幌啤酒节", share.getStringExtra("sharetitle"));
        // The link joins the server URL, the plan ID as msgID, the guide's user ID and msgType=2.
        // For example, plan 7 by user 3 gives
        // share/#/?name=planDetail&msgID=7&guideID=3&msgType=2.
        assertEquals(Config.serverUrl + "share/#/?name=planDetail&msgID=" + planID + "&guideID=" + guide.userID
                + "&msgType=2", share.getStringExtra("shareurl"));

        final ShareAndMyfriend sheet = Robolectric.buildActivity(ShareAndMyfriend.class, share).setup().get();
        sheet.findViewById(R.id.share_wx).performClick();
        // The test passes once the sheet is finishing after the WeChat tap.
        until(sheet::isFinishing);
    }
}
