/*
 * Browses HomeWebview against the local BackendServer. The screen loads the asset page for the
 * stored user id, or 0 when none is stored. It pushes the Rong unread count to the page with
 * javascript:messageCnt(n) and fills Config.info with the user's guide profile. Back first steps
 * through page history, then shows a toast, and a second press within two seconds starts the home
 * launcher and calls System.exit(0). Cancelling the picture chooser hands the page a null. start
 * resets the server and sets Config.info to a fresh Guider.
 */
package com.bralabex.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.valvatec.mod.vo.Guider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;
import backend.Store;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import visitor.qmh.com.guide.R;

/** Browse the tourist home web app. */
@RunWith(RobolectricTestRunner.class)
public class HomeBrowseTest {

    private BackendServer server;
    private Context app;

    @Before
    public void start() {
        server = BackendServer.ensureStarted();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // A fresh Guider has no user id, so the wait below can tell when the profile has been
        // read.
        Config.info = new Guider();
    }

    /**
     * Loops in real time, because server replies arrive from other threads. Each round moves the
     * looper clock 50 ms and then sleeps 10 ms, so both posted work and network replies progress.
     */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    @Test
    public void theHomePageGetsTheUserTheUnreadCountAndTheGuideProfile() throws Exception {
        Store.Account me = server.store().createAccount("0086", "13800005555", "1");
        // The id is stored before the screen is built, because the page URL is made from it on
        // creation.
        PrefInstance.getInstance(app).saveString("userid", "" + me.userID);

        HomeWebview home = Robolectric.buildActivity(HomeWebview.class, new Intent(app, HomeWebview.class)).setup().get();
        WebView web = home.findViewById(R.id.webview);
        assertEquals("file:///android_asset/index.html#!/homePage?userID=" + me.userID, shadowOf(web).getLastLoadedUrl());

        // a guide writes to the user: the page is told the new unread count
        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, "1187", "1187",
                TextMessage.obtain("你好"), null);
        // Takes the expected count from the client itself, so the test needs no knowledge of how
        // many messages existed before.
        int unread = RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE);
        // Polls for up to five seconds until the last loaded URL is the count call and the profile
        // has arrived. Either condition alone is not enough.
        for (long end = System.currentTimeMillis() + 5000;
             !shadowOf(web).getLastLoadedUrl().equals("javascript:messageCnt(" + unread + ")")
                     || Config.info.getUserID() == null;
             idle(50)) {
            if (System.currentTimeMillis() > end) fail("page got " + shadowOf(web).getLastLoadedUrl());
        }
        // the guide profile of the user, read on resume, is kept for the pages that need it
        assertEquals(me.userID, (long) Config.info.getUserID());
        assertEquals(me.userName, Config.info.getUserName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        // nobody logged in: the page is opened for user 0
        PrefInstance.getInstance(app).saveString("userid", "");
        HomeWebview home = Robolectric.buildActivity(HomeWebview.class, new Intent(app, HomeWebview.class)).setup().get();
        assertEquals("file:///android_asset/index.html#!/homePage?userID=0",
                shadowOf((WebView) home.findViewById(R.id.webview)).getLastLoadedUrl());
        // Drains the activities started during setup, so the launcher intent checked later is the
        // next one.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waits past the two-second window, so the first press no longer counts.
        idle(2100);
        // after two seconds a back press only warns again
        ShadowToast.reset();
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        // the second press in time goes to the launcher and ends the process
        SecurityManager before = System.getSecurityManager();
        // Starts at -1, so a recorded 0 proves exit was requested with status 0.
        int[] exitStatus = {-1};
        // Allows every permission but intercepts exit, recording the status and throwing, so the
        // test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            home.dispatchKeyEvent(back);
            // Reached only when the back press did not call System.exit.
            fail("the app did not exit");
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            // Restores the previous manager, so later tests run with their normal exit handling.
            System.setSecurityManager(before);
        }
        assertEquals(0, exitStatus[0]);
        // The launcher intent was started before exit was called, so it is still recorded.
        Intent launcher = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void backGoesBackInThePageWhileItHasHistory() throws Exception {
        PrefInstance.getInstance(app).saveString("userid", "");
        HomeWebview home = Robolectric.buildActivity(HomeWebview.class, new Intent(app, HomeWebview.class)).setup().get();
        WebView web = home.findViewById(R.id.webview);
        // With history available, back goes to the WebView instead of showing the exit toast.
        shadowOf(web).setCanGoBack(true);
        ShadowToast.reset();

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingThePictureChooserGivesThePageNoFile() throws Exception {
        PrefInstance.getInstance(app).saveString("userid", "");
        HomeWebview home = Robolectric.buildActivity(HomeWebview.class, new Intent(app, HomeWebview.class)).setup().get();
        WebView web = home.findViewById(R.id.webview);
        // Starts with a non-null value, so a null afterwards proves the callback ran and was
        // handed null.
        final Uri[][] got = {{Uri.EMPTY}};
        // Calls the screen's chrome client directly, as the page would when it asks for a file.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                got[0] = value;
            }
        }, null);
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // A cancelled result carries no data Intent.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
    }
}
