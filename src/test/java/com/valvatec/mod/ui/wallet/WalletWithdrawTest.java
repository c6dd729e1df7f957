/*
 * Tests withdrawals from WithDrawActivity: an account is chosen on BankActivity, an amount is
 * typed, and PswInput takes the payment password. The balance and wallet records are then read
 * back from the server. guideWith100 prepares a logged-in user with password 123456 and 100 in the
 * wallet. withdrawToWeChat picks the account and withdraw makes the withdrawal, in that order. One
 * test checks that two password screens opened by a double tap still lead to a single withdrawal.
 */
package com.valvatec.mod.ui.wallet;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.settle;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.until;
import static com.valvatec.mod.ui.wallet.WalletScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralabex.apiservice.ApiService;
import com.valvatec.mod.vo.ResponseWalletNumber;
import com.valvatec.mod.vo.ResposeWalletListVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Calls;
import backend.FriendsAndChat;
import backend.WalletApi;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** A withdrawal to a bank card with the payment password. */
@RunWith(RobolectricTestRunner.class)
public class WalletWithdrawTest {

    private BackendServer server;

    @Before
    public void start() {
        // The server is reused across tests, so it is reset before each one.
        server = BackendServer.ensureStarted();
        server.reset();
    }

    /** A logged-in guide with a payment password and 100 in the wallet. */
    private long guideWith100() throws Exception {
        long me = user(server, "13800002222", "导游小王");
        // logIn runs before secure so the calls secure makes go out with this user's token in
        // Config.
        logIn(server, me);
        secure(server, me, "张老师", "123456");
        WalletApi.credit(server, me, "100", "收入");
        return me;
    }

    @Test
    public void aWithdrawalToABankCardTakesTheAmountFromTheBalance() throws Exception {
        long me = guideWith100();
        // The card number ends in 2233, which the screen and the server's remark both show as the
        // card's last four digits.
        server.store().saveBankCard(me, "", "工商银行", "6222020200112233", "王小明", "0086", "13800002222");

        WalletActivity wallet = open(WalletActivity.class, intent(WalletActivity.class));
        Tap.on(wallet.findViewById(R.id.getmoney));
        WithDrawActivity withdraw = next(wallet, WithDrawActivity.class);
        Tap.on(withdraw.findViewById(R.id.blank_re));
        BankActivity cards = next(withdraw, BankActivity.class);
        ListView list = cards.findViewById(R.id.listview);
        // The adapter may be set only after the cards load, so the wait covers both its absence
        // and a count other than the one saved card.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The click on row 0 picks the card, and back() carries that choice into WithDrawActivity.
        back(cards, withdraw);
        assertEquals("工商银行 2233", ((TextView) withdraw.findViewById(R.id.title)).getText().toString());

        withdraw(withdraw, "30.5");

        // 100 − 30.5 leaves 69.50.
        assertEquals("69.50", WalletApi.balance(server, me));
        Calls<ResposeWalletListVo> detail = new Calls<>();
        ApiService.getHttpService().getWalletDetail("" + me, 1, detail);
        // Page 1 of the wallet detail lists the newest record first, so get(0) is this withdrawal.
        ResponseWalletNumber newest = detail.await().getDatas().getResponseWalletNumberList().get(0);
        assertEquals("-30.50", newest.getAmount());
        assertEquals("提现至工商银行 尾号2233", newest.getRemark());
    }

    @Test
    public void theAccountRowAsksForAnAccountThenShowsTheAlipayAccountChosen() throws Exception {
        // No secure or credit here: this test checks only the account row, which needs neither a
        // password nor a balance.
        long me = user(server, "13800002222", "导游小王");
        logIn(server, me);
        // The Alipay account is bound through the API before any screen opens, so BankActivity
        // loads it as already bound.
        bindAlipay(me);

        WalletActivity wallet = open(WalletActivity.class, intent(WalletActivity.class));
        Tap.on(wallet.findViewById(R.id.getmoney));
        WithDrawActivity withdraw = next(wallet, WithDrawActivity.class);
        // Before any choice the row's visible texts, run together, are only the prompt.
        assertEquals("选择提现账户", shown(withdraw.findViewById(R.id.blank_re)));
        Tap.on(withdraw.findViewById(R.id.blank_re));
        BankActivity accounts = next(withdraw, BankActivity.class);
        TextView alipay = accounts.findViewById(R.id.aplresult);
        until(() -> alipay.getText().toString().equals("解绑"));
        // yes is tapped with no other row selected, and the row must then show Alipay.
        Tap.on(accounts.findViewById(R.id.yes));
        back(accounts, withdraw);
        assertEquals("支付宝", shown(withdraw.findViewById(R.id.blank_re)));
    }

