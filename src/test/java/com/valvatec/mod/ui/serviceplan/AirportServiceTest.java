/*
 * Publishes an airport drop-off service (type "4") as a guide who owns one car facility. The form
 * is filled in, a car and an airport are picked on their list screens, photos are added and the
 * form is submitted. The stored service is then read back through CharteredCarServiceTest's list
 * and detail helpers and compared with what was entered. ServiceScreens supplies the screen
 * helpers, and the @After pause keeps taps from consecutive tests apart.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.CharteredCarServiceTest.detail;
import static com.valvatec.mod.ui.serviceplan.CharteredCarServiceTest.list;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.bralabex.bean.Config;
import com.bralabex.vo.ResponseServiceDetail;
import com.valvatec.mod.vo.ServiceListBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Publish an airport drop-off service with the airports it serves. */
@RunWith(RobolectricTestRunner.class)
public class AirportServiceTest {

    /** The next test's first tap must not look like a double tap of this one's last. */
    @After
    public void spaceTaps() throws InterruptedException {
        pause();
    }

    @Test
    public void aDropOffServiceIsPublishedWithThePickedAirport() throws Exception {
        // me is the guide's id; the same id later reads back this guide's services.
        long me = guide("13900000006");
        facility(me, "1", "五座轿车", "本田");
        ActivityController<SendAirportServiceAdd> c = start(SendAirportServiceAdd.class,
                intent(SendAirportServiceAdd.class).putExtra("title", "送机服务").putExtra("type", "4"));
        SendAirportServiceAdd form = c.get();
        // Nothing in the test fills text4, so waiting for it to be non-empty waits for the form's
        // own start-up load before any field is typed.
        until(() -> !text(form, R.id.text4).isEmpty());

        type(form, R.id.edit1, "关西机场送机");
        Tap.on(form.findViewById(R.id.car_re));
        SelCar cars = next(form, SelCar.class).get();
        ListView carList = (ListView) cars.findViewById(R.id.listview);
        untilRows(carList, 1);
        tapRow(carList, 0);
        back(cars, form);
        pickPlace(c, "日本", 81, "大阪", 8102);
        type(form, R.id.edit2, "500");
        type(form, R.id.edit3, "60");
        type(form, R.id.edit4, "4");
        type(form, R.id.edit7, "80");

        Tap.on(form.findViewById(R.id.airport_add));
        SelAirSigleActivity airports = next(form, SelAirSigleActivity.class).get();
        ListView airportList = (ListView) airports.findViewById(R.id.listview);
        untilRows(airportList, 1);
        tapRow(airportList, 0);
        // Config.selAirportBean holds the airport just tapped; its code is kept so it can be
        // compared with the code the server stored.
        String code = Config.selAirportBean.getAirPortCode();
        ListView served = (ListView) form.findViewById(R.id.listview);
        // The picked airport should appear as a single row in the form's own list.
        until(() -> served.getAdapter() != null && served.getAdapter().getCount() == 1);
        assertEquals(1, served.getAdapter().getCount());

        pickPhotos(c, "airport1");
        // Spaces the submit tap from the airport tap before it.
        pause();
        Tap.on(form.findViewById(R.id.right_add));
        until(form::isFinishing);

        ServiceListBean listed = list(me).get(0);
        // Type 4 matches the "type" extra the form was opened with, and the 80.0 below is the "80"
        // typed into edit7.
        assertEquals(4, listed.getServiceTypeID());
        ResponseServiceDetail d = detail(listed.getServiceID());
        assertEquals(code, d.getServiceAirports().get(0).getAirportCode());
        assertEquals(80.0, d.getServices().getWaitOutTimePrice(), 0);
        assertEquals("五座轿车", d.getFacilitiesList().get(0).getFacilityName());
    }
}
