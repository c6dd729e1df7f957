/*
 * Checks the single-choice guide picker of a service. With nothing selected, the confirm button
 * shows a prompt toast and leaves the screen open. With one guide listed and tapped, it finishes
 * with RESULT_OK and leaves the choice in the static Config.guideInfoListItem. The second test
 * builds its data through the app's own HTTP service: it creates a service for a guide, uploads it
 * with a facility, sets its status, then switches the token to another account before opening the
 * picker. Each Calls object is passed as the callback, and its await yields the response the test
 * checks.
 */
package com.bralabex.ui.plantab;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.ServiceCreatResponseVo;
import com.valvatec.mod.ui.serviceplan.ServiceScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import backend.Calls;
import backend.GuideApi;
import backend.Store;
import retrofit.mime.TypedFile;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The guide picker of a service closes only with a guide chosen. */
@RunWith(RobolectricTestRunner.class)
public class ChooseGuideTest {

    @Test
    public void nothingChosenKeepsThePickerOpen() throws Exception {
        // The picker is opened with plan id 5301 on an emptied store, so there is no row to
        // select.
        BackendServer.ensureStarted().reset();
        DataSigleSelService a = open(new Intent(RuntimeEnvironment.getApplication(), DataSigleSelService.class)
                .putExtra("planid", "5301"));
        // Confirming with no row selected must show the prompt and keep the activity alive.
        Tap.on(a.findViewById(R.id.rightbt));
        assertEquals("请选择！", toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void theChosenGuideWithHisCarIsHandedBack() throws Exception {
        // ServiceScreens.guide returns the guide's user id; the account name and labels set next
        // are what the list row later shows.
        long guide = ServiceScreens.guide("13800009301");
        BackendServer server = BackendServer.get();
        server.store().account(guide).userName = "导游老李";
        // Labels are stored separated by a semicolon; the row shows them joined by two spaces, as
        // "日语  司机" below.
        GuideApi.setProfile(server, guide, "labels", "日语;司机");
        ServiceScreens.facility(guide, "1", "七座商务车", "丰田");
        Calls<ServiceCreatResponseVo> made = new Calls<>();
        // The id read back from this response is the one the upload and status calls below refer
        // to.
        ApiService.getHttpService().createNewService("" + guide, "5", made);
        long serviceID = made.await().getDatas().getServiceId();
        Map<String, String> param = new HashMap<>();
        // The facility is passed in the indexed form facilities[0].facilityId inside the upload's
        // parameter map.
        param.put("facilities[0].facilityId", "301");
        Calls<ResposePartVo> up = new Calls<>();
        ApiService.getHttpService().uploadService(new TypedFile("image/png", ServiceScreens.picture("car")), null, null,
                null, null, null, null, null, null, null, "" + serviceID, "东京包车", "" + guide, "5", "", param, up);
        assertEquals(0, up.await().getErrcode());
        Calls<ResposePartVo> pub = new Calls<>();
        // Status "4" must be accepted with errcode 0 before the service appears in the picker.
        ApiService.getHttpService().updateServiceStatus("" + serviceID, "4", pub);
        assertEquals(0, pub.await().getErrcode());
        // A second account takes over Config.tocken, so the picker is opened as this user; its own
        // service is not among the single row listed below.
        Store.Account other = server.store().createAccount("0086", "13800009302", "2");
        Config.tocken = server.store().newToken(other.userID);
        ServiceScreens.service(other.userID, "2", "东京陪游", true);

        DataSigleSelService a = open(new Intent(RuntimeEnvironment.getApplication(), DataSigleSelService.class)
                .putExtra("planid", "" + serviceID));
        ListView list = a.findViewById(R.id.moresel_listview);
        until(() -> list.getAdapter() != null);
        // Exactly one row, the service uploaded above with its guide's name, labels and car.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("导游老李", text(row(list, 0), R.id.name));
        assertEquals("日语  司机", text(row(list, 0), R.id.tags));
        assertEquals("丰田  卡罗拉  5座  舒适", text(row(list, 0), R.id.cars));
        tapItem(list, 0);
        // Tapping a row shows its sel marker, the selection the confirm button needs.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.sel).getVisibility());
        Tap.on(a.findViewById(R.id.rightbt));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The chosen guide and his car model are read from Config.guideInfoListItem, not from the
        // result intent.
        assertEquals("导游老李", Config.guideInfoListItem.getGuider().getUserName());
        assertEquals("卡罗拉", Config.guideInfoListItem.getPlanServiceList().get(0).getModel());
    }
}
