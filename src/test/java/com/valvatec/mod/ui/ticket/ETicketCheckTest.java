/*
 * Tests checking e-tickets on the unused tab of an order's ticket screen. Setup creates a seller,
 * a buyer and a ticket product on a test server, then logs in the buyer. Each test sells tickets
 * with sell(), opens the tab with unusedTab(), taps check and confirms in NoticeDialogCommon. Its
 * counts are then read from the tab activity's text1 (unused) and text2 (used). The three tests
 * cover several tickets picked at once, a ticket whose day has not come, and a check whose answer
 * arrives while another tab is shown.
 */
package com.valvatec.mod.ui.ticket;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static com.valvatec.mod.ui.ticket.TicketKit.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valvatec.mod.ui.dialog.NoticeDialogCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The buyer checks (uses up) e-tickets on the unused tab, after the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ETicketCheckTest {

    private BackendServer server;
    private Store.Account buyer;
    private long ticketID;

    @Before
    public void start() throws Exception {
        server = server();
        Store.Account seller = user(server, "13900000071", "景区老板");
        buyer = user(server, "13900000072", "小王");
        ticketID = ticket(server, seller, "成人票", true, true, 0, 0, 80, 2, 80);
        login(server, buyer);
    }

    /**
     * Builds the order's tab screen and waits until its total (text4) equals all. It then returns
     * the TicketFragment1 page once that page's list has an adapter, and fails if no such fragment
     * exists.
     */
    private TicketFragment1 unusedTab(long order, final String all) throws InterruptedException {
        final TicketFragmenActivity tabs = open(new Intent(RuntimeEnvironment.getApplication(), TicketFragmenActivity.class)
                .putExtra("orderID", "" + order));
        until(() -> tabs.text4.getText().toString().equals(all));
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof TicketFragment1) {
                final TicketFragment1 page = (TicketFragment1) f;
                until(() -> page.listview.getAdapter() != null);
                return page;
            }
        }
        throw new AssertionError("no unused tab");
    }

    /** Confirms the check in the dialog the last tap opened. */
    private static void confirm(String pos) throws InterruptedException {
        NoticeDialogCommon dialog = next(NoticeDialogCommon.class);
        // The dialog must be of type "11", and its pos must list the ticket numbers being checked.
        // pos is comma-joined when several tickets are picked.
        assertEquals("11", dialog.getIntent().getStringExtra("type"));
        assertEquals(pos, dialog.getIntent().getStringExtra("pos"));
        Tap.on(dialog.findViewById(R.id.btn_ok));
    }

    @Test
    public void theTicketsPickedAreCheckedAndTheListLeavesPickingMode() throws Exception {
        // Three tickets for today. nos holds their numbers in row order.
        List<String> nos = sell(server, ticketID, buyer, 0, 3, 80);
        final TicketFragment1 page = unusedTab(lastOrder, "3");
        Tap.on(page.selmore);
        Tap.on(row(page.listview, 0).findViewById(R.id.selbg_lin));
        Tap.on(row(page.listview, 2).findViewById(R.id.selbg_lin));
        // The label counts the picked tickets over the total, here rows 0 and 2 of 3, above the
        // cancel word.
        assertEquals("2/3\n取消", page.selmore.getText().toString());
        unguard();
        Tap.on(page.checkticketext);
        NoticeDialogCommon dialog = next(NoticeDialogCommon.class);
        String pos = dialog.getIntent().getStringExtra("pos");
        // pos carries one entry for each picked ticket.
        assertEquals(2, pos.split(",").length);
        Tap.on(dialog.findViewById(R.id.btn_ok));
        final TicketFragmenActivity tabs = (TicketFragmenActivity) page.getActivity();
        until(() -> tabs.text2.getText().toString().equals("2"));
        // After rows 0 and 2 are checked, used goes from 0 to 2 and unused falls to 1. The
        // remaining row is the middle ticket, nos.get(1).
        assertEquals("1", tabs.text1.getText().toString());
        until(() -> page.listview.getAdapter().getCount() == 1);
        assertEquals("门票编号：" + nos.get(1), text(row(page.listview, 0), R.id.text3));
        // A finished check ends picking mode: the label returns to 操作 and the bottom bar is
        // hidden.
        assertEquals("操作", page.selmore.getText().toString());
        assertEquals(View.GONE, page.bottom_btn.getVisibility());
    }

    @Test
    public void aTicketForALaterDayCannotBeCheckedYet() throws Exception {
        // The ticket is sold for two days ahead, so the server refuses the check with a toast. The
        // unused count stays 1.
        List<String> nos = sell(server, ticketID, buyer, 2, 1, 80);
        TicketFragment1 page = unusedTab(lastOrder, "1");
        Tap.on(row(page.listview, 0).findViewById(R.id.checkticket));
        confirm(nos.get(0));
        until(() -> "门票未到使用时间!".equals(toast()));
        assertEquals("1", ((TicketFragmenActivity) page.getActivity()).text1.getText().toString());
    }

    @Test
    public void aCheckAnsweredAfterLeavingTheTabShowsOnReturn() throws Exception {
        List<String> nos = sell(server, ticketID, buyer, 0, 1, 80);
        final TicketFragment1 page = unusedTab(lastOrder, "1");
        ViewPager pager = page.getActivity().findViewById(R.id.viewPager);
        Tap.on(row(page.listview, 0).findViewById(R.id.checkticket));
        confirm(nos.get(0));
        // The pager is moved off the unused tab right after confirming, so the check's answer
        // lands while that tab is not shown. The sleep and idle let it land before the test
        // switches back.
        pager.setCurrentItem(3, false);
        Thread.sleep(1000);
        idle();
        pager.setCurrentItem(0, false);
        // The null checks allow for the page's list being rebuilt on return. The checked ticket
        // must then be gone.
        until(() -> page.listview != null && page.listview.getAdapter() != null && page.listview.getAdapter().getCount() == 0);
    }
}
