/*
 * Builds the wallet's state through the server before any screen opens, then checks that
 * WalletActivity and WalletDetailActivity show it. The visitor gets a payment password, a credit
 * of 100, and pays a 30 order owed to the guide through walletpay, leaving 70 and two
 * transactions. The list's first row is the payment, and clicking it opens the detail with the
 * order number, payee name and remaining balance. The guide's balance at the end confirms that the
 * 30 reached the payee.
 */
package com.valvatec.mod.ui.wallet;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.until;
import static com.valvatec.mod.ui.wallet.WalletScreens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.util.MD5Util;
import com.bralabex.vo.ResposePartVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import backend.Calls;
import backend.WalletApi;
import visitor.qmh.com.guide.R;

/** The balance, the transactions and one transaction's detail. */
@RunWith(RobolectricTestRunner.class)
public class WalletTransactionsTest {

    private BackendServer server;

    @Before
    public void start() {
        server = BackendServer.ensureStarted();
        server.reset();
    }

    @Test
    public void theWalletShowsTheBalanceTheTransactionsAndADetail() throws Exception {
        long guide = user(server, "13800002222", "导游小王");
        long me = user(server, "13800001111", "游客小李");
        logIn(server, me);
        // secure must run before walletpay, because the payment is checked against the password it
        // sets.
        secure(server, me, "张老师", "123456");
        WalletApi.credit(server, me, "100", "收入");
        // an order of another area, paid from the wallet as PlanOrderSelPayOld pays it
        WalletApi.markPayable(server, "PO1", "30", guide);
        Map<String, String> pay = new HashMap<>();
        pay.put("orderNo", "PO1");
        pay.put("orderType", "1");
        pay.put("serviceName", "订单PO1");
        pay.put("buyerID", "" + me);
        // This is the MD5 of the password given to secure; any other value would make the errcode
        // assertion fail.
        pay.put("passWordMD5", MD5Util.getMD5String("123456"));
        Calls<ResposePartVo> paid = new Calls<>();
        ApiService.getHttpService().walletpay(pay, paid);
        assertEquals(0, paid.await().getErrcode());

        WalletActivity wallet = open(WalletActivity.class, intent(WalletActivity.class).putExtra("type", "visitor"));
        TextView money = wallet.findViewById(R.id.money);
        // The credit of 100 less the payment of 30 gives 70, shown with two decimals; until waits
        // for the balance to load.
        until(() -> money.getText().toString().equals("70.00"));
        assertEquals("70.00", money.getText().toString());
        ListView list = wallet.findViewById(R.id.listview);
        // Two entries: the credit and the payment.
        assertEquals(2, list.getAdapter().getCount());
        // getView builds row 0 directly from the adapter; the newest entry, the payment, is
        // expected first.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("订单支付", ((TextView) row.findViewById(R.id.type)).getText().toString());
        assertEquals("-30.00", ((TextView) row.findViewById(R.id.money)).getText().toString());

        // Clicking row 0 makes the wallet start the detail screen, which next() checks and opens
        // with the very Intent the wallet built.
        list.performItemClick(row, 0, 0);
        WalletDetailActivity detail = next(wallet, WalletDetailActivity.class);
        TextView order = detail.findViewById(R.id.ordernum);
        until(() -> order.getText().toString().equals("PO1"));
        assertEquals("PO1", order.getText().toString());
        assertEquals("-30.00", ((TextView) detail.findViewById(R.id.money)).getText().toString());
        assertEquals("导游小王", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        // have_money is the balance left after this payment: 100 − 30 = 70.00.
        assertEquals("70.00", ((TextView) detail.findViewById(R.id.have_money)).getText().toString());
        // The guide started at zero, so the whole 30 paid must now be in the guide's wallet.
        assertEquals("30.00", WalletApi.balance(server, guide));
    }
}
