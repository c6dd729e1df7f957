/*
 * Checks the screen that counts and lists one guide's play activities (type "8") by status, using
 * backend data made through the ServiceScreens helpers. The guide gets two services of kind "6",
 * created with false and true, and one of kind "2". The test then reads three counters and three
 * list pages, and expects the kind-"2" service to be left out of all of them. Tapping a row should
 * start PlanDetailWebView with the service's id, kind and status. The add button should open
 * SendPlaySportAdd.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The guide's services of one kind, by status. */
@RunWith(RobolectricTestRunner.class)
public class MyServicesByStatusTest {

    /**
     * Each status page is a fragment whose layout holds its rows in R.id.listview. The page must
     * already have its view, or getView() gives nothing to search.
     */
    private static ListView listOf(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.listview);
    }

    @Test
    public void playActivitiesAreCountedAndListedByStatusAndOpenTheirDetail() throws Exception {
        long me = guide("13900000001");
        long draft = service(me, "6", "岚山骑行", false);
        long published = service(me, "6", "和服体验", true);
        service(me, "2", "陪游不在此列", true);

        // as ServiceTab's "all play activities" opens it
        ServiceFragmenActivity screen = start(ServiceFragmenActivity.class, intent(ServiceFragmenActivity.class)
                .putExtra("titlecontent", "玩乐活动").putExtra("type", "8")).get();
        // The counters are filled after the screen starts, so the test waits for the third to read
        // "1" before it asserts on any counter.
        until(() -> text(screen, R.id.text3).equals("1"));
        // Expected counts: two kind-"6" services in total, one on each of the other two counters;
        // the kind-"2" service is not counted.
        assertEquals("2", text(screen, R.id.text1));
        // This id comes from the com.cjj library's R class, not the app's.
        assertEquals("1", text(screen, com.cjj.R.id.text2));
        assertEquals("1", text(screen, R.id.text3));

        // The page order is assumed to be: index 0 all, 1 published, 2 drafts.
        java.util.List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
        ListView all = listOf(pages.get(0));
        ListView live = listOf(pages.get(1));
        ListView drafts = listOf(pages.get(2));
        // Each list fills after its own load, so every page is waited on before its adapter count
        // is read.
        untilRows(all, 2);
        untilRows(live, 1);
        untilRows(drafts, 1);
        assertEquals(2, all.getAdapter().getCount());
        assertEquals(1, live.getAdapter().getCount());
        // The row view is built straight from the adapter, with no recycled view, to read the
        // draft's name.
        TextView name = (TextView) drafts.getAdapter().getView(0, null, drafts).findViewById(R.id.name);
        assertEquals("岚山骑行", name.getText().toString());

        tapRow(live, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlanDetailWebView.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the service id as a decimal string under "planid".
        assertEquals("" + published, detail.getStringExtra("planid"));
        assertEquals("6", detail.getStringExtra("plantype"));
        // A published row sends status "yes".
        assertEquals("yes", detail.getStringExtra("status"));
        tapRow(drafts, 0);
        // Each tap starts a new activity, so the next started intent is the one for the draft row.
        assertEquals("" + draft, shadowOf(screen).getNextStartedActivity().getStringExtra("planid"));

        Tap.on(screen.findViewById(R.id.right_add));
        assertEquals(SendPlaySportAdd.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
