/*
 * Checks the two ways a guide picks a kind of service: SelServiceSend's fixed list of ten rows,
 * and SelSigleService, whose rows come from the server. In both cases the tapped row must start
 * its form with the right type code.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Choose the kind of service to publish, or a type from the server's list. */
@RunWith(RobolectricTestRunner.class)
public class ChooseServiceKindTest {

    @Test
    public void aKindOpensItsFormWithItsTypeCode() throws Exception {
        guide("13900000003");
        SelServiceSend chooser = start(SelServiceSend.class, intent(SelServiceSend.class)).get();
        ListView kinds = (ListView) chooser.findViewById(R.id.listview);
        assertEquals(10, kinds.getAdapter().getCount());
        // Row 1 starts SendPlaySportAdd with type "6", and the chooser finishes once it has
        // started it.
        tapRow(kinds, 1);
        Intent play = org.robolectric.Shadows.shadowOf(chooser).peekNextStartedActivity();
        assertEquals("6", play.getStringExtra("type"));
        next(chooser, SendPlaySportAdd.class);
        assertTrue(chooser.isFinishing());

        // "my services": the types come from the server
        ServiceFragmenActivity mine = start(ServiceFragmenActivity.class, intent(ServiceFragmenActivity.class)
                .putExtra("titlecontent", "我的服务").putExtra("type", "900")).get();
        Tap.on(mine.findViewById(R.id.right_add));
        SelSigleService types = next(mine, SelSigleService.class).get();
        ListView list = (ListView) types.findViewById(R.id.listview);
        untilRows(list, 6);
        // Finds 民宿服务 by its name rather than its position. If several rows match, the last one is
        // kept; if none does, hostel stays -1.
        int hostel = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name);
            if (name.getText().toString().equals("民宿服务")) {
                hostel = i;
            }
        }
        tapRow(list, hostel);
        Intent form = org.robolectric.Shadows.shadowOf(types).peekNextStartedActivity();
        // The hostel row must open SendHostelServiceAdd with type "7".
        assertEquals("7", form.getStringExtra("type"));
        next(types, SendHostelServiceAdd.class);
    }
}
