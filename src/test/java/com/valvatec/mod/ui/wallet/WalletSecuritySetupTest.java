/*
 * Drives the wallet-security setup through the screens as a user would, then checks the outcome
 * against the server directly. A logged-in visitor goes from WalletActivity to WalletAccunt, sets
 * the security question and SMS code on WalletAsk, then types the payment password twice on
 * SetWalletPsw. Each child screen's result goes back through back(), so the parent resumes and
 * refreshes its labels. The final API calls confirm that the server holds question 0 and the typed
 * password, not just that the labels changed.
 */
package com.valvatec.mod.ui.wallet;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.pause;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.until;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.untilToast;
import static com.valvatec.mod.ui.wallet.WalletScreens.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.ui.dialog.SelSex;
import com.bralabex.util.MD5Util;
import com.bralabex.vo.ResponseUserWalletSecurity;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.UserWalletSecurity;
import com.valvatec.mod.vo.RequestUserWalletSecurity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Calls;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The security question with an SMS code, then the payment password typed twice. */
@RunWith(RobolectricTestRunner.class)
public class WalletSecuritySetupTest {

    private BackendServer server;

    @Before
    public void start() {
        // The server is started once and reused, so reset is called before every test; this test
        // does not depend on what an earlier test left.
        server = BackendServer.ensureStarted();
        server.reset();
    }

    @Test
    public void theQuestionAndThePasswordAreSetAndHold() throws Exception {
        long me = user(server, "13800001111", "游客小李");
        logIn(server, me);
        WalletActivity wallet = open(WalletActivity.class, intent(WalletActivity.class).putExtra("type", "visitor"));
        Tap.on(wallet.findViewById(R.id.wallet_safe));
        WalletAccunt safe = next(wallet, WalletAccunt.class);
        TextView pswLabel = safe.findViewById(R.id.set_psw);
        // until polls rather than asserting once, because the label's text may arrive after setup;
        // with nothing configured yet it must read not-set.
        until(() -> pswLabel.getText().toString().equals("未设置"));

        Tap.on(safe.findViewById(R.id.set_rel));
        WalletAsk ask = next(safe, WalletAsk.class);
        // The phone row joins the area code and the number that user() stored, with a dash between
        // them.
        until(() -> ((TextView) ask.findViewById(R.id.phone)).getText().toString().equals("0086-13800001111"));
        Tap.on(ask.findViewById(R.id.ask_rel));
        SelSex questions = next(ask, SelSex.class);
        questions.findViewById(R.id.yes).performClick();
        // back() hands the choice of the first option on SelSex to WalletAsk; the server check at
        // the end expects question 0.
        back(questions, ask);
        type(ask, R.id.edit, "张老师");
        Tap.on(ask.findViewById(R.id.mobile_auth));
        untilToast("发送验证码成功");
        // The code is read from the server only after the sent toast appears, so it is the code
        // the server expects for this phone.
        type(ask, R.id.authedit, server.store().lastSms("0086", "13800001111"));
        // Without this pause the confirm tap could follow the last tap closely enough to be
        // dropped as a double click.
        pause();
        Tap.on(ask.findViewById(R.id.right));
        until(ask::isFinishing);
        back(ask, safe);

        // Once WalletAsk has closed, WalletAccunt itself starts SetWalletPsw, so the next screen
        // is taken from safe, not from ask.
        SetWalletPsw psw = next(safe, SetWalletPsw.class);
        assertEquals("设置密码", ((TextView) psw.findViewById(R.id.title_backTv)).getText().toString());
        assertEquals("设置钱包密码", ((TextView) psw.findViewById(R.id.textcontent)).getText().toString());
        type(psw, R.id.edit, "246810");
        // The same field is reused: the first six digits move the screen to its confirm step, and
        // six matching digits then finish it.
        assertEquals("确认密码", ((TextView) psw.findViewById(R.id.title_backTv)).getText().toString());
        type(psw, R.id.edit, "246810");
        until(psw::isFinishing);
        back(psw, safe);
        // These labels change only after back() resumes WalletAccunt, which reloads them.
        assertEquals("已设置", ((TextView) safe.findViewById(R.id.set_ask)).getText().toString());
        assertEquals("已设置", pswLabel.getText().toString());

        Calls<ResponseUserWalletSecurity> info = new Calls<>();
        ApiService.getHttpService().getWalletSecurityInfo("" + me, info);
        assertEquals(Integer.valueOf(0), info.await().getDatas().getUserWalletSecurity().getQuestion());
        UserWalletSecurity ws = new UserWalletSecurity();
        ws.setUserID(me);
        ws.setPassWordMD5(MD5Util.getMD5String("246810"));
        RequestUserWalletSecurity body = new RequestUserWalletSecurity();
        body.setUserWalletSecurity(ws);
        Calls<ResposePartVo> verify = new Calls<>();
        // An errcode of 0 for the MD5 of 246810 proves that the typed digits were stored, not
        // merely that some password was set.
        ApiService.getHttpService().verifyWalletSecurityPwd(body, verify);
        assertEquals(0, verify.await().getErrcode());
    }
}
