/*
 * Robolectric tests of the account and settings screens against the reset test backend. The WeChat
 * user that the sign-in returns is set through system properties and cleared afterwards. The tests
 * log a user in with loggedIn, open Account or MySet, and follow the WeChat label between its
 * bound and unbound text. They check the binding in the store, which is keyed by platform "0" and
 * the openid. The last test logs out from both screens and checks that the next splash start does
 * not log in again.
 */
package com.bralabex.ui.my;

import static com.bralabex.ui.login.AccountSteps.account;
import static com.bralabex.ui.login.AccountSteps.loggedIn;
import static com.bralabex.ui.login.AccountSteps.next;
import static com.bralabex.ui.login.AccountSteps.open;
import static com.bralabex.ui.login.AccountSteps.pause;
import static com.bralabex.ui.login.AccountSteps.prefs;
import static com.bralabex.ui.login.AccountSteps.store;
import static com.bralabex.ui.login.AccountSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bralabex.ui.login.BindPhoneActivity;
import com.bralabex.ui.login.SplashScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * Here the store keys the binding by openid, so boundUser is asked with OPENID.
     */
    private static final String OPENID = "open-wx-7";

    @Before
    public void start() {
        BackendServer.ensureStarted().reset();
        System.setProperty("sharesdk.wechat.openid", OPENID);
        System.setProperty("sharesdk.wechat.unionid", "union-wx-7");
    }

    @After
    public void stop() {
        System.clearProperty("sharesdk.wechat.openid");
        System.clearProperty("sharesdk.wechat.unionid");
    }

    private Account accountScreen() {
        // as the home page's "account and security" route opens it
        return open(Account.class, new Intent(RuntimeEnvironment.getApplication(), Account.class));
    }

    @Test
    public void wechatIsBoundAndIsUnboundOnlyWhileAPhoneIsBound() throws Exception {
        // Empty area code and phone make an account with no phone bound.
        final Store.Account me = store().createAccount("", "", "1");
        loggedIn(me);
        final Account account = accountScreen();
        final TextView wechat = (TextView) account.findViewById(R.id.bindwebchat);
        pause();
        Tap.on(wechat);
        until("WeChat is bound", () -> wechat.getText().toString().equals("解除绑定"));
        // Tapping the label binds the current WeChat user to the logged-in account.
        assertEquals(Long.valueOf(me.userID), store().boundUser("0", OPENID));

        pause();
        Tap.on(wechat);
        // Unbinding is refused while no phone is bound: a toast shows, the phone-bind screen is
        // started, and the binding stays.
        assertEquals("请先绑定手机号！", ShadowToast.getTextOfLatestToast());
        Intent bindPhone = next(BindPhoneActivity.class);
        assertNotNull(store().boundUser("0", OPENID));

        // the bind screen bound a phone (its own test shows how) and says so
        me.areaCode = "0086";
        // Stands for a phone bind done on the bind screen, by changing the store's account object
        // directly.
        me.phoneNumber = "13800002020";
        // After the OK result the screen lets the unbind through on the next tap.
        shadowOf(account).receiveResult(bindPhone, Activity.RESULT_OK, null);
        pause();
        Tap.on(wechat);
        until("WeChat is unbound", () -> wechat.getText().toString().equals("绑定微信"));
        assertNull(store().boundUser("0", OPENID));
    }

    @Test
    public void aWechatBoundBeforeShowsAsBoundAndIsUnbound() throws Exception {
        Store.Account me = account("13800004040", "secret1");
        store().bind("0", OPENID, me.userID);
        loggedIn(me);
        final TextView wechat = (TextView) accountScreen().findViewById(R.id.bindwebchat);
        // A binding made before the screen opened must be loaded and shown.
        until("the bound WeChat shows", () -> wechat.getText().toString().equals("解除绑定"));
        Tap.on(wechat);
        until("WeChat is unbound", () -> wechat.getText().toString().equals("绑定微信"));
        assertNull(store().boundUser("0", OPENID));
    }

    @Test
    public void theSettingsPageShowsABoundWechat() throws Exception {
        Store.Account me = account("13800005050", "secret1");
        store().bind("0", OPENID, me.userID);
        loggedIn(me);
        MySet set = open(MySet.class, new Intent(RuntimeEnvironment.getApplication(), MySet.class));
        final TextView wechat = (TextView) set.findViewById(R.id.bindwebchat);
        until("the bound WeChat shows", () -> wechat.getText().toString().equals("解除绑定"));
    }

    @Test
    public void loggingOutEndsTheAutomaticLoginOfTheNextStart() throws Exception {
        Store.Account me = account("13800003030", "secret1");
        prefs().saveString(RuntimeEnvironment.getApplication().getString(R.string.isfirstOpen), "nonoo");
        // Each pass logs in again, because the logout of the previous pass cleared userid.
        for (Class<? extends Activity> screen : new Class[]{Account.class, MySet.class}) {
            // what a password login leaves
            loggedIn(me);
            prefs().saveString("areacode", "0086");
            prefs().saveString("uidNo", "13800003030");
            prefs().saveString("uinPassword", "secret1");
            Activity a = open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
            Tap.on(a.findViewById(R.id.profile_login_out));
            assertEquals("", prefs().getString("userid", ""));
        }

        Robolectric.buildActivity(SplashScreen.class).setup();
        assertNotNull(AppLauncher.nextScreen(6000));
        assertEquals("", prefs().getString("userid", ""));
        // the login screen still offers the phone
        assertEquals("13800003030", prefs().getString("uidNo", ""));
    }
}
