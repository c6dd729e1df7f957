/*
 * Tests PlanAddOne, the form for a plan packaged by day, in three ways: a new plan created from
 * PlanAddStart, a plan opened for editing, and a new draft that is left. Pickers are answered with
 * a result intent, and the city pickers pass the chosen city through the static Config.city, which
 * the test sets before each answer. Each test starts with a reset backend, a new logged-in guide
 * and fresh Config beans. The plan is checked as stored, through GuidePlanFixture.stored.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.guide;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.login;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.tapGuarded;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.pictureFile;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.pictureSize;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.plan;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.stored;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.text;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;

import com.bralabex.bean.Config;
import com.bralabex.ui.edit.EditActivity;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.SchedulePlaceBean;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Create, edit or copy a plan packaged by day (PlanAddOne). */
@RunWith(RobolectricTestRunner.class)
public class PackagedByDayPlanJobTest {

    private Store.Account guide;

    @Before
    public void start() {
        BackendServer.ensureStarted().reset();
        guide = guide("13800006001");
        login(guide);
        // Config's fields are static and outlive each test. Giving them fresh beans keeps one
        // test's plan and city out of the next test.
        Config.planDetailBean = new PlanDetailBean(); // the plan the forms load replaces it
        Config.city = new SchedulePlaceBean();
    }

    /**
     * Builds the city a city picker would leave in Config.city. Only the ids and the Chinese names
     * are set.
     */
    private static SchedulePlaceBean city(int countryID, String country, int cityID, String name) {
        SchedulePlaceBean c = new SchedulePlaceBean();
        c.setCountryID(countryID);
        c.setCountryNameCn(country);
        c.setCityID(cityID);
        c.setCityNameCn(name);
        return c;
    }

