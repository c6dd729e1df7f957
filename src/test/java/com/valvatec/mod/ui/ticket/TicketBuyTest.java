/*
 * Drives buying a ticket from start to finish against the in-process backend server. Setup gives a
 * seller three spots, a cheap ticket on one spot and the tested ticket on another, then logs the
 * buyer in. reachOrderForm walks from the purchase history through the spot search and the ticket
 * list to the order form, and tapDay picks a calendar cell. Each test then adds tickets, fills in
 * the buyer and sends the order, checking what reaches the pay screen and what stock the server
 * holds. The logged-in user and Config.guide are global, so every switch of user must happen
 * before the calls that rely on it.
 */
package com.valvatec.mod.ui.ticket;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static com.valvatec.mod.ui.ticket.TicketKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.login.LoginActivity;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.CalendarDateVo;
import com.bralabex.ui.plantab.PlanOrderSelPayOld;
import com.raldarel.bean.RequestTicketDetail;
import com.raldarel.bean.ResposeTicketDetailVo;
import com.raldarel.bean.ResultTicketEditVo;
import com.raldarel.bean.TicketDailyStockInfo;
import com.raldarel.bean.TicketDetail;
import com.raldarel.ui.ticket.TicketCountActivity;
import com.valvatec.mod.ui.wallet.PswInput;
import com.valvatec.mod.ui.wallet.WalletScreens;
import com.valvatec.mod.vo.ResposeTicketListForOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import backend.WalletApi;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Buying a scenic spot's ticket: the spot, the ticket, the day and the count, the order, then paying. */
@RunWith(RobolectricTestRunner.class)
public class TicketBuyTest {

    private BackendServer server;
    private Store.Account seller;
    private Store.Account buyer;
    /**
     * The tested ticket, on the first spot: today at 80 and tomorrow at 70, each day with 20 in
     * stock.
     */
    private long ticketID;

    @Before
    public void start() throws Exception {
        // server() clears all stored data and the token, so every test starts from an empty store.
        server = server();
        seller = user(server, "13900000111", "景区老板");
        buyer = user(server, "13900000112", "小王");
        long westLake = spot(server, seller, "西湖");
        long temple = spot(server, seller, "灵隐寺");
        // This spot gets no ticket; the spot list further on is expected to hold two rows.
        spot(server, seller, "断桥");
        // A ticket on another spot, today only, at 10; the ticket list under the chosen spot must
        // still show a single row.
        ticket(server, seller, "香火票", true, true, temple, 0, 10);
        // The pairs (0, 80) and (1, 70) become today at 80 and tomorrow at 70.
        ticketID = ticket(server, seller, "成人票", true, true, westLake, 0, 80, 1, 70);
        // ticket() and spot() each leave the seller logged in, so the buyer has to log in last.
        login(server, buyer);
    }

    /** The order screen of the ticket, reached from the purchase history through the spot and ticket lists. */
    private TicketSelBeforeOrder reachOrderForm() throws Exception {
        // The opened screen's content depends on the type extra "11".
        TickeBuyHistoryActivity history = open(new Intent(RuntimeEnvironment.getApplication(), TickeBuyHistoryActivity.class)
                .putExtra("type", "11"));
        Tap.on(history.rightClick);
        TickeBuyActivity buy = next(TickeBuyActivity.class);
        // Until a spot is picked, the spot label shows the prompt instead of a name.
        assertEquals("请先选择景点", buy.poi.getText().toString());
        Tap.on(buy.poiRe);
        final PoiListActivity spots = next(PoiListActivity.class);
        // The spot list loads asynchronously; the test waits for its adapter and both rows before
        // filtering.
        until(() -> spots.countlistview.getAdapter() != null && spots.countlistview.getAdapter().getCount() == 2);
        spots.edit.setText("西");
        // Typing "西" narrows the two rows down to one.
        until(() -> spots.countlistview.getAdapter().getCount() == 1);
        assertEquals("西湖", text(row(spots.countlistview, 0), R.id.name));
        tapItem(spots.countlistview, 0);
        // back hands the picked spot from the spot list to the buy screen.
        back(buy, spots);
        assertEquals("西湖", buy.poi.getText().toString());
        final ListView tickets = buy.findViewById(R.id.countlistview);
        // Only the chosen spot's ticket is listed, not the ticket on the other spot.
        until(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() == 1);
        assertEquals("成人票", text(row(tickets, 0), R.id.title));
        tapItem(tickets, 0);
        final TicketSelBeforeOrder form = next(TicketSelBeforeOrder.class);
        // The calendar's adapter appears only after the form has loaded the ticket, and tapDay
        // reads from it.
        until(() -> form.calendarlistview.getAdapter() != null);
        return form;
    }

