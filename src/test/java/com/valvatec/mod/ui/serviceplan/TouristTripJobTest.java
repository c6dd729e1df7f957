/*
 * Tests PlanAddOneGuest, the simple trip form, reached three ways: a createTrip link on the home
 * page, an edit intent carrying a plan ID, and a customizedPlan link that copies a guide's plan.
 * Setup resets the backend, logs in, and resets the static Config fields the forms read and write,
 * so no test sees values left by another. answer() stands in for a picker: it taps a form row and
 * feeds its result back. home() opens the home page and drains the screens it starts by itself, so
 * later nextScreen calls see only what the test triggers. Saved trips are read back from the store
 * with stored(), polled with until.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.guide;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.login;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.tapGuarded;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.stored;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.text;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.base.HomeWebview;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.PlanDetailResposeVo;
import com.bralabex.vo.PlanSchedule;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.SchedulePlaceBean;
import com.valvatec.mod.vo.RequestPlanDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** A tourist or 达人 creates or edits their own simple trip (PlanAddOneGuest). */
@RunWith(RobolectricTestRunner.class)
public class TouristTripJobTest {

    private Store.Account tourist;

    @Before
    public void start() {
        BackendServer.ensureStarted().reset();
        tourist = guide("13800006201");
        login(tourist);
        Config.planDetailBean = new PlanDetailBean(); // the plan the forms load replaces it
        // The city pickers' chosen place is read from Config.city. It starts empty here, and each
        // test sets it before a picker answers.
        Config.guide = 0;
        Config.city = new SchedulePlaceBean();
    }

    private static SchedulePlaceBean city(int countryID, String country, int cityID, String name) {
        SchedulePlaceBean c = new SchedulePlaceBean();
        c.setCountryID(countryID);
        c.setCountryNameCn(country);
        c.setCityID(cityID);
        c.setCityNameCn(name);
        return c;
    }

