package com.bralabex.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.bralabex.bean.Config;
import com.bralabex.ui.dialog.PhoneDialog;
import com.bralabex.ui.plantab.PlanSelBeforeOrderNew;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.PlanDetailResposeVo;
import com.bralabex.vo.customMsg;
import com.google.gson.Gson;
import com.raldarel.ui.base.TicketMasterTab1;
import com.valvatec.mod.ui.base.GuideHomeVersionNow;
import com.valvatec.mod.ui.serviceplan.PlanAddOneGuest;
import com.valvatec.mod.ui.serviceplan.ServiceTab;
import com.valvatec.mod.ui.wallet.WalletOrder;
import com.valvatec.mod.ui.wish.WishPlatformTabGuide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Calls;
import backend.FriendsAndChat;
import backend.Store;
import com.bralabex.apiservice.ApiService;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import visitor.qmh.com.guide.R;

/**
 * The web tab shells and the local-page web views: each loads its page, follows its links, and
 * the shells' tab links drive the tab host that is open.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShellsTest {

    /**
     * Link for the wish-tab row, which has no target screen in the table; instead the test checks
     * the chat card this link sends, whose title and type must come from its title and msgType
     * parameters, so msgType=3 gives type "3".
     */
    private static final String PLANNER = "travel://sendToPlanner.do?userID=1187&userName=%E9%99%88%E5%AF%BC&msgID=3502"
            + "&title=%E4%BA%AC%E9%83%BD%E7%BA%A2%E5%8F%B6%E5%AD%A3%C2%B7%E4%B8%89%E6%97%A5%E8%87%AA%E7%94%B1%E8%A1%8C"
            + "&imgUrl=upload/plan/3502.jpg&content=%E6%B8%85%E6%B0%B4%E5%AF%BA&createUserID=2035&msgType=3";

    private BackendServer server;
    private Context app;
    private Store.Account me;

    @Before
    public void start() throws Exception {
        // The server is reset before the account is created, so the account and everything the
        // test adds sit on a freshly reset backend.
        server = BackendServer.ensureStarted();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        Config.guide = 0;
        me = server.store().createAccount("0086", "13800007777", "1");
        // Stores this account's id under "userid" before any screen is built; the shell pages
        // expected in the first test carry this same id in their userID parameter.
        PrefInstance.getInstance(app).saveString("userid", "" + me.userID);
        // Connects the chat client with this account's token; the planner link later sends a chat
        // message that is read back from the client's local messages.
        RongIM.connect(FriendsAndChat.imToken(me), null);
    }

    /**
     * Collects the intents a starts, waiting up to ms milliseconds. Each pass idles the main
     * looper, drains every queued intent and stops once a pass found any. Each intent is inserted
     * at index 0, so the list is newest first. The do-while makes ms = 0 still do one pass, which
     * callers use to drain leftovers or to demand an intent started at once.
     */
    private static List<Intent> started(Activity a, long ms) throws InterruptedException {
        List<Intent> all = new ArrayList<>();
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
                all.add(0, i);
            }
            if (!all.isEmpty()) break;
            // The 10 ms sleep between passes lets work from other threads post to the looper
            // before the next idle.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return all;
    }

    /**
     * Feeds url to the web view client as if the page navigated to it. It returns the single
     * intent this causes within ms milliseconds; zero or several intents fail, with the url and
     * the intents in the message.
     */
    private static Intent follow(Activity a, String url, long ms) throws InterruptedException {
        WebView web = a.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        List<Intent> opened = started(a, ms);
        assertEquals(url + " opens " + opened, 1, opened.size());
        return opened.get(0);
    }

    private static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void theTabShellsLoadTheirPagesFollowTheirLinksAndSwitchTheHostsTabs() throws Exception {
        ActivityController<GuideHomeVersionNow> hostScreen = Robolectric.buildActivity(GuideHomeVersionNow.class).setup();
        Activity host = hostScreen.get();
        // Drains what the host starts while setting up, so later reads of host intents see only
        // what a shell's tab link caused.
        started(host, 0);
        View tabbar = host.findViewById(R.id.tabbar);
        String uid = "" + me.userID;
        // shell, its page, its link to another tab and the tab screen the host then shows, a link and its screen
        Object[][] shells = {
                {PlanTabTest.class, "file:///android_asset/index.html", "travel://switchTab.do?tabID=2", ServiceTab.class,
                        "travel://goExtUrl.do?type=ctrip&typeID=2", WebviewActivity.class},
                {PrivateTabTest.class, "file:///android_asset/index.html#!/home?userID=" + uid, "travel://backHome.do", WishPlatformTabGuide.class,
                        "travel://reservePlan.do?planID=3502&guideID=1187", PlanSelBeforeOrderNew.class},
                {MyTabTest.class, "file:///android_asset/index.html#!/mine?userID=" + uid, "travel://switchTab.do?tabID=1", TicketMasterTab1.class,
                        "travel://makecall.do?13800138000", PhoneDialog.class},
                {WishTabTest.class, "file:///android_asset/index.html#!/wish?userID=" + uid, "travel://switchTab.do?tabID=2", ServiceTab.class,
                        PLANNER, null},
                {WishTabTest1.class, "file:///android_asset/index.html#!/demandList", "travel://switchTab.do?tabID=0", WishPlatformTabGuide.class,
                        "travel://demandPay.do?sellerID=1187&serviceID=6120&serviceName=%E4%BB%A3%E8%B4%AD&money=50", WalletOrder.class},
                {WishTabTest2.class, "file:///android_asset/index.html#!/wish?item=1", "travel://switchTab.do?tabID=3", com.valvatec.mod.ui.my.MyBaseInfo.class,
                        "travel://reward.do?sellerID=1187&serviceID=4210&serviceName=%E6%89%93%E8%B5%8F&money=20", WalletOrder.class},
        };
        for (Object[] s : shells) {
            @SuppressWarnings("unchecked")
            Activity shell = Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup().get();
            String name = ((Class<?>) s[0]).getSimpleName();
            assertEquals(name, s[1], loaded(shell));

            WebView web = shell.findViewById(R.id.webview);
            // hidetabbar and displaytabbar act on the host's tab bar, not on the shell's views.
            // The looper is idled after each link so the change has run before visibility is
            // checked.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "travel://hidetabbar.do");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(name, View.GONE, tabbar.getVisibility());
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "travel://displaytabbar.do");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(name, View.VISIBLE, tabbar.getVisibility());
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, (String) s[2]);
            // The tab switch is started from the host, not the shell; index 0 is the newest
            // intent, and an empty list would fail on get(0).
            List<Intent> tab = started(host, 1000);
            assertEquals(name, ((Class<?>) s[3]).getName(), tab.get(0).getComponent().getClassName());

            Intent opened = follow(shell, (String) s[4], 1000);
            // A null screen marks the planner row, whose link opens a chat instead of a listed
            // screen.
            if (s[5] != null) {
                assertEquals(name, ((Class<?>) s[5]).getName(), opened.getComponent().getClassName());
            } else {
                // the card sent to the planner is the wrapped card the chat list reads
                List<Message> sent = RongIMClient.getInstance().getLocalMessages(Conversation.ConversationType.PRIVATE, "1187");
                customMsg card = (customMsg) sent.get(sent.size() - 1).getContent();
                customMsg inner = new Gson().fromJson(card.getMsgContent(), customMsg.class);
                assertEquals("京都红叶季·三日自由行", inner.getMsgTitle());
                assertEquals("3", inner.getMsgType());
                // The opened intent is the conversation; its data URI names the planner as
                // targetId.
                assertEquals("1187", opened.getData().getQueryParameter("targetId"));
            }
        }
        hostScreen.pause().stop().destroy();
    }

    @Test
    public void theLocalPagesOpenOneScreenPerLink() throws Exception {
        // a recommendation card in a chat opens its page in the local web view
        Intent card = new Intent(app, WebviewLocalActivity.class).putExtra("title", "")
                .putExtra("url", "index.html#!/recommendDetail?itemID=4210&userID=" + me.userID + "&native=1");
        Activity local = Robolectric.buildActivity(WebviewLocalActivity.class, card).setup().get();
        assertEquals("file:///android_asset/index.html#!/recommendDetail?itemID=4210&userID=" + me.userID + "&native=1", loaded(local));
        // payType=2 becomes the order's "type" extra and money=200 its "money" extra, both as
        // strings.
        Intent pay = follow(local, "travel://payTrip.do?sellerID=1187&serviceID=3502&serviceName=%E4%BA%AC%E9%83%BD&money=200&payType=2", 1000);
        assertEquals(WalletOrder.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("type"));
        assertEquals("200", pay.getStringExtra("money"));

        // Sets the login token and creates a plan through the API, so editPlan names a plan the
        // backend holds; await blocks until the callback delivers the reply.
        Config.tocken = server.store().newToken(me.userID);
        Calls<PlanDetailResposeVo> made = new Calls<>();
        ApiService.getHttpService().createNewPlan("" + me.userID, "2", "3", made);
        long planID = made.await().getDatas().getPlanDetailBean().getPlanID();
        Intent edit = follow(local, "travel://editPlan.do?planID=" + planID, 5000);
        // After the first intent, it waits 300 ms more and requires nothing else to be started, so
        // a second screen opened late would fail the test.
        Thread.sleep(300);
        assertTrue(started(local, 0).isEmpty());
        assertEquals(PlanAddOneGuest.class.getName(), edit.getComponent().getClassName());
        assertEquals("" + planID, edit.getStringExtra("planid"));

        // a web link into the app opens the page in the web view for pages from the web
        Intent link = new Intent(app, WebviewFromWebActivity.class).putExtra("url", "index.html#!/tripDetail?itemID=3502&native=1");
        Activity fromWeb = Robolectric.buildActivity(WebviewFromWebActivity.class, link).setup().get();
        assertEquals("file:///android_asset/index.html#!/tripDetail?itemID=3502&native=1", loaded(fromWeb));
        // With ms = 0, the booking intent must be started within a single looper pass.
        Intent reserve = follow(fromWeb, "travel://reservePlan.do?planID=3502&guideID=1187", 0);
        assertEquals(PlanSelBeforeOrderNew.class.getName(), reserve.getComponent().getClassName());
        assertEquals("3502", reserve.getStringExtra("planid"));
        // a plan link without a guide still opens the booking screen, with no guide
        Intent noGuide = follow(fromWeb, "travel://reservePlan.do?planID=3502", 0);
        assertEquals(PlanSelBeforeOrderNew.class.getName(), noGuide.getComponent().getClassName());
        assertEquals("3502", noGuide.getStringExtra("planid"));
        // Without guideID, the guideid extra is an empty string, not absent.
        assertEquals("", noGuide.getStringExtra("guideid"));
        WebView web = fromWeb.findViewById(R.id.webview);
        // back.do finishes the screen directly, with no intent.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "travel://back.do");
        assertTrue(fromWeb.isFinishing());
    }
}