    /** Taps the day's cell in the form's calendar of months. */
    private static void tapDay(TicketSelBeforeOrder form, String day) {
        // Each adapter item is a month; its day strings must use the same format as day(), or
        // indexOf finds nothing.
        for (int m = 0; m < form.calendarlistview.getAdapter().getCount(); m++) {
            CalendarDateVo month = (CalendarDateVo) form.calendarlistview.getAdapter().getItem(m);
            int i = month.getDays().indexOf(day);
            if (i >= 0) {
                // The cell's position in the month's GridView matches the day's index in
                // getDays().
                tapItem((GridView) row(form.calendarlistview, m).findViewById(R.id.days), i);
                return;
            }
        }
        // None of the months listed holds the day.
        throw new AssertionError("no cell for " + day);
    }

    @Test
    public void anOrderForTwoTicketsTomorrowIsPlacedAndAlipayLeavesItUnpaid() throws Exception {
        TicketSelBeforeOrder form = reachOrderForm();
        assertEquals("成人票", form.ticketname.getText().toString());
        // Tomorrow is priced at 70 and has all 20 tickets in stock.
        tapDay(form, day(1));
        assertEquals("日期：" + day(1), form.ticketdate.getText().toString());
        assertEquals("余20张", form.lastnum.getText().toString());
        // The count starts at one, so one tap makes two: 2 × 70 = 140.
        Tap.on(form.add);
        assertEquals("订单总价：¥ 140.0", form.money.getText().toString());
        form.nameedit.setText("王小明");
        form.phoneedit.setText("13900000112");
        // Earlier taps fall inside the 500 ms double-click window; without clearing it, the tap on
        // nextStep would be dropped.
        unguard();
        Tap.on(form.nextStep);
        // The form finishes only when the order has been placed and the pay screen started.
        until(form::isFinishing);
        Intent payIntent = started(PlanOrderSelPayOld.class);
        assertEquals("140.0", payIntent.getStringExtra("costMoney"));
        assertEquals("成人票", payIntent.getStringExtra("ordername"));

        // The started intent is only recorded, so the pay screen is opened from it by hand.
        final PlanOrderSelPayOld pay = open(payIntent);
        Tap.on(pay.findViewById(R.id.pay_alipay));
        unguard();
        Tap.on(pay.findViewById(R.id.pay_ok));
        // Paying this way does not complete here: the screen shows the toast and stays open.
        until(() -> toast() != null && toast().startsWith("支付未完成"));
        assertFalse(pay.isFinishing());
        Calls<ResposeTicketListForOrder> mine = new Calls<>();
        // The unpaid order has produced no e-tickets for the buyer.
        ApiService.getHttpService().getMyEleTicketListForOrder("" + buyer.userID, "", "-1", 1, 10, mine);
        assertEquals(0, mine.await().getDatas().getAllEleTicketCount());
        Calls<ResposeTicketDetailVo> stock = new Calls<>();
        // Index 1 of the day list is tomorrow, since the days were saved as today, then tomorrow:
        // 20 − 2 = 18.
        ApiService.getHttpService().getTicketDetail("" + ticketID, stock);
        // the unpaid order holds its two tickets
        assertEquals(18, (int) stock.await().getDatas().getTicketDetail().getTicketDailyStockInfoList().get(1).getStockQuantity());
    }

