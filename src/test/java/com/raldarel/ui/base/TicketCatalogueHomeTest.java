/*
 * Checks the seller's ticket tab. It lists only the logged-in seller's ticket types, with status,
 * lowest price, transfer rule and validity on each row. Tapping a row opens that type for editing
 * with its id. Adding a type while the seller has no spot asks for a spot first and opens the spot
 * form.
 */
package com.raldarel.ui.base;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static com.valvatec.mod.ui.ticket.TicketKit.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.raldarel.ui.ticket.TicketAddOne;
import com.raldarel.ui.ticket.TicketScenicSpotAdd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The seller's ticket tab lists their ticket types and opens one; adding one needs a spot. */
@RunWith(RobolectricTestRunner.class)
public class TicketCatalogueHomeTest {

    private BackendServer server;
    private Store.Account seller;

    /**
     * Runs before each test: the seller account is set up again, and each test logs it in when it
     * needs it.
     */
    @Before
    public void start() {
        server = server();
        seller = user(server, "13900000001", "景区老板");
    }

    private TicketMasterTab1 openTab() {
        return open(new Intent(RuntimeEnvironment.getApplication(), TicketMasterTab1.class));
    }

    @Test
    public void theTabListsMyTicketTypesAndOpensOneToEdit() throws Exception {
        long adult = ticket(server, seller, "成人票", true, true, 0, 0, 80, 1, 60);
        ticket(server, seller, "儿童票", false, false, 0, 0, 40);
        // A ticket owned by another account must not appear; this is why the list counts two.
        ticket(server, user(server, "13900000002", "别人"), "别人的票", true, true, 0, 0, 10);
        login(server, seller);

        TicketMasterTab1 tab = openTab();
        final ListView list = tab.findViewById(R.id.ticketlistview);
        until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The draft (儿童票) is expected on the first row and the published 成人票 on the second.
        View draft = row(list, 0);
        assertEquals("儿童票", text(draft, R.id.title));
        assertEquals("草稿中", text(draft, R.id.staue));
        assertEquals("40.0元/起", text(draft, R.id.price));
        assertEquals("不可转让", text(draft, R.id.conten));
        View published = row(list, 1);
        assertEquals("成人票", text(published, R.id.title));
        assertEquals("已发布", text(published, R.id.staue));
        assertEquals("60.0元/起", text(published, R.id.price));
        assertEquals("可转让", text(published, R.id.conten));
        assertEquals("有效期3天", text(published, R.id.description));

        // Tapping the second row must start the editor with the adult ticket's id as the planid
        // extra.
        tapItem(list, 1);
        Intent edit = started(TicketAddOne.class);
        assertEquals("" + adult, edit.getStringExtra("planid"));
    }

    @Test
    public void addingATicketTypeWithoutASpotAsksForTheSpotFirst() throws Exception {
        login(server, seller);
        TicketMasterTab1 tab = openTab();
        // Lets the tab finish its loading before the add button is tapped.
        idle();
        Tap.on(tab.findViewById(R.id.addticket));
        assertEquals("请先添加景点！", toast());
        // The spot form is started with type "1".
        assertEquals("1", started(TicketScenicSpotAdd.class).getStringExtra("type"));
    }
}
