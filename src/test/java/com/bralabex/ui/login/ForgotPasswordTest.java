/*
 * Checks password reset by SMS code for a user who is not logged in. The test reaches the forgot
 * screen through the change-password screen, types the phone number, and asks for a code. It then
 * reads the code the backend recorded for that phone. A right code sets the new password on the
 * account and in the uinPassword preference, while a wrong code leaves both as they were.
 */
package com.bralabex.ui.login;

import static com.bralabex.ui.login.AccountSteps.account;
import static com.bralabex.ui.login.AccountSteps.next;
import static com.bralabex.ui.login.AccountSteps.open;
import static com.bralabex.ui.login.AccountSteps.prefs;
import static com.bralabex.ui.login.AccountSteps.store;
import static com.bralabex.ui.login.AccountSteps.type;
import static com.bralabex.ui.login.AccountSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private static final String PHONE = "13800009999";
    private Store.Account me;

    @Before
    public void start() {
        BackendServer.ensureStarted().reset();
        me = account(PHONE, "secret1");
    }

    /** Logged out, from "change password" to "forgot password"; the phone gets its code. */
    private ForgetPswActivityNew screenWithCode() throws InterruptedException {
        // No loggedIn call is made, so no userid preference is set before this screen opens.
        EditPswActivityNew edit = open(EditPswActivityNew.class, new Intent(RuntimeEnvironment.getApplication(), EditPswActivityNew.class));
        Tap.on(edit.findViewById(R.id.forget_psw));
        final ForgetPswActivityNew s = open(ForgetPswActivityNew.class, next(ForgetPswActivityNew.class));
        type(s, R.id.mobile_edit, PHONE);
        Tap.on(s.findViewById(R.id.mobile_auth));
        // The code button's label changes once the request has been sent, so waiting for that
        // change means the backend has stored the SMS before lastSms reads it.
        until("the code is sent", () -> !((TextView) s.findViewById(R.id.datarelay)).getText().toString().equals("发送验证码"));
        return s;
    }

    @Test
    public void theSmsCodeLetsTheOwnerOfThePhoneSetANewPassword() throws Exception {
        ForgetPswActivityNew s = screenWithCode();
        // lastSms returns the code the backend sent for this area code and phone.
        type(s, R.id.mobile_auth_edit, store().lastSms("0086", PHONE));
        type(s, R.id.pwd_edit, "secret5");
        Tap.on(s.findViewById(R.id.confirmPwdBtn));
        until("the screen closes", s::isFinishing);
        assertEquals(Store.md5("secret5"), me.passWordMD5);
        assertEquals("secret5", prefs().getString("uinPassword", ""));
    }

    @Test
    public void aWrongCodeChangesNothing() throws Exception {
        ForgetPswActivityNew s = screenWithCode();
        // Chooses a code sure to differ from the one sent: 000000, unless that was the sent code,
        // in which case 111111.
        type(s, R.id.mobile_auth_edit, "000000".equals(store().lastSms("0086", PHONE)) ? "111111" : "000000");
        type(s, R.id.pwd_edit, "secret5");
        Tap.on(s.findViewById(R.id.confirmPwdBtn));
        until("the code is refused", () -> "操作失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Store.md5("secret1"), me.passWordMD5);
        assertFalse(s.isFinishing());
    }
}
