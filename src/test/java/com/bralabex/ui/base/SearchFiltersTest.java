/*
 * Seeds the region database with two countries, Japan with two cities and China with one province
 * holding one city, then opens the home screen and follows each picker route. Each picker screen
 * is built from the started intent with open, driven by wheel spins, taps and item clicks, then
 * closed with closed, which delivers its result to whatever screen started it. The home screen is
 * then expected to load a javascript: callback carrying the pick. waitFor polls with the main
 * looper drained, because the country lists are filled on a timer thread and by server replies.
 */
package com.bralabex.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bralabex.bean.Config;
import com.bralabex.db.DB_Country;
import com.bralabex.ui.selcountry.SelCountryActivityNew;
import com.bralabex.vo.Region;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Calls;
import com.bralabex.apiservice.ApiService;
import com.bralabex.vo.HotCityVo;
import com.bralabex.vo.ResponseHotCity;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Pick time, people, a country or city, or a hot area for the page's searches; the page gets the pick. */
@RunWith(RobolectricTestRunner.class)
public class SearchFiltersTest {

    private BackendServer server;
    private Context app;
    private HomeWebview home;
    private WebView web;

    @Before
    public void start() {
        // One backend is shared across tests; reset clears what earlier tests stored.
        server = BackendServer.ensureStarted();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        Config.isshowupdate = true;
        DB_Country db = DB_Country.getInstance();
        // Empties the table so the lists hold only the six regions below: their counts (2
        // countries, 1 province) are asserted in the tests.
        db.delteAll();
        // Parent 0 marks a country. Japan (10) and China (20559) both have continent 1, so both
        // land in the same list of two.
        db.save(region(10, 0, "日本", "2", 1, 0));
        db.save(region(101, 10, "东京", "3", 1, 0));
        db.save(region(102, 10, "京都", "3", 1, 0));
        db.save(region(20559, 0, "中国", "2", 1, 0));
        // Zhejiang is a province of China, and its city 3301 shares its province id 33; China's
        // province flow depends on that link.
        db.save(region(33, 20559, "浙江", "4", 1, 33));
        db.save(region(3301, 33, "杭州", "3", 1, 33));
        // These selection maps are static fields of SelCountryActivityNew, so picks from an
        // earlier test would otherwise stay counted on the badges.
        for (java.util.Map<String, String> m : java.util.Arrays.asList(SelCountryActivityNew.selmap, SelCountryActivityNew.selmap1,
                SelCountryActivityNew.selmap2, SelCountryActivityNew.selmap3, SelCountryActivityNew.selmap4,
                SelCountryActivityNew.selmap5, SelCountryActivityNew.selmap6, SelCountryActivityNew.selmap7)) {
            m.clear();
        }
        home = Robolectric.buildActivity(HomeWebview.class, new Intent(app, HomeWebview.class)).setup().get();
        web = home.findViewById(R.id.webview);
        // Drains screens started at launch, so next(home) returns only what a route started.
        while (shadowOf(home).getNextStartedActivity() != null) { }
    }

    /**
     * Builds a region with the same name as both full and short Chinese name, since the screens
     * may show either.
     */
    private static Region region(int id, int parent, String name, String type, int continent, int province) {
        Region r = new Region();
        r.setRegionID(id);
        r.setParentID(parent);
        r.setRegionCnName(name);
        r.setShortCnName(name);
        r.setType(type);
        r.setContinent(continent);
        r.setProvinceID(province);
        return r;
    }

