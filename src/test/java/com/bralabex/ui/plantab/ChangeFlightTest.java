/*
 * Drives the plan editor through adding a flight to the first day by picking the first airport of
 * the full list, then swapping it for an airport found through the picker's search list. The plan
 * is then saved and read back from the backend. Both the row on screen and the stored spot must
 * show the searched airport, so the swap has to replace the first flight rather than sit beside
 * it.
 */
package com.bralabex.ui.plantab;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.bralabex.vo.SchedulePlaceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** A flight added to a day, then replaced by an airport found by search (SelAirPlanActivity). */
@RunWith(RobolectricTestRunner.class)
public class ChangeFlightTest {

    @Test
    public void aFlightReplacedByASearchedAirportIsSavedInItsPlace() throws Exception {
        BackendServer server = BackendServer.ensureStarted();
        // Clears the backend store so accounts and plans from earlier tests do not show up here.
        server.reset();
        Store.Account me = loginNewUser(server, "13800003701");
        PlanEdite a = CreatePlanTest.newPlan();
        ListView list = a.findViewById(R.id.listview);

        // Row 2 is the flight cell of the first day in the three-row list that newPlan waits for;
        // tapping its text opens the airport picker.
        Tap.on(row(list, 2).findViewById(R.id.text1));
        SelAirPlanActivity add = next(SelAirPlanActivity.class);
        ListView all = add.findViewById(R.id.listview);
        // The airport list fills in after the screen opens, so the test polls until it holds at
        // least one entry before tapping the first.
        until(() -> all.getAdapter() != null && all.getAdapter().getCount() > 0);
        tapItem(all, 0);
        Tap.on(add.findViewById(R.id.finish));
        assertEquals("PEK", text(row(list, 2), R.id.text));

        // The change button on the same row reopens the picker; the single search hit is tapped
        // and the picker finishes on its own, with no finish tap.
        Tap.on(row(list, 2).findViewById(R.id.change));
        SelAirPlanActivity change = next(SelAirPlanActivity.class);
        ((EditText) change.findViewById(R.id.edit)).setText("关西");
        ListView found = change.findViewById(R.id.listviewserch);
        until(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        tapItem(found, 0);
        assertEquals(true, change.isFinishing());
        assertEquals("KIX", text(row(list, 2), R.id.text));
        assertEquals("大阪关西国际机场", text(row(list, 2), R.id.title));

        press(a.findViewById(R.id.right_add));
        until(a::isFinishing);
        // Saving finishes the editor with the plan id as a string extra, which is parsed to fetch
        // the stored plan.
        List<SchedulePlaceBean> spots = planOnServer(Long.parseLong(shadowOf(a).getResultIntent().getStringExtra("planid")),
                me.userID).getPlanSchedule().getDaySchedule().get(0).getSpotList();
        // One spot, not two, shows that the searched airport replaced the first flight.
        assertEquals(1, spots.size());
        assertEquals("KIX", spots.get(0).getAirportCode());
        assertEquals("Kansai International Airport", spots.get(0).getAirportNameEn());
    }
}
