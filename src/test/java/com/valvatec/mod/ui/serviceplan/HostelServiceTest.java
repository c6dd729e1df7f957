/*
 * Publishes and edits homestay services through SendHostelServiceAdd under Robolectric, with
 * newHomestay filling the fields both tests share before each adds its own. After the form
 * finishes, the guide's service list from CharteredCarServiceTest.list gives the service id. Its
 * detail shows what the server kept: the chosen style labels, the house address, capacity and
 * city, and the price. The edit test clears Config.city before reopening the service, so the save
 * has to rely on the place loaded with it.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.CharteredCarServiceTest.detail;
import static com.valvatec.mod.ui.serviceplan.CharteredCarServiceTest.list;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.bralabex.bean.Config;
import com.bralabex.ui.dialog.SelSex;
import com.bralabex.vo.SchedulePlaceBean;
import com.bralabex.vo.ResponseServiceDetail;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.vo.ServiceListBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Publish a homestay service with its styles and house details. */
@RunWith(RobolectricTestRunner.class)
public class HostelServiceTest {

    /** The next test's first tap must not look like a double tap of this one's last. */
    @After
    public void spaceTaps() throws InterruptedException {
        pause();
    }

    @Test
    public void aHomestayIsPublishedWithItsStylesAndHouse() throws Exception {
        long me = guide("13900000007");
        ActivityController<SendHostelServiceAdd> c = newHomestay();
        SendHostelServiceAdd form = c.get();
        type(form, R.id.edit4, "605-0001");
        type(form, R.id.edit6, "075-000-0000");
        GridView styles = (GridView) form.findViewById(R.id.gv_tag);
        tapRow(styles, 1); // 乡村
        tapRow(styles, 5); // 客栈
        Tap.on(form.findViewById(R.id.peoplenum_re));
        // The SelSex picker answers with the text "10个以上", which the form shows as is and the
        // house info stores as a person count of 10.
        answer(form, SelSex.class, new Intent().putExtra("result", "10个以上"));
        assertEquals("10个以上", text(form, R.id.peoplenum_text));
        pickPhotos(c, "house1");
        pause();
        Tap.on(form.findViewById(R.id.right_add));
        // The list is read only once the form has finished, which the test takes as the save
        // having gone through.
        until(form::isFinishing);

        ServiceListBean listed = list(me).get(0);
        // Service type 7 matches the "type" extra the form was opened with.
        assertEquals(7, listed.getServiceTypeID());
        ResponseServiceDetail d = detail(listed.getServiceID());
        assertEquals(Arrays.asList("乡村", "客栈"), d.getServiceLabels());
        assertEquals("东山区1-2", d.getHouseInfo().getAddress());
        assertEquals(10, d.getHouseInfo().getPerson());
        assertEquals("京都", d.getHouseInfo().getCityNameCn());
    }

    @Test
    public void aHomestayOpenedForEditSavesWithItsLoadedPlace() throws Exception {
        long me = guide("13900000017");
        ActivityController<SendHostelServiceAdd> c = newHomestay();
        SendHostelServiceAdd form = c.get();
        type(form, R.id.edit6, "075-000-0000");
        pickPhotos(c, "house2");
        pause();
        Tap.on(form.findViewById(R.id.right_add));
        until(form::isFinishing);

        // edited later from its detail page, as PlanDetailWebView opens it, with no place picked since
        Config.city = new SchedulePlaceBean();
        long id = list(me).get(0).getServiceID();
        SendHostelServiceAdd edit = start(SendHostelServiceAdd.class, intent(SendHostelServiceAdd.class)
                .putExtra("type", "7").putExtra("planid", "" + id).putExtra("isedit", "edit")).get();
        // The name newHomestay typed appearing in edit1 shows the stored service has loaded.
        until(() -> text(edit, R.id.edit1).equals("町屋民宿"));
        type(edit, R.id.edit2, "720");
        Tap.on(edit.findViewById(R.id.img_re));
        answer(edit, SelImgActivity.class, pictureResult("house3"));
        pause();
        Tap.on(edit.findViewById(R.id.right_add));
        until(edit::isFinishing);
        // The typed 720 replaces the 680 set at creation as the primary price.
        assertEquals(720.0, detail(id).getServices().getPrimaryPrice(), 0);
        assertEquals("京都", detail(id).getHouseInfo().getCityNameCn());
    }

    /** A new homestay form with its name, place (京都), price (680) and address filled. */
    private static ActivityController<SendHostelServiceAdd> newHomestay() throws Exception {
        ActivityController<SendHostelServiceAdd> c = start(SendHostelServiceAdd.class,
                intent(SendHostelServiceAdd.class).putExtra("title", "民宿服务").putExtra("type", "7"));
        SendHostelServiceAdd form = c.get();
        // The form fills text4 by itself after it starts; the test waits for that before typing
        // into any field.
        until(() -> !text(form, R.id.text4).isEmpty());
        type(form, R.id.edit1, "町屋民宿");
        pickPlace(c, "日本", 81, "京都", 8101);
        type(form, R.id.edit2, "680");
        type(form, R.id.edit3, "东山区1-2");
        return c;
    }
}
