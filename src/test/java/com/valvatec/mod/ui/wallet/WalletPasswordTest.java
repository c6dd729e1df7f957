/*
 * Exercises the payment-password screens against a reset backend. menu creates and logs in a user
 * with a security answer and the password "123456". It opens wallet security, waits for the
 * password row to read as set, taps it and returns one button from the popup. SetWalletPsw takes
 * six-digit entries in a single field, one step after another. check asks the server directly
 * whether a password is accepted, so the tests confirm the new password works and the old one
 * fails. One test stops the server to show the row does nothing offline, and restarts it in
 * finally.
 */
package com.valvatec.mod.ui.wallet;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.pause;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.settle;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.until;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.untilToast;
import static com.valvatec.mod.ui.wallet.WalletScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.util.MD5Util;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.UserWalletSecurity;
import com.valvatec.mod.vo.RequestUserWalletSecurity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Calls;
import backend.WalletApi;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/**
 * Changing the payment password: the old one, then the new one twice. A forgotten
 * payment password, reset with the security answer and an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPasswordTest {

    private BackendServer server;
    private long me;
    /**
     * The wallet security screen that menu opens, kept so the tests can take the activity it
     * starts next.
     */
    private WalletAccunt safe;

    @Before
    public void start() {
        server = BackendServer.ensureStarted();
        server.reset();
    }

    /** The errcode the server gives to this payment password. */
    private int check(long me, String password) throws Exception {
        UserWalletSecurity ws = new UserWalletSecurity();
        ws.setUserID(me);
        // The request carries only the MD5 of the password.
        ws.setPassWordMD5(MD5Util.getMD5String(password));
        RequestUserWalletSecurity body = new RequestUserWalletSecurity();
        body.setUserWalletSecurity(ws);
        Calls<ResposePartVo> verify = new Calls<>();
        ApiService.getHttpService().verifyWalletSecurityPwd(body, verify);
        // await blocks until the callback delivers. An errcode of 0 means accepted;
        // WalletApi.BAD_PASSWORD means a mismatch.
        return verify.await().getErrcode();
    }

    /**
     * A user with both set opens wallet security from the wallet, then its password menu; returns
     * the menu's button.
     */
    private TextView menu(int button) throws Exception {
        me = user(server, "13800001111", "游客小李");
        logIn(server, me);
        secure(server, me, "张老师", "123456");
        WalletActivity wallet = open(WalletActivity.class, intent(WalletActivity.class).putExtra("type", "visitor"));
        Tap.on(wallet.findViewById(R.id.wallet_safe));
        safe = next(wallet, WalletAccunt.class);
        TextView pswLabel = safe.findViewById(R.id.set_psw);
        // Waiting for "已设置" means the screen has the server's answer before set_rel is tapped.
        until(() -> pswLabel.getText().toString().equals("已设置"));
        Tap.on(safe.findViewById(R.id.set_rel));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // item_popupwindows_camera leads to changing the password and item_popupwindows_Photo to
        // the forgotten-password flow.
        return popup.getContentView().findViewById(button);
    }

    @Test
    public void theOldPasswordOpensTheChangeAndTheNewOneHolds() throws Exception {
        menu(R.id.item_popupwindows_camera).performClick();

        SetWalletPsw psw = next(safe, SetWalletPsw.class);
        TextView step = psw.findViewById(R.id.textcontent);
        // The first step asks for the old password. Six typed digits move it on to the
        // new-password step without a tap.
        assertEquals("旧密码", step.getText().toString());
        type(psw, R.id.edit, "123456");
        until(() -> step.getText().toString().equals("设置新密码"));
        // The same field takes the new password twice; the second entry is the confirmation.
        type(psw, R.id.edit, "135790");
        type(psw, R.id.edit, "135790");
        untilToast("密码设置成功！");
        assertEquals(true, psw.isFinishing());
        assertEquals(0, check(me, "135790"));
        // The old password must now be refused, proving the change replaced it.
        assertEquals(WalletApi.BAD_PASSWORD, check(me, "123456"));
    }

    @Test
    public void aMistypedConfirmationGoesBackToTheNewPasswordOnly() throws Exception {
        menu(R.id.item_popupwindows_camera).performClick();

        SetWalletPsw psw = next(safe, SetWalletPsw.class);
        TextView step = psw.findViewById(R.id.textcontent);
        type(psw, R.id.edit, "123456");
        until(() -> step.getText().toString().equals("设置新密码"));
        type(psw, R.id.edit, "135790");
        type(psw, R.id.edit, "135791");
        untilToast("两次密码输入不一致！");
        // settle lets the screen reset after the mismatch. It must stay on the new-password step,
        // not return to the old password.
        settle(1000);
        assertEquals("设置新密码", step.getText().toString());
        type(psw, R.id.edit, "135790");
        type(psw, R.id.edit, "135790");
        untilToast("密码设置成功！");
        assertEquals(0, check(me, "135790"));
    }

    @Test
    public void offlineThePasswordRowOpensNoFirstTimeSetup() throws Exception {
        me = user(server, "13800001111", "游客小李");
        logIn(server, me);
        secure(server, me, "张老师", "123456");
        WalletActivity wallet = open(WalletActivity.class, intent(WalletActivity.class).putExtra("type", "visitor"));
        Tap.on(wallet.findViewById(R.id.wallet_safe));
        // The server is stopped after the tap but before the security screen loads, so its info
        // request fails.
        server.stop();
        try {
            safe = next(wallet, WalletAccunt.class);
            settle(1000);
            Tap.on(safe.findViewById(R.id.set_rel));
            // The password row starts no activity when the info could not be read; only a failure
            // toast appears.
            assertNull(shadowOf(safe).peekNextStartedActivity());
            untilToast("获取安全信息失败");
        } finally {
            // Restarting in finally keeps the server up for later tests even if an assertion here
            // fails.
            BackendServer.ensureStarted();
        }
    }

    @Test
    public void theAnswerAndTheSmsCodeLetANewPasswordBeSaved() throws Exception {
        menu(R.id.item_popupwindows_Photo).performClick();

        WalletAsk ask = next(safe, WalletAsk.class);
        assertEquals("你小学班主任的名字是？", ((TextView) ask.findViewById(R.id.set_ask)).getText().toString());
        // Once loaded, the phone row shows the country code and number joined by a dash.
        until(() -> ((TextView) ask.findViewById(R.id.phone)).getText().toString().equals("0086-13800001111"));
        type(ask, R.id.edit, "张老师");
        Tap.on(ask.findViewById(R.id.mobile_auth));
        untilToast("发送验证码成功");
        // The SMS code is read from the backend store's record of the last message.
        type(ask, R.id.authedit, server.store().lastSms("0086", "13800001111"));
        pause();
        Tap.on(ask.findViewById(R.id.right));
        until(ask::isFinishing);

        // After the answer and code are accepted, the password screen opens at the new-password
        // step. Two entries save the password without the old one.
        SetWalletPsw psw = next(ask, SetWalletPsw.class);
        type(psw, R.id.edit, "975310");
        type(psw, R.id.edit, "975310");
        untilToast("密码设置成功！");
        assertEquals(true, psw.isFinishing());
        assertEquals(0, check(me, "975310"));
        assertEquals(WalletApi.BAD_PASSWORD, check(me, "123456"));
    }
}
