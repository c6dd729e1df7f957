/*
 * Runs CountryService against the local BackendServer and checks what it stores and shows. It
 * stores countries by continent, cities by country, provinces with their district ids, and each
 * district's padded grid rows. SelCountryActivity shows each country under its continent's tab.
 * The data is downloaded again only when the server's key has grown. sync starts the service and
 * polls two prefs until "isdowncountry" equals the expected key and "isdown" is "1". Each test
 * resets the server first, so the seed data is served under key 1.
 */
package com.bralabex.service;

import static com.bralabex.ui.login.AccountSteps.prefs;
import static com.bralabex.ui.login.AccountSteps.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.bralabex.db.DB_China;
import com.bralabex.db.DB_Country;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.vo.ProvinceInfo;
import com.bralabex.vo.Region;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.AccountApi;
import backend.BackendServer;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class RegionSyncTest {

    /**
     * Changes the server's region data in the middle of a test.
     */
    private AccountApi area;

    @Before
    public void start() {
        BackendServer server = BackendServer.ensureStarted();
        server.reset();
        area = AccountApi.of(server);
    }

    /** Starts the service as the splash screen does and waits until it has written the key it saw. */
    private void sync(final int key) throws InterruptedException {
        // create() then startCommand() mirrors a real start, so the download begins in
        // onStartCommand.
        Robolectric.buildService(CountryService.class, new Intent(RuntimeEnvironment.getApplication(), CountryService.class))
                .create().startCommand(0, 1);
        // The key alone is not enough, because "isdown" must also read "1" before the stored data
        // counts as complete.
        until("the regions of key " + key + " are stored",
                () -> prefs().getString("isdowncountry", "").equals("" + key) && prefs().getString("isdown", "").equals("1"));
    }

    private static List<String> names(List<Region> regions) {
        List<String> names = new ArrayList<>();
        for (Region r : regions) names.add(r.getRegionCnName());
        return names;
    }

    @Test
    public void theCountriesCitiesAndEveryDistrictsProvincesAreStored() throws Exception {
        sync(1);
        // The countries come back in stored order for continent "6".
        assertEquals("[日本, 泰国, 中国]", names(DB_Country.getInstance().getConutryByContinent("6")).toString());
        assertEquals("[东京, 大阪, 京都]", names(DB_Country.getInstance().getConutryByCountry("101")).toString());
        List<String> provinces = new ArrayList<>();
        // Joins the district id with the name, for example "1北京", so a single string checks both
        // columns and the order.
        for (ProvinceInfo p : DB_China.getInstance().getdataAll()) provinces.add(p.getAreaID() + p.getProvinceCnName());
        assertEquals("[1北京, 1河北, 2上海, 2浙江, 3广东]", provinces.toString());
        // each province of a district with its cities, padded to full rows of three
        assertEquals("[上海, 上海, , 浙江, 杭州, 宁波, 温州, 绍兴, ]", names(DB_Country.getInstance().getConutryByarea("2")).toString());
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        // The grid adapter holds Region items, so names can be read straight from its rows.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) names.add(((Region) grid.getAdapter().getItem(i)).getRegionCnName());
        return names;
    }

    @Test
    public void theCountryPickerShowsEachCountryUnderItsContinentsTab() throws Exception {
        sync(1);
        SelCountryActivity countries = Robolectric.buildActivity(SelCountryActivity.class).setup().get();
        GridView grid = countries.findViewById(R.id.listview);
        until("the countries are shown", () -> grid.getAdapter() != null);
        // Reads the activity's private "map" field, because continent "6" is filled last, and the
        // assertions below need all the tabs loaded.
        until("the last continent is read", () -> ReflectionHelpers.<Map<String, ?>>getField(countries, "map").containsKey("6"));
        // it opens on 亚洲
        assertEquals("[日本, 泰国, 中国]", names(grid).toString());
        // The text7 tab selects the continent holding 美国 and text4 the one holding 澳大利亚, and each
        // tap swaps the grid's rows at once.
        Tap.on(countries.findViewById(R.id.text7));
        assertEquals("[美国]", names(grid).toString());
        Tap.on(countries.findViewById(R.id.text4));
        assertEquals("[澳大利亚]", names(grid).toString());
    }

    @Test
    public void theRegionsAreDownloadedAgainOnlyWhenTheServerKeyIsNewer() throws Exception {
        sync(1);
        // With the provinces cleared, any second download would refill them and show up in the
        // count below.
        DB_China.getInstance().delteAll();
        Robolectric.buildService(CountryService.class, new Intent(RuntimeEnvironment.getApplication(), CountryService.class))
                .create().startCommand(0, 1);
        for (int i = 0; i < 50; i++) { // the key is checked: a second's worth of answers
            // Fifty rounds of idling plus a 20 ms sleep give about a second of real time for the
            // reply to arrive and be handled.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The key is unchanged, so nothing was written back.
        assertEquals(0, DB_China.getInstance().getdataAll().size());

        // A new city changes the server data, and sync then waits for the key 2 to be stored.
        area.addCity(101, 10104, "札幌", "Sapporo");
        sync(2);
        assertEquals("[东京, 大阪, 京都, 札幌]", names(DB_Country.getInstance().getConutryByCountry("101")).toString());
        // All five provinces are back, which shows the second download rewrote the province table
        // as well.
        assertEquals(5, DB_China.getInstance().getdataAll().size());
    }
}