    @Test
    public void aWithdrawalToTheBoundWeChatAccountTakesTheAmountFromTheBalance() throws Exception {
        long me = guideWith100();
        // Binds this openid to the user; BankActivity then shows a bound WeChat account.
        server.store().bind("0", "wx-openid-1", me);

        WithDrawActivity withdraw = withdrawToWeChat();
        assertEquals("微信", shown(withdraw.findViewById(R.id.blank_re)));

        withdraw(withdraw, "20");
        // 100 − 20 leaves 80.00.
        assertEquals("80.00", WalletApi.balance(server, me));
    }

    /** A double tap opens two password screens; their results come back together and one withdrawal is made. */
    @Test
    public void aDoubleTappedWithdrawalIsMadeOnce() throws Exception {
        long me = guideWith100();
        server.store().bind("0", "wx-openid-1", me);
        WithDrawActivity withdraw = withdrawToWeChat();
        type(withdraw, R.id.edit1, "20");
        Tap.on(withdraw.findViewById(R.id.withdraw));
        // Both taps land before any password screen opens, so two PswInput screens are started.
        Tap.on(withdraw.findViewById(R.id.withdraw));
        PswInput first = next(withdraw, PswInput.class);
        // next() takes started screens in order, so first belongs to the first tap and second to
        // the second.
        PswInput second = next(withdraw, PswInput.class);
        type(second, R.id.edit, "123456");
        until(second::isFinishing);
        // The second screen finishes before the first, the reverse of the order in which they
        // opened.
        type(first, R.id.edit, "123456");
        until(first::isFinishing);
        // The second result is delivered without resuming withdraw, so both results arrive before
        // the screen comes back; back() then delivers the first and resumes it once.
        shadowOf(withdraw).receiveResult(second.getIntent(), shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        back(first, withdraw);
        until(withdraw::isFinishing);
        // settle gives any second request time to complete, so a double withdrawal would show up
        // as 60.00 instead of 80.00.
        settle(1000);
        assertEquals("80.00", WalletApi.balance(server, me));
    }

    /** The withdrawal screen with the bound WeChat account chosen in the account list. */
    private static WithDrawActivity withdrawToWeChat() throws Exception {
        // Opened directly, without the wallet, since these tests check only the withdrawal screen
        // and the balance.
        WithDrawActivity withdraw = open(WithDrawActivity.class, intent(WithDrawActivity.class));
        Tap.on(withdraw.findViewById(R.id.blank_re));
        BankActivity accounts = next(withdraw, BankActivity.class);
        TextView wechat = accounts.findViewById(R.id.webchatresult);
        // The WeChat row reads unbind only once the bound account has loaded; choosing earlier
        // could select nothing.
        until(() -> wechat.getText().toString().equals("解绑"));
        Tap.on(accounts.findViewById(R.id.webchat_re));
        // The WeChat row is selected first, then yes confirms the choice and finishes
        // BankActivity.
        Tap.on(accounts.findViewById(R.id.yes));
        back(accounts, withdraw);
        return withdraw;
    }

    /** Withdraws the amount to the chosen account with the payment password; both screens close. */
    private static void withdraw(WithDrawActivity withdraw, String amount) throws InterruptedException {
        type(withdraw, R.id.edit1, amount);
        Tap.on(withdraw.findViewById(R.id.withdraw));
        // password() opens the PswInput that withdraw started, types 123456 and hands the result
        // back; the withdrawal screen then finishes on its own.
        password(withdraw);
        until(withdraw::isFinishing);
    }

    /** The texts a user sees in the view, run together. */
    private static String shown(View v) {
        // The texts are joined with no separator, so callers compare against the exact
        // run-together string.
        return String.join("", FriendsAndChat.texts(v));
    }
}
