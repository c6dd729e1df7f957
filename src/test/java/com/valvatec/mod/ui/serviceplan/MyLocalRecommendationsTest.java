/*
 * Lists the guide's local recommendations in LocalFragmenActivity. It checks the name, kind and
 * publish status each row shows, the Intent a row tap starts for its detail, and the screen the
 * add button opens. Both spots are made through the spot helper before the screen starts.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The guide's local recommendations. */
@RunWith(RobolectricTestRunner.class)
public class MyLocalRecommendationsTest {

    /**
     * Builds a fresh row view from the adapter for that position and reads one TextView of it, so
     * the row need not be laid out on screen.
     */
    private static String cell(ListView list, int row, int id) {
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void theGuidesRecommendationsAreListedWithKindAndStatusAndOpenTheirDetail() throws Exception {
        long me = guide("13900000002");
        long food = spot(me, "2", "一兰拉面", false);
        // Type "1" shows as 景点 and "2" as 美食, and the last flag decides 已发布 against 未发布; the
        // temple, made second, is listed first.
        long temple = spot(me, "1", "清水寺", true);

        // as ServiceTab's "local recommendations" opens it
        LocalFragmenActivity screen = start(LocalFragmenActivity.class, intent(LocalFragmenActivity.class)).get();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        untilRows(list, 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("清水寺", cell(list, 0, R.id.name));
        assertEquals("景点", cell(list, 0, R.id.type));
        assertEquals("已发布", cell(list, 0, R.id.status));
        assertEquals("美食", cell(list, 1, R.id.type));
        assertEquals("未发布", cell(list, 1, R.id.status));

        tapRow(list, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlanDetailWebView.class.getName(), detail.getComponent().getClassName());
        assertEquals("" + food, detail.getStringExtra("planid"));
        assertEquals("2", detail.getStringExtra("plantype"));
        // The unpublished food spot is opened with status "no" and addtype "sport".
        assertEquals("no", detail.getStringExtra("status"));
        assertEquals("sport", detail.getStringExtra("addtype"));
        tapRow(list, 0);
        assertEquals("" + temple, shadowOf(screen).getNextStartedActivity().getStringExtra("planid"));

        Tap.on(screen.findViewById(R.id.right_add));
        assertEquals(SelLocalSend.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
