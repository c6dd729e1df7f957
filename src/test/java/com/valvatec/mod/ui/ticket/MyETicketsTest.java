/*
 * Tests an order's ticket screen. The counts in text1 to text4 are unused, used, expired and
 * total, and the lists are on TicketFragment1 to 3. Tickets are sold with sell(). In the first
 * test, one ticket is checked through the API before the screen opens, so the screen loads a mixed
 * state. openOrder() waits for the total, and list() finds a page by exact class and waits for its
 * adapter before the rows are read. The last test reloads all four pages while leaving the screen,
 * and passes if nothing throws.
 */
package com.valvatec.mod.ui.ticket;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static com.valvatec.mod.ui.ticket.TicketKit.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.bralabex.apiservice.ApiService;
import com.valvatec.mod.vo.ResposeTicketListForOrder;
import com.valvatec.mod.vo.TicketBuyBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import visitor.qmh.com.guide.R;

/** The e-tickets of an order by status, with their counts. */
@RunWith(RobolectricTestRunner.class)
public class MyETicketsTest {

    private BackendServer server;
    private Store.Account buyer;
    private long ticketID;

    @Before
    public void start() throws Exception {
        server = server();
        Store.Account seller = user(server, "13900000061", "景区老板");
        buyer = user(server, "13900000062", "小王");
        ticketID = ticket(server, seller, "成人票", true, true, 0, 0, 80);
        login(server, buyer);
    }

    /** TicketFragmenActivity as a row of TickeBuyHistoryActivity opens it, once its counts are in. */
    private TicketFragmenActivity openOrder(long order, final String all) throws InterruptedException {
        // The order ID is passed as a string extra, as the purchase history rows pass it.
        final TicketFragmenActivity tabs = open(new Intent(RuntimeEnvironment.getApplication(), TicketFragmenActivity.class)
                .putExtra("orderID", "" + order));
        until(() -> tabs.text4.getText().toString().equals(all));
        return tabs;
    }

    private static ListView list(TicketFragmenActivity tabs, Class<?> page) throws InterruptedException {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            // An exact class match keeps one page from matching another page's class.
            if (f.getClass() == page) {
                final ListView list = f.getView().findViewById(R.id.listview);
                until(() -> list.getAdapter() != null);
                return list;
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    @Test
    public void anOrdersETicketsAreCountedAndListedByStatus() throws Exception {
        List<String> nos = sell(server, ticketID, buyer, 0, 2, 80);
        // The first order's ID is kept before a second sale makes a new lastOrder. The screen must
        // count only the first order's two tickets, so its total is "2", not 3.
        long order = lastOrder;
        sell(server, ticketID, buyer, 0, 1, 80);
        TicketBuyBean used = new TicketBuyBean();
        // The second ticket of the first order is checked directly through the API, giving one
        // used and one unused.
        used.setEleTicketNoList(Collections.singletonList(nos.get(1)));
        Calls<ResposeTicketListForOrder> check = new Calls<>();
        ApiService.getHttpService().checkedEleTicket(used, check);
        assertEquals(0, check.await().getErrcode());

        TicketFragmenActivity tabs = openOrder(order, "2");
        assertEquals("1", tabs.text1.getText().toString());
        assertEquals("1", tabs.text2.getText().toString());
        assertEquals("0", tabs.text3.getText().toString());
        ListView unused = list(tabs, TicketFragment1.class);
        assertEquals(1, unused.getAdapter().getCount());
        // The only unused row is the first ticket, since the second was checked.
        View row = row(unused, 0);
        assertEquals("门票编号：" + nos.get(0), text(row, R.id.text3));
        assertEquals("门票类型：成人票", text(row, R.id.typename));
        assertEquals("门票价格：80.0", text(row, R.id.price));
        // The validity runs from the sale day to two days later: day(0) to day(2).
        assertEquals("有效期：" + day(0) + "至" + day(2), text(row, R.id.time));
        assertEquals("出票方：景区售票处", text(row, R.id.text1));
        assertEquals("检票", text(row, R.id.checkticket));
        ListView usedList = list(tabs, TicketFragment2.class);
        assertEquals(1, usedList.getAdapter().getCount());
        assertEquals("已使用", text(row(usedList, 0), R.id.checkticket));
    }

    @Test
    public void anETicketWhoseLastDayHasPassedIsExpired() throws Exception {
        // Sold ten days back, this ticket's last day has passed. It counts in text3 (expired), not
        // text1, and is listed on TicketFragment3 as 已失效.
        sell(server, ticketID, buyer, -10, 1, 80);
        TicketFragmenActivity tabs = openOrder(lastOrder, "1");
        assertEquals("0", tabs.text1.getText().toString());
        assertEquals("1", tabs.text3.getText().toString());
        ListView expired = list(tabs, TicketFragment3.class);
        assertEquals(1, expired.getAdapter().getCount());
        assertEquals("已失效", text(row(expired, 0), R.id.checkticket));
    }

    @Test
    public void leavingWhileTheTabsReloadCrashesNothing() throws Exception {
        sell(server, ticketID, buyer, 0, 1, 80);
        ActivityController<TicketFragmenActivity> screen = Robolectric.buildActivity(TicketFragmenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketFragmenActivity.class)
                        .putExtra("orderID", "" + lastOrder)).setup();
        TicketFragmenActivity tabs = screen.get();
        ((ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        reloadAndLeave(screen, list(tabs, TicketFragment1.class), list(tabs, TicketFragment2.class),
                list(tabs, TicketFragment3.class), list(tabs, TicketFragment4.class));
    }
}
