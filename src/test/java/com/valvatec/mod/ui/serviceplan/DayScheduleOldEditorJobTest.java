/*
 * Exercises PlanEditeSchule, the older day-by-day schedule editor, under Robolectric against the
 * in-process backend. The editor is opened with the same extras the itinerary form sends. A city
 * pick is simulated by putting the city in Config.city, broadcasting com.task.addcity with the row
 * position, and idling the main looper so that the receiver runs. On save the editor finishes with
 * RESULT_OK and leaves its schedule in PlanAddModelTwo.reqPlanSchedule, which the tests read. With
 * no city at all it shows a toast and stays open.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.guide;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.login;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.tapGuarded;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.plan;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.vo.DaySchedule;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.PlanSchedule;
import com.bralabex.vo.RequestPlanSchedule;
import com.bralabex.vo.ResultResposeVo;
import com.bralabex.vo.SchedulePlaceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The old day-by-day schedule editor (PlanEditeSchule), which hands the schedule to the itinerary form. */
@RunWith(RobolectricTestRunner.class)
public class DayScheduleOldEditorJobTest {

    private Store.Account guide;

    @Before
    public void start() {
        BackendServer.ensureStarted().reset();
        guide = guide("13800006301");
        login(guide);
    }

    /**
     * Every city is tagged with country 105 and 日本, the same country the plans are created with.
     */
    private static SchedulePlaceBean city(String name) {
        SchedulePlaceBean c = new SchedulePlaceBean();
        c.setCountryID(105);
        c.setCountryNameCn("日本");
        c.setCityNameCn(name);
        return c;
    }

    /** The itinerary form's Intent for its schedule editor. */
    private static Intent editor(long planID, String name) {
        // These are the extras the itinerary form sends: planid, planname, type "edit" and from
        // "guide".
        return new Intent(RuntimeEnvironment.getApplication(), PlanEditeSchule.class).putExtra("planid", "" + planID)
                .putExtra("planname", name).putExtra("type", "edit").putExtra("from", "guide");
    }

    @Test
    public void citiesAddedToTheDaysGoBackToTheItineraryForm() throws Exception {
        // A two-day schedule with one city per day is stored through the API first, so the editor
        // has days to load.
        long planID = plan(guide, "京阪", 1, false, 105, "日本");
        PlanSchedule schedule = new PlanSchedule();
        schedule.setPlanID(planID);
        List<DaySchedule> days = new ArrayList<>();
        for (String name : new String[]{"京都", "大阪"}) {
            DaySchedule day = new DaySchedule();
            List<SchedulePlaceBean> cities = new ArrayList<>();
            cities.add(city(name));
            day.setCityList(cities);
            day.setSpotList(new ArrayList<SchedulePlaceBean>());
            days.add(day);
        }
        schedule.setDaySchedule(days);
        RequestPlanSchedule request = new RequestPlanSchedule();
        request.setPlanName("京阪");
        request.setPlanScheduleInfo(schedule);
        Calls<ResultResposeVo> saved = new Calls<>();
        ApiService.getHttpService().editPlanScheduleDetail(request, saved);
        assertEquals(0, saved.await().getStatus());

        final PlanEditeSchule screen = Robolectric.buildActivity(PlanEditeSchule.class, editor(planID, "京阪")).setup().get();
        final ListView rows = (ListView) screen.findViewById(R.id.listview);
        // The tests expect seven rows per day: one day gives 7 rows, two give 14, and three give
        // 21.
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 14);
        // the city picker of day 2's city row (row 8) leaves the pick in Config.city and broadcasts it
        Config.city = city("神户");
        // posion is sent as a string. Row 8 is day 2's city row, and the picked city is appended
        // to that day's list.
        screen.sendBroadcast(new Intent("com.task.addcity").putExtra("posion", "8"));
        // Idling runs the broadcast receiver before the next step, so the city is in the schedule
        // before the day is added.
        shadowOf(Looper.getMainLooper()).idle();
        // a third day, and its city
        Tap.on(screen.add);
        assertEquals(21, rows.getAdapter().getCount());
        Config.city = city("奈良");
        // City rows sit seven apart: day 1 is row 1, day 2 is row 8, and day 3 is row 8 + 7 = 15.
        screen.sendBroadcast(new Intent("com.task.addcity").putExtra("posion", "15"));
        shadowOf(Looper.getMainLooper()).idle();
        tapGuarded(screen.findViewById(R.id.right_add));
        until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        PlanSchedule out = PlanAddModelTwo.reqPlanSchedule.getPlanScheduleInfo();
        assertEquals(planID, out.getPlanID());
        assertEquals(3, out.getDays());
        // The start city comes from day 1's first city and the end city from the last day's, so
        // the added third day makes 奈良 the end.
        assertEquals("京都", out.getStartCityCn());
        assertEquals("奈良", out.getEndCityCn());
        assertEquals(2, out.getDaySchedule().get(1).getCityList().size());
        // 神户 follows 大阪 in day 2's list.
        assertEquals("神户", out.getDaySchedule().get(1).getCityList().get(1).getCityNameCn());
    }

    @Test
    public void aScheduleWithoutACityIsNotHandedBack() throws Exception {
        long planID = plan(guide, "空白", 1, false, 105, "日本");
        PlanEditeSchule screen = Robolectric.buildActivity(PlanEditeSchule.class, editor(planID, "空白")).setup().get();
        final ListView rows = (ListView) screen.findViewById(R.id.listview);
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 7);
        tapGuarded(screen.findViewById(R.id.right_add));
        assertEquals("请至少选择一个城市！", ShadowToast.getTextOfLatestToast());
        // Without any city the editor neither finishes nor hands anything back.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aCityAddedAfterTheNoCityToastIsHandedBack() throws Exception {
        long planID = plan(guide, "补城", 1, false, 105, "日本");
        final PlanEditeSchule screen = Robolectric.buildActivity(PlanEditeSchule.class, editor(planID, "补城")).setup().get();
        final ListView rows = (ListView) screen.findViewById(R.id.listview);
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 7);
        tapGuarded(screen.findViewById(R.id.right_add));
        assertEquals("请至少选择一个城市！", ShadowToast.getTextOfLatestToast());
        Config.city = city("京都");
        // Row 1 is day 1's city row; after this pick, the same save that was refused before goes
        // through.
        screen.sendBroadcast(new Intent("com.task.addcity").putExtra("posion", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        tapGuarded(screen.findViewById(R.id.right_add));
        until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("京都", PlanAddModelTwo.reqPlanSchedule.getPlanScheduleInfo().getStartCityCn());
    }
}
