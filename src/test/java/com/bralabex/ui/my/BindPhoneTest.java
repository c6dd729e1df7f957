/*
 * Robolectric tests of binding a new phone from the account screen against the reset test backend.
 * Before each test a user with a phone is created, logged in, and the account screen opened.
 * bindScreen taps the bind row and expects type "set". It then types NEW_PHONE and the SMS code
 * the server recorded, and submits. One test expects the account phone and saved uidNo to change
 * and the account screen to show bound. The other gives NEW_PHONE to another account and expects a
 * refusal with nothing changed.
 */
package com.bralabex.ui.my;

import static com.bralabex.ui.login.AccountSteps.account;
import static com.bralabex.ui.login.AccountSteps.loggedIn;
import static com.bralabex.ui.login.AccountSteps.next;
import static com.bralabex.ui.login.AccountSteps.open;
import static com.bralabex.ui.login.AccountSteps.prefs;
import static com.bralabex.ui.login.AccountSteps.store;
import static com.bralabex.ui.login.AccountSteps.type;
import static com.bralabex.ui.login.AccountSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bralabex.ui.login.BindPhoneActivity;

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
public class BindPhoneTest {

    private static final String NEW_PHONE = "13900001234";
    /**
     * The store's account object; the server updates it in place, so its fields show the result of
     * a bind.
     */
    private Store.Account me;
    private Account account;

    @Before
    public void start() {
        BackendServer.ensureStarted().reset();
        me = account("13800001010", "secret1");
        loggedIn(me);
        // as the home page's "account and security" route opens it
        account = open(Account.class, new Intent(RuntimeEnvironment.getApplication(), Account.class));
    }

    /** The bind screen, with NEW_PHONE typed and its code sent and typed. */
    private BindPhoneActivity bindScreen() throws InterruptedException {
        Tap.on(account.findViewById(R.id.bind_phone_re));
        Intent started = next(BindPhoneActivity.class);
        // The account screen starts the bind screen with type "set".
        assertEquals("set", started.getStringExtra("type"));
        final BindPhoneActivity bind = open(BindPhoneActivity.class, started);
        type(bind, R.id.mobile_edit, NEW_PHONE);
        Tap.on(bind.findViewById(R.id.mobile_auth));
        until("the code is sent", () -> !((TextView) bind.findViewById(R.id.datarelay)).getText().toString().equals("发送验证码"));
        type(bind, R.id.mobile_auth_edit, store().lastSms("0086", NEW_PHONE));
        // Submits without waiting; each test waits for its own outcome.
        Tap.on(bind.findViewById(R.id.regist_text));
        return bind;
    }

    @Test
    public void theSmsCodeMakesTheNewPhoneTheAccountPhone() throws Exception {
        BindPhoneActivity bind = bindScreen();
        until("the bind screen closes", bind::isFinishing);
        assertEquals(NEW_PHONE, me.phoneNumber);
        // The saved login phone moves to the new number too.
        assertEquals(NEW_PHONE, prefs().getString("uidNo", ""));

        // The bind screen's own result is handed to the account screen, which then shows the phone
        // as bound.
        shadowOf(account).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), null);
        assertEquals("已绑定", ((TextView) account.findViewById(R.id.bindphone)).getText().toString());
    }

    @Test
    public void aPhoneOfAnotherAccountIsRefused() throws Exception {
        // NEW_PHONE now belongs to another account.
        account(NEW_PHONE, "secret2");
        final BindPhoneActivity bind = bindScreen();
        // The refusal text comes from the server, so only its wording is checked.
        until("the server refuses", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("another account"));
        assertFalse(bind.isFinishing());
        // The logged-in account keeps its old phone.
        assertEquals("13800001010", me.phoneNumber);
    }
}
