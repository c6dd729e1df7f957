/*
 * Publishes a chartered car service chosen from SelServiceSend and checks the stored service field
 * by field. It then reopens the service for editing with the planid and isedit extras and checks
 * that the price changed without a second service appearing. The static helpers list, detail and
 * policy read a guide's services, one service's detail and one of its policies. Other tests in
 * this package reuse them.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.vo.ResponseServiceDetail;
import com.bralabex.vo.ServiceDetailResponseVo;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.vo.PolicyBean;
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

/** Publish a chartered car and boat service, then edit it. */
@RunWith(RobolectricTestRunner.class)
public class CharteredCarServiceTest {

    /** The next test's first tap must not look like a double tap of this one's last. */
    @After
    public void spaceTaps() throws InterruptedException {
        pause();
    }

    @Test
    public void aCharteredCarServiceIsPublishedWithItsCarAndEdited() throws Exception {
        long me = guide("13900000004");
        // facility creates the car that SelCar lists later; its brand and name come back together
        // in car_text as "丰田 七座商务车".
        facility(me, "1", "七座商务车", "丰田");

        SelServiceSend chooser = start(SelServiceSend.class, intent(SelServiceSend.class)).get();
        tapRow((ListView) chooser.findViewById(R.id.listview), 3); // 车船服务
        ActivityController<SendCharteredCarServiceAdd> c = next(chooser, SendCharteredCarServiceAdd.class);
        SendCharteredCarServiceAdd form = c.get();
        // Waits for the form's start-up load to fill text4, a field the test never touches.
        until(() -> !text(form, R.id.text4).isEmpty());

        type(form, R.id.edit1, "京都包车一日游");
        Tap.on(form.findViewById(R.id.car_re));
        SelCar cars = next(form, SelCar.class).get();
        ListView carList = (ListView) cars.findViewById(R.id.listview);
        untilRows(carList, 1);
        tapRow(carList, 0);
        back(cars, form);
        assertEquals("丰田 七座商务车", text(form, R.id.car_text));
        // pickPlace sets country 日本 (81) and city 京都 (8101); the edit form later shows them as
        // 日本|京都.
        pickPlace(c, "日本", 81, "京都", 8101);
        type(form, R.id.edit2, "1200");
        type(form, R.id.edit3, "100");
        type(form, R.id.edit4, "5");
        type(form, R.id.edit6, "8");
        type(form, R.id.edit7, "150");
        pickPhotos(c, "car1");
        Tap.on(form.findViewById(R.id.img_re));
        answer(form, SelImgActivity.class, pictureResult("cover"));
        pause();
        Tap.on(form.findViewById(R.id.right_add));
        until(form::isFinishing);
        assertTrue(form.isFinishing());

        ServiceListBean listed = list(me).get(0);
        assertEquals("京都包车一日游", listed.getServiceName());
        assertEquals(1, listed.getServiceTypeID());
        ResponseServiceDetail d = detail(listed.getServiceID());
        // Prices map from the typed fields: edit2's 1200 is the primary price and edit3's 100 is
        // the mileage increment.
        assertEquals(1200.0, d.getServices().getPrimaryPrice(), 0);
        assertEquals(100.0, d.getServices().getIncMileage(), 0);
        assertEquals("七座商务车", d.getFacilitiesList().get(0).getFacilityName());
        assertEquals("京都", d.getCityInfo().getCityName());
        // The car1 photo is the only service picture; the cover picked through img_re is what sets
        // picURL.
        assertEquals(1, d.getServicePictures().size());
        assertFalse(d.getServices().getPicURL().isEmpty());

        // edited from its detail page, as PlanDetailWebView opens it
        ActivityController<SendCharteredCarServiceAdd> e = start(SendCharteredCarServiceAdd.class,
                intent(SendCharteredCarServiceAdd.class).putExtra("title", "包车服务").putExtra("type", "1")
                        .putExtra("planid", "" + listed.getServiceID()).putExtra("isedit", "edit"));
        SendCharteredCarServiceAdd edit = e.get();
        // The edit form fills itself from the server after starting, so the test waits for the
        // saved name before reading any field.
        until(() -> text(edit, R.id.edit1).equals("京都包车一日游"));
        assertEquals("京都包车一日游", text(edit, R.id.edit1));
        assertEquals("日本|京都", text(edit, R.id.tag_text));
        type(edit, R.id.edit2, "1350");
        // a new cover replaces the saved one
        Tap.on(edit.findViewById(R.id.img_re));
        answer(edit, SelImgActivity.class, pictureResult("cover2"));
        pause();
        Tap.on(edit.findViewById(R.id.right_add));
        until(edit::isFinishing);
        assertEquals(1350.0, detail(listed.getServiceID()).getServices().getPrimaryPrice(), 0);
        // A count of one shows that saving with planid updated the existing service.
        assertEquals(1, list(me).size());
    }

    /**
     * Lists the guide's services. "900" is the type code the 我的服务 screen is opened with in
     * ChooseServiceKindTest; the other arguments are passed as they stand.
     */
    static java.util.List<ServiceListBean> list(long me) throws Exception {
        Calls<ResposeServiceListVo> c = new Calls<>();
        ApiService.getHttpService().getServiceList("" + me, "900", "0", 1, "0", c);
        return c.await().getDatas().getServiceList();
    }

    /**
     * Fetches one service's detail by id, with the last two arguments left empty.
     */
    static ResponseServiceDetail detail(long id) throws Exception {
        Calls<ServiceDetailResponseVo> c = new Calls<>();
        ApiService.getHttpService().getServiceDetail("" + id, "", "", c);
        return c.await().getDatas();
    }

    /**
     * Returns the first policy whose type equals slot; if there is none, the calling test fails
     * with an AssertionError naming the slot.
     */
    static PolicyBean policy(ResponseServiceDetail d, int slot) {
        for (PolicyBean p : d.getServicePolicys()) {
            if (p.getPolicyType() == slot) {
                return p;
            }
        }
        throw new AssertionError("no policy in slot " + slot);
    }
}
