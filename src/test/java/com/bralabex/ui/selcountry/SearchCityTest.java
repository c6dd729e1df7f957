/*
 * Checks city search by typed text. Two cities are saved into DB_Country, and one letter is typed
 * that matches only one of them. The search list must then show that single city, and tapping it
 * stores it in Config.city and ends the screen with RESULT_OK.
 */
package com.bralabex.ui.selcountry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralabex.bean.Config;
import com.bralabex.db.DB_Country;
import com.bralabex.vo.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import visitor.qmh.com.guide.R;

@RunWith(RobolectricTestRunner.class)
public class SearchCityTest {

    /**
     * Saves a region of type "3" with the given id, full name and short name into the shared
     * DB_Country instance, where the search screen reads cities from.
     */
    private static void city(int id, String name, String shortName) {
        Region r = new Region();
        r.setRegionID(id);
        r.setRegionCnName(name);
        r.setShortCnName(shortName);
        r.setType("3");
        DB_Country.getInstance().save(r);
    }

    @Test
    public void typedTextListsTheMatchingCitiesAndATapPicksOne() {
        city(101, "东京", "东京");
        // The short name 阪 lacks the typed 大, and 东京 has no 大 in either name, so the single match
        // must come from the full name 大阪.
        city(102, "大阪", "阪");
        Activity a = Robolectric.buildActivity(SearchCity.class).setup().get();

        ((EditText) a.findViewById(R.id.input)).setText("大");
        ListView list = a.findViewById(R.id.listview);
        // Makes the list create its row views, so that getChildAt(0) returns a row rather than
        // null.
        shadowOf(list).populateItems();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("大阪", ((TextView) list.getChildAt(0).findViewById(R.id.text1)).getText().toString());

        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        // 102 is the id given to 大阪 above; the picked city ends up in the static Config.city.
        assertEquals(102, Config.city.getCityID());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
