/*
 * Checks wallet rules at the server as well as on the screens. start makes a guide and a logged-in
 * user and stores one bank card for that user. walletpay and withdraw call the payment and
 * withdrawal APIs directly with the MD5 of a password and return the server's errcode. Most tests
 * pair a screen's reaction with such direct requests, then read balances and paid flags from
 * WalletApi to prove nothing moved. The last test sets Config.tocken to the guide's token, so its
 * later requests run as the guide.
 */
package com.valvatec.mod.ui.wallet;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.pause;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.until;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.untilToast;
import static com.valvatec.mod.ui.wallet.WalletScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.dialog.SelSex;
import com.bralabex.ui.pay.RechargeSelPayOld;
import com.bralabex.util.MD5Util;
import com.bralabex.vo.ResponseUserWalletSecurity;
import com.bralabex.vo.ResponseWallet;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.UserWalletSecurity;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.valvatec.mod.vo.RequestUserWalletSecurity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.AuthApi;
import backend.BackendServer;
import backend.Calls;
import backend.WalletApi;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The rules the wallet tests rest on: the payment password, the balance, the fields the screens check, the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

    private BackendServer server;
    private long me;
    private long guide;

    @Before
    public void start() throws Exception {
        server = BackendServer.ensureStarted();
        server.reset();
        guide = user(server, "13800002222", "导游小王");
        me = user(server, "13800001111", "游客小李");
        logIn(server, me);
        // withdraw sends this same bank, number and holder, so its requests name a card the store
        // holds.
        server.store().saveBankCard(me, "", "工商银行", "6222020200112233", "李小明", "0086", "13800001111");
    }

    /**
     * Pays orderNo as order type "1" with buyer me. The tests mark the order payable with
     * WalletApi.markPayable before calling this.
     */
    private int walletpay(String orderNo, String password) throws Exception {
        Map<String, String> pay = new HashMap<>();
        pay.put("orderNo", orderNo);
        pay.put("orderType", "1");
        pay.put("buyerID", "" + me);
        pay.put("passWordMD5", MD5Util.getMD5String(password));
        Calls<ResposePartVo> c = new Calls<>();
        ApiService.getHttpService().walletpay(pay, c);
        return c.await().getErrcode();
    }

    /**
     * cashType "1" is used with the bank card. "2" and "3" are used for the Alipay and WeChat
     * accounts the last test finds unbound.
     */
    private int withdraw(String amount, String cashType, String password) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("userID", "" + me);
        p.put("status", "1");
        p.put("passwordMD5", MD5Util.getMD5String(password));
        p.put("withdrawMoney", amount);
        p.put("cashType", cashType);
        p.put("bankName", "工商银行");
        p.put("accountNum", "6222020200112233");
        p.put("userNameOfAccount", "李小明");
        Calls<ResposePartVo> c = new Calls<>();
        ApiService.getHttpService().applyCash(p, c);
        return c.await().getErrcode();
    }

    /**
     * Opens a type "3" order with an empty saleid; money is the amount the screen checks when pay
     * is tapped.
     */
    private WalletOrder order(String money) {
        return open(WalletOrder.class, intent(WalletOrder.class).putExtra("type", "3").putExtra("serviceid", "7")
                .putExtra("servicename", "自定义需求").putExtra("saleid", "").putExtra("money", money));
    }

    @Test
    public void aWrongPaymentPasswordPaysNothing() throws Exception {
        secure(server, me, "张老师", "123456");
        WalletApi.credit(server, me, "100", "收入");
        PswInput psw = open(PswInput.class, intent(PswInput.class));
        type(psw, R.id.edit, "111111");
        // A wrong password clears the field and keeps the prompt open for another try.
        untilToast("验证密码失败！");
        assertFalse(psw.isFinishing());
        assertEquals("", ((TextView) psw.findViewById(R.id.edit)).getText().toString());

        // PO9 is made payable for 10 to the guide. Both APIs answer BAD_PASSWORD, PO9 stays unpaid
        // and the balance stays 100.00.
        WalletApi.markPayable(server, "PO9", "10", guide);
        assertEquals(WalletApi.BAD_PASSWORD, walletpay("PO9", "111111"));
        assertEquals(WalletApi.BAD_PASSWORD, withdraw("10", "1", "111111"));
        assertFalse(WalletApi.isPaid(server, "PO9"));
        assertEquals("100.00", WalletApi.balance(server, me));
    }

    @Test
    public void tooLittleBalanceLeadsToTopUpAndIsRefused() throws Exception {
        secure(server, me, "张老师", "123456");
        WalletApi.credit(server, me, "100", "收入");
        // 150 exceeds the 100 credited, so tapping pay opens the low-balance notice with type
        // "10", and its OK leads to RechargeSelPayOld.
        WalletOrder order = order("150");
        TextView funds = order.findViewById(R.id.havemoney);
        until(() -> funds.getText().toString().equals("100.00元"));
        Tap.on(order.findViewById(R.id.pay));
        NoticeDialogCommon low = next(order, NoticeDialogCommon.class);
        assertEquals("10", low.getIntent().getStringExtra("type"));
        Tap.on(low.findViewById(R.id.btn_ok));
        next(low, RechargeSelPayOld.class);

        WalletApi.markPayable(server, "PO8", "150", guide);
        assertEquals(WalletApi.LOW_BALANCE, walletpay("PO8", "123456"));
        // 100.01 exceeds the 100.00 balance by one fen and is refused as LOW_BALANCE.
        assertEquals(WalletApi.LOW_BALANCE, withdraw("100.01", "1", "123456"));
        assertEquals("100.00", WalletApi.balance(server, me));
        assertEquals("0.00", WalletApi.balance(server, guide));
    }

    @Test
    public void emptyFieldsAreCaughtBeforeAnyRequest() throws Exception {
        // No security is set up for this test. Each refusal is read from the latest toast straight
        // after the tap, so no request is awaited.
        Tap.on(order("").findViewById(R.id.pay));
        assertEquals("金额不能为空！", ShadowToast.getTextOfLatestToast());
        Tap.on(open(WithDrawActivity.class, intent(WithDrawActivity.class)).findViewById(R.id.withdraw));
        assertEquals("请选择账户！", ShadowToast.getTextOfLatestToast());
        Tap.on(open(AddBankActivity.class, intent(AddBankActivity.class)).findViewById(R.id.confirmPwdBtn));
        assertEquals("请选择名称！", ShadowToast.getTextOfLatestToast());
        // With a question given by the extras, the empty answer field is what the form refuses.
        WalletAsk ask = open(WalletAsk.class, intent(WalletAsk.class).putExtra("type", "1").putExtra("question", "2"));
        Tap.on(ask.findViewById(R.id.right));
        assertEquals("请输入问题答案！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServerRefusesWhatItMust() throws Exception {
        // a wrong SMS code sets no security question
        WalletAsk ask = open(WalletAsk.class, intent(WalletAsk.class));
        // Waits for the phone number to load before a question is chosen.
        until(() -> ((TextView) ask.findViewById(R.id.phone)).getText().length() > 0);
        Tap.on(ask.findViewById(R.id.ask_rel));
        SelSex questions = next(ask, SelSex.class);
        questions.findViewById(R.id.yes).performClick();
        back(questions, ask);
        type(ask, R.id.edit, "张老师");
        Tap.on(ask.findViewById(R.id.mobile_auth));
        untilToast("发送验证码成功");
        String sent = server.store().lastSms("0086", "13800001111");
        // Picks a code that cannot match the one sent: "111111" when the sent code is "000000",
        // otherwise "000000".
        type(ask, R.id.authedit, sent.equals("000000") ? "111111" : "000000");
        pause();
        Tap.on(ask.findViewById(R.id.right));
        untilToast("设置失败！");
        Calls<ResponseUserWalletSecurity> info = new Calls<>();
        ApiService.getHttpService().getWalletSecurityInfo("" + me, info);
        // Read back from the server, ifSetAnswer is still 0 after the refused save.
        assertEquals(Integer.valueOf(0), info.await().getDatas().getUserWalletSecurity().getIfSetAnswer());

        // without a payment password, the password screen sends the user to set one
        PswInput psw = open(PswInput.class, intent(PswInput.class));
        // With no payment password set, PswInput starts wallet security with type "back".
        until(() -> shadowOf(psw).peekNextStartedActivity() != null);
        WalletAccunt safe = next(psw, WalletAccunt.class);
        assertEquals("back", safe.getIntent().getStringExtra("type"));

        // a password is changed only after the old one or the security answer was verified
        secure(server, me, "张老师", "123456");
        UserWalletSecurity ws = new UserWalletSecurity();
        ws.setUserID(me);
        ws.setPassWordMD5(MD5Util.getMD5String("999999"));
        RequestUserWalletSecurity body = new RequestUserWalletSecurity();
        body.setUserWalletSecurity(ws);
        Calls<ResposePartVo> change = new Calls<>();
        ApiService.getHttpService().editWalletSecurityPwd(body, change);
        // The change request is sent without verifying the old password or the answer first, and
        // the server answers NOT_ALLOWED.
        assertEquals(WalletApi.NOT_ALLOWED, change.await().getErrcode());

        // an order is paid once; unbound Alipay and WeChat accounts take no withdrawal
        WalletApi.credit(server, me, "50", "收入");
        WalletApi.markPayable(server, "PO7", "10", guide);
        // The first payment of PO7 succeeds with 0 and the second gets ALREADY_PAID. 50 credited
        // minus 10 paid leaves 40.00.
        assertEquals(0, walletpay("PO7", "123456"));
        assertEquals(WalletApi.ALREADY_PAID, walletpay("PO7", "123456"));
        assertEquals(WalletApi.NOT_BOUND, withdraw("10", "2", "123456"));
        assertEquals(WalletApi.NOT_BOUND, withdraw("10", "3", "123456"));
        assertEquals("40.00", WalletApi.balance(server, me));

        // another user's login token reads and moves nothing of this wallet
        Config.tocken = server.store().newToken(guide);
        Calls<ResponseWallet> other = new Calls<>();
        ApiService.getHttpService().getUserWallet("" + me, other);
        assertEquals(null, other.await().getDatas());
        WalletApi.markPayable(server, "PO6", "10", guide);
        assertEquals(AuthApi.NOT_LOGGED_IN, walletpay("PO6", "123456"));
        assertEquals("40.00", WalletApi.balance(server, me));
    }
}
