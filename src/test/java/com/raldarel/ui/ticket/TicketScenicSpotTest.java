/*
 * Tests the scenic spot a seller's tickets belong to, reached from TicketMasterTab1. The first
 * test goes through the add form. The place picker's result is written straight into Config.city.
 * A send without a cover must be refused. A bitmap is then handed back as the image result, and
 * the returned "planid" is checked on the server and as the "sportid" given to TicketAddOne. The
 * second test creates and publishes a spot through the API, opens it from the tab's list into
 * PlanDetailWebView and edits it there. It then checks that the id comes back to the page and that
 * the new name is stored.
 */
package com.raldarel.ui.ticket;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static com.valvatec.mod.ui.ticket.TicketKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.vo.ResposePartVo;
import com.raldarel.ui.base.TicketMasterTab1;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.ui.serviceplan.PlanDetailWebView;
import com.valvatec.mod.vo.ResposePoiDetailVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import retrofit.mime.TypedFile;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The seller adds the scenic spot their tickets belong to from the ticket tab, and edits it from its page. */
@RunWith(RobolectricTestRunner.class)
public class TicketScenicSpotTest {

    private BackendServer server;
    private Store.Account seller;
    /**
     * Kept as a controller so spotList can pause and resume the tab before reading its list.
     */
    private ActivityController<TicketMasterTab1> tab;

    @Before
    public void start() {
        server = server();
        seller = user(server, "13900000101", "景区老板");
        login(server, seller);
        tab = Robolectric.buildActivity(TicketMasterTab1.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketMasterTab1.class)).setup();
    }

    /**
     * Reads a spot back from the server for this seller; tests call it once per assertion, so
     * every check uses a fresh read.
     */
    private ResposePoiDetailVo.Datas spot(String id) throws InterruptedException {
        Calls<ResposePoiDetailVo> c = new Calls<>();
        ApiService.getHttpService().getSpotsDetailForVisitorPOI(id, "" + seller.userID, c);
        return c.await().getDatas();
    }

    /**
     * Looks up a form field by id as a TextView, which covers the EditTexts of the spot form.
     */
    private static android.widget.TextView edit(Activity form, int id) {
        return (android.widget.TextView) form.findViewById(id);
    }

    /**
     * Pauses and resumes the tab, then returns the list once its adapter holds exactly one row,
     * the single spot each test creates.
     */
    private ListView spotList() throws InterruptedException {
        tab.pause().resume();
        final ListView spots = tab.get().findViewById(R.id.poilistview);
        until(() -> spots.getAdapter() != null && spots.getAdapter().getCount() == 1);
        return spots;
    }

    @Test
    public void theSpotAddedFromTheTabIsTheOneNewTicketTypesBelongTo() throws Exception {
        Tap.on(tab.get().findViewById(R.id.addoredit));
        Intent add = started(TicketScenicSpotAdd.class);
        assertEquals("景点", add.getStringExtra("title"));
        // The form is built from the intent the tab started, so it sees exactly the extras the tab
        // sent.
        ActivityController<TicketScenicSpotAdd> formScreen = Robolectric.buildActivity(TicketScenicSpotAdd.class, add).setup();
        TicketScenicSpotAdd form = formScreen.get();
        edit(form, R.id.edit1).setText("西湖");
        edit(form, R.id.editen).setText("West Lake");
        Tap.on(form.findViewById(R.id.tag_re));
        started(SelCountryActivity.class);
        // what the place picker leaves for the form
        Config.city.setCountryID(1);
        Config.city.setCountryNameCn("中国");
        Config.city.setCityID(12);
        Config.city.setCityNameCn("杭州");
        // The form is paused and resumed after Config.city is set, as it would be when coming back
        // from the picker.
        formScreen.pause().resume();
        unguard();
        Tap.on(form.findViewById(R.id.send));
        // The first send has no cover yet, so it must stop at the cover prompt.
        assertEquals("请选择封面", toast());
        Tap.on(form.findViewById(R.id.img_re));
        Intent pick = started(SelImgActivity.class);
        // Delivers a 40 by 30 bitmap under the "data" extra as the image picker's result, the
        // route the form is expected to take its cover from.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        unguard();
        Tap.on(form.findViewById(R.id.send));
        until(form::isFinishing);
        // The form returns the new spot's id under "planid", and every later lookup in this test
        // uses it.
        String spotID = shadowOf(form).getResultIntent().getStringExtra("planid");
        assertEquals("西湖", spot(spotID).getNameCh());
        // The same status value that the second test sends to updateSpotsStatus before it lists
        // the spot.
        assertEquals(2, spot(spotID).getStatus());

        ListView spots = spotList();
        assertEquals("西湖", text(row(spots, 0), R.id.name));
        assertEquals("已发布", text(row(spots, 0), R.id.status));
        Tap.on(tab.get().findViewById(R.id.addticket));
        // The new ticket button carries this spot's id as "sportid", tying new ticket types to the
        // spot.
        assertEquals(spotID, started(TicketAddOne.class).getStringExtra("sportid"));
    }

    @Test
    public void theSpotIsEditedFromItsPageWhichGetsItsIdBack() throws Exception {
        // Writes a real PNG to a temp file so addSpots can upload it as the cover.
        File cover = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("userID", "" + seller.userID);
        fields.put("nameCh", "灵隐寺");
        fields.put("nameEn", "Lingyin");
        fields.put("spotsTypeID", "1");
        fields.put("countryID", "1");
        fields.put("countryName", "中国");
        fields.put("cityID", "12");
        fields.put("cityName", "杭州");
        Calls<ResposePoiDetailVo> added = new Calls<>();
        // Only the cover and the field map are passed; the other part arguments are null.
        ApiService.getHttpService().addSpots(new TypedFile("application/octet-stream", cover), null, null, null, null,
                null, null, null, null, null, fields, added);
        String spotID = "" + added.await().getDatas().getSpotsID();
        Calls<ResposePartVo> published = new Calls<>();
        ApiService.getHttpService().updateSpotsStatus(spotID, "2", published);
        // The spot is published before the tab is read, and errcode 0 confirms the update.
        assertEquals(0, published.await().getErrcode());

        // The first row is tapped, and the page it opens must receive the spot's id as "planid".
        tapItem(spotList(), 0);
        Intent pageIntent = started(PlanDetailWebView.class);
        assertEquals(spotID, pageIntent.getStringExtra("planid"));
        PlanDetailWebView page = open(pageIntent);
        Tap.on(page.findViewById(R.id.edit));
        final TicketScenicSpotAdd form = next(TicketScenicSpotAdd.class);
        assertEquals("edit", form.getIntent().getStringExtra("isedit"));
        // The page opens the form with "isedit" set to "edit", and the current name is awaited
        // before it is replaced, so the edit is not overwritten by the load.
        until(() -> edit(form, R.id.edit1).getText().toString().equals("灵隐寺"));
        edit(form, R.id.edit1).setText("灵隐寺景区");
        // a new cover is picked
        Tap.on(form.findViewById(R.id.img_re));
        shadowOf(form).receiveResult(started(SelImgActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        unguard();
        // In edit mode the form is saved with right_add, not with the send button used when
        // adding.
        Tap.on(form.findViewById(R.id.right_add));
        until(form::isFinishing);
        assertEquals(spotID, shadowOf(form).getResultIntent().getStringExtra("planid"));
        // Hands the form's result back to the page, which is expected to stay open.
        back(page, form);
        assertFalse(page.isFinishing());
        assertEquals("灵隐寺景区", spot(spotID).getNameCh());
    }
}
