/*
 * Opens a plan's detail page from the guide's plan list. It checks the URL of the web page loaded
 * for the plan and the label of the bottom button. It then uses the action menu to reach the edit
 * form. Each test starts with a reset backend and a new guide who is logged in.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.guide;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.login;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.plan;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.tapPlan;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** A plan's detail page, its bottom button and its action menu. */
@RunWith(RobolectricTestRunner.class)
public class PlanDetailPageJobTest {

    private Store.Account guide;

    @Before
    public void start() {
        BackendServer.ensureStarted().reset();
        guide = guide("13800005301");
        login(guide);
    }

    @Test
    public void theDetailShowsThePlanPageAndItsMenuEditsThePlan() throws Exception {
        long planID = plan(guide, "箱根温泉", 2, false, 1, "日本");
        // Gets the intent that a tap on the plan's row in PlanFragment1 started. The detail screen
        // is built from it.
        Intent open = tapPlan(PlanFragment1.class, "箱根温泉");
        PlanDetailWebView detail = Robolectric.buildActivity(PlanDetailWebView.class, open).setup().get();

        WebView page = (WebView) detail.findViewById(R.id.webview);
        // The page URL carries the plan id, the guide's userID, planType=2 and native=1.
        assertEquals("file:///android_asset/guide_index.html#!/planDetail?itemID=" + planID + "&guideID="
                + guide.userID + "&planType=2&native=1", shadowOf(page).getLastLoadedUrl());
        // The unpublished plan's bottom button reads "发布".
        assertEquals("发布", GuidePlanFixture.text(detail, R.id.send));

        // The menu is hidden until right_lin is tapped; the tap makes right_pop visible.
        Tap.on(detail.findViewById(R.id.right_lin));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.right_pop).getVisibility());
        Tap.on(detail.findViewById(R.id.edit));
        Intent edit = AppLauncher.nextScreen(1000);
        assertEquals(PlanAddOne.class.getName(), edit.getComponent().getClassName());
        assertEquals("" + planID, edit.getStringExtra("planid"));
        // These are the "planid" and type "edit" extras that open PlanAddOne in edit mode, as
        // PackagedByDayPlanJobTest also does.
        assertEquals("edit", edit.getStringExtra("type"));
    }
}
