/*
 * Checks the password login screen against the backend. A good login closes the screen with
 * RESULT_OK and stores the userid, then fetches a login token, followed by the chat profile and
 * chat token, and connects the chat client. A second test checks that the typed phone survives a
 * cancelled country pick that restarts the screen. A third covers refusals and the picture code
 * asked for after wrong passwords. Config.tocken and Config.username are static, so they are
 * emptied first, which lets the waits detect when they are filled.
 */
package com.bralabex.ui.login;

import static com.bralabex.ui.login.AccountSteps.account;
import static com.bralabex.ui.login.AccountSteps.next;
import static com.bralabex.ui.login.AccountSteps.open;
import static com.bralabex.ui.login.AccountSteps.passPicture;
import static com.bralabex.ui.login.AccountSteps.pause;
import static com.bralabex.ui.login.AccountSteps.prefs;
import static com.bralabex.ui.login.AccountSteps.type;
import static com.bralabex.ui.login.AccountSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bralabex.bean.Config;
import com.bralabex.ui.dialog.SelCountry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;
import backend.BackendServer;
import backend.Store;
import io.rong.imlib.RongIMClient;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    private BackendServer server;

    @Before
    public void start() {
        server = BackendServer.ensureStarted();
        server.reset();
        Config.tocken = "";
        Config.username = "";
    }

    private LoginActivity openLogin() {
        // as the home page's login-gated routes open it
        return open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @Test
    public void phoneAndPasswordLogInFetchTheTokenAndConnectTheChatAccount() throws Exception {
        final Store.Account me = account("13800001111", "secret1");
        final LoginActivity login = openLogin();
        type(login, R.id.uid_edit, "13800001111");
        type(login, R.id.uid_password_edit, "secret1");
        pause();
        Tap.on(login.findViewById(R.id.button_signin));

        // The screen finishes before the token and the profile arrive, so each of them is awaited
        // separately.
        until("the login screen closes", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("" + me.userID, prefs().getString("userid", ""));
        until("the login token arrives", () -> !Config.tocken.isEmpty());
        // The token must map back to this user on the server.
        assertEquals(Long.valueOf(me.userID), server.store().userForToken(Config.tocken));
        until("the chat profile is loaded", () -> me.userName.equals(Config.username));
        // The token preference must hold the chat token the backend issues for this user.
        assertEquals(AccountApi.of(server).imToken(me.userID), prefs().getString("token", ""));
        assertEquals("" + me.userID, RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void thePhoneTypedBeforeOpeningTheCountryPickerIsTheOneLoggedIn() throws Exception {
        account("13800001111", "secret1");
        Store.Account other = account("13800002222", "secret2");
        // what the earlier login on this phone left
        prefs().saveString("uidNo", "13800001111");
        prefs().saveString("uinPassword", "secret1");
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
        final LoginActivity login = screen.get();
        type(login, R.id.uid_edit, "13800002222");
        type(login, R.id.uid_password_edit, "secret2");
        Tap.on(login.findViewById(R.id.selcountry));
        Intent pick = next(SelCountry.class);
        // Pauses and stops the screen as the picker would cover it, then delivers a cancelled
        // result and restarts and resumes the screen, as happens on return.
        screen.pause().stop();
        shadowOf(login).receiveResult(pick, Activity.RESULT_CANCELED, null);
        screen.restart().resume();
        pause();
        Tap.on(login.findViewById(R.id.button_signin));

        until("the login screen closes", login::isFinishing);
        // The account logged in is the one typed, not the one saved.
        assertEquals("" + other.userID, prefs().getString("userid", ""));
    }

    @Test
    public void anEmptyFieldIsRefusedAndTwoWrongPasswordsAskForThePictureCode() throws Exception {
        Store.Account me = account("13800001111", "secret1");
        final LoginActivity login = openLogin();
        type(login, R.id.uid_edit, "13800001111");
        // With no password, the login is refused at once with a toast, and the server counts no
        // failure.
        Tap.on(login.findViewById(R.id.button_signin));
        assertEquals("登录失败请检查账户信息！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, me.failedLogins);

        type(login, R.id.uid_password_edit, "wrong1");
        Tap.on(login.findViewById(R.id.button_signin));
        // Two waits follow: first the server counts the failure, then the screen shows its second
        // toast.
        until("the first wrong password is refused", () -> me.failedLogins == 1);
        until("the screen says so", () -> ShadowToast.shownToastCount() == 2);
        pause();
        // This attempt opens the picture-code screen instead of logging in.
        Tap.on(login.findViewById(R.id.button_signin));
        Intent picture = next(VerifyImageCode.class);
        // The solved picture code is fed back as the picture screen's result. The password is
        // still wrong, so the login is refused and the screen stays open.
        shadowOf(login).receiveResult(picture, Activity.RESULT_OK, passPicture(picture));
        assertEquals("请检查账号后重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // With the right password and the same picture-code state, the login now goes through.
        type(login, R.id.uid_password_edit, "secret1");
        pause();
        Tap.on(login.findViewById(R.id.button_signin));
        until("the login screen closes", login::isFinishing);
        assertEquals("" + me.userID, prefs().getString("userid", ""));
    }
}
