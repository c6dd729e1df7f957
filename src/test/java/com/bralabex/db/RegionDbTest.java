/*
 * Exercises the DB_Country and DB_China singletons under Robolectric. Region rows are saved, then
 * read back by continent, by parent country, by their own id and by a name search. ProvinceInfo
 * rows are saved, then listed and cleared. The tests work on the shared instances rather than on
 * fresh ones, and region builds a Region from every column these lookups read.
 */
package com.bralabex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralabex.vo.ProvinceInfo;
import com.bralabex.vo.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegionDbTest {

    /**
     * The continent is an int on the row, but the lookups below take their keys as strings.
     */
    private static Region region(int id, int parent, String name, String shortName, String type, int continent) {
        Region r = new Region();
        r.setRegionID(id);
        r.setParentID(parent);
        r.setRegionCnName(name);
        r.setShortCnName(shortName);
        r.setType(type);
        r.setContinent(continent);
        return r;
    }

    @Test
    public void countriesAndCitiesAreStoredAndFoundByTheirKeys() {
        DB_Country db = DB_Country.getInstance();
        db.save(region(10, 0, "日本", "日", "2", 1));
        db.save(region(11, 0, "法国", "法", "2", 3));
        db.save(region(101, 10, "东京", "东京", "3", 1));

        // Tokyo also carries continent 1, yet only 日本 comes back, so the continent lookup leaves
        // out the city row.
        List<Region> asia = db.getConutryByContinent("1");
        assertEquals(1, asia.size());
        assertEquals("日本", asia.get(0).getRegionCnName());
        // The "country" lookup returns the rows whose parent is 10, here the single city 东京.
        assertEquals("东京", db.getConutryByCountry("10").get(0).getRegionCnName());
        // The "city" lookup matches the row's own id, so key 11 returns the country 法国 itself.
        assertEquals("法国", db.getConutryByCity("11").get(0).getRegionCnName());
        assertEquals(3, db.getdataAll().size());

        db.delteAll();
        assertTrue(db.getdataAll().isEmpty());
    }

    @Test
    public void searchMatchesTheFullOrTheShortNameAndKeepsBothHits() {
        DB_Country db = DB_Country.getInstance();
        db.save(region(10, 0, "日本", "日", "2", 1));
        db.save(region(20, 0, "意大利", "意", "2", 3));
        // found once by the full name and once by the short name: the two lists are joined as they are
        assertEquals(2, db.getConutryBySerch("日").size());
        // A fragment from the middle of the full name is enough to match.
        assertEquals("意大利", db.getConutryBySerch("大利").get(0).getRegionCnName());
        // A search with no hit returns an empty list rather than null.
        assertTrue(db.getConutryBySerch("美").isEmpty());
    }

    @Test
    public void provincesAreStoredAndRead() {
        ProvinceInfo p = new ProvinceInfo();
        p.setProvinceCnName("广东");
        p.setProvinceID(44);
        DB_China.getInstance().saveProvice(p);
        List<ProvinceInfo> all = DB_China.getInstance().getdataAll();
        assertEquals(1, all.size());
        assertEquals("广东", all.get(0).getProvinceCnName());
        DB_China.getInstance().delteAll();
        assertTrue(DB_China.getInstance().getdataAll().isEmpty());
    }
}