    /** The seller sets the day's price and stock while the buyer's form still shows the old ones. */
    private void reprice(int day, double price, int stock) throws Exception {
        Calls<ResposeTicketDetailVo> got = new Calls<>();
        // The ticket is read back as stored so that every other field is saved unchanged.
        ApiService.getHttpService().getTicketDetail("" + ticketID, got);
        TicketDetail d = got.await().getDatas().getTicketDetail();
        for (TicketDailyStockInfo s : d.getTicketDailyStockInfoList()) {
            // The server stores dates as yyyyMMdd, so the hyphens of day() are removed before
            // comparing.
            if (s.getScheduleDate().equals(day(day).replace("-", ""))) {
                s.setTicketPrice(price);
                s.setStockQuantity(stock);
            }
        }
        RequestTicketDetail req = new RequestTicketDetail();
        req.setTicketDetail(d);
        // Editing needs the seller's token; the buyer logs back in afterwards so that the test's
        // next calls act as the buyer.
        login(server, seller);
        Calls<ResultTicketEditVo> saved = new Calls<>();
        ApiService.getHttpService().editTicketDetail(req, saved);
        // An errcode of 0 means the edit was saved.
        assertEquals(0, saved.await().getErrcode());
        login(server, buyer);
    }

    /** Fills in the buyer and sends the order. */
    private static void order(TicketSelBeforeOrder form) {
        form.nameedit.setText("王小明");
        form.phoneedit.setText("13900000112");
        // Clears the double-click guard, which would otherwise drop this tap if it came soon after
        // the last one.
        unguard();
        Tap.on(form.nextStep);
    }

    @Test
    public void theServerPricesTheOrderAndRefusesMoreTicketsThanTheDayHasLeft() throws Exception {
        TicketSelBeforeOrder form = reachOrderForm();
        tapDay(form, day(1));
        assertEquals("余20张", form.lastnum.getText().toString());
        // The form still shows 20 left at 70, while the server now has 5 left at 90.
        reprice(1, 90, 5);
        // 1 + 5 = 6 tickets, one more than the 5 the server has left, so the order is refused.
        for (int i = 0; i < 5; i++) Tap.on(form.add);
        order(form);
        until(() -> "失败请重试！".equals(toast()));
        // A refused order leaves the form open so the count can be changed.
        assertFalse(form.isFinishing());
        // 6 − 4 = 2 tickets, which fits the 5 left.
        for (int i = 0; i < 4; i++) Tap.on(form.subduction);
        order(form);
        until(form::isFinishing);
        // 2 × 90 = 180: the amount comes from the server's new price, not the 70 the form showed.
        assertEquals("180.0", started(PlanOrderSelPayOld.class).getStringExtra("costMoney"));
    }

    @Test
    public void anOrderHoldsItsTicketsSoASecondOneBeyondTheRestIsRefused() throws Exception {
        // Tomorrow now has 13 in stock at 80, before either form loads.
        reprice(1, 80, 13);
        TicketSelBeforeOrder first = reachOrderForm();
        // A second form for the same ticket, opened with the first one's intent.
        TicketSelBeforeOrder second = open(first.getIntent());
        until(() -> second.calendarlistview.getAdapter() != null);
        for (TicketSelBeforeOrder form : Arrays.asList(first, second)) {
            tapDay(form, day(1));
            assertEquals("余13张", form.lastnum.getText().toString());
            // Seven taps make 8 tickets on each form; 8 fits the 13 left, so each form on its own
            // would pass.
            for (int i = 0; i < 7; i++) Tap.on(form.add);
        }
        order(first);
        until(first::isFinishing);
        // The first order holds 8, leaving 13 − 8 = 5, so the second order for 8 is refused.
        order(second);
        until(() -> "失败请重试！".equals(toast()));
        assertFalse(second.isFinishing());
    }

