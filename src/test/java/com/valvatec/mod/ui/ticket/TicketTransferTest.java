/*
 * Drives the ticket-transfer screens under Robolectric against an in-process backend. Each test
 * creates a ticket for the seller and sells it to the owner. pickAllAndTap then logs the owner in,
 * opens the order's tabs, selects every unused e-ticket and presses one transfer button.
 * pickFriend answers the friend picker with the friend's id and name. sent reads the owner's first
 * transfer record back through ApiService, so the tests check what the server stored, not only the
 * screen. start makes the three accounts anew before each test.
 */
package com.valvatec.mod.ui.ticket;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static com.valvatec.mod.ui.ticket.TicketKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.PopupWindow;

import com.bralabex.apiservice.ApiService;
import com.bralabex.ui.chatfriend.SelMyFriendSigleOrMoreActivity;
import com.valvatec.mod.vo.ResposeTransTicketsListVo;
import com.valvatec.mod.vo.TicketTransferOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** E-tickets picked on the unused tab are transferred to a friend for money, or given. */
@RunWith(RobolectricTestRunner.class)
public class TicketTransferTest {

    private BackendServer server;
    private Store.Account owner;
    private Store.Account friend;
    private Store.Account seller;

    @Before
    public void start() {
        server = server();
        seller = user(server, "13900000081", "景区老板");
        owner = user(server, "13900000082", "小王");
        friend = user(server, "13900000083", "小李");
    }

    /** The unused tab of the owner's order with every e-ticket picked, then the button tapped. */
    private void pickAllAndTap(int button, int count) throws InterruptedException {
        // Logging in first lets the tabs screen's requests for order lastOrder run as the owner.
        login(server, owner);
        final TicketFragmenActivity tabs = open(new Intent(RuntimeEnvironment.getApplication(), TicketFragmenActivity.class)
                .putExtra("orderID", "" + lastOrder));
        // Waits until text4 reads the expected count, "2" in the first test, so the order has
        // loaded before any fragment is touched.
        until(() -> tabs.text4.getText().toString().equals("" + count));
        // The method acts on the first TicketFragment1 it finds and returns; if none is attached,
        // nothing is tapped.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof TicketFragment1) {
                final TicketFragment1 page = (TicketFragment1) f;
                until(() -> page.listview.getAdapter() != null);
                // selmore is tapped before the rows, so the row taps act as selections.
                Tap.on(page.selmore);
                // Rows 0 to count-1 are each tapped once, so every sold ticket is picked; count
                // must not exceed the adapter's rows.
                for (int i = 0; i < count; i++) {
                    Tap.on(row(page.listview, i).findViewById(R.id.selbg_lin));
                }
                // button is send1 for a transfer at a price or send2 for a gift, and it is looked
                // up in the fragment's own view.
                Tap.on(f.getView().findViewById(button));
                return;
            }
        }
    }

    /** The friend picked with the popup's friend list, as the picker returns them. */
    private void pickFriend(Activity screen, android.view.View selpeople, android.widget.TextView peoples) throws InterruptedException {
        Tap.on(selpeople);
        // The friend menu is a popup; its bt1 starts the picker, which must be asked for a single
        // selection ("siglesel").
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Tap.on(popup.getContentView().findViewById(R.id.bt1));
        Intent picker = started(SelMyFriendSigleOrMoreActivity.class);
        assertEquals("siglesel", picker.getStringExtra("type"));
        // Hands the picker's result straight to the screen with the userid and useriname extras.
        // idle then runs the main looper so the name reaches peoples.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("userid", "" + friend.userID).putExtra("useriname", friend.userName));
        idle();
        assertEquals(friend.userName, peoples.getText().toString());
    }

    /**
     * Asks for the owner's transfer records with "0" and page 1 and returns the first entry's
     * order. get(0) throws if no transfer was stored.
     */
    private TicketTransferOrder sent() throws InterruptedException {
        Calls<ResposeTransTicketsListVo> c = new Calls<>();
        ApiService.getHttpService().gettransferredrecord("" + owner.userID, "0", 1, c);
        return c.await().getDatas().getTranserTicketDetailList().get(0).getTicketTransferOrder();
    }

    @Test
    public void thePickedTicketsWaitForTheFriendAtThePriceAsked() throws Exception {
        long id = ticket(server, seller, "成人票", true, true, 0, 0, 80);
        // Selling 2 gives the owner two unused e-tickets, matching the two rows countlistview must
        // show.
        sell(server, id, owner, 0, 2, 80);
        pickAllAndTap(R.id.send1, 2);
        TickeGiveOtherActivity give = next(TickeGiveOtherActivity.class);
        assertEquals(2, give.countlistview.getAdapter().getCount());
        pickFriend(give, give.selpeople, give.peoples);
        give.price.setText("30");
        unguard();
        Tap.on(give.rightAdd);
        until(give::isFinishing);
        assertEquals("操作成功！", toast());
        // On success the app starts the transferred-tickets screen.
        started(TransferredTicketFragmenActivity.class);
        TicketTransferOrder t = sent();
        assertEquals("30", t.getMoney());
        // The stored record carries the typed "30", status 1 and the friend as receiver, the state
        // this test expects for tickets the friend has not yet taken.
        assertEquals(1, t.getTransferStatus());
        assertEquals("" + friend.userID, t.getTransferToUserID());
        assertEquals("小李", t.getUserName());
    }

    @Test
    public void aGiftAsksNoMoneyOfTheFriend() throws Exception {
        long id = ticket(server, seller, "成人票", true, true, 0, 0, 80);
        sell(server, id, owner, 0, 1, 80);
        pickAllAndTap(R.id.send2, 1);
        TickeSendOtherActivity gift = next(TickeSendOtherActivity.class);
        pickFriend(gift, gift.selpeople, gift.peoples);
        // The "5" typed on the gift screen is not stored: the record's money below is "0".
        gift.price.setText("5");
        unguard();
        Tap.on(gift.rightAdd);
        until(gift::isFinishing);
        assertEquals("操作成功！", toast());
        assertEquals("0", sent().getMoney());
    }

    @Test
    public void anAmountIsAskedForAndATicketThatMayNotBePassedOnIsRefused() throws Exception {
        long id = ticket(server, seller, "特价票", false, true, 0, 0, 20);
        sell(server, id, owner, 0, 1, 20);
        pickAllAndTap(R.id.send1, 1);
        TickeGiveOtherActivity give = next(TickeGiveOtherActivity.class);
        pickFriend(give, give.selpeople, give.peoples);
        // With price empty, the first tap is refused with a toast read at once, before any server
        // reply is awaited.
        Tap.on(give.rightAdd);
        assertEquals("请输入金额！", toast());
        give.price.setText("10");
        unguard();
        Tap.on(give.rightAdd);
        // The second tap reaches the server, which refuses the product created with its first flag
        // false; the screen stays open.
        until(() -> "不可转让的门票请重试！".equals(toast()));
        assertFalse(give.isFinishing());
    }
}
