/*
 * Builds a new private plan in the editor and checks what the server stores: name, owner, cities,
 * flights, remarks, role and price. Before each test the backend is reset, a fresh user is logged
 * in, and one country with one city under it is saved to the local region database. newPlan and
 * addCity are shared with the other plan tests: newPlan opens an empty plan and waits for its
 * first day, and addCity walks the country and city pickers back to the editor. The last test
 * shows that a paid plan with no price is refused with a toast and left open.
 */
package com.bralabex.ui.plantab;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.bralabex.db.DB_Country;
import com.bralabex.ui.dialog.SelSex;
import com.bralabex.ui.selcountry.SelCityActivityNewSigle;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.util.HorizontalListView;
import com.bralabex.vo.DaySchedule;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.Region;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** A new private trip plan built day by day in PlanEdite and saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class CreatePlanTest {

    /**
     * Backend and logged-in account, set again by start before each test.
     */
    private BackendServer server;
    private Store.Account me;

    /**
     * Saves one region to the local DB_Country store; the city points at its country through the
     * parent id, as 2011 under 201 in start.
     */
    static void region(int id, int parent, String name, String type) {
        Region r = new Region();
        r.setRegionID(id);
        r.setParentID(parent);
        r.setRegionCnName(name);
        r.setType(type);
        r.setContinent(6);
        DB_Country.getInstance().save(r);
    }

    @Before
    public void start() {
        server = BackendServer.ensureStarted();
        // A reset store gives each test a new plan id and no plans from earlier tests.
        server.reset();
        me = loginNewUser(server, "13800003001");
        // addCity waits for exactly one country, so start saves just this one.
        region(201, 0, "日本", "2");
        region(2011, 201, "东京", "3");
    }

    /** PlanEdite as HomeWebview's createTrip.do?type=1 opens it, its first day shown. */
    static PlanEdite newPlan() throws InterruptedException {
        // An empty planid with type "add" opens a new plan; its first day fills three rows.
        PlanEdite a = open(new Intent(RuntimeEnvironment.getApplication(), PlanEdite.class)
                .putExtra("planid", "").putExtra("type", "add"));
        ListView list = a.findViewById(R.id.listview);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return a;
    }

    /** Taps a day's add-city cell and picks the only country and its city. */
    static void addCity(ListView list, int cityRow) throws InterruptedException {
        HorizontalListView cells = row(list, cityRow).findViewById(R.id.city_gridView);
        // The add-city cell is the last item of the day's horizontal city grid, so the tap goes to
        // count minus one.
        tapItem(cells, cells.getAdapter().getCount() - 1);
        SelCountryActivity countries = next(SelCountryActivity.class);
        GridView grid = countries.findViewById(R.id.listview);
        // The country grid loads after the screen opens; the test polls for the single country
        // saved in start.
        until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        tapItem(grid, 0);
        SelCityActivityNewSigle cities = next(SelCityActivityNewSigle.class);
        tapItem(cities.findViewById(R.id.listview_city), 0);
        // Once the city result is passed back, the country picker must have finished too, leaving
        // the editor in front.
        back(countries, cities);
        assertEquals(true, countries.isFinishing());
    }

    @Test
    public void daysCitiesFlightsRemarksRoleAndPriceAreSavedAsANewPlan() throws Exception {
        PlanEdite a = newPlan();
        ListView list = a.findViewById(R.id.listview);
        ((EditText) a.findViewById(R.id.planname_edit)).setText("东京三日");
        // Row 1 of the first day is its city row.
        addCity(list, 1);

        Tap.on(row(list, 2).findViewById(R.id.text1));
        SelAirPlanActivity airports = next(SelAirPlanActivity.class);
        ListView airs = airports.findViewById(R.id.listview);
        until(() -> airs.getAdapter() != null && airs.getAdapter().getCount() > 0);
        // The picker stays open between the two taps; entries 0 and 9 are stored as the first two
        // spots, PEK then NRT.
        tapItem(airs, 0);
        tapItem(airs, 9);

        // After the city and flights, the remark cell sits on row 4; tapping it puts title and
        // content edits on that row.
        Tap.on(row(list, 4).findViewById(R.id.text7));
        ((EditText) row(list, 4).findViewById(R.id.edittitle)).setText("集合");
        ((EditText) row(list, 4).findViewById(R.id.edit)).setText("八点酒店大堂");
        // The saved plan has a second day with no city, so this tap adds a day after the first.
        Tap.on(a.add);

        Tap.on(a.findViewById(R.id.bind_phone_re));
        SelSex role = next(SelSex.class);
        NumberPicker wheel = role.findViewById(R.id.selpicker);
        // Robolectric's shadow exposes the wheel's listener; moving it from 0 to 1 picks the entry
        // stored as role type 2.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 1);
        Tap.on(role.findViewById(R.id.yes));
        back(a, role);
        // Turning the price switch on makes the plan paid; with 199 typed, needPay 1 and cost
        // 199.0 are stored.
        Tap.on(a.findViewById(R.id.price_switch));
        ((EditText) a.findViewById(R.id.price_edit)).setText("199");
        press(a.findViewById(R.id.right_add));
        // Saving goes through the server, so the test polls until the editor finishes.
        until(a::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        PlanDetailBean plan = planOnServer(Long.parseLong(shadowOf(a).getResultIntent().getStringExtra("planid")), me.userID);
        assertEquals("东京三日", plan.getPlanName());
        assertEquals(me.userID, plan.getUserID());
        assertEquals("东京", plan.getPlanSchedule().getStartCityCn());
        assertEquals(2, plan.getPlanSchedule().getDaySchedule().size());
        DaySchedule day1 = plan.getPlanSchedule().getDaySchedule().get(0);
        assertEquals("日本", day1.getCityList().get(0).getCountryNameCn());
        // Day one keeps its spots in entry order: two flights, then the remark.
        assertEquals(3, day1.getSpotList().size());
        assertEquals("PEK", day1.getSpotList().get(0).getAirportCode());
        assertEquals("NRT", day1.getSpotList().get(1).getAirportCode());
        assertEquals("集合", day1.getSpotList().get(2).getRemarkName());
        assertEquals("八点酒店大堂", day1.getSpotList().get(2).getRemarkContent());
        assertEquals(0, plan.getPlanSchedule().getDaySchedule().get(1).getCityList().size());
        assertEquals(2, plan.getPrivatePlanExInfo().getRoleType());
        assertEquals(1, plan.getPrivatePlanExInfo().getNeedPay());
        assertEquals(199.0, plan.getPrivatePlanExInfo().getCost(), 0);
    }

    /**
     * Two remarks are added and only the first is filled in; its text must stay with it after the
     * second is added.
     */
    @Test
    public void aRemarkTypedIntoTheFirstOfTwoRemarksIsSavedWithIt() throws Exception {
        PlanEdite a = newPlan();
        ListView list = a.findViewById(R.id.listview);
        addCity(list, 1);
        Tap.on(row(list, 2).findViewById(R.id.text7));
        Tap.on(row(list, 3).findViewById(R.id.text7));
        ((EditText) row(list, 2).findViewById(R.id.edittitle)).setText("集合");
        ((EditText) row(list, 2).findViewById(R.id.edit)).setText("八点酒店大堂");
        press(a.findViewById(R.id.right_add));
        until(a::isFinishing);

        PlanDetailBean plan = planOnServer(Long.parseLong(shadowOf(a).getResultIntent().getStringExtra("planid")), me.userID);
        DaySchedule day1 = plan.getPlanSchedule().getDaySchedule().get(0);
        assertEquals(2, day1.getSpotList().size());
        assertEquals("集合", day1.getSpotList().get(0).getRemarkName());
        assertEquals("八点酒店大堂", day1.getSpotList().get(0).getRemarkContent());
        // The empty second remark is still stored, with empty strings rather than being dropped.
        assertEquals("", day1.getSpotList().get(1).getRemarkName());
        assertEquals("", day1.getSpotList().get(1).getRemarkContent());
    }

    /**
     * Paid mode is turned on but no price is typed, so saving must be refused.
     */
    @Test
    public void aPaidPlanWithoutAPriceIsNotSaved() throws Exception {
        PlanEdite a = newPlan();
        Tap.on(a.findViewById(R.id.bind_phone_re));
        SelSex role = next(SelSex.class);
        NumberPicker wheel = role.findViewById(R.id.selpicker);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 1);
        Tap.on(role.findViewById(R.id.yes));
        back(a, role);
        Tap.on(a.findViewById(R.id.price_switch));
        press(a.findViewById(R.id.right_add));
        assertEquals("收费模式请填写收费标准！", toast());
        // The refusal happens before the editor finishes, so no wait is needed.
        assertEquals(false, a.isFinishing());
    }
}
