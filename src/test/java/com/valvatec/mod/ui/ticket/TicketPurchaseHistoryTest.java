/*
 * Tests the buyer's purchase-history screen against a server where one ticket has been sold twice,
 * once to the buyer and once to someone else. Setup records the buyer's order number, logs the
 * buyer in, opens the screen and waits for a single row, which already shows that the other
 * buyer's sale is left out. The tests then check the row and where its taps lead, a date range
 * that ends before the purchase, and a reload after the session has ended.
 */
package com.valvatec.mod.ui.ticket;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static com.valvatec.mod.ui.ticket.TicketKit.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import com.bralabex.bean.Config;
import com.raldarel.dialog.SelDatayActivityTwo;
import com.valvatec.mod.ui.base.OrderTabTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The buyer's ticket purchases of the last 30 days, each leading to its e-tickets. */
@RunWith(RobolectricTestRunner.class)
public class TicketPurchaseHistoryTest {

    private BackendServer server;
    private Store.Account buyer;
    private TickeBuyHistoryActivity history;
    private ListView list;
    private long order;

    @Before
    public void start() throws Exception {
        server = server();
        Store.Account seller = user(server, "13900000051", "景区老板");
        buyer = user(server, "13900000052", "小王");
        // Spot id 0 leaves the ticket on no spot; today costs 80 and tomorrow 70.
        long adult = ticket(server, seller, "成人票", true, true, 0, 0, 80, 1, 70);
        // Two tickets for tomorrow at 70.
        sell(server, adult, buyer, 1, 2, 70);
        // lastOrder is read right away because the next sell overwrites it.
        order = lastOrder;
        // Another user's purchase, which must not appear in the buyer's history.
        sell(server, adult, user(server, "13900000053", "小李"), 0, 1, 80);
        // ticket() left the seller logged in, so the buyer logs in before the screen opens.
        login(server, buyer);
        // as ServiceTab opens it for its service "11"
        history = open(new Intent(RuntimeEnvironment.getApplication(), TickeBuyHistoryActivity.class).putExtra("type", "11"));
        list = history.countlistview;
        // One row means only the buyer's own order is listed.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void myPurchaseIsListedAndOpensItsETickets() throws Exception {
        // The header counts tickets, not orders: this order has two.
        assertEquals("2张", history.num.getText().toString());
        View row = row(list, 0);
        assertEquals("成人票", text(row, R.id.type));
        // The row shows the price of one ticket, 70, not the total.
        assertEquals("70.0元", text(row, R.id.price));
        // With no range chosen, the screen shows the last 30 days up to today.
        assertEquals(LocalDate.now().minusDays(30) + "至" + LocalDate.now(), history.time.getText().toString());

        tapItem(list, 0);
        // A tapped row passes its order number on to the e-ticket screen.
        assertEquals("" + order, started(TicketFragmenActivity.class).getStringExtra("orderID"));
        Tap.on(history.orderlist);
        assertEquals("1", started(OrderTabTest.class).getStringExtra("ticketFlag"));
        Tap.on(history.rightClick);
        started(TickeBuyActivity.class);
    }

    @Test
    public void aRangeBeforeThePurchaseShowsNone() throws Exception {
        Tap.on(history.time);
        SelDatayActivityTwo range = next(SelDatayActivityTwo.class);
        // A range ending ten days ago finishes before today's purchase.
        LocalDate before = LocalDate.now().minusDays(10);
        ((DatePicker) range.findViewById(R.id.datePicker1)).updateDate(before.getYear(), before.getMonthValue() - 1, before.getDayOfMonth());
        Tap.on(range.findViewById(R.id.dete));
        back(history, range);
        until(() -> "没有符合条件的数据！".equals(toast()));
        assertEquals(0, list.getAdapter().getCount());
        // The range keeps its 30-day start and takes the chosen end.
        assertEquals(LocalDate.now().minusDays(30) + "至" + before, history.time.getText().toString());
    }

    @Test
    public void aReloadWithoutAListLeavesNoRowOfTheOldOneOnTheScreen() throws Exception {
        // A second instance is built through a controller so that its lifecycle can be driven.
        ActivityController<TickeBuyHistoryActivity> screen = Robolectric.buildActivity(TickeBuyHistoryActivity.class, history.getIntent()).setup();
        ListView rows = screen.get().countlistview;
        // Waits for a drawn child row, not just the adapter, so that an old row left on screen
        // would be caught.
        until(() -> rows.getAdapter() != null && rows.getChildCount() == 1);
        // the session has ended when the buyer comes back to the screen: its reload brings no list
        Config.tocken = "";
        // Pausing and resuming makes the screen reload its list.
        screen.pause().resume();
        until(() -> "没有符合条件的数据！".equals(toast()));
        // The row from before the reload is gone from the screen.
        assertEquals(0, rows.getChildCount());
    }
}
