/*
 * Walks the vehicle-picking flow across five screens with the ServiceScreens helpers. The service
 * form opens SelCar, whose add button opens SendFacilitySel. Choosing local6 there opens
 * SendFacilityAdd titled for a boat, and saving it returns to the picker, which reloads its list
 * on resume. The new boat must then be pickable and show on the form as brand plus name.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.bralabex.bean.Config;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Pick a vehicle for a service, adding a new one (here a boat) on the way. */
@RunWith(RobolectricTestRunner.class)
public class FacilityPickTest {

    /** The next test's first tap must not look like a double tap of this one's last. */
    @After
    public void spaceTaps() throws InterruptedException {
        pause();
    }

    @Test
    public void aBoatAddedFromThePickerIsListedAndPickedForTheService() throws Exception {
        // A new guide account, so the picker starts with no vehicles.
        guide("13900000010");
        SendCharteredCarServiceAdd form = start(SendCharteredCarServiceAdd.class,
                intent(SendCharteredCarServiceAdd.class).putExtra("title", "车船服务").putExtra("type", "1")).get();
        Tap.on(form.findViewById(R.id.car_re));
        ActivityController<SelCar> picker = next(form, SelCar.class);
        SelCar cars = picker.get();
        // settle gives the list time to load before its count of 0 is checked.
        settle(700);
        assertEquals(0, ((ListView) cars.findViewById(R.id.listview)).getAdapter().getCount());

        Tap.on(cars.findViewById(R.id.add));
        SendFacilitySel kinds = next(cars, SendFacilitySel.class).get();
        assertEquals(View.GONE, kinds.findViewById(R.id.line_other).getVisibility());
        Tap.on(kinds.findViewById(R.id.local6));
        assertTrue(kinds.isFinishing());
        SendFacilityAdd add = next(kinds, SendFacilityAdd.class).get();
        assertEquals("添加船舶", text(add, R.id.title_text));
        type(add, R.id.edit1, "游艇一号");
        type(add, R.id.edit2, "雅马哈");
        Tap.on(add.findViewById(R.id.right_add));
        // A missing cover blocks the save with a toast, and the add screen stays open.
        untilToast("请选择封面");
        assertFalse(add.isFinishing());
        Tap.on(add.findViewById(R.id.img_re));
        answer(add, SelImgActivity.class, pictureResult("boat"));
        // This keeps the second tap on the save button from counting as a double tap of the first.
        pause();
        Tap.on(add.findViewById(R.id.right_add));
        until(add::isFinishing);
        assertTrue(add.isFinishing());

        // back on the picker, which reloads when it comes to the front
        picker.pause().resume();
        ListView list = (ListView) cars.findViewById(R.id.listview);
        untilRows(list, 1);
        tapRow(list, 0);
        back(cars, form);
        // The form shows edit2's brand, then edit1's name.
        assertEquals("雅马哈 游艇一号", text(form, R.id.car_text));
        // The picked vehicle carries type 6, after the boat kind was chosen with local6.
        assertEquals(6, Config.facilitiesModel.getFacilityType());
    }
}
