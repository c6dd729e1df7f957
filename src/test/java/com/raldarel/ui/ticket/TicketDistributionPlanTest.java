/*
 * Checks that the distribution plan rows entered on TicketPlanActivity end up in the saved ticket
 * detail. The setup creates a seller and a ticket type, opens TicketAddOne on that type by passing
 * its id as "planid", waits for the type field to load and taps the plan row, so each test starts
 * on the plan screen. One test saves two rows and reads them back from the server. The other
 * enters a percentage of 150 and expects a toast, a plan screen that stays open and an empty
 * static ticketDistributions list.
 */
package com.raldarel.ui.ticket;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static com.valvatec.mod.ui.ticket.TicketKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bralabex.apiservice.ApiService;
import com.raldarel.bean.ResposeTicketDetailVo;
import com.raldarel.bean.TicketDistribution;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The distribution plan set in TicketPlanActivity is saved with the ticket type. */
@RunWith(RobolectricTestRunner.class)
public class TicketDistributionPlanTest {

    private BackendServer server;
    private long ticketID;
    /**
     * Kept as a controller so the test can pause and resume TicketAddOne after the plan screen
     * closes, which is when the plan label is checked.
     */
    private ActivityController<TicketAddOne> screen;
    private TicketAddOne edit;

    @Before
    public void start() throws Exception {
        server = server();
        Store.Account seller = user(server, "13900000021", "景区老板");
        ticketID = ticket(server, seller, "成人票", true, true, 0, 0, 80);
        screen = Robolectric.buildActivity(TicketAddOne.class, new Intent(RuntimeEnvironment.getApplication(),
                TicketAddOne.class).putExtra("sportid", "").putExtra("planid", "" + ticketID)).setup();
        edit = screen.get();
        // Waits for the type field to show the loaded ticket before the plan label is checked
        // against its unset text.
        until(() -> edit.edit1.getText().length() > 0);
        assertEquals("未设置", edit.plansettext.getText().toString());
        Tap.on(edit.plansettext_re);
    }

    /**
     * Types one row's label, percentage and sales into the EditTexts found inside that row, so the
     * same helper fills the first row and any row added with addPlan.
     */
    private static void fill(View row, String label, String percentage, String sales) {
        ((EditText) row.findViewById(R.id.label)).setText(label);
        ((EditText) row.findViewById(R.id.percentage)).setText(percentage);
        ((EditText) row.findViewById(R.id.sales)).setText(sales);
    }

    @Test
    public void theRowsEnteredBecomeTheTicketsDistributionPlan() throws Exception {
        TicketPlanActivity plan = next(TicketPlanActivity.class);
        fill(plan.planLin.getChildAt(0), "旅行社", "10", "100");
        Tap.on(plan.addPlan);
        // The second row leaves sales empty, and after saving only its label is checked.
        fill(plan.planLin.getChildAt(1), "酒店", "5", "");
        Tap.on(plan.right);
        assertTrue(plan.isFinishing());
        // The label is checked after a pause and resume, the point at which TicketAddOne is
        // expected to show the plan as set.
        screen.pause().resume();
        assertEquals("已设置", edit.plansettext.getText().toString());

        unguard();
        Tap.on(edit.save);
        until(edit::isFinishing);
        Calls<ResposeTicketDetailVo> c = new Calls<>();
        ApiService.getHttpService().getTicketDetail("" + ticketID, c);
        // Reads the plan back through the app's own API service, so the checks cover what the
        // backend stored and not only what the screen held.
        List<TicketDistribution> saved = c.await().getDatas().getTicketDetail().getTicketDistributionList();
        assertEquals(2, saved.size());
        assertEquals("旅行社", saved.get(0).getLabel());
        assertEquals(10, (int) saved.get(0).getPercentage());
        assertEquals(100, (int) saved.get(0).getSalesVolume());
        assertEquals("酒店", saved.get(1).getLabel());
        assertEquals(1, (int) c.result.getDatas().getTicketDetail().getIfDistribution());
    }

    @Test
    public void aPercentageAbove100IsRefusedAndThePlanStaysAsItWas() throws Exception {
        TicketPlanActivity plan = next(TicketPlanActivity.class);
        fill(plan.planLin.getChildAt(0), "旅行社", "150", "1");
        Tap.on(plan.right);
        assertEquals("请输入0到100的分销比例", toast());
        assertFalse(plan.isFinishing());
        // The list is static on TicketAddOne, so size 0 shows that a refused plan leaves nothing
        // behind for the edit screen.
        assertEquals(0, TicketAddOne.ticketDistributions.size());
    }
}
