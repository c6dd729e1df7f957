/*
 * Pays a tip (type "1", service "88") to a guide from WalletOrder under Robolectric. start creates
 * the guide and a logged-in payer with a payment password and 100 in the wallet. tip opens the
 * order screen and waits until it shows that balance. The wallet payment is checked through both
 * balances and the payer list the server keeps for the service. The Alipay and WeChat payments are
 * checked only up to the server's signed string or the toast.
 */
package com.valvatec.mod.ui.wallet;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.idle;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.pause;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.until;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.untilToast;
import static com.valvatec.mod.ui.wallet.WalletScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import backend.WalletApi;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** A tip to a guide paid from the wallet, and one through Alipay, which answers unpaid here. */
@RunWith(RobolectricTestRunner.class)
public class VirtualOrderPayTest {

    private BackendServer server;
    private long guide;
    private long me;

    /** A guide, and me logged in with the payment password set and 100 in the wallet. */
    @Before
    public void start() throws Exception {
        server = BackendServer.ensureStarted();
        server.reset();
        guide = user(server, "13800002222", "导游小王");
        me = user(server, "13800001111", "游客小李");
        logIn(server, me);
        secure(server, me, "张老师", "123456");
        // Credits 100 as income, which tip waits to see as "100.00元".
        WalletApi.credit(server, me, "100", "收入");
    }

    /** The order screen as the guide pages' reward.do link opens it. */
    private WalletOrder tip() throws Exception {
        return tip("20");
    }

    private WalletOrder tip(String money) throws Exception {
        Intent i = intent(WalletOrder.class).putExtra("type", "1").putExtra("serviceid", "88")
                .putExtra("servicename", "导游小王").putExtra("saleid", "" + guide).putExtra("money", money);
        WalletOrder order = open(WalletOrder.class, i);
        TextView funds = order.findViewById(R.id.havemoney);
        // Waiting on the balance label means the wallet has loaded before pay is tapped.
        until(() -> funds.getText().toString().equals("100.00元"));
        return order;
    }

    @Test
    public void theWalletPaysTheGuideAndAlipayLeavesTheOrderUnpaid() throws Exception {
        WalletOrder order = tip();
        assertEquals("打赏", ((TextView) order.findViewById(R.id.title)).getText().toString());
        Tap.on(order.findViewById(R.id.pay));
        password(order);
        until(order::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        // 100 − 20 leaves 80.00 for the payer and 20.00 for the guide, and the server lists the
        // payer once for service 88.
        assertEquals("80.00", WalletApi.balance(server, me));
        assertEquals("20.00", WalletApi.balance(server, guide));
        assertEquals(Collections.singletonList(me), WalletApi.paidBy(server, "1", "88"));

        pause();
        WalletOrder byAlipay = tip();
        Tap.on(byAlipay.findViewById(R.id.sel_alpay));
        Tap.on(byAlipay.findViewById(R.id.pay));
        password(byAlipay);
        // The Alipay order string is signed by the server. Waiting for one entry and then idling
        // gives any callback time to run before the screen is checked to stay open.
        until(() -> WalletApi.signedStrings(server).size() == 1);
        Thread.sleep(1000);
        idle();
        assertFalse(byAlipay.isFinishing());
        List<String> signed = WalletApi.signedStrings(server);
        // The signed string must carry total_fee "20" and an extra_common_param of "3:" followed
        // by the payer's id.
        assertTrue(signed.get(0).contains("total_fee=\"20\"") && signed.get(0).contains("extra_common_param=\"3:" + me + "\""));
        // Nothing moves: the balance stays at 80.00 from the first tip, and the payer list still
        // has one entry.
        assertEquals("80.00", WalletApi.balance(server, me));
        assertEquals(1, WalletApi.paidBy(server, "1", "88").size());
    }

    /** 0.29 yuan is 29 fen, the order's amount, which the server asks WeChat's prepay to match. */
    @Test
    public void weChatIsAskedForTheTipsAmountInFen() throws Exception {
        WalletOrder order = tip("0.29");
        Tap.on(order.findViewById(R.id.sel_webchat));
        Tap.on(order.findViewById(R.id.pay));
        password(order);
        // The toast shows the server's prepay request went through with 0.29 yuan sent as 29 fen.
        untilToast("正常调起支付");
    }

    @Test
    public void alipaySaysTheTipFailedAndTheBalancesStay() throws Exception {
        WalletOrder order = tip();
        Tap.on(order.findViewById(R.id.sel_alpay));
        Tap.on(order.findViewById(R.id.pay));
        password(order);
        // Here the failure toast is awaited. Afterwards the balances are still 100.00 and 0.00,
        // and no payer is listed.
        untilToast("支付失败");
        assertFalse(order.isFinishing());
        assertEquals("100.00", WalletApi.balance(server, me));
        assertEquals("0.00", WalletApi.balance(server, guide));
        assertTrue(WalletApi.paidBy(server, "1", "88").isEmpty());
    }
}
