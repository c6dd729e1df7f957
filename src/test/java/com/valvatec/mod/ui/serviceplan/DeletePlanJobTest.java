/*
 * Deletes a plan through its detail page's menu under Robolectric against the in-process backend.
 * deleteThrough opens the plan from the PlanFragment1 list, taps the menu and then delete, checks
 * the NoticeDialogCommon confirmation, presses OK, and hands RESULT_OK back to the detail screen,
 * which then asks the backend to delete. In one test the plan is removed and the screen finishes.
 * In the other, a second guide has joined the plan first, and the delete is refused with a toast
 * while the screen stays open and the plan stays stored.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.guide;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.login;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.tapGuarded;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.plan;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.stored;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.tapPlan;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bralabex.apiservice.ApiService;
import com.bralabex.vo.ResposePartVo;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Delete a plan from its detail page's menu, after the confirm dialog (type 7). */
@RunWith(RobolectricTestRunner.class)
public class DeletePlanJobTest {

    private Store.Account guide;

    @Before
    public void start() {
        BackendServer.ensureStarted().reset();
        guide = guide("13800005501");
        login(guide);
    }

    /** Menu, 删除, and 确定 in the dialog, whose result goes back to the detail screen. */
    private PlanDetailWebView deleteThrough(String name) throws Exception {
        // tapPlan gives the Intent the list starts when the named plan is tapped.
        PlanDetailWebView detail = Robolectric.buildActivity(PlanDetailWebView.class, tapPlan(PlanFragment1.class, name)).setup().get();
        Tap.on(detail.findViewById(R.id.right_lin));
        tapGuarded(detail.findViewById(R.id.delte));
        ShadowActivity.IntentForResult ask = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(NoticeDialogCommon.class.getName(), ask.intent.getComponent().getClassName());
        // The confirmation is NoticeDialogCommon started for a result with type "7".
        assertEquals("7", ask.intent.getStringExtra("type"));
        NoticeDialogCommon dialog = Robolectric.buildActivity(NoticeDialogCommon.class, ask.intent).setup().get();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // The dialog runs as its own activity, so its OK is delivered to the detail screen by hand
        // through receiveResult.
        shadowOf(detail).receiveResult(ask.intent, Activity.RESULT_OK, new Intent());
        return detail;
    }

    @Test
    public void aConfirmedDeleteRemovesThePlan() throws Exception {
        long planID = plan(guide, "小樽运河", 2, false, 1, "日本");
        final PlanDetailWebView detail = deleteThrough("小樽运河");
        until(detail::isFinishing);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertNull(stored(planID));
    }

    @Test
    public void aPlanOtherGuidesHaveJoinedIsKept() throws Exception {
        long planID = plan(guide, "小樽运河", 2, true, 1, "日本");
        Store.Account other = guide("13800005502");
        login(other);
        Calls<ResposePartVo> join = new Calls<>();
        // The second guide's status call with "1" for this plan is expected to succeed; after it,
        // the owner's delete is refused.
        ApiService.getHttpService().editPlanAddStatus("" + other.userID, "" + planID, "1", join);
        assertEquals(0, join.await().getStatus());
        login(guide);

        final PlanDetailWebView detail = deleteThrough("小樽运河");
        // The refusal arrives with the backend's reply, so the test waits for the toast instead of
        // reading it at once.
        until(() -> "当前正在使用不能删除！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertNotNull(stored(planID));
    }
}