    /**
     * Polls the condition for up to 5 seconds, draining the main looper and sleeping 10 ms between
     * checks. It fails with "no " plus what was awaited if the condition never turns true.
     */
    private static void waitFor(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("no " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits until the country picker's timer thread has read every continent, the last one after the first list shows. */
    private static void continentsRead(Activity countries) throws Exception {
        waitFor("last continent", () -> ReflectionHelpers.<Map<String, ?>>getField(countries, "map").containsKey("6"));
    }

    /** The screen the last action started. */
    private static Intent next(Activity a) throws Exception {
        Intent[] got = new Intent[1];
        waitFor("screen from " + a.getClass().getSimpleName(), () -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
        return got[0];
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent i) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    /** The picked screen closed: its result goes back to the screen that started it. */
    private static void closed(Activity parent, Intent started, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Sends a route as the page would and returns the screen it started, waiting up to 5 s.
     */
    private Intent follow(String url) throws Exception {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        return next(home);
    }

    /** Turns the wheel as a finger does until it shows value. */
    private static void spin(NumberPicker wheel, int value) {
        for (int i = 0; i < 5000 && wheel.getValue() != value; i++) {
            wheel.scrollBy(0, wheel.getValue() < value ? -4 : 4);
        }
        assertEquals(value, wheel.getValue());
    }

    /**
     * Clicks with a null view and uses the position as id. The looper is drained so any work the
     * click posted runs before the next check.
     */
    private static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastLoadedUrl() {
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void theTravelTimeAndThePeopleComeFromTheWheels() throws Exception {
        // Time picker: the wheel is spun to 2 and confirmed, and the page must get exactly the two
        // values asserted below.
        Intent time = follow("travel://selectTime.do");
        Activity days = open(time);
        spin(days.findViewById(R.id.selpicker), 2);
        days.findViewById(R.id.yes).performClick();
        closed(home, time, days);
        assertEquals("javascript:setSelectTime('6','8')", lastLoadedUrl());

        Intent people = follow("travel://selectPerson.do");
        Activity wheel = open(people);
        // The people picker has two wheels, read as the two arguments of setSelectPerson.
        spin(wheel.findViewById(R.id.selpicker), 2);
        spin(wheel.findViewById(R.id.selpicker1), 1);
        wheel.findViewById(R.id.yes).performClick();
        closed(home, people, wheel);
        assertEquals("javascript:setSelectPerson('3','1')", lastLoadedUrl());
    }

    @Test
    public void aCityOfACountryOrOfAChineseProvinceIsHandedToThePage() throws Exception {
        // Type 0 opens the country screen in its single-pick mode for a country and one of its
        // cities.
        Intent pick = follow("travel://region.do?type=0");
        Activity countries = open(pick);
        AdapterView<?> grid = countries.findViewById(R.id.listview);
        waitFor("first list", () -> grid.getAdapter() != null);
        continentsRead(countries);
        // text1 switches to the list of seeded countries, which has two entries once its adapter
        // is rebuilt.
        Tap.on(countries.findViewById(R.id.text1));
        waitFor("countries", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Position 0 is Japan, whose city screen must show its name as title.
        tapItem(grid, 0);
        Intent japan = next(countries);
        Activity cities = open(japan);
        assertEquals("日本", ((TextView) cities.findViewById(R.id.title)).getText().toString());
        // Position 1 is Kyoto (102), the second city; picking it closes the city screen.
        tapItem(cities.findViewById(R.id.listview_city), 1);
        // Results go back in order: city screen to country screen, then country screen to home,
        // which loads regionCallback with the country and city ids.
        closed(countries, japan, cities);
        closed(home, pick, countries);
        assertEquals("javascript:regionCallback('10','日本','102','京都')", lastLoadedUrl());

        // Type 2 asks for a pick that goes through a province, shown by the extra checked below.
        pick = follow("travel://region.do?type=2");
        countries = open(pick);
        AdapterView<?> grid2 = countries.findViewById(R.id.listview);
        waitFor("first list", () -> grid2.getAdapter() != null);
        continentsRead(countries);
        Tap.on(countries.findViewById(R.id.text1));
        waitFor("countries", () -> grid2.getAdapter() != null && grid2.getAdapter().getCount() == 2);
        // Position 1 is China, the second seeded country.
        tapItem(grid2, 1);
        Intent china = next(countries);
        assertEquals("sigleselhaveprovince", china.getStringExtra("type"));
        Activity provinces = open(china);
        AdapterView<?> cells = provinces.findViewById(R.id.listview_city);
        // One province is seeded, so the list holds one cell once loaded.
        waitFor("provinces", () -> cells.getAdapter() != null && cells.getAdapter().getCount() == 1);
        // The first tap opens the province, as the title shows; the second picks its only city,
        // Hangzhou (3301).
        tapItem(cells, 0);
        assertEquals("浙江", ((TextView) provinces.findViewById(R.id.title)).getText().toString());
        tapItem(cells, 0);
        closed(countries, china, provinces);
        closed(home, pick, countries);
        assertEquals("javascript:regionCallback('20559','中国','3301','杭州')", lastLoadedUrl());
    }

    @Test
    public void aHotAreaFromTheServersListIsHandedToThePage() throws Exception {
        // Reads the hot area list straight from the server, so the expected names and ids match
        // what the screen shows.
        Calls<ResponseHotCity> served = new Calls<>();
        ApiService.getHttpService().getAllHotRegionList(served);
        List<HotCityVo> hot = served.await().getDatas().getHotRegionInfoList();
        List<HotCityVo> firstContinent = new ArrayList<>();
        // Keeps the areas that share the first entry's continent id; these are the ones the first
        // group should show.
        for (HotCityVo h : hot) if (h.getContinentID() == hot.get(0).getContinentID()) firstContinent.add(h);

        Intent pick = follow("travel://localAreaSelect.do");
        Activity areas = open(pick);
        ListView list = areas.findViewById(R.id.listview);
        waitFor("hot areas", () -> list.getAdapter() != null);
        // a header and a group of areas for each continent
        shadowOf(list).populateItems();
        assertEquals(hot.get(0).getContinentName(), ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        AdapterView<?> group = list.getChildAt(1).findViewById(R.id.grideview);
        assertEquals(firstContinent.size(), group.getAdapter().getCount());
        // Picks the second area of the first group; the callback carries its region id unquoted
        // and its name quoted.
        tapItem(group, 1);
        closed(home, pick, areas);
        HotCityVo area = firstContinent.get(1);
        assertEquals("javascript:hotLocalCallBack(" + area.getRegionID() + ",'" + area.getRegionCnName() + "')", lastLoadedUrl());
    }

    @Test
    public void plannedTripsAreFilteredByTheCitiesAndDaysPicked() throws Exception {
        Intent pick = follow("travel://selectCountries.do?type=0");
        Activity filter = open(pick);
        // nothing picked yet: confirming is refused
        Tap.on(filter.findViewById(R.id.yes));
        assertEquals("请选择国家！", ShadowToast.getTextOfLatestToast());
        assertTrue(!filter.isFinishing());

        AdapterView<?> grid = filter.findViewById(R.id.listview);
        waitFor("first list", () -> grid.getAdapter() != null);
        // text1_re switches this filter to the seeded countries.
        Tap.on(filter.findViewById(R.id.text1_re));
        waitFor("countries", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        tapItem(grid, 0);
        Intent japan = next(filter);
        Activity cities = open(japan);
        // Picks Kyoto, the second city of Japan.
        tapItem(cities.findViewById(R.id.listview_city), 1);
        // leftbt closes the city screen; its pick counts on the num1 badge.
        Tap.on(cities.findViewById(R.id.leftbt));
        closed(filter, japan, cities);
        TextView badge = filter.findViewById(R.id.num1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        // Item 2 of the days list is the one that yields daysID=3-5天 in the callback below.
        tapItem(filter.findViewById(R.id.days_list), 2);
        Tap.on(filter.findViewById(R.id.yes));
        closed(home, pick, filter);
        // The callback gets each condition as one quoted key=value string; no title was picked, so
        // titleID is empty.
        assertEquals("javascript:planConditionCallBack('countryID=102','daysID=3-5天','titleID=','countryName=京都')", lastLoadedUrl());
    }

    @Test
    public void citiesPickedInChinasProvincesAreCountedOnTheBadge() throws Exception {
        Intent pick = follow("travel://selectCountries.do?type=0");
        Activity filter = open(pick);
        AdapterView<?> grid = filter.findViewById(R.id.listview);
        waitFor("first list", () -> grid.getAdapter() != null);
        Tap.on(filter.findViewById(R.id.text1_re));
        waitFor("countries", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Position 1 is China, whose screen opens in the multi-pick mode this filter uses.
        tapItem(grid, 1);
        Intent china = next(filter);
        assertEquals("moresel", china.getStringExtra("type"));
        Activity provinces = open(china);
        AdapterView<?> cells = provinces.findViewById(R.id.listview_city);
        waitFor("provinces", () -> cells.getAdapter() != null && cells.getAdapter().getCount() == 1);
        // The first tap opens Zhejiang; the second picks its only city.
        tapItem(cells, 0);
        tapItem(cells, 0);
        // right_click confirms the pick, which then counts as one on the num6 badge.
        Tap.on(provinces.findViewById(R.id.right_click));
        closed(filter, china, provinces);
        TextView badge = filter.findViewById(R.id.num6);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }
}
