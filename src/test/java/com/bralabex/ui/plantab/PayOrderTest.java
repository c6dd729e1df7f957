/*
 * Places an order for one adult on a guide's one-day plan dated tomorrow, then drives the payment
 * screen. Paying from the wallet asks for the password, sets the order status to 2 and moves 300
 * from the buyer's balance to the guide's. Alipay and WeChat end in toasts with the status left at
 * 1, and bank transfer opens BlankPay showing the cost. A balance below the cost opens a notice
 * instead of paying.
 */
package com.bralabex.ui.plantab;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bralabex.apiservice.ApiService;
import com.bralabex.vo.AddOrderResultResposeVo;
import com.bralabex.vo.OrderDetail;
import com.bralabex.vo.RequestAddOrder;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.valvatec.mod.ui.wallet.PswInput;
import com.valvatec.mod.ui.wallet.WalletScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

import backend.BackendServer;
import backend.Calls;
import backend.OrderApi;
import backend.Store;
import backend.WalletApi;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** An order paid from PlanOrderSelPayOld: the wallet pays; Alipay and WeChat answer unpaid; bank transfer details. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    private BackendServer server;
    private Store.Account guide;
    private Store.Account me;
    /**
     * The order placed in start; its number, id and cost are passed to the payment screen.
     */
    private AddOrderResultResposeVo.Datas order;

    @Before
    public void start() throws Exception {
        server = BackendServer.ensureStarted();
        server.reset();
        guide = server.store().createAccount("0086", "13800009101", "2");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow's date in yyyy-MM-dd form is used both for the plan's stock and for the order's
        // schedule.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        long planID = guidePlan(server, guide, "富士山一日游", 1, day, 300, 150, 10);
        me = loginNewUser(server, "13800009102");
        // the order PlanUpOrder places for one adult
        long stockID = planOnServer(planID, me.userID).getPlanStockInfoList().get(0).getStockInfoList().get(0).getStockID();
        RequestAddOrder request = new RequestAddOrder();
        request.setVisitid(me.userID);
        request.setServicetripid(planID);
        request.setGuideid(guide.userID);
        request.setOrdertype(2);
        OrderDetail detail = new OrderDetail();
        detail.setAdultNum(1);
        detail.setPersonnum(1);
        detail.setSchedules(Collections.singletonList(day));
        detail.setStockID(stockID);
        detail.setFullname("李雷");
        detail.setMobilephone("13800009102");
        request.setOrderdetails(Collections.singletonList(detail));
        Calls<AddOrderResultResposeVo> placed = new Calls<>();
        ApiService.getHttpService().addOrder(request, placed);
        order = placed.await().getDatas();
    }

    /** The payment screen as PlanUpOrder opens it, with the wallet balance read. */
    private PlanOrderSelPayOld payScreen(String balance) throws InterruptedException {
        PlanOrderSelPayOld a = open(new Intent(RuntimeEnvironment.getApplication(), PlanOrderSelPayOld.class)
                .putExtra("orderNo", order.getOrderNo()).putExtra("orderid", "" + order.getOrderid())
                .putExtra("costMoney", "" + order.getCostMoney()));
        // Waits until the label shows the balance with 元 appended, for example "1000.00元", so the
        // balance is loaded before any tap.
        until(() -> text(a, R.id.pay_balance).equals(balance + "元"));
        return a;
    }

    @Test
    public void theWalletPaysTheOrderAfterItsPassword() throws Exception {
        // Setting a wallet password makes the payment ask for it.
        WalletScreens.secure(server, me.userID, "张老师", "123456");
        WalletApi.credit(server, me.userID, "1000", "收入");
        PlanOrderSelPayOld a = payScreen("1000.00");
        press(a.findViewById(R.id.pay_ok));
        PswInput password = next(PswInput.class);
        ((EditText) password.findViewById(R.id.edit)).setText("123456");
        until(password::isFinishing);
        // With the password screen done, control returns to the payment screen, which then
        // finishes.
        back(a, password);
        until(a::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(WalletApi.isPaid(server, order.getOrderNo()));
        assertEquals(2, OrderApi.of(server).order(order.getOrderNo()).get("orderstatus"));
        // 1000 credited minus the 300 order cost leaves 700.00, and the guide's wallet gets the
        // 300.00.
        assertEquals("700.00", WalletApi.balance(server, me.userID));
        assertEquals("300.00", WalletApi.balance(server, guide.userID));
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaidAndBankTransferShowsHowToPay() throws Exception {
        // A zero balance, so only the other payment ways are tried.
        PlanOrderSelPayOld a = payScreen("0.00");
        Tap.on(a.findViewById(R.id.pay_alipay));
        press(a.findViewById(R.id.pay_ok));
        // The toast arrives after the payment attempt returns, so the test polls for its prefix.
        until(() -> toast() != null && toast().startsWith("支付未完成"));
        Tap.on(a.findViewById(R.id.pay_webchat));
        press(a.findViewById(R.id.pay_ok));
        until(() -> "无法打开微信支付，请确认已安装微信".equals(toast()));
        Tap.on(a.findViewById(R.id.pay_bank));
        press(a.findViewById(R.id.pay_ok));
        BlankPay bank = next(BlankPay.class);
        // The cost passed in is shown in its double form, 300.0.
        assertEquals("300.0", text(bank, R.id.price));

        assertFalse(a.isFinishing());
        // None of the three ways paid the order, so its status is still 1.
        assertEquals(1, OrderApi.of(server).order(order.getOrderNo()).get("orderstatus"));
    }

    @Test
    public void aBalanceShortOfTheOrderAsksToTopUp() throws Exception {
        // 100 is below the 300 cost, so confirming opens a notice of type "10" rather than the
        // password screen.
        WalletApi.credit(server, me.userID, "100", "收入");
        PlanOrderSelPayOld a = payScreen("100.00");
        press(a.findViewById(R.id.pay_ok));
        NoticeDialogCommon notice = next(NoticeDialogCommon.class);
        assertEquals("10", notice.getIntent().getStringExtra("type"));
        assertFalse(WalletApi.isPaid(server, order.getOrderNo()));
    }
}
