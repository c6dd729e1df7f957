/*
 * Adds a place of one category to the first day from the logged-in user's own recommendations,
 * replaces it with another, and checks that the new-place button opens the SendScenicSpotAdd1
 * form. The spot helper creates recommendations through addSpots. Of the four made, the lists show
 * only the two of type "5" in the day's city. The saved plan holds the replacement as its single
 * spot.
 */
package com.bralabex.ui.plantab;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bralabex.apiservice.ApiService;
import com.valvatec.mod.vo.ResposePoiDetailVo;
import com.bralabex.vo.SchedulePlaceBean;
import com.valvatec.mod.ui.serviceplan.SendScenicSpotAdd1;
import com.valvatec.mod.ui.serviceplan.ServiceScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import retrofit.mime.TypedFile;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** A place added to a day from the user's recommendations in its city, replaced by another, or made anew. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

    /** A recommendation of the logged-in user in a city, as the Send*Add forms save one. */
    private static long spot(Store.Account me, String type, String name, int cityID, String cityName) throws Exception {
        // Country id and name are fixed; only type, name and city vary between calls, which is
        // what the place lists filter on.
        Map<String, String> param = new HashMap<>();
        param.put("userID", "" + me.userID);
        param.put("nameCh", name);
        param.put("nameEn", "spot");
        param.put("spotsTypeID", type);
        param.put("countryID", "201");
        param.put("countryName", "日本");
        param.put("cityID", "" + cityID);
        param.put("cityName", cityName);
        Calls<ResposePoiDetailVo> added = new Calls<>();
        // The picture named after the place is the only file sent; the nine null parts are left
        // empty, and the returned spots id identifies the new place.
        ApiService.getHttpService().addSpots(new TypedFile("application/octet-stream", ServiceScreens.picture(name)),
                null, null, null, null, null, null, null, null, null, param, added);
        return added.await().getDatas().getSpotsID();
    }

    @Test
    public void anInvestmentPlaceIsAddedThenReplacedAndTheNewPlaceFormIsAtHand() throws Exception {
        BackendServer server = BackendServer.ensureStarted();
        server.reset();
        Store.Account me = loginNewUser(server, "13800003801");
        CreatePlanTest.region(201, 0, "日本", "2");
        CreatePlanTest.region(2011, 201, "东京", "3");
        // The Osaka entry differs by city and 浅草寺 by type, so only this one and the next are
        // listed below.
        spot(me, "5", "东京湾开发", 2011, "东京");
        long second = spot(me, "5", "新宿商铺", 2011, "东京");
        spot(me, "5", "大阪商铺", 2012, "大阪");
        spot(me, "1", "浅草寺", 2011, "东京");
        PlanEdite a = CreatePlanTest.newPlan();
        ListView list = a.findViewById(R.id.listview);
        CreatePlanTest.addCity(list, 1);

        // text5 on row 2 opens the place picker titled 选择投资.
        Tap.on(row(list, 2).findViewById(R.id.text5));
        SelOtherActivity add = next(SelOtherActivity.class);
        assertEquals("选择投资", text(add, R.id.title));
        ListView places = add.findViewById(R.id.listview);
        // The list loads after the screen opens and must show exactly the two matching places.
        until(() -> places.getAdapter() != null && places.getAdapter().getCount() == 2);
        tapItem(places, 0);
        Tap.on(add.findViewById(R.id.add));
        // The add button starts SendScenicSpotAdd1 with 投资 as its title extra.
        Intent form = AppLauncher.nextScreen(2000);
        assertEquals(SendScenicSpotAdd1.class.getName(), form.getComponent().getClassName());
        assertEquals("投资", form.getStringExtra("title"));
        Tap.on(add.findViewById(R.id.finish));
        // finish puts the tapped first entry on row 2, with content shown as country|city.
        assertEquals("东京湾开发", text(row(list, 2), R.id.title));
        assertEquals("日本|东京", text(row(list, 2), R.id.content));

        Tap.on(row(list, 2).findViewById(R.id.change));
        SelOtherActivity change = next(SelOtherActivity.class);
        ListView others = change.findViewById(R.id.listview);
        until(() -> others.getAdapter() != null && others.getAdapter().getCount() == 2);
        // Picking the second entry closes the change picker at once.
        tapItem(others, 1);
        assertEquals(true, change.isFinishing());
        assertEquals("新宿商铺", text(row(list, 2), R.id.title));

        press(a.findViewById(R.id.right_add));
        until(a::isFinishing);
        List<SchedulePlaceBean> spots = planOnServer(Long.parseLong(shadowOf(a).getResultIntent().getStringExtra("planid")),
                me.userID).getPlanSchedule().getDaySchedule().get(0).getSpotList();
        assertEquals(1, spots.size());
        assertEquals(6, spots.get(0).getScheduleType());
        // One spot of schedule type 6 whose id is the second place's, so the replacement is what
        // was saved.
        assertEquals(second, spots.get(0).getSpotID());
    }
}
