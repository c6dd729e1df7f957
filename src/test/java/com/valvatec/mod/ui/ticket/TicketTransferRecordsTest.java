/*
 * Tests the transfer records between two users who share one server. Setup sells the owner two
 * e-tickets for today and logs the owner in. pass sends one e-ticket to the friend, as a gift when
 * money is null and as a paid transfer otherwise, and reads back the transfer number. records
 * opens the transfer screen, finds the tab fragment of the given class and waits for its row
 * count, while eTickets counts a user's e-tickets with a given status. Every call acts as whoever
 * logged in last, and eTickets logs its user in, so tests log in again before acting as someone
 * else.
 */
package com.valvatec.mod.ui.ticket;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static com.valvatec.mod.ui.ticket.TicketKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.vo.ResposePartVo;
import com.valvatec.mod.ui.wallet.WalletOrder;
import com.valvatec.mod.vo.ResposeTicketListForOrder;
import com.valvatec.mod.vo.ResposeTransTicketsListVo;
import com.valvatec.mod.vo.TicketGiveBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The transfer records, sent and received, and accepting, refusing or cancelling one. */
@RunWith(RobolectricTestRunner.class)
public class TicketTransferRecordsTest {

    private BackendServer server;
    private Store.Account owner;
    private Store.Account friend;
    private List<String> nos;

    @Before
    public void start() throws Exception {
        server = server();
        Store.Account seller = user(server, "13900000091", "景区老板");
        owner = user(server, "13900000092", "小王");
        friend = user(server, "13900000093", "小李");
        long id = ticket(server, seller, "成人票", true, true, 0, 0, 80);
        // The two e-ticket numbers of the owner's order.
        nos = sell(server, id, owner, 0, 2, 80);
        login(server, owner);
    }

    /** The owner passes one e-ticket to the friend, for money or as a gift; its transfer number. */
    private String pass(String no, String money) throws InterruptedException {
        TicketGiveBean give = new TicketGiveBean();
        give.setTransferFromUserID("" + owner.userID);
        give.setTransferToUserID("" + friend.userID);
        give.setMoney(money);
        give.setEleTicketNoList(Collections.singletonList(no));
        Calls<ResposePartVo> c = new Calls<>();
        // A null money means a gift; any amount makes it a paid transfer.
        if (money == null) {
            ApiService.getHttpService().giveawayeleticket(give, c);
        } else {
            ApiService.getHttpService().transfereleticket(give, c);
        }
        // The sender is checked on every call, so pass must run while the owner is logged in.
        assertEquals(0, c.await().getErrcode());
        Calls<ResposeTransTicketsListVo> r = new Calls<>();
        // Record type "0" asks for the owner's sent transfers, first page; the number is taken
        // from the first record.
        ApiService.getHttpService().gettransferredrecord("" + owner.userID, "0", 1, r);
        return r.await().getDatas().getTranserTicketDetailList().get(0).getTicketTransferOrder().getTransferOrderNo();
    }