    @Test
    public void aPaidOrderLeavesTheNextBuyerTheStockLeftAndAGuidesOrderIsADistributionSale() throws Exception {
        // Config.guide is static, so the finally block resets it for the tests that follow.
        Config.guide = 1; // ordered from the guide's home
        try {
            TicketSelBeforeOrder form = reachOrderForm();
            tapDay(form, day(1));
            // Two tickets: 2 × 70 = 140.
            Tap.on(form.add);
            order(form);
            until(form::isFinishing);
            Intent payIntent = started(PlanOrderSelPayOld.class);
            // The buyer needs a pay password and a balance to pay from the wallet.
            WalletScreens.secure(server, buyer.userID, "张老师", "123456");
            WalletApi.credit(server, buyer.userID, "1000", "收入");
            PlanOrderSelPayOld pay = open(payIntent);
            // The balance loads asynchronously; paying before it shows would not use the credited
            // 1000.
            until(() -> text(pay, R.id.pay_balance).equals("1000.00元"));
            // press rather than Tap; the pay button opens the password screen.
            press(pay.findViewById(R.id.pay_ok));
            PswInput password = next(PswInput.class);
            ((EditText) password.findViewById(R.id.edit)).setText("123456");
            // Once the six digits are entered, the password screen finishes.
            until(password::isFinishing);
            // back hands the password screen's result to the pay screen, which then pays and
            // finishes.
            back(pay, password);
            until(pay::isFinishing);

            TicketSelBeforeOrder again = open(form.getIntent());
            until(() -> again.calendarlistview.getAdapter() != null);
            tapDay(again, day(1));
            // The paid order's two tickets stay taken: 20 − 2 = 18 left for the next buyer.
            assertEquals("余18张", again.lastnum.getText().toString());

            // The sales report is the seller's, so the seller logs in.
            login(server, seller);
            TicketCountActivity sales = open(new Intent(RuntimeEnvironment.getApplication(), TicketCountActivity.class)
                    .putExtra("starttime", day(0)));
            final ListView list = sales.findViewById(R.id.countlistview);
            until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            // The order placed while Config.guide was 1 is listed under this channel.
            assertEquals("分销", text(row(list, 0), R.id.channel));
        } finally {
            Config.guide = 0;
        }
    }

    @Test
    public void aBuyerWhoLogsInFromTheFormThenPlacesTheOrder() throws Exception {
        // An empty user id is how the app sees a logged-out user.
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("userid", "");
        TicketSelBeforeOrder form = open(new Intent(RuntimeEnvironment.getApplication(), TicketSelBeforeOrder.class)
                .putExtra("ticketid", "" + ticketID));
        until(() -> form.calendarlistview.getAdapter() != null);
        tapDay(form, day(1));
        // Without a user id the order stops at the prompt and starts the login screen.
        order(form);
        assertEquals("请先登录!", toast());
        started(LoginActivity.class);
        // The login screen is not driven; login() sets the user id and the token as a real login
        // would.
        login(server, buyer);
        order(form);
        until(form::isFinishing);
        // The count was never changed, so one ticket tomorrow costs 1 × 70.
        assertEquals("70.0", started(PlanOrderSelPayOld.class).getStringExtra("costMoney"));
    }

    @Test
    public void theOrderNeedsANameAndADayWithAPrice() throws Exception {
        TicketSelBeforeOrder form = reachOrderForm();
        // The ticket has prices only for today and tomorrow, so the day after has none.
        tapDay(form, day(2));
        // a day without a price cannot be picked
        assertEquals("", form.ticketdate.getText().toString());
        // The name is checked before the day.
        Tap.on(form.nextStep);
        assertEquals("请输入姓名!", toast());
        form.nameedit.setText("王小明");
        form.phoneedit.setText("13900000112");
        Tap.on(form.nextStep);
        // With name and phone filled in, the missing day is what stops the order.
        assertEquals("请选择报价!", toast());
        assertFalse(form.isFinishing());
    }
}
