/*
 * Tests adding destination cities to a day of a new plan. It seeds the local region table with
 * China, a province and a city under it, plus a country and city outside China. The first test
 * walks the country picker, the China province picker and the city choice. It checks the city
 * shows in day row 1, then saves the plan and reads back its start country and role type from the
 * server. The second test fills a day to its limit of three cities and removes one with a tap.
 */
package com.bralabex.ui.plantab;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;

import com.bralabex.db.DB_Country;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.ui.selcountry.SelCountryActivitySigleChina;
import com.bralabex.util.HorizontalListView;
import com.bralabex.vo.EditePlanVo;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.Region;
import com.bralabex.vo.SchedulePlaceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Destination cities added to a day through the country and city pickers in "editplan" mode. */
@RunWith(RobolectricTestRunner.class)
public class AddCitiesTest {

    private Store.Account me;

    /**
     * Writes one region into the local `DB_Country` store, where the picker screens read regions
     * from.
     */
    private static void region(int id, String name, String type, int continent, int province) {
        Region r = new Region();
        r.setRegionID(id);
        r.setRegionCnName(name);
        r.setType(type);
        r.setContinent(continent);
        r.setProvinceID(province);
        DB_Country.getInstance().save(r);
    }

    @Before
    public void start() {
        BackendServer server = BackendServer.ensureStarted();
        server.reset();
        me = loginNewUser(server, "13800003601");
        // China (20559), 广东 and 广州 share province 44, which is how the city is found under the
        // province.
        region(20559, "中国", "2", 1, 0);
        region(4400, "广东", "4", 0, 44);
        region(4401, "广州", "3", 0, 44);
        CreatePlanTest.region(201, 0, "日本", "2");
        CreatePlanTest.region(2011, 201, "东京", "3");
    }

    @Test
    public void aCityPickedInChinasProvincesJoinsTheDay() throws Exception {
        PlanEdite a = CreatePlanTest.newPlan();
        ListView list = a.findViewById(R.id.listview);
        // Row 1 is the first day. Cell 0 of its city strip, the add cell while the day has no
        // cities, opens the country picker.
        HorizontalListView cells = row(list, 1).findViewById(R.id.city_gridView);
        tapItem(cells, 0);
        SelCountryActivity countries = next(SelCountryActivity.class);
        GridView grid = countries.findViewById(R.id.listview);
        until(() -> grid.getAdapter() != null);
        // the timer thread reads the other continents after the first list shows
        until(() -> ReflectionHelpers.<Map<String, ?>>getField(countries, "map").containsKey("6"));
        // After `text1` is tapped the grid shows one entry, China, which is then tapped.
        Tap.on(countries.findViewById(R.id.text1));
        assertEquals(1, grid.getAdapter().getCount());
        tapItem(grid, 0);
        SelCountryActivitySigleChina china = next(SelCountryActivitySigleChina.class);
        GridView places = china.findViewById(R.id.listview_city);
        until(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
        // The first tap opens 广东's city list, as the title check shows; the second tap picks 广州
        // from it.
        tapItem(places, 0);
        assertEquals("广东", text(china, R.id.title));
        tapItem(places, 0);
        // Going back from the China picker to the country picker returns the choice to the plan
        // screen.
        back(countries, china);

        SchedulePlaceBean city = ((EditePlanVo) list.getAdapter().getItem(1)).getCityList().get(0);
        assertEquals("广州", city.getCityNameCn());
        assertEquals("中国", city.getCountryNameCn());
        // The strip holds one cell more than the day has cities. Here one city gives two cells,
        // and in the next test two cities give three.
        assertEquals(2, ((HorizontalListView) row(list, 1).findViewById(R.id.city_gridView)).getAdapter().getCount());
        press(a.findViewById(R.id.right_add));
        until(a::isFinishing);
        PlanDetailBean plan = planOnServer(Long.parseLong(shadowOf(a).getResultIntent().getStringExtra("planid")), me.userID);
        // The plan's start country is China's region ID, 20559, taken from the picked city.
        assertEquals(20559, plan.getPlanSchedule().getStartCountryID());
        // no role was chosen: the plan stays a tourist's (游客) plan
        assertEquals(1, plan.getPrivatePlanExInfo().getRoleType());
    }

    @Test
    public void aDayHoldsAtMostThreeCitiesAndATapOnOneTakesItOff() throws Exception {
        PlanEdite a = CreatePlanTest.newPlan();
        ListView list = a.findViewById(R.id.listview);
        for (int i = 0; i < 3; i++) {
            // Each call adds a city to day row 1, leaving the day at its limit of three.
            CreatePlanTest.addCity(list, 1);
        }
        HorizontalListView cells = row(list, 1).findViewById(R.id.city_gridView);
        // Cell 3 comes after the three cities, so it is the add cell, and tapping it with a full
        // day shows the limit toast.
        tapItem(cells, 3);
        assertEquals("最多选择三个", toast());
        // Tapping a city cell removes it: two cities remain, and the strip shows them plus the add
        // cell.
        tapItem(cells, 0);
        assertEquals(2, ((EditePlanVo) list.getAdapter().getItem(1)).getCityList().size());
        assertEquals(3, ((HorizontalListView) row(list, 1).findViewById(R.id.city_gridView)).getAdapter().getCount());
    }
}
