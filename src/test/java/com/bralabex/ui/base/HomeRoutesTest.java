package com.bralabex.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bralabex.bean.Config;
import com.bralabex.ui.bottomdialog.SelPeople;
import com.bralabex.ui.chatfriend.MyFriendActivity;
import com.bralabex.ui.chatfriend.SearchFriendActivity;
import com.bralabex.ui.chatfriend.SelMyFriendSigleOrMoreActivity;
import com.bralabex.ui.chatmyui.ConversationListActivity;
import com.bralabex.ui.chatmyui.GetDiscussionActivity;
import com.bralabex.ui.chatmyui.ShareWeiXin;
import com.bralabex.ui.dialog.PhoneDialog;
import com.bralabex.ui.login.EditPswActivityNew;
import com.bralabex.ui.login.LoginActivity;
import com.bralabex.ui.login.RegisterActivityNew;
import com.bralabex.ui.my.Account;
import com.bralabex.ui.my.MyQrCodeImg;
import com.bralabex.ui.my.QrActivityNew;
import com.bralabex.ui.plantab.PlanEdite;
import com.bralabex.ui.plantab.PlanOrderSelPayOld;
import com.bralabex.ui.plantab.PlanSelBeforeOrderNew;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.ui.selcountry.SelCountryActivityNew;
import com.bralabex.ui.servicetab.ServiceSelBeforeOrder;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.PlanDetailResposeVo;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.valvatec.mod.ui.serviceplan.LocalFragmenActivity;
import com.valvatec.mod.ui.serviceplan.PlanAddOneGuest;
import com.valvatec.mod.ui.serviceplan.SendFoodAdd;
import com.valvatec.mod.ui.serviceplan.SendHotelAdd;
import com.valvatec.mod.ui.serviceplan.SendOtherAdd;
import com.valvatec.mod.ui.serviceplan.SendScenicSpotAdd;
import com.valvatec.mod.ui.serviceplan.SendScenicSpotAdd1;
import com.valvatec.mod.ui.serviceplan.SendScenicSpotAdd2;
import com.valvatec.mod.ui.wallet.PswInput;
import com.valvatec.mod.ui.wallet.WalletActivity;
import com.valvatec.mod.ui.wallet.WalletOrder;
import com.valvatec.mod.ui.serviceplan.ServiceScreens;
import com.valvatec.mod.ui.wallet.WalletScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import backend.Calls;
import backend.FriendsAndChat;
import backend.Store;
import backend.WalletApi;
import com.bralabex.apiservice.ApiService;
import io.rong.imkit.RongIM;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/**
 * Every travel:// route of the tourist home reaches its screen with the extras it needs, and the
 * routes that need a user send a logged-out user to the login screen. The URLs are the ones index.html
 * sends.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRoutesTest {

    /**
     * Redirect prefix that the expected hotel URL in ROUTES is built on. The target address
     * follows it percent-encoded, so it has to match exactly what the route builds.
     */
    private static final String CTRIP = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=424191&sid=916127&OUID=&jumpUrl=";

    /** URL the page sends -> the screen it opens, then pairs of extra name and expected value. */
    private static final Object[][] ROUTES = {
            {"travel://recommendDetail.do?itemID=4210", WebviewActivity.class,
                    "title", "", "url", "file:///android_asset/index.html#!/recommendDetail?itemID=4210&native=1"},
            {"travel://showExternalUrl.do?title=%E7%AD%BE%E8%AF%81%E9%A1%BB%E7%9F%A5&url=file%3A%2F%2F%2Fandroid_asset%2Fhtml%2F404.html",
                    WebviewOutUrlActivity.class, "title", "签证须知", "url", "file:///android_asset/html/404.html"},
            {"travel://customPay.do?sellerID=1187&serviceID=3502&serviceName=%E4%BA%AC%E9%83%BD%E7%BA%A2%E5%8F%B6%E4%B8%89%E6%97%A5%E6%B8%B8&money=200&payType=1",
                    WalletOrder.class, "type", "4", "serviceid", "3502", "saleid", "1187", "money", "200"},
            {"travel://payTrip.do?sellerID=1187&serviceID=3502&serviceName=%E4%BA%AC%E9%83%BD%E7%BA%A2%E5%8F%B6%E4%B8%89%E6%97%A5%E6%B8%B8&money=200&payType=2",
                    WalletOrder.class, "type", "2", "serviceid", "3502", "money", "200"},
            {"travel://reward.do?sellerID=1187&serviceID=4210&serviceName=%E4%BA%AC%E9%83%BD%E7%BA%A2%E5%8F%B6%E5%AD%A3%C2%B7%E4%B8%89%E6%97%A5%E8%87%AA%E7%94%B1%E8%A1%8C&money=20&payType=3",
                    WalletOrder.class, "type", "1", "saleid", "1187", "money", "20"},
            {"travel://demandPay.do?sellerID=1187&serviceID=6120&serviceName=%E4%BB%A3%E8%B4%AD%E4%BA%AC%E9%83%BD%E6%8A%B9%E8%8C%B6&money=50&payType=0",
                    WalletOrder.class, "type", "3", "serviceid", "6120", "money", "50"},
            {"travel://login.do", LoginActivity.class},
            {"travel://wallet.do", WalletActivity.class, "type", "visitor"},
            {"travel://poi.do", LocalFragmenActivity.class},
            {"travel://showChat.do", SelMyFriendSigleOrMoreActivity.class},
            {"travel://friend.do", MyFriendActivity.class},
            {"travel://addFriend.do", SearchFriendActivity.class},
            {"travel://scanCode.do", QrActivityNew.class},
            {"travel://showCode.do", MyQrCodeImg.class},
            {"travel://shareNative.do?title=%E4%BA%AC%E9%83%BD%E7%BA%A2%E5%8F%B6%E5%AD%A3%C2%B7%E4%B8%89%E6%97%A5%E8%87%AA%E7%94%B1%E8%A1%8C&imgUrl=upload/plan/3502.jpg&content=%E6%B8%85%E6%B0%B4%E5%AF%BA%E3%80%81%E5%B2%9A%E5%B1%B1%E3%80%81%E4%BC%8F%E8%A7%81%E7%A8%BB%E8%8D%B7%EF%BC%8C%E4%B8%80%E6%AC%A1%E8%B5%B0%E9%81%8D&shareUrl=&msgID=4210&msgType=0&regionID=2101&guideID=1187&planType=0",
                    ShareWeiXin.class, "sharetitle", "京都红叶季·三日自由行", "imgurl", "upload/plan/3502.jpg", "isselfriend", "yes"},
            {"travel://message.do", ConversationListActivity.class},
            {"travel://goExtUrl.do?type=ctrip&typeID=1", WebviewOutUrlActivity.class, "title", "酒店",
                    "url", CTRIP + "http%3A%2F%2Fhotels.ctrip.com%2Finternational%2F%3FAllianceid%3D424191%26sid%3D916127%26OUID%3D%26MultiUnionSupport%3Dtrue"},
            {"travel://goExtUrl.do?type=ctrip&typeID=2", WebviewOutUrlActivity.class, "title", "门票"},
            {"travel://goExtUrl.do?type=ctrip&typeID=9", WebviewOutUrlActivity.class, "title", "火车票"},
            {"travel://goExtUrl.do?type=ctrip&typeID=3", WebviewOutUrlActivity.class, "title", "民宿"},
            {"travel://goExtUrl.do?type=ali&typeID=3", WebviewOutUrlActivity.class, "title", "民宿"},
            {"travel://goExtUrl.do?type=booking&typeID=3", WebviewOutUrlActivity.class, "title", "民宿",
                    "url", "http://www.booking.com/apartments/index.html?aid=1221547"},
            {"travel://goExtUrl.do?type=ctrip&typeID=4", WebviewOutUrlActivity.class, "title", "签证"},
            {"travel://goExtUrl.do?type=ali&typeID=4", WebviewOutUrlActivity.class, "title", "签证"},
            {"travel://goExtUrl.do?type=lmm&typeID=4", WebviewOutUrlActivity.class, "title", "签证"},
            {"travel://goExtUrl.do?type=ctrip&typeID=5", WebviewOutUrlActivity.class, "title", "保险"},
            {"travel://goExtUrl.do?type=ctrip&typeID=6", WebviewOutUrlActivity.class, "title", "租车"},
            {"travel://goExtUrl.do?type=ctrip&typeID=0", WebviewOutUrlActivity.class, "title", "机票"},
            {"travel://goExtUrl.do?type=ali&typeID=0", WebviewOutUrlActivity.class, "title", "机票"},
            {"travel://goExtUrl.do?type=tongcheng&typeID=0", WebviewOutUrlActivity.class, "title", "机票",
                    "url", "https://m.ly.com/iflight/?refid=262105238"},
            {"travel://goExtUrl.do?type=lmm&typeID=0", WebviewOutUrlActivity.class, "title", "机票"},
            {"travel://goExtUrl.do?type=ctrip&typeID=7", WebviewOutUrlActivity.class, "title", "活动"},
            {"travel://goExtUrl.do?type=ali&typeID=7", WebviewOutUrlActivity.class, "title", "活动"},
            {"travel://goExtUrl.do?type=lmm&typeID=7", WebviewOutUrlActivity.class, "title", "活动"},
            {"travel://goExtUrl.do?type=ctrip&typeID=8", WebviewOutUrlActivity.class, "title", "包车"},
            {"travel://chat.do?userID=1187&userName=%E9%99%88%E5%AF%BC", "rong://visitor.qmh.com.guide/conversation/private?targetId=1187&title=%E9%99%88%E5%AF%BC"},
            {"travel://selectTime.do", SelPeople.class, "type", "2"},
            {"travel://accountSecurity.do", Account.class},
            {"travel://selectCountries.do?type=0", SelCountryActivityNew.class},
            {"travel://selectCountries.do?type=undefined", SelCountryActivityNew.class},
            {"travel://region.do?type=0", SelCountryActivity.class, "type", "1"},
            {"travel://region.do?type=1", SelCountryActivity.class, "type", "2"},
            {"travel://region.do?type=2", SelCountryActivity.class, "type", "sigleselhaveprovince"},
            {"travel://selectPerson.do", SelPeople.class, "type", "1"},
            {"travel://showGuideCreate.do", NoticeDialogCommon.class, "type", "1"},
            {"travel://switchToGuide.do", NoticeDialogCommon.class, "type", "1"},
            {"travel://guideApp.do", NoticeDialogCommon.class, "type", "1"},
            {"travel://pay.do?orderID=8801&orderNo=201705201530228801&money=2680&orderName=%E4%BA%AC%E9%83%BD%E7%BA%A2%E5%8F%B6%E4%B8%89%E6%97%A5%E6%B8%B8&userID=2035",
                    PlanOrderSelPayOld.class, "orderid", "8801", "orderNo", "201705201530228801", "costMoney", "2680"},
            {"travel://sendToPlanner.do?userID=1187&userName=%E9%99%88%E5%AF%BC&msgID=4210&title=%E4%BA%AC%E9%83%BD%E7%BA%A2%E5%8F%B6%E5%AD%A3%C2%B7%E4%B8%89%E6%97%A5%E8%87%AA%E7%94%B1%E8%A1%8C&imgUrl=upload/plan/3502.jpg&content=%E6%B8%85%E6%B0%B4%E5%AF%BA%E3%80%81%E5%B2%9A%E5%B1%B1%E3%80%81%E4%BC%8F%E8%A7%81%E7%A8%BB%E8%8D%B7%EF%BC%8C%E4%B8%80%E6%AC%A1%E8%B5%B0%E9%81%8D&createUserID=2035&msgType=0",
                    "rong://visitor.qmh.com.guide/conversation/private?targetId=1187&title=%E9%99%88%E5%AF%BC"},
            {"travel://sendToChat.do?title=%E4%BA%AC%E9%83%BD%E7%BA%A2%E5%8F%B6%E5%AD%A3%C2%B7%E4%B8%89%E6%97%A5%E8%87%AA%E7%94%B1%E8%A1%8C&imgUrl=upload/plan/3502.jpg&content=%E6%B8%85%E6%B0%B4%E5%AF%BA%E3%80%81%E5%B2%9A%E5%B1%B1%E3%80%81%E4%BC%8F%E8%A7%81%E7%A8%BB%E8%8D%B7%EF%BC%8C%E4%B8%80%E6%AC%A1%E8%B5%B0%E9%81%8D&guideName=%E9%99%88%E5%AF%BC&msgID=4210&msgType=0&guideID=1187&planType=0",
                    "rong://visitor.qmh.com.guide/conversation/private?targetId=1187&title=%E9%99%88%E5%AF%BC"},
            {"travel://createTrip.do?type=0", PlanAddOneGuest.class, "type", "add", "planid", ""},
            {"travel://createTrip.do?type=1", PlanEdite.class, "type", "add", "planid", ""},
            {"travel://addPlan.do", PlanEdite.class, "type", "add", "planid", ""},
            {"travel://reservePlan.do?planID=3502&guideID=1187", PlanSelBeforeOrderNew.class, "planid", "3502", "guideid", "1187"},
            {"travel://service.do?planID=5301&guideID=1187&type=6", ServiceSelBeforeOrder.class, "planid", "5301", "guideid", "1187", "type", "6"},
            {"travel://makecall.do?13800138000", PhoneDialog.class, "num", "13800138000"},
            {"travel://changePassword.do", EditPswActivityNew.class},
            {"travel://resetPassword.do", RegisterActivityNew.class},
            {"travel://groupChat.do", GetDiscussionActivity.class},
            {"travel://createPOI.do?type=1", SendScenicSpotAdd.class, "type", "1", "title", "景点"},
            {"travel://createPOI.do?type=2", SendFoodAdd.class, "type", "2", "title", "美食"},
            {"travel://createPOI.do?type=3", SendHotelAdd.class, "type", "3", "title", "住宿"},
            {"travel://createPOI.do?type=4", SendOtherAdd.class, "type", "4", "title", "其他"},
            {"travel://createPOI.do?type=5", SendScenicSpotAdd1.class, "type", "5", "title", "投资"},
            {"travel://createPOI.do?type=6", SendScenicSpotAdd2.class, "type", "6", "title", "娱乐"},
            {"travel://createPOI.do?", LocalFragmenActivity.class},
            {"travel://localAreaSelect.do", LocalTable.class},
    };

    /** Routes that need a logged-in user. */
    private static final String[] GATED = {"travel://wallet.do", "travel://showChat.do", "travel://friend.do",
            "travel://addFriend.do", "travel://scanCode.do", "travel://showCode.do", "travel://showGuideCreate.do",
            "travel://switchToGuide.do", "travel://guideApp.do", "travel://createTrip.do?type=0", "travel://addPlan.do",
            "travel://editPlan.do?planID=3502", "travel://customizedPlan.do?planID=3502&guideID=1187",
            "travel://reward.do?sellerID=1187&serviceID=4210&serviceName=x&money=20&payType=3"};

    /**
     * Shared backend process: ensureStarted hands back the running one, so reset is what clears
     * accounts and data left by earlier tests.
     */
    private BackendServer server;
    private Context app;
    private HomeWebview home;
    /**
     * The home screen's web view, which is passed back to the client on each call just as the real
     * page would pass it.
     */
    private WebView web;
    /**
     * Client the home screen installed on its web view. Calling its shouldOverrideUrlLoading
     * stands in for the page following a link.
     */
    private WebViewClient client;
    /**
     * Text of index.html, used only to check with contains that each route URL in ROUTES is one
     * the page really sends.
     */
    private String page;

    @Before
    public void start() throws Exception {
        server = BackendServer.ensureStarted();
        // Reset before anything reads the store, so account ids and plans created by a test start
        // from an empty state.
        server.reset();
        app = RuntimeEnvironment.getApplication();
        Config.isshowupdate = true;
        // The \A delimiter matches only at the start of input, so next() returns the whole asset
        // as one token; try-with-resources closes both the stream and the scanner.
        try (InputStream in = app.getAssets().open("index.html");
             Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            // Links in HTML attributes are written with &amp;, so unescaping lets a URL in ROUTES
            // containing & match the text of the page.
            page = s.next().replace("&amp;", "&");
        }
    }

    /**
     * setup() takes HomeWebview through create, start and resume. The web view and its client are
     * only read after that, so they are the ones the running screen uses.
     */
    private void openHome() {
        home = Robolectric.buildActivity(HomeWebview.class, new Intent(app, HomeWebview.class)).setup().get();
        web = home.findViewById(R.id.webview);
        client = shadowOf(web).getWebViewClient();
        // Drops whatever the home screen started while opening, so the next call sees only screens
        // a route caused.
        started();
    }

    /** The screens started since the last call (the main looper run first, at most ms until one starts). */
    private List<Intent> started(long ms) throws InterruptedException {
        List<Intent> all = new ArrayList<>();
        long end = System.currentTimeMillis() + ms;
        do {
            // Runs the tasks posted to the main thread, such as a start triggered by a network
            // reply, before the started intents are read.
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i = shadowOf(home).getNextStartedActivity(); i != null; i = shadowOf(home).getNextStartedActivity()) {
                all.add(0, i);
            }
            // Stops at the first pass that found anything, so a screen started after that pass is
            // left for the next call.
            if (!all.isEmpty()) break;
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return all;
    }

    /**
     * Zero-wait form: the deadline is already reached, so exactly one pass runs. An interrupt
     * becomes an AssertionError, so callers such as openHome need no throws clause.
     */
    private List<Intent> started() {
        try {
            return started(0);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Follows one link as the page does; returns the one screen it opened. */
    private Intent follow(String url, long ms) throws InterruptedException {
        assertTrue(client.shouldOverrideUrlLoading(web, url));
        List<Intent> opened = started(ms);
        // Exactly one screen per link: a route that opens none, or opens a dialog as well as a
        // screen, fails, and the message lists what did open.
        assertEquals(url + " opens " + opened, 1, opened.size());
        return opened.get(0);
    }

    private static void check(Object[] route, Intent opened) {
        String url = (String) route[0];
        if (route[1] instanceof String) {
            assertEquals(url, Intent.ACTION_VIEW, opened.getAction());
            assertEquals(url, route[1], opened.getData().toString());
            return;
        }
        assertEquals(url, ((Class<?>) route[1]).getName(), opened.getComponent().getClassName());
        // Steps by two because names and values alternate; a table row with an odd number of
        // trailing elements would index past its end here.
        for (int k = 2; k < route.length; k += 2) {
            assertEquals(url + " " + route[k], route[k + 1], opened.getStringExtra((String) route[k]));
        }
    }

    @Test
    public void everyRouteOfThePageOpensItsScreenAndGatedOnesAskALoggedOutUserToLogIn() throws Exception {
        // A registered account is needed because the gated routes in ROUTES should reach their
        // screens, not the login screen.
        Store.Account me = server.store().createAccount("0086", "13800006666", "1");
        // The home screen reads the user id from preferences, so it is stored before openHome
        // builds the screen.
        PrefInstance.getInstance(app).saveString("userid", "" + me.userID);
        // Connects the IM client with the account's token, so the chat routes can open a
        // conversation.
        RongIM.connect(FriendsAndChat.imToken(me), null);
        openHome();
        // Each route is first checked to be in index.html, then followed with up to 2000 ms of
        // waiting, because some routes start their screen only after a server reply.
        for (Object[] route : ROUTES) {
            assertTrue("index.html sends " + route[0], page.contains((String) route[0]));
            check(route, follow((String) route[0], 2000));
        }

        // editing and customizing a plan first read it: a tourist's own trip (createType 2) opens its form
        Config.tocken = server.store().newToken(me.userID);
        // Collects the asynchronous reply of the API call; await blocks until it has arrived.
        Calls<PlanDetailResposeVo> made = new Calls<>();
        // The "2" argument is the createType of a tourist's own trip, as the comment above says,
        // so the routes that follow open the form for such a trip.
        ApiService.getHttpService().createNewPlan("" + me.userID, "2", "3", made);
        // The new plan's id from the server, used in both routes below so that they read an
        // existing plan.
        long planID = made.await().getDatas().getPlanDetailBean().getPlanID();
        // Editing waits up to 5000 ms, since the screen opens only after the plan has been read
        // from the server.
        check(new Object[]{"edit", PlanAddOneGuest.class, "planid", "" + planID, "type", "edit"},
                follow("travel://editPlan.do?planID=" + planID, 5000));
        // The customize route opens the same form but with no "type" extra; the null expected
        // value checks that it is absent.
        check(new Object[]{"customize", PlanAddOneGuest.class, "planid", "" + planID, "type", null},
                follow("travel://customizedPlan.do?planID=" + planID + "&guideID=1187", 5000));

        // logging out tells the page and forgets the user; the gated routes then ask to log in
        client.shouldOverrideUrlLoading(web, "travel://loginOut.do");
        // The page is told about the logout by loading a javascript: URL with an empty user id.
        assertEquals("javascript:setUserID('')", shadowOf(web).getLastLoadedUrl());
        // The default "x" tells a stored empty id apart from a missing key, so this checks that
        // the id was overwritten with "".
        assertEquals("", PrefInstance.getInstance(app).getString("userid", "x"));
        // No wait is given: a logged-out user is sent to the login screen during the call itself,
        // with no server round trip.
        for (String url : GATED) {
            Intent opened = follow(url, 0);
            assertEquals(url, LoginActivity.class.getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void aTripBoughtFromTheHomeOpensInTheEditor() throws Exception {
        // The guide's id becomes the sellerID of the route, and the buyer pays this account.
        long guide = WalletScreens.user(server, "13800006601", "陈导");
        long me = WalletScreens.user(server, "13800006602", "小明");
        // Logs the buyer in, so the payTrip route gets past the login gate.
        WalletScreens.logIn(server, me);
        // Sets the payment password "123456" that is typed into PswInput below.
        WalletScreens.secure(server, me, "张老师", "123456");
        // Credits 300 so the balance covers the 200 charged and shows as "300.00元".
        WalletApi.credit(server, me, "300", "收入");
        openHome();
        // The order screen is built from the intent the route started, with serviceID 3001 as the
        // plan that should open afterwards.
        WalletOrder order = WalletScreens.open(WalletOrder.class,
                follow("travel://payTrip.do?sellerID=" + guide + "&serviceID=3001&serviceName=x&money=200&payType=2", 0));
        // The balance is loaded asynchronously; tapping pay before it shows could act on an
        // unloaded balance.
        ServiceScreens.until(() -> ((TextView) order.findViewById(R.id.havemoney)).getText().toString().equals("300.00元"));
        Tap.on(order.findViewById(R.id.pay));
        // The next screen started by the order screen must be the password input.
        PswInput psw = WalletScreens.next(order, PswInput.class);
        WalletScreens.type(psw, R.id.edit, "123456");
        // The password screen closes once the payment has gone through; its result is then handed
        // back to the order screen.
        ServiceScreens.until(psw::isFinishing);
        // Delivers the password screen's result to the order screen, which reacts by finishing.
        WalletScreens.back(psw, order);
        ServiceScreens.until(order::isFinishing);
        // Delivers the order screen's result to the home screen, which then starts the editor.
        WalletScreens.back(order, home);
        // Up to 2000 ms for the home screen to start PlanEdite with the serviceID 3001 from the
        // route as its planid.
        check(new Object[]{"paid", PlanEdite.class, "planid", "3001"}, started(2000).get(0));
    }

    @Test
    public void everyLinkOfTheRecommendationPageStartsSomething() throws Exception {
        openHome();
        // Detail intent whose extras every link below is opened with.
        Intent detail = follow("travel://recommendDetail.do?itemID=4210", 0);
        // Cuts the page from the recommendation section's data-routes attribute onward.
        String section = page.substring(page.indexOf("data-routes=\"recommendDetail\""));
        Matcher links = Pattern.compile("href=\"(travel://[^\"]+)\"").matcher(section.substring(0, section.indexOf("</section>")));
        while (links.find()) {
            // A fresh detail screen for each link, so a link that finishes the screen does not
            // affect the links after it.
            Activity shown = Robolectric.buildActivity(WebviewActivity.class, detail).setup().get();
            WebView w = shown.findViewById(R.id.webview);
            shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, links.group(1));
            // A link counts as handled if it either closed the screen or started another one.
            assertTrue(links.group(1), shown.isFinishing() || shadowOf(shown).getNextStartedActivity() != null);
        }
    }
}
