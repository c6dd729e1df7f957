/*
 * Checks the seller's sales statistics. Three accounts and three ticket types are set up, two of
 * the types the seller's own, and three sales are recorded. Only the two sales of the seller's
 * types count. The overview leads to a period's sales list, which filters by ticket type and leads
 * on to one buyer's purchases. A separate test opens the sales list directly, switches to the
 * reseller channel, and gets an empty list and a prompt.
 */
package com.raldarel.ui.base;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static com.valvatec.mod.ui.ticket.TicketKit.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raldarel.ui.ticket.TicketCountActivity;
import com.raldarel.ui.ticket.TicketCountBuyerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The seller's sales overview, the sales of a period filtered by type and channel, and of one buyer. */
@RunWith(RobolectricTestRunner.class)
public class TicketSalesStatisticsTest {

    private BackendServer server;
    private Store.Account seller;
    private Store.Account buyer;

    @Before
    public void start() throws Exception {
        server = server();
        seller = user(server, "13900000031", "景区老板");
        buyer = user(server, "13900000032", "小王");
        Store.Account other = user(server, "13900000033", "小李");
        long adult = ticket(server, seller, "成人票", true, true, 0, 0, 80);
        long child = ticket(server, seller, "儿童票", true, true, 0, 0, 40);
        long elsewhere = ticket(server, other, "别处的票", true, true, 0, 0, 10);
        // Today's seller sales are 2 adult and 1 child tickets; the 5 tickets of the other
        // account's type must not be counted.
        sell(server, adult, buyer, 0, 2, 80);
        sell(server, child, other, 0, 1, 40);
        sell(server, elsewhere, buyer, 0, 5, 10);
        login(server, seller);
    }

    @Test
    public void todaysSalesLeadToTheListOfThemAndToOneBuyersOwn() throws Exception {
        CountMasterTab tab = open(new Intent(RuntimeEnvironment.getApplication(), CountMasterTab.class));
        final ListView periods = tab.findViewById(R.id.countlistview);
        until(() -> periods.getAdapter() != null);
        // The overview has four period rows.
        assertEquals(4, periods.getAdapter().getCount());
        assertEquals("今日", text(row(periods, 0), R.id.title));
        // 2 + 1 = 3 tickets; the 5 sold under the other account's type are left out.
        assertEquals("3张", text(row(periods, 0), R.id.num));
        // The last period also counts 3, so it covers today's sales too.
        assertEquals("3张", text(row(periods, 3), R.id.num));

        tapItem(periods, 0);
        TicketCountActivity sales = next(TicketCountActivity.class);
        final ListView list = sales.findViewById(R.id.countlistview);
        // The list waits until both seller sales have loaded.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("3张", text(sales.getWindow().getDecorView(), R.id.num));
        View newest = row(list, 0);
        // The child sale to 小李 was recorded last and comes first, so the list shows newest first.
        assertEquals("小李", text(newest, R.id.name));
        assertEquals("儿童票", text(newest, R.id.type));
        assertEquals("40.0元", text(newest, R.id.price));
        assertEquals("个人", text(newest, R.id.channel));

        final ListView types = sales.findViewById(R.id.typelistview);
        until(() -> types.getAdapter() != null);
        // The type filter at position 1 picks 成人票, leaving the single sale of 2 tickets.
        tapItem(types, 1);
        until(() -> list.getAdapter().getCount() == 1);
        assertEquals("成人票", text(row(list, 0), R.id.type));
        assertEquals("2张", text(sales.getWindow().getDecorView(), R.id.num));

        // Opening a sale shows that buyer's purchases, with the buyer's id passed as buyid.
        tapItem(list, 0);
        TicketCountBuyerActivity one = next(TicketCountBuyerActivity.class);
        assertEquals("" + buyer.userID, one.getIntent().getStringExtra("buyid"));
        final ListView bought = one.findViewById(R.id.countlistview);
        until(() -> bought.getAdapter() != null);
        // The buyer also bought 5 tickets of the other account's type, yet only one row shows,
        // because only the seller's sales count.
        assertEquals(1, bought.getAdapter().getCount());
        assertEquals("小王", text(row(bought, 0), R.id.name));
    }

    @Test
    public void theResellerChannelHasNoSalesYet() throws Exception {
        // The sales list is opened directly for today's start time, bypassing the overview.
        TicketCountActivity sales = open(new Intent(RuntimeEnvironment.getApplication(), TicketCountActivity.class)
                .putExtra("starttime", day(0)));
        final ListView list = sales.findViewById(R.id.countlistview);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        Tap.on(sales.findViewById(R.id.right_click));
        // The channel menu is a popup, taken as the latest PopupWindow Robolectric recorded.
        PopupWindow channels = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Tap.on(channels.getContentView().findViewById(R.id.bt3));
        // With no matching sales the screen shows this prompt, empties the list, and puts the
        // chosen channel name on its title button.
        until(() -> "没有符合条件的数据！".equals(toast()));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("分销", text(sales.getWindow().getDecorView(), R.id.right_click));
    }
}