    /** The records tab (0 sent, 1 received) of TransferredTicketFragmenActivity, as TicketFragmenActivity opens it. */
    private ListView records(Class<?> tab, final int rows) throws InterruptedException {
        TransferredTicketFragmenActivity screen = open(new Intent(RuntimeEnvironment.getApplication(),
                TransferredTicketFragmenActivity.class));
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The exact class must match; a subclass is not counted.
            if (f.getClass() == tab) {
                final ListView list = f.getView().findViewById(R.id.listview);
                until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
                return list;
            }
        }
        // The screen holds no fragment of that class.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private int eTickets(Store.Account user, String status) throws InterruptedException {
        // Logs the user in and leaves them logged in for what follows.
        login(server, user);
        Calls<ResposeTicketListForOrder> c = new Calls<>();
        ApiService.getHttpService().getMyEleTicketListForOrder("" + user.userID, "", status, 1, 10, c);
        return c.await().getDatas().getEleTicketInfoList().size();
    }

    @Test
    public void theFriendAcceptsAGiftAndTheTicketIsTheirs() throws Exception {
        pass(nos.get(0), null);
        login(server, friend);
        // The received tab shows the gift still in transfer.
        ListView list = records(TransTicketFragment2.class, 1);
        View row = row(list, 0);
        assertEquals("转出人：小王", text(row, R.id.username));
        assertEquals("当前状态：转让中", text(row, R.id.staus));
        tapItem(list, 0);
        TransTickeDetailActivity detail = next(TransTickeDetailActivity.class);
        // The detail screen is told the transfer was not sent by its viewer, so it offers accept.
        assertEquals("no", detail.getIntent().getStringExtra("isfromme"));
        assertEquals(View.VISIBLE, detail.accept.getVisibility());
        unguard();
        // Without unguard, a tap right after the row tap could be dropped.
        Tap.on(detail.accept);
        until(detail::isFinishing);
        // The detail screen reports success to whoever opened it.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(detail).getResultCode());
        // The friend now holds one e-ticket with status "0", and the owner one with status "-1".
        assertEquals(1, eTickets(friend, "0"));
        assertEquals(1, eTickets(owner, "-1"));
    }

    @Test
    public void aTransferWithAPriceIsPaidFirstOrRefused() throws Exception {
        // A paid transfer of one e-ticket for 30.
        String number = pass(nos.get(0), "30");
        login(server, friend);
        ListView list = records(TransTicketFragment2.class, 1);
        tapItem(list, 0);
        TransTickeDetailActivity detail = next(TransTickeDetailActivity.class);
        // Accepting a paid transfer opens the wallet payment instead of accepting straight away.
        Tap.on(detail.accept);
        Intent pay = started(WalletOrder.class);
        // The payment carries type "5", the transfer number, the owner as seller and the price.
        assertEquals("5", pay.getStringExtra("type"));
        assertEquals(number, pay.getStringExtra("serviceid"));
        assertEquals("" + owner.userID, pay.getStringExtra("saleid"));
        assertEquals("30", pay.getStringExtra("money"));

        unguard();
        // Refusing finishes the detail screen.
        Tap.on(detail.refause);
        until(detail::isFinishing);
        // After the refusal the friend holds nothing and the owner has both tickets back with
        // status "0".
        assertEquals(0, eTickets(friend, "-1"));
        assertEquals(2, eTickets(owner, "0"));
    }

    @Test
    public void theOwnerCancelsATransferButNotOneTheFriendHasAnswered() throws Exception {
        pass(nos.get(0), "30");
        // The owner now has two open transfers, one paid and one a gift.
        pass(nos.get(1), null);
        ListView list = records(TransTicketFragment1.class, 2);
        assertEquals("接收人：小李", text(row(list, 0), R.id.username));
        // Row 1 is taken to be the paid transfer.
        tapItem(list, 1);
        TransTickeDetailActivity paid = next(TransTickeDetailActivity.class);
        // The detail screen knows the viewer sent it, so it offers cancel.
        assertEquals("yes", paid.getIntent().getStringExtra("isfromme"));
        unguard();
        Tap.on(paid.cancel);
        until(paid::isFinishing);
        // After cancelling, one ticket is back with status "0" and the other is still out as the
        // gift.
        assertEquals(1, eTickets(owner, "0"));

        // eTickets left the owner logged in; logging in again keeps the owner as the acting user
        // for the row tap.
        login(server, owner);
        tapItem(list, 0);
        TransTickeDetailActivity gift = next(TransTickeDetailActivity.class);
        // The friend accepts the gift behind the owner's open detail screen.
        login(server, friend);
        Calls<ResposeTransTicketsListVo> in = new Calls<>();
        ApiService.getHttpService().gettransferredrecord("" + friend.userID, "1", 1, in);
        // Record type "1" lists the friend's received transfers.
        String giftNo = in.await().getDatas().getTranserTicketDetailList().get(0).getTicketTransferOrder().getTransferOrderNo();
        Calls<ResposePartVo> accepted = new Calls<>();
        // Status "2" is sent for the gift's number; errcode 0 means the friend's change was taken.
        ApiService.getHttpService().updatetransfereleticketstatus("" + friend.userID, giftNo, "2", accepted);
        assertEquals(0, accepted.await().getErrcode());
        // The cancel must go out as the owner.
        login(server, owner);
        unguard();
        Tap.on(gift.cancel);
        // The transfer has been answered, so the server refuses the cancel and the screen stays
        // open.
        until(() -> "该转让已结束".equals(toast()));
        assertFalse(gift.isFinishing());
    }

    @Test
    public void leavingWhileTheRecordsReloadCrashesNothing() throws Exception {
        pass(nos.get(0), null);
        // Built through a controller so the screen can be destroyed while its loads are pending.
        ActivityController<TransferredTicketFragmenActivity> screen =
                Robolectric.buildActivity(TransferredTicketFragmenActivity.class).setup();
        List<ListView> lists = new ArrayList<>();
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            final ListView list = f.getView().findViewById(R.id.listview);
            // Each tab's first load must end before the reload, so that the pull starts a new one.
            until(() -> list.getAdapter() != null);
            lists.add(list);
        }
        // Both tabs, sent and received, must be found.
        assertEquals(2, lists.size());
        // Each list is pulled down, the screen is destroyed before any answer, then the answers
        // arrive; the test passes when nothing throws.
        reloadAndLeave(screen, lists.toArray(new ListView[0]));
    }
}
