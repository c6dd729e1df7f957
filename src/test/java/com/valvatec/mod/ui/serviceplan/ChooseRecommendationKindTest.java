/*
 * Covers two pickers. SelLocalSend's rows open SendScenicSpotAdd1 with the row's title, and the
 * picker then closes. SelPlan lists the plans in Config.planList and returns the ids of the rows
 * left picked.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.bralabex.bean.Config;
import com.valvatec.mod.vo.PlanListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Choose the kind of recommendation to add, and link plans to one. */
@RunWith(RobolectricTestRunner.class)
public class ChooseRecommendationKindTest {

    /**
     * Sets only id and name; the picker's result below is built from the ids.
     */
    private static PlanListBean plan(long id, String name) {
        PlanListBean p = new PlanListBean();
        p.setPlanID(id);
        p.setPlanName(name);
        return p;
    }

    @Test
    public void aKindOpensItsFormAndPickedPlansAreReturned() throws Exception {
        guide("13900000015");
        LocalFragmenActivity mine = start(LocalFragmenActivity.class, intent(LocalFragmenActivity.class)).get();
        Tap.on(mine.findViewById(R.id.right_add));
        SelLocalSend kinds = next(mine, SelLocalSend.class).get();
        ListView list = (ListView) kinds.findViewById(R.id.listview);
        assertEquals(5, list.getAdapter().getCount());
        // Row 3 carries the title 投资, which both the started intent and the opened form show; the
        // chooser finishes once it has opened the form.
        tapRow(list, 3);
        assertEquals("投资", shadowOf(kinds).peekNextStartedActivity().getStringExtra("title"));
        SendScenicSpotAdd1 form = next(kinds, SendScenicSpotAdd1.class).get();
        assertTrue(kinds.isFinishing());
        assertEquals("投资", text(form, R.id.title_text));

        // the plans a recommendation links, as the edit forms leave them in Config.planList
        Config.planList = new ArrayList<>(Arrays.asList(plan(31, "京都三日"), plan(32, "大阪一日"), plan(33, "奈良半日")));
        SelPlan pick = start(SelPlan.class, intent(SelPlan.class)).get();
        Tap.on(pick.findViewById(R.id.right_lin));
        // Confirming with nothing picked only shows the toast, and the screen stays open.
        untilToast("请选择方案！");
        assertFalse(pick.isFinishing());
        ListView plans = (ListView) pick.findViewById(R.id.listview);
        // Taps rows 0, 2, 1 and then 1 again; the second tap on row 1 unpicks it, which leaves
        // plans 31 and 33.
        tapRow(plans, 0);
        tapRow(plans, 2);
        tapRow(plans, 1);
        tapRow(plans, 1);
        Tap.on(pick.findViewById(R.id.right_lin));
        String result = shadowOf(pick).getResultIntent().getStringExtra("tagresult");
        // The ids are compared as sets, so their order in the comma-separated result is not
        // checked.
        assertEquals(new HashSet<>(Arrays.asList("31", "33")), new HashSet<>(Arrays.asList(result.split(","))));
    }
}
