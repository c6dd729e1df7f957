/*
 * Tests the "create a plan" start screen. Each test reaches it through open(), which builds the
 * plan list, taps its add button and builds PlanAddStart from the intent that tap started. The
 * first test seeds plans in two regions and follows the embedded page's URL through three changes:
 * the guide's own region, a region picked through SelCountryActivity, and a city picked in answer
 * to the page's own region request. It then checks that the two template buttons and help open
 * their screens. The second test checks that a guide with no plans gets region 0, and that a pay
 * link from the page opens payment with its order ID and amount.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.guide;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.login;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.tapGuarded;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.plan;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.text;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.bralabex.ui.plantab.PlanOrderSelPayOld;
import com.bralabex.ui.selcountry.SelCountryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Start creating a plan: the region's mirror plans, the two templates, the help. */
@RunWith(RobolectricTestRunner.class)
public class StartPlanJobTest {

    private Store.Account guide;

    @Before
    public void start() {
        BackendServer.ensureStarted().reset();
        guide = guide("13800005901");
        login(guide);
    }

    /** "create a plan" as the plan list's "+" opens it. */
    private PlanAddStart open() throws Exception {
        PlanFragmenActivity list = Robolectric.buildActivity(PlanFragmenActivity.class).setup().get();
        tapGuarded(list.findViewById(R.id.right_add));
        // The intent started by the add tap becomes the start screen's own intent, as if the
        // system had launched it.
        return Robolectric.buildActivity(PlanAddStart.class, AppLauncher.nextScreen(1000)).setup().get();
    }

    @Test
    public void theGuidesRegionListsItsMirrorPlansAndTheTemplatesOpenTheirForms() throws Exception {
        // Two plans are in region 217 (泰国) and one in 105 (日本). With these plans the page opens on
        // region 217, and the label shows 泰国.
        plan(guide, "曼谷三日", 2, false, 217, "泰国");
        plan(guide, "东京三日", 2, false, 105, "日本");
        plan(guide, "清迈三日", 1, true, 217, "泰国");
        final PlanAddStart start = open();
        final WebView web = (WebView) start.findViewById(R.id.webview);
        // This is polled rather than asserted, because the URL is loaded only once the screen has
        // its region.
        until(() -> ("file:///android_asset/guide_index.html#!/mirrorPlanList?regionID=217&native=1")
                .equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("泰国", text(start, R.id.sel_country));

        Tap.on(start.findViewById(R.id.sel_country));
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(SelCountryActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is started for a result with type "2".
        assertEquals("2", pick.intent.getStringExtra("type"));
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "日本").putExtra("cityid", "105"));
        assertEquals("file:///android_asset/guide_index.html#!/mirrorPlanList?regionID=105&native=1",
                shadowOf(web).getLastLoadedUrl());
        // the page's own region request: the city picked is the list's region
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "travel://region.do?type=0");
        pick = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(SelCountryActivity.class.getName(), pick.intent.getComponent().getClassName());
        // An answer to the page's region request carries the city in result/result1 and its
        // country in result2/result3. The URL takes the city ID 2171, not the country's 217, and
        // the label shows the city name.
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("result", "清迈")
                .putExtra("result1", "2171").putExtra("result2", "泰国").putExtra("result3", "217"));
        assertEquals("file:///android_asset/guide_index.html#!/mirrorPlanList?regionID=2171&native=1",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("清迈", text(start, R.id.sel_country));

        Tap.on(start.findViewById(R.id.add1));
        Intent byDay = AppLauncher.nextScreen(1000);
        assertEquals(PlanAddOne.class.getName(), byDay.getComponent().getClassName());
        // The by-day form is told, through this extra, to go back to the plan list.
        assertEquals("yes", byDay.getStringExtra("gotoplanlist"));
        Tap.on(start.findViewById(R.id.add2));
        assertEquals(PlanAddModelTwo.class.getName(), AppLauncher.nextScreen(1000).getComponent().getClassName());
        Tap.on(start.findViewById(R.id.help));
        // The help screen is built from the intent the help tap started, so its text can be read.
        HelpPlanAdd help = Robolectric.buildActivity(HelpPlanAdd.class, AppLauncher.nextScreen(1000)).setup().get();
        assertTrue(text(help, R.id.content).startsWith("创建方案有两种方式"));
    }

    @Test
    public void aGuideWithoutPlansSeesEveryRegionAndAPayLinkCarriesItsAmount() throws Exception {
        final PlanAddStart start = open();
        final WebView web = (WebView) start.findViewById(R.id.webview);
        // A guide with no plans gets regionID=0 in the page URL.
        until(() -> ("file:///android_asset/guide_index.html#!/mirrorPlanList?regionID=0&native=1")
                .equals(shadowOf(web).getLastLoadedUrl()));

        // The link's orderID 8801 and money 2680 come out on the payment screen as the string
        // extras orderid and costMoney. Other parameters are passed but not checked here.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "travel://pay.do?orderID=8801&orderNo=201705201530228801&money=2680&orderName=x&userID=" + guide.userID);
        Intent pay = AppLauncher.nextScreen(1000);
        assertEquals(PlanOrderSelPayOld.class.getName(), pay.getComponent().getClassName());
        assertEquals("8801", pay.getStringExtra("orderid"));
        assertEquals("2680", pay.getStringExtra("costMoney"));
    }
}