    /**
     * The row must start an activity for a result. That activity's intent is answered RESULT_OK
     * with the given intent, as if the picker had returned it.
     */
    private static void answer(Activity form, Intent result, int row) {
        Tap.on(form.findViewById(row));
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, result);
    }

    /** The tourist's home page, once what it opens by itself on start (such as an update notice) is open. */
    private static WebView home() throws Exception {
        HomeWebview home = Robolectric.buildActivity(HomeWebview.class).setup().get();
        // Each call waits for the next started screen, and the loop ends at the first wait that
        // returns null.
        while (AppLauncher.nextScreen(1500) != null) {
            // screens the home page opens by itself
        }
        return (WebView) home.findViewById(R.id.webview);
    }

    @Test
    public void aTravellerCreatesAPaidTripFromTheHomePage() throws Exception {
        WebView web = home();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "travel://createTrip.do?type=0");
        Intent open = AppLauncher.nextScreen(1000);
        // The createTrip link with type=0 opens the form in "add" mode.
        assertEquals("add", open.getStringExtra("type"));
        final PlanAddOneGuest form = Robolectric.buildActivity(PlanAddOneGuest.class, open).setup().get();
        // In add mode the form creates a plan first. The wait lasts until planid is set and
        // Config.planDetailBean is that plan, so the edits below apply to it.
        until(() -> !form.planid.isEmpty() && Config.planDetailBean.getPlanID() == Long.parseLong(form.planid));

        ((EditText) form.findViewById(R.id.edit1)).setText("关西自由行");
        answer(form, new Intent().putExtra("sel", "3天"), R.id.day_sel);
        Config.city = city(105, "日本", 1051, "大阪");
        // The city row's answer has no extras. The start city (大阪) comes from Config.city, which
        // was set just before.
        answer(form, new Intent(), R.id.city_sel);
        GridView cities = (GridView) form.findViewById(R.id.gv_cities);
        // Tapping the first grid item starts the pass-city picker. Config.city is switched to 京都
        // before that picker answers, so the pass city differs from the start city.
        cities.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pass = shadowOf(form).getNextStartedActivityForResult();
        Config.city = city(105, "日本", 1052, "京都");
        shadowOf(form).receiveResult(pass.intent, Activity.RESULT_OK, new Intent());
        // The role row is answered "旅游达人", which the store later holds as roleType 2.
        answer(form, new Intent().putExtra("result", "旅游达人"), R.id.bind_phone_re);
        // The price switch is turned on with no price typed, so the saved trip needs pay (needPay
        // 1) at the default cost.
        Tap.on(form.findViewById(R.id.price_switch1));
        tapGuarded(form.findViewById(R.id.right));
        until(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The new plan's ID comes back as a string extra on the form's result.
        long planID = Long.parseLong(shadowOf(form).getResultIntent().getStringExtra("planid"));

        // The role is the field polled for. The other fields are then read from the same stored
        // plan.
        until(() -> stored(planID).getPrivatePlanExInfo().getRoleType() == 2);
        PlanDetailBean saved = stored(planID);
        assertEquals("关西自由行", saved.getPlanName());
        // 3 is the plan type of a tourist's own trip, as also checked for the copy below.
        assertEquals(3, saved.getPlanType());
        assertEquals(3, saved.getPlanSchedule().getDays());
        assertEquals("大阪", saved.getPlanSchedule().getStartCityCn());
        assertEquals("京都", saved.getPlanPassCityInfoList().get(0).getCity());
        // an empty price is taken as the default of 10
        assertEquals(1, saved.getPrivatePlanExInfo().getNeedPay());
        assertEquals(10.0, saved.getPrivatePlanExInfo().getCost(), 0.001);
    }

    @Test
    public void anEditedTripKeepsItsStartCity() throws Exception {
        ApiService.HttpService api = ApiService.getHttpService();
        Calls<PlanDetailResposeVo> created = new Calls<>();
        // The trip is created and filled through the API, not the form, so the edit form opens an
        // existing four-day plan that starts in 札幌.
        api.createNewPlan("" + tourist.userID, "2", "3", created);
        PlanDetailBean bean = created.await().getDatas().getPlanDetailBean();
        bean.setPlanName("札幌");
        PlanSchedule schedule = new PlanSchedule();
        schedule.setDays(4);
        schedule.setStartCountryID(105);
        schedule.setStartCountryCn("日本");
        schedule.setStartCityCn("札幌");
        bean.setPlanSchedule(schedule);
        RequestPlanDetail request = new RequestPlanDetail();
        request.setPlanDetailBean(bean);
        Calls<ResposePartVo> saved = new Calls<>();
        api.editPlanDetail(request, saved);
        assertEquals(0, saved.await().getStatus());

        // the home page's edit of a trip packaged by day
        final PlanAddOneGuest form = Robolectric.buildActivity(PlanAddOneGuest.class, new Intent()
                .putExtra("planid", "" + bean.getPlanID()).putExtra("type", "edit")).setup().get();
        until(() -> text(form, R.id.edit1).equals("札幌"));
        // The start place is shown as country and city joined with "|".
        assertEquals("日本|札幌", text(form, R.id.city_text));
        ((EditText) form.findViewById(R.id.edit1)).setText("札幌小樽");
        tapGuarded(form.findViewById(R.id.right));
        until(form::isFinishing);
        until(() -> stored(bean.getPlanID()).getPlanName().equals("札幌小樽"));
        PlanDetailBean after = stored(bean.getPlanID());
        // Saving only a new name keeps the schedule loaded from the store: 札幌 as start city and 4
        // days.
        assertEquals("札幌", after.getPlanSchedule().getStartCityCn());
        assertEquals(4, after.getPlanSchedule().getDays());
    }

    @Test
    public void aGuidesPlanCopiedIntoATripIsDroppedOnBack() throws Exception {
        Store.Account guide = guide("13800006202");
        long planID = GuidePlanFixture.plan(guide, "奈良鹿公园", 2, true, 105, "日本");
        WebView web = home();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "travel://customizedPlan.do?planID=" + planID + "&guideID=" + guide.userID);
        Intent open = AppLauncher.nextScreen(5000);
        // The customizedPlan link opens the form without a type extra.
        assertEquals(null, open.getStringExtra("type"));
        final PlanAddOneGuest form = Robolectric.buildActivity(PlanAddOneGuest.class, open).setup().get();
        until(() -> text(form, R.id.edit1).equals("奈良鹿公园"));
        // The form holds a copy, not the guide's plan: the copy is owned by the tourist and has
        // type 3.
        final long copy = Long.parseLong(form.planid);
        assertEquals(tourist.userID, stored(copy).getUserID());
        assertEquals(3, stored(copy).getPlanType());

        // A back press drops the copy from the store, and the guide's original plan is left as it
        // was.
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        until(() -> stored(copy) == null);
        assertEquals("奈良鹿公园", stored(planID).getPlanName());
    }
}
