/*
 * Publishes a car rental from the rental list (type "7") through SendRentsCarServiceAdd, then
 * edits it. The form is filled through the car picker, the place picker and the picture sheet,
 * each answered through the ServiceScreens helpers. The saved service is then read back through
 * the list and detail API calls. In the second part the form is reopened in edit mode, and the
 * changed price is checked on the server. The @After pause keeps taps in different tests apart.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.CharteredCarServiceTest.detail;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.vo.ResponseServiceDetail;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.vo.ResposeServiceListVo;
import com.valvatec.mod.vo.ServiceListBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Calls;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/**
 * The play-activity, car-rental and "other" forms share SendOtherServiceAdd; the car-rental
 * form, the one with a vehicle, stands for them.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherServiceFormsTest {

    /** The next test's first tap must not look like a double tap of this one's last. */
    @After
    public void spaceTaps() throws InterruptedException {
        // Waits long enough that a tap in the next test is not read as a double tap.
        pause();
    }

    @Test
    public void aCarRentalIsPublishedFromItsListThenEdited() throws Exception {
        long me = guide("13900000008");
        // Gives the guide one vehicle, so that the car picker has exactly one row to tap.
        facility(me, "1", "SUV", "日产");
        ServiceFragmenActivity rentals = start(ServiceFragmenActivity.class, intent(ServiceFragmenActivity.class)
                .putExtra("titlecontent", "租车服务").putExtra("type", "7")).get();
        Tap.on(rentals.findViewById(R.id.right_add));
        // The controller is kept, not just the activity, because pickPlace needs it.
        ActivityController<SendRentsCarServiceAdd> c = next(rentals, SendRentsCarServiceAdd.class);
        SendRentsCarServiceAdd form = c.get();
        // The form fills text4 after it starts, so typing only begins after that load.
        until(() -> !text(form, R.id.text4).isEmpty());

        type(form, R.id.edit1, "北海道自驾租车");
        Tap.on(form.findViewById(R.id.car_re));
        SelCar cars = next(form, SelCar.class).get();
        ListView carList = (ListView) cars.findViewById(R.id.listview);
        untilRows(carList, 1);
        tapRow(carList, 0);
        // Returns the picker's result to the form, which then shows the chosen car.
        back(cars, form);
        pickPlace(c, "日本", 81, "札幌", 8103);
        type(form, R.id.edit2, "400");
        type(form, R.id.edit3, "24");
        Tap.on(form.findViewById(R.id.img_re));
        answer(form, SelImgActivity.class, pictureResult("rental"));
        // Keeps the save tap far enough from the picture tap not to count as a double tap.
        pause();
        Tap.on(form.findViewById(R.id.right_add));
        // The form finishes only after a successful save; the assert repeats the check in case the
        // wait only timed out.
        until(form::isFinishing);
        assertTrue(form.isFinishing());

        Calls<ResposeServiceListVo> listed = new Calls<>();
        // Reads the guide's type "7" list; the new rental is expected as the first entry.
        ApiService.getHttpService().getServiceList("" + me, "7", "0", 1, "0", listed);
        ServiceListBean rental = listed.await().getDatas().getServiceList().get(0);
        assertEquals("北海道自驾租车", rental.getServiceName());
        // The list is asked for with type "7", but the stored service type is 5. The edit intent
        // below passes "5" as well.
        assertEquals(5, rental.getServiceTypeID());
        ResponseServiceDetail d = detail(rental.getServiceID());
        assertEquals("SUV", d.getFacilitiesList().get(0).getFacilityName());
        // The "24" typed into edit3 is stored as a service time of 24.
        assertEquals(24, (int) d.getServices().getServiceTime());

        // edited from its detail page, as PlanDetailWebView opens it
        SendRentsCarServiceAdd edit = start(SendRentsCarServiceAdd.class, intent(SendRentsCarServiceAdd.class)
                .putExtra("title", "租车服务").putExtra("type", "5").putExtra("planid", "" + rental.getServiceID())
                .putExtra("isedit", "edit")).get();
        until(() -> text(edit, R.id.edit1).equals("北海道自驾租车"));
        // The car text is the brand and the model joined by a space: "日产 SUV".
        assertEquals("日产 SUV", text(edit, R.id.car_text));
        type(edit, R.id.edit2, "450");
        Tap.on(edit.findViewById(R.id.img_re));
        answer(edit, SelImgActivity.class, pictureResult("rental2"));
        // The same spacing as the first save keeps this save tap from being read as a double tap.
        pause();
        Tap.on(edit.findViewById(R.id.right_add));
        until(edit::isFinishing);
        // The price typed as "450" reaches the server as 450.0.
        assertEquals(450.0, detail(rental.getServiceID()).getServices().getPrimaryPrice(), 0);
    }
}
