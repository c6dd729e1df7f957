/*
 * Robolectric tests of app start-up against the reset test backend. Each test clears the static
 * login token Config.tocken. It then builds the splash screen or reruns the application's
 * onCreate, and asks AppLauncher.nextScreen for the intent that start-up opened. The tests cover a
 * first run that reaches the welcome screen and a splash closed before its timer. They also cover
 * a silent login from the phone and password saved in prefs, and a chat connection made from a
 * saved IM token that then sends a message.
 */
package com.bralabex.ui.login;

import static backend.FriendsAndChat.find;
import static backend.FriendsAndChat.rowTexts;
import static backend.FriendsAndChat.text;
import static backend.FriendsAndChat.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bralabex.bean.Config;
import com.bralabex.bean.HealthApp;
import com.bralabex.ui.chatmyui.ConversationActivity;
import com.bralabex.ui.base.HomeWebview;
import com.bralabex.util.PrefInstance;
import com.valvatec.mod.ui.base.GuideHomeVersionNow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.FriendsAndChat;
import backend.Store;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer server;
    private Context app;

    @Before
    public void start() {
        server = BackendServer.ensureStarted();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        Config.tocken = "";
    }

    @Test
    public void theFirstRunReachesTheWelcomeScreenWhichRecordsIt() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = AppLauncher.nextScreen(6000);
        assertEquals(WelcomeActivityNew.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(WelcomeActivityNew.class, next).setup();
        // Opening the welcome screen is what writes the first-open marker that later runs check.
        assertEquals("nonoo", PrefInstance.getInstance(app).getString(app.getString(R.string.isfirstOpen), ""));
    }

    @Test
    public void aSplashClosedBeforeItsTimerOpensNoScreen() throws Exception {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // the user leaves with back: the splash finishes and is destroyed
        splash.get().finish();
        // Drives the splash to destroyed before its timer fires, so the timer must start nothing.
        splash.pause().stop().destroy();
        assertNull(AppLauncher.nextScreen(5000));
    }

    @Test
    public void aLaterRunLogsInSilentlyWithTheStoredPhoneAndReachesHome() throws Exception {
        Store.Account account = server.store().createAccount("0086", "13800002222", "1");
        // Sets the stored hash to match the password saved in prefs below, so the silent login can
        // succeed.
        account.passWordMD5 = Store.md5("secret1");
        PrefInstance prefs = PrefInstance.getInstance(app);
        // The first-open marker makes the splash treat this as a later run and use the saved
        // login.
        prefs.saveString(app.getString(R.string.isfirstOpen), "nonoo");
        prefs.saveString("areacode", "0086");
        prefs.saveString("uidNo", "13800002222");
        prefs.saveString("uinPassword", "secret1");

        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = AppLauncher.nextScreen(6000);
        // Which home screen is expected depends on Config.demo: 0 means HomeWebview.
        assertEquals(Config.demo == 0 ? HomeWebview.class.getName() : GuideHomeVersionNow.class.getName(),
                next.getComponent().getClassName());
        assertEquals("" + account.userID, prefs.getString("userid", ""));
        assertFalse(Config.tocken.isEmpty());
    }

    @Test
    public void aLaterStartConnectsTheChatWithTheSavedImTokenSoAMessageGoesOut() throws Exception {
        FriendsAndChat f = new FriendsAndChat();
        // FriendsAndChat creates the two users on the backend.
        Store.Account me = f.user("小明");
        Store.Account hong = f.user("小红");
        // what the earlier login saved; then the app starts again
        PrefInstance.getInstance(app).saveString("userid", "" + me.userID);
        PrefInstance.getInstance(app).saveString("token", FriendsAndChat.imToken(me));
        ((HealthApp) app).onCreate();

        RongIM.getInstance().startConversation(app, Conversation.ConversationType.PRIVATE, "" + hong.userID, "小红");
        // startConversation starts the chat screen through an intent; nextScreen hands that intent
        // to the builder.
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, AppLauncher.nextScreen(2000)).setup().get();
        View screen = chat.getWindow().getDecorView();
        find(screen, EditText.class, e -> true).setText("我到酒店了");
        text(screen, "发送").performClick();
        ListView list = find(screen, ListView.class, l -> true);
        // The message row appears after the send, so the list is polled.
        until(() -> rowTexts(list).contains("我到酒店了"));
        // The first local message of this private chat must carry the saved user's id as its
        // sender.
        assertEquals("" + me.userID, RongIMClient.getInstance().getLocalMessages(Conversation.ConversationType.PRIVATE, "" + hong.userID).get(0).getSenderUserId());
    }
}
