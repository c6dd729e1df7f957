/*
 * Tests a wallet top-up whose payment is never confirmed, checking that the balance does not
 * change. The test creates a user, logs them in, credits 10 on the server, and opens the wallet as
 * a visitor. It then opens the top-up screen and tries 50 through Alipay and then through WeChat
 * Pay. Alipay leaves one signed order string on the server carrying the amount and the user ID.
 * WeChat Pay fails to open, and afterwards the balance still reads 10.00.
 */
package com.bralabex.ui.pay;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.pause;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.until;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.untilToast;
import static com.valvatec.mod.ui.wallet.WalletScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvatec.mod.ui.wallet.WalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.WalletApi;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** A top-up through Alipay or WeChat Pay, which answer unpaid here, leaves the balance as it was. */
@RunWith(RobolectricTestRunner.class)
public class WalletTopUpTest {

    private BackendServer server;

    @Before
    public void start() {
        server = BackendServer.ensureStarted();
        server.reset();
    }

    @Test
    public void aTopUpThatAlipayOrWeChatDoNotConfirmLeavesTheBalance() throws Exception {
        long me = user(server, "13800001111", "游客小李");
        logIn(server, me);
        // The starting credit of 10 is what the final check expects to read back as "10.00".
        WalletApi.credit(server, me, "10", "收入");
        WalletActivity wallet = open(WalletActivity.class, intent(WalletActivity.class).putExtra("type", "visitor"));
        Tap.on(wallet.findViewById(R.id.setmoney));
        RechargeSelPayOld topUp = next(wallet, RechargeSelPayOld.class);

        type(topUp, R.id.pay_money, "50");
        topUp.findViewById(R.id.pay_alipay).performClick();
        topUp.findViewById(R.id.pay_ok).performClick();
        // `String.valueOf` keeps the poll from failing while no toast has been shown yet.
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("充值未完成"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("充值未完成"));
        List<String> signed = WalletApi.signedStrings(server);
        assertEquals(1, signed.size());
        // The signed string must carry the typed amount of 50 and an `extra_common_param` of "2:"
        // followed by this user's ID.
        assertTrue(signed.get(0).contains("total_fee=\"50\"") && signed.get(0).contains("extra_common_param=\"2:" + me + "\""));

        pause();
        topUp.findViewById(R.id.pay_webchat).performClick();
        topUp.findViewById(R.id.pay_ok).performClick();
        // Switching to WeChat Pay and confirming gives a toast saying WeChat Pay could not be
        // opened, and the screen stays up.
        untilToast("无法打开微信支付，请确认已安装微信");
        assertFalse(topUp.isFinishing());
        assertEquals("10.00", WalletApi.balance(server, me));
    }
}
