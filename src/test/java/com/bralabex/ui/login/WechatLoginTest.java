/*
 * Robolectric tests of WeChat login against the reset test backend. The WeChat user that the
 * sign-in returns is set through sharesdk.wechat system properties, which are cleared after each
 * test. wechatLogin opens the login screen, may type a password, and taps the WeChat button. A
 * unionid with no binding leads to the phone-bind screen, which bindPhone fills with a phone, its
 * SMS code and a password. A bound unionid logs straight in. The tests check bindings, passwords
 * and tokens in the store and the values saved in prefs.
 */
package com.bralabex.ui.login;

import static com.bralabex.ui.login.AccountSteps.account;
import static com.bralabex.ui.login.AccountSteps.next;
import static com.bralabex.ui.login.AccountSteps.open;
import static com.bralabex.ui.login.AccountSteps.pause;
import static com.bralabex.ui.login.AccountSteps.prefs;
import static com.bralabex.ui.login.AccountSteps.store;
import static com.bralabex.ui.login.AccountSteps.type;
import static com.bralabex.ui.login.AccountSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bralabex.bean.Config;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.AccountApi;
import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    private static final String PHONE = "13800005555";
    /**
     * The store keys WeChat bindings under platform "0" with this unionid, as boundUser("0",
     * UNIONID) shows.
     */
    private static final String UNIONID = "union-wx-1";

    @Before
    public void start() {
        BackendServer.ensureStarted().reset();
        Config.tocken = "";
        // the WeChat account the ShareSDK stand-in signs in
        System.setProperty("sharesdk.wechat.openid", "open-wx-1");
        System.setProperty("sharesdk.wechat.unionid", UNIONID);
        System.setProperty("sharesdk.wechat.name", "小王");
        System.setProperty("sharesdk.wechat.gender", "m");
        // The icon points at a drawable bundled with the app.
        System.setProperty("sharesdk.wechat.icon", "drawable://" + R.drawable.head);
    }

    @After
    public void stop() {
        // The properties are global to the JVM, so they are removed for later test classes.
        for (String key : new String[]{"openid", "unionid", "name", "gender", "icon"}) {
            System.clearProperty("sharesdk.wechat." + key);
        }
    }

    private LoginActivity wechatLogin() throws InterruptedException {
        return wechatLogin("");
    }

    /** On the login screen, what is typed over the filled-in phone password, then WeChat. */
    private LoginActivity wechatLogin(String typedPassword) throws InterruptedException {
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // An empty argument leaves whatever the screen filled into the password field.
        if (!typedPassword.isEmpty()) {
            type(login, R.id.uid_password_edit, typedPassword);
        }
        pause();
        Tap.on(login.findViewById(R.id.webchatlogin));
        return login;
    }

    /** On the bind screen: the phone, its SMS code and a password, then "next". */
    private BindPhoneActivityLogin bindPhone(Intent started) throws InterruptedException {
        final BindPhoneActivityLogin bind = open(BindPhoneActivityLogin.class, started);
        type(bind, R.id.mobile_edit, PHONE);
        Tap.on(bind.findViewById(R.id.mobile_auth));
        until("the code is sent", () -> !((TextView) bind.findViewById(R.id.datarelay)).getText().toString().equals("发送验证码"));
        // The bind screen sends the SMS without a picture check, so the recorded code is read
        // right after the label changes.
        type(bind, R.id.mobile_auth_edit, store().lastSms("0086", PHONE));
        type(bind, R.id.pwd_edit, "secret9");
        Tap.on(bind.findViewById(R.id.regist_text));
        return bind;
    }

    @Test
    public void theFirstWechatLoginBindsAPhoneAndLogsIn() throws Exception {
        final LoginActivity login = wechatLogin();
        Intent started = next(BindPhoneActivityLogin.class);
        // The threeid extra carries the unionid the bind screen will bind.
        assertEquals(UNIONID, started.getStringExtra("threeid"));
        final BindPhoneActivityLogin bind = bindPhone(started);
        until("the bind screen closes", bind::isFinishing);

        Store.Account me = store().accountByPhone("0086", PHONE);
        assertNotNull(me);
        // The unionid must now point to the new account's id.
        assertEquals(Long.valueOf(me.userID), store().boundUser("0", UNIONID));
        assertEquals(Store.md5("secret9"), me.passWordMD5);
        assertEquals("" + me.userID, prefs().getString("userid", ""));

        // The bind screen's OK result is handed to the login screen, which then finishes with
        // RESULT_OK.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, null);
        until("the login screen closes", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Copied into a final local for the lambda, since me is not final.
        final long id = me.userID;
        until("the chat account is connected", () -> prefs().getString("token", "").equals(AccountApi.of(BackendServer.get()).imToken(id)));
    }

    @Test
    public void aBoundWechatAccountLogsStraightInWithItsToken() throws Exception {
        Store.Account me = account(PHONE, "secret9");
        store().bind("0", UNIONID, me.userID);
        // what the first WeChat login left for the next ones
        prefs().saveString("uidNo", PHONE);
        prefs().saveString("uinPassword", "secret9");

        // a half-typed password left in the field is not this login's
        final LoginActivity login = wechatLogin("secr");
        until("the login screen closes", login::isFinishing);
        assertEquals("" + me.userID, prefs().getString("userid", ""));
        assertEquals(UNIONID, prefs().getString("threeid", ""));
        assertEquals("secret9", prefs().getString("uinPassword", ""));
        until("the login token arrives", () -> !Config.tocken.isEmpty());
        // The token the login received must map to the bound user on the server.
        assertEquals(Long.valueOf(me.userID), store().userForToken(Config.tocken));
    }

    @Test
    public void aPhoneThatHasAnAccountIsBoundOnlyAfterTheUserConfirms() throws Exception {
        // The phone already has an account, so binding must wait for the user's answer in a
        // dialog.
        Store.Account owner = account(PHONE, "secret1");
        wechatLogin();
        BindPhoneActivityLogin bind = bindPhone(next(BindPhoneActivityLogin.class));
        Intent question = next(NoticeDialogCommon.class);
        // The dialog's type extra is "6", and nothing is bound before the answer.
        assertEquals("6", question.getStringExtra("type"));
        assertEquals(null, store().boundUser("0", UNIONID));

        NoticeDialogCommon dialog = open(NoticeDialogCommon.class, question);
        Tap.on(dialog.findViewById(R.id.btn_ok));
        // The dialog's result is given to the bind screen by hand; only then does the binding
        // happen.
        shadowOf(bind).receiveResult(question, shadowOf(dialog).getResultCode(), null);
        until("the bind screen closes", bind::isFinishing);
        assertEquals(Long.valueOf(owner.userID), store().boundUser("0", UNIONID));
        // The password typed on the bind screen replaces the owner's old one.
        assertEquals(Store.md5("secret9"), owner.passWordMD5);
        until("the login token arrives", () -> !Config.tocken.isEmpty());
        assertEquals(Long.valueOf(owner.userID), store().userForToken(Config.tocken));
    }
}
