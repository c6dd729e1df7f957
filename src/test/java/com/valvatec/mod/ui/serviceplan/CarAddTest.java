/*
 * Adds a car through the "my facilities" flow (FacilitiesActivity, then SendFacilitySel, then
 * SendCarAdd), answering each picker screen with a prepared result. It checks the stored facility
 * that stored() reads back from the server. The car is then reopened from the list, renamed and
 * given a second photo, and the server must still hold one facility with the new values.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.ui.plantab.SelDatayActivityNew;
import com.valvatec.mod.ui.bottomdialog.SelCarBrandActivity;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.ui.bottomdialog.SelSigle;
import com.valvatec.mod.ui.my.FacilitiesActivity;
import com.valvatec.mod.vo.FacilitiesModel;
import com.valvatec.mod.vo.ResposeFacilityListVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.Calls;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Add a car with its brand, class and insurance, then edit it from "my facilities". */
@RunWith(RobolectricTestRunner.class)
public class CarAddTest {

    /** The next test's first tap must not look like a double tap of this one's last. */
    @After
    public void spaceTaps() throws InterruptedException {
        pause();
    }

    /**
     * Fetches this guide's facilities from the server: Calls is passed as the callback, and
     * await() returns the response whose data part lists the facilities.
     */
    private static List<FacilitiesModel> stored(long me) throws Exception {
        Calls<ResposeFacilityListVo> c = new Calls<>();
        ApiService.getHttpService().getFacilitiesByUserID("" + me, c);
        return c.await().getDatas().getUserFacilities();
    }

    @Test
    public void aCarIsAddedWithItsDetailsThenEdited() throws Exception {
        long me = guide("13900000011");
        ActivityController<FacilitiesActivity> m = start(FacilitiesActivity.class, intent(FacilitiesActivity.class));
        FacilitiesActivity mine = m.get();
        Tap.on(mine.findViewById(R.id.add));
        SendFacilitySel kinds = next(mine, SendFacilitySel.class).get();
        Tap.on(kinds.findViewById(R.id.local1));
        ActivityController<SendCarAdd> c = next(kinds, SendCarAdd.class);
        SendCarAdd form = c.get();

        type(form, R.id.edit1, "家用车");
        Tap.on(form.findViewById(R.id.car_re));
        SelCarBrandActivity brands = next(form, SelCarBrandActivity.class).get();
        ListView brandList = (ListView) brands.findViewById(R.id.listview);
        untilRows(brandList, 1);
        // The next assertion expects row 3 of the brand list to be 大众.
        tapRow(brandList, 3); // 大众
        back(brands, form);
        assertEquals("大众", text(form, R.id.car_text));
        type(form, R.id.edit3, "帕萨特");
        Tap.on(form.findViewById(R.id.time_re));
        // answer supplies the date screen's result: the extra chosenDate set to "2019", which is
        // saved as the produce year.
        answer(form, SelDatayActivityNew.class, new Intent().putExtra("chosenDate", "2019"));
        type(form, R.id.num_text, "5");
        type(form, R.id.num_text1, "4");
        type(form, R.id.space_text, "3");
        Tap.on(form.findViewById(R.id.lever_re));
        answer(form, SelSigle.class, new Intent().putExtra("sel", "舒适"));
        Tap.on(form.findViewById(R.id.num_re3));
        answer(form, SelSigle.class, new Intent().putExtra("sel", "有"));
        pickPhotos(c, "passat1");
        Tap.on(form.findViewById(R.id.img_re));
        answer(form, SelImgActivity.class, pictureResult("passat"));
        pause();
        Tap.on(form.findViewById(R.id.right_add));
        until(form::isFinishing);

        FacilitiesModel car = stored(me).get(0);
        assertEquals("家用车", car.getFacilityName());
        // Type 1 follows from choosing local1 on the kinds screen. The other picks are saved as
        // numbers: 舒适 becomes class 2 and 有 becomes insurance 1.
        assertEquals(1, car.getFacilityType());
        assertEquals("大众", car.getBrand());
        assertEquals("2019", car.getProduceYear());
        assertEquals(5, car.getSeats());
        assertEquals(2, car.getClazz());
        assertEquals(1, car.getInsurance());
        // Only the passat1 photo counts as a service picture; the passat cover picked through
        // img_re is not among them.
        assertEquals(1, car.getServicePictures().size());

        // "my facilities" lists it again and opens it for editing
        m.pause().resume();
        ListView list = (ListView) mine.findViewById(R.id.listview);
        untilRows(list, 1);
        tapRow(list, 0);
        ActivityController<SendCarAdd> e = next(mine, SendCarAdd.class);
        SendCarAdd edit = e.get();
        assertEquals("家用车", text(edit, R.id.edit1));
        assertEquals("舒适", text(edit, R.id.lever_text));
        assertEquals("有", text(edit, R.id.num_text3));
        type(edit, R.id.edit1, "家用七座车");
        pickPhotos(e, "passat2");
        pause();
        Tap.on(edit.findViewById(R.id.right_add));
        until(edit::isFinishing);
        // Editing updates the one stored car rather than adding a second, and its pictures grow
        // from 1 to 2 with passat2.
        assertEquals(1, stored(me).size());
        assertEquals("家用七座车", stored(me).get(0).getFacilityName());
        assertEquals(2, stored(me).get(0).getServicePictures().size());
    }
}
