/*
 * Checks the native PlanDetail screen for one saved plan. First, a policy and two pictures are
 * saved onto the plan through the HTTP API. The test then opens the detail and checks its picture
 * carousel, the description page and the notice editor. Each test starts with a reset backend and
 * a newly created, logged-in guide. Results from the editor screens are handed back by hand with
 * receiveResult, because Robolectric does not return them on its own.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.guide;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.login;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.tapGuarded;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.plan;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.stored;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.text;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;

import com.bralabex.apiservice.ApiService;
import com.bralabex.ui.edit.EditActivity;
import com.bralabex.util.User;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.PlanPictureBean;
import com.bralabex.vo.ResposePartVo;
import com.valvatec.mod.ui.advert.ImageCycleView;
import com.valvatec.mod.ui.base.WebViewLocation;
import com.valvatec.mod.vo.RequestPlanDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The native plan detail with its picture carousel, its description page and its notices. */
@RunWith(RobolectricTestRunner.class)
public class NativePlanDetailJobTest {

    private Store.Account guide;

    @Before
    public void start() {
        // Starts the in-process backend if needed and resets it, so that each test works only on
        // the data it creates.
        BackendServer.ensureStarted().reset();
        guide = guide("13800006401");
        login(guide);
    }

    @Test
    public void thePlansPicturesCycleAndItsNoticesAreEditedAndSaved() throws Exception {
        long planID = plan(guide, "岚山竹林", 1, true, 105, "日本");
        // The test changes the plan as stored, not a new bean. Fields it doesn't touch are sent
        // back unchanged.
        PlanDetailBean bean = stored(planID);
        bean.setPolicy("不可退订");
        PlanPictureBean pictures = new PlanPictureBean();
        pictures.setPlanID(planID);
        List<String> gallery = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Widths of 60 and 61 give two different bitmaps. Each one is filled with one colour
            // and sent as Base64.
            Bitmap b = Bitmap.createBitmap(60 + i, 40, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xff336699);
            gallery.add(User.bitmapToBase64(b));
        }
        pictures.setPicBase64List(gallery);
        bean.setPlanPictureBean(pictures);
        RequestPlanDetail request = new RequestPlanDetail();
        request.setPlanDetailBean(bean);
        Calls<ResposePartVo> saved = new Calls<>();
        ApiService.getHttpService().editPlanDetail(request, saved);
        // await blocks until the callback has a response; status 0 is taken as a successful save.
        assertEquals(0, saved.await().getStatus());

        final PlanDetail detail = Robolectric.buildActivity(PlanDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), PlanDetail.class).putExtra("planid", "" + planID)).setup().get();
        // The plan loads after setup, so the test waits for its name before looking at the
        // carousel.
        until(() -> text(detail, R.id.planname).equals("岚山竹林"));
        ImageCycleView carousel = (ImageCycleView) detail.findViewById(R.id.ad_view);
        // The carousel's first child is a ViewPager; its adapter count of 2 matches the two
        // pictures saved above.
        assertEquals(2, ((ViewPager) carousel.getChildAt(0)).getAdapter().getCount());

        Tap.on(detail.findViewById(R.id.plan_descripe_sel));
        // The description tap starts WebViewLocation. The test builds that screen from the intent
        // the tap launched.
        WebViewLocation page = Robolectric.buildActivity(WebViewLocation.class, AppLauncher.nextScreen(1000)).setup().get();
        // The page URL carries the plan id, the owner's userID and native=1.
        assertEquals("file:///android_asset/guide_index.html#!/planDetail?itemID=" + planID + "&guideID=" + guide.userID
                + "&native=1", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        Tap.on(detail.findViewById(R.id.edit_sel));
        EditNoticeActivity notices = Robolectric.buildActivity(EditNoticeActivity.class, AppLauncher.nextScreen(1000)).setup().get();
        assertEquals("不可退订", text(notices, R.id.notice1));
        Tap.on(notices.findViewById(R.id.edit_sel_1));
        // The notices screen asks the editor for a result. The editor is built from exactly that
        // intent, so the request matches when the result comes back.
        ShadowActivity.IntentForResult ask = shadowOf(notices).getNextStartedActivityForResult();
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, ask.intent).setup().get();
        ((EditText) editor.findViewById(R.id.edit)).setText("出发前7天可退");
        tapGuarded(editor.findViewById(R.id.right));
        // Hands the editor's result code and intent back to the notices screen, as the system
        // would after the editor finishes.
        shadowOf(notices).receiveResult(ask.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The notice is saved to the server on its own, with no further tap; the success toast
        // confirms it.
        until(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("出发前7天可退", text(notices, R.id.notice1));
        PlanDetailBean after = stored(planID);
        assertEquals("出发前7天可退", after.getPolicy());
        // Both pictures survive the notice save and now come back as URLs rather than Base64.
        assertEquals(2, after.getPlanPictureBean().getPicUrls().size());
    }
}
