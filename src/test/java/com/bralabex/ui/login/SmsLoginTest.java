/*
 * Robolectric tests of logging in with an SMS code against the reset test backend. codeScreen goes
 * from the login screen to the code screen, types the phone and passes the picture check. It then
 * waits until the send-code label changes, which shows the server recorded a code. One test types
 * that recorded code and expects the user id and chat token in prefs, then the login screen's OK
 * result. The other sends an empty code and then a wrong one, and expects the screen to stay open
 * with no account created.
 */
package com.bralabex.ui.login;

import static com.bralabex.ui.login.AccountSteps.account;
import static com.bralabex.ui.login.AccountSteps.next;
import static com.bralabex.ui.login.AccountSteps.open;
import static com.bralabex.ui.login.AccountSteps.passPicture;
import static com.bralabex.ui.login.AccountSteps.prefs;
import static com.bralabex.ui.login.AccountSteps.store;
import static com.bralabex.ui.login.AccountSteps.type;
import static com.bralabex.ui.login.AccountSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;
import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    /**
     * Only the first test creates an account for this phone; the second leaves it unregistered.
     */
    private static final String PHONE = "13800003333";

    @Before
    public void start() {
        BackendServer.ensureStarted().reset();
    }

    /** From the login screen to the code screen; the code is asked for after the picture code. */
    private LoginByVerCodeActivity codeScreen(LoginActivity login) throws Exception {
        Tap.on(login.findViewById(R.id.loginbyvcode));
        final LoginByVerCodeActivity screen = open(LoginByVerCodeActivity.class, next(LoginByVerCodeActivity.class));
        type(screen, R.id.mobile_edit, PHONE);
        Tap.on(screen.findViewById(R.id.mobile_auth));
        Intent picture = next(VerifyImageCode.class);
        // The picture-code result is given straight to the code screen, which then requests the
        // SMS.
        shadowOf(screen).receiveResult(picture, Activity.RESULT_OK, passPicture(picture));
        until("the code is sent and counted down", () -> !((TextView) screen.findViewById(R.id.datarelay)).getText().toString().equals("发送验证码"));
        return screen;
    }

    @Test
    public void theSmsCodeLogsInAndConnectsTheChatAccount() throws Exception {
        final Store.Account me = account(PHONE, "secret1");
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        final LoginByVerCodeActivity screen = codeScreen(login);

        // The code the server recorded for this area code and phone, so it is the one the server
        // will accept.
        type(screen, R.id.mobile_auth_edit, store().lastSms("0086", PHONE));
        Tap.on(screen.findViewById(R.id.confirmPwdBtn));
        // The screen finishing is the sign that the login went through.
        until("the code screen closes", screen::isFinishing);
        assertEquals("" + me.userID, prefs().getString("userid", ""));
        // The token is saved after the login, so the test waits until it matches the one the
        // backend issues for this user id.
        until("the chat account is connected", () -> prefs().getString("token", "").equals(AccountApi.of(BackendServer.get()).imToken(me.userID)));

        // The code screen's OK result is handed to the login screen, which must finish with
        // RESULT_OK in turn.
        shadowOf(login).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void anEmptyOrWrongCodeLogsNobodyIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        LoginByVerCodeActivity screen = codeScreen(login);
        // An empty code is refused on the screen, so the toast is read at once.
        Tap.on(screen.findViewById(R.id.confirmPwdBtn));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Picks a code that differs from the one sent: 111111 if the server happened to send
        // 000000, otherwise 000000.
        type(screen, R.id.mobile_auth_edit, "000000".equals(store().lastSms("0086", PHONE)) ? "111111" : "000000");
        Tap.on(screen.findViewById(R.id.confirmPwdBtn));
        until("the code is refused", () -> "登录失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The phone was never registered, so a refused code must not create an account for it.
        assertNull(store().accountByPhone("0086", PHONE));
    }
}