    /** Taps the row, then hands the screen the result the screen it opened gives (the city pickers leave Config.city). */
    private static Intent answer(Activity form, Intent result, int row) {
        Tap.on(form.findViewById(row));
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        // The result is delivered as RESULT_OK. The returned intent lets a caller inspect what the
        // form asked for.
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, result);
        return asked.intent;
    }

    /** A new plan from "create a plan" (按天打包), as the guide fills and saves it. */
    @Test
    public void aNewPlanIsFilledAndSaved() throws Exception {
        PlanAddStart start = Robolectric.buildActivity(PlanAddStart.class).setup().get();
        Tap.on(start.findViewById(R.id.add1));
        // The form opened by PlanAddStart is rebuilt from the intent that the tap launched.
        final PlanAddOne form = Robolectric.buildActivity(PlanAddOne.class, AppLauncher.nextScreen(1000)).setup().get();
        // Opening a new plan makes a draft on the server. The test waits until the form has the
        // draft's id and Config.planDetailBean holds that same plan.
        until(() -> !form.planid.isEmpty() && Config.planDetailBean.getPlanID() == Long.parseLong(form.planid));

        ((EditText) form.findViewById(R.id.edit1)).setText("北京胡同两日");
        GridView tags = (GridView) form.findViewById(R.id.gv_tag);
        // Tags 0 and 6 are picked; one of them gives the label "传统文化", which is asserted below.
        tags.performItemClick(null, 0, 0);
        tags.performItemClick(null, 6, 6);
        // The day picker's "sel" value "2天" is saved as 2 days.
        answer(form, new Intent().putExtra("sel", "2天"), R.id.day_sel);
        Config.city = city(1, "中国", 11, "北京");
        // The result intent is empty, because the form reads the city from Config.city, which is
        // set just above.
        answer(form, new Intent(), R.id.city_sel);
        // The city text is "country|city".
        assertEquals("中国|北京", text(form, R.id.city_text));
        GridView cities = (GridView) form.findViewById(R.id.gv_cities);
        cities.performItemClick(null, 0, 0);
        // Tapping the first passed-city cell starts a picker for a result. The picked city again
        // arrives through Config.city, here 天津.
        ShadowActivity.IntentForResult pass = shadowOf(form).getNextStartedActivityForResult();
        Config.city = city(1, "中国", 12, "天津");
        shadowOf(form).receiveResult(pass.intent, Activity.RESULT_OK, new Intent());

        // the cover: the gallery of the picture sheet
        Tap.on(form.findViewById(R.id.img_re));
        ShadowActivity.IntentForResult sheetAsked = shadowOf(form).getNextStartedActivityForResult();
        // The picture sheet is built from a copy of the form's request intent.
        SelImgActivity sheet = Robolectric.buildActivity(SelImgActivity.class, new Intent(sheetAsked.intent)).setup().get();
        sheet.findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(sheet).getNextStartedActivityForResult();
        // The gallery pick returns a file Uri for a 400x300 picture; the saved cover keeps that
        // size.
        shadowOf(sheet).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pictureFile("hutong", 400, 300))));
        // The sheet's result is passed on to the form, as the system would after the sheet
        // finishes.
        shadowOf(form).receiveResult(sheetAsked.intent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());

        Tap.on(form.findViewById(R.id.edit_sel_1));
        ShadowActivity.IntentForResult notice = shadowOf(form).getNextStartedActivityForResult();
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, notice.intent).setup().get();
        ((EditText) editor.findViewById(R.id.edit)).setText("出发前3天可全额退款");
        tapGuarded(editor.findViewById(R.id.right));
        shadowOf(form).receiveResult(notice.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        // The price field is switched on before the cost is typed; the saved cost is 30.0.
        Tap.on(form.findViewById(R.id.price_switch));
        ((EditText) form.findViewById(R.id.price_edit)).setText("30");
        tapGuarded(form.findViewById(R.id.right));
        // The form finishes only when the save succeeds; after that it shows the "成功！" toast and
        // launches PlanFragmenActivity.
        until(form::isFinishing);
        assertEquals("成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(PlanFragmenActivity.class.getName(), AppLauncher.nextScreen(1000).getComponent().getClassName());

        PlanDetailBean saved = stored(Long.parseLong(form.planid));
        assertEquals("北京胡同两日", saved.getPlanName());
        // A saved plan has status 3. A draft that was never saved stays at 0, as the last test
        // shows.
        assertEquals(3, saved.getPlanStatus());
        // The message holds the stored labels, so a failure shows what was saved instead.
        assertTrue(saved.getPlanSummary().getPlanLabels(), saved.getPlanSummary().getPlanLabels().contains("传统文化"));
        assertEquals(2, saved.getPlanSchedule().getDays());
        assertEquals("北京", saved.getPlanSchedule().getStartCityCn());
        assertEquals("天津", saved.getPlanPassCityInfoList().get(0).getCity());
        assertEquals("出发前3天可全额退款", saved.getPolicy());
        assertEquals(30.0, saved.getPrivatePlanExInfo().getCost(), 0.001);
        assertEquals("400x300", pictureSize(saved.getPicURL()));
    }

    /** Edit from the plan's detail page: the form shows the plan, and what is not changed stays. */
    @Test
    public void anEditedPlanKeepsWhatWasNotChanged() throws Exception {
        long planID = plan(guide, "东京", 2, false, 105, "日本");
        PlanDetailBean bean = stored(planID);
        final PlanAddOne form = Robolectric.buildActivity(PlanAddOne.class, new Intent()
                .putExtra("planid", "" + planID).putExtra("type", "edit")).setup().get();
        until(() -> text(form, R.id.edit1).equals("东京"));
        // A plan with a country but no city shows "日本|", with an empty city after the bar.
        assertEquals("日本|", text(form, R.id.city_text));
        ((EditText) form.findViewById(R.id.edit1)).setText("东京五日");
        tapGuarded(form.findViewById(R.id.right));
        until(form::isFinishing);
        PlanDetailBean saved = stored(planID);
        assertEquals("东京五日", saved.getPlanName());
        assertEquals(105, saved.getPlanSchedule().getStartCountryID());
        // The number of days is not touched in the form and must match what was stored before.
        assertEquals(bean.getPlanSchedule().getDays(), saved.getPlanSchedule().getDays());
    }

    /** A label taken off in the form is not sent again with the plan's stored labels. */
    @Test
    public void aLabelTakenOffAnEditedPlanStaysOff() throws Exception {
        long planID = plan(guide, "大阪", 2, false, 105, "日本");
        // Each round opens a new edit form on the same plan and saves it. The first round taps
        // tags 1 and 3, and the second taps tag 3 again. After the second save only "艺术" is left,
        // so a label the form drops is not sent back from the stored labels.
        for (int[] taps : new int[][]{{1, 3}, {3}}) {
            final PlanAddOne form = Robolectric.buildActivity(PlanAddOne.class, new Intent()
                    .putExtra("planid", "" + planID).putExtra("type", "edit")).setup().get();
            until(() -> text(form, R.id.edit1).equals("大阪"));
            for (int tap : taps) {
                ((GridView) form.findViewById(R.id.gv_tag)).performItemClick(null, tap, tap);
            }
            tapGuarded(form.findViewById(R.id.right));
            until(form::isFinishing);
        }
        assertEquals("艺术", stored(planID).getPlanSummary().getPlanLabels());
    }

    /** The server refuses a plan without a name; Back on a new plan deletes its draft. */
    @Test
    public void aPlanNeedsANameAndANewOneLeftIsDeleted() throws Exception {
        PlanAddStart start = Robolectric.buildActivity(PlanAddStart.class).setup().get();
        Tap.on(start.findViewById(R.id.add1));
        final PlanAddOne form = Robolectric.buildActivity(PlanAddOne.class, AppLauncher.nextScreen(1000)).setup().get();
        until(() -> !form.planid.isEmpty() && Config.planDetailBean.getPlanID() == Long.parseLong(form.planid));
        // A save with no name is refused: the failure toast appears and the draft stays at status
        // 0.
        tapGuarded(form.findViewById(R.id.right));
        until(() -> "失败请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, stored(Long.parseLong(form.planid)).getPlanStatus());

        // A Back key press on a new plan deletes its draft; the test waits until stored returns
        // null for it.
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        until(() -> stored(Long.parseLong(form.planid)) == null);
    }
}
