/*
 * Robolectric tests drive registration against the shared test backend, which is reset before each
 * test. Each test reaches the register screen through registerScreen, which opens the login
 * screen, taps register and opens whatever that tap started. smsCode asks for a code, answers the
 * picture check and waits for the send-code label to change. It then reads from the store the code
 * the server recorded for that area code and phone. The tests type that code and a password, then
 * check either the saved account and prefs, or the toast that refuses the input.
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
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bralabex.ui.dialog.SelCountry;
import com.valvatec.mod.ui.my.BaseInfoEdit;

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
public class RegisterTest {

    /**
     * The same phone serves both tests; it is unregistered unless a test creates it, because the
     * server is reset first.
     */
    private static final String PHONE = "13800007777";

    @Before
    public void start() {
        // Clears accounts and recorded SMS codes, so a phone registered by one test is not found
        // taken by the next.
        BackendServer.ensureStarted().reset();
    }

    private RegisterActivityNew registerScreen() throws InterruptedException {
        // next returns the intent the tapped button started; open builds that activity from it.
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Tap.on(login.findViewById(R.id.register_btn));
        return open(RegisterActivityNew.class, next(RegisterActivityNew.class));
    }

    /** Types the phone, passes the picture code and waits for the SMS code the server sent. */
    private String smsCode(final RegisterActivityNew reg, String areaCode) throws InterruptedException {
        type(reg, R.id.mobile_edit, PHONE);
        Tap.on(reg.findViewById(R.id.mobile_auth));
        Intent picture = next(VerifyImageCode.class);
        // The picture-code screen is never opened: its OK result is handed straight to the
        // register screen, which then asks the server for the SMS.
        shadowOf(reg).receiveResult(picture, Activity.RESULT_OK, passPicture(picture));
        // The label keeps its initial text until the request finishes, so waiting here keeps
        // lastSms from being read before the server stored a code.
        until("the code is sent", () -> !((TextView) reg.findViewById(R.id.datarelay)).getText().toString().equals("发送验证码"));
        // lastSms is keyed by area code and phone, so the area code must be the one the screen
        // sent.
        return store().lastSms(areaCode, PHONE);
    }

    @Test
    public void aNewPhoneRegistersWithItsAreaCodeAndPassword() throws Exception {
        RegisterActivityNew reg = registerScreen();
        Tap.on(reg.findViewById(R.id.selcountry));
        Intent pick = next(SelCountry.class);
        final SelCountry sel = open(SelCountry.class, pick);
        final NumberPicker wheel = (NumberPicker) sel.findViewById(R.id.selpicker);
        until("the area codes are listed", () -> wheel.getMaxValue() > 0);
        sel.onValueChange(wheel, 0, 1); // the wheel turned to the second area code
        Tap.on(sel.findViewById(R.id.yes));
        // The selector's result is passed to the register screen by hand, the same way as the
        // picture-code result.
        shadowOf(reg).receiveResult(pick, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        assertEquals("中国香港00852", ((TextView) reg.findViewById(R.id.selcountry)).getText().toString());

        // The code is looked up under 00852, because the area picked above replaced the default
        // one.
        type(reg, R.id.mobile_auth_edit, smsCode(reg, "00852"));
        type(reg, R.id.pwd_edit, "secret7");
        Tap.on(reg.findViewById(R.id.confirmPwdBtn));
        // Reaching the profile editor is what shows the registration went through.
        next(BaseInfoEdit.class);

        Store.Account me = store().accountByPhone("00852", PHONE);
        assertNotNull(me);
        assertEquals(Store.md5("secret7"), me.passWordMD5);
        // userid is saved as the decimal text of the new account's id.
        assertEquals("" + me.userID, prefs().getString("userid", ""));
        // what the next start logs in with
        assertEquals("00852", prefs().getString("areacode", ""));
        assertEquals(PHONE, prefs().getString("uidNo", ""));
    }

    @Test
    public void aShortPasswordOrARegisteredPhoneIsRefused() throws Exception {
        Store.Account owner = account(PHONE, "secret1");
        RegisterActivityNew reg = registerScreen();
        // No area is picked in this test, so the code is looked up under 0086.
        type(reg, R.id.mobile_auth_edit, smsCode(reg, "0086"));
        // Five characters are refused on the screen itself, so the toast is read at once without
        // waiting.
        type(reg, R.id.pwd_edit, "12345");
        Tap.on(reg.findViewById(R.id.confirmPwdBtn));
        assertEquals("密码格式错误", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.pwd_edit, "secret2");
        Tap.on(reg.findViewById(R.id.confirmPwdBtn));
        // A taken phone is only found by the server, so this refusal is waited for.
        until("the phone is found taken", () -> "账号已存在，请重新输入！".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt must leave the existing owner's password hash unchanged.
        assertEquals(Store.md5("secret1"), owner.passWordMD5);
    }
}
