package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.CharteredCarServiceTest.detail;
import static com.valvatec.mod.ui.serviceplan.CharteredCarServiceTest.list;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.vo.ServiceListBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Job 5: publish a companion service, then edit it. */
@RunWith(RobolectricTestRunner.class)
public class CompanionServiceTest {

    /** The next test's first tap must not look like a double tap of this one's last. */
    @After
    public void spaceTaps() throws InterruptedException {
        pause();
    }

    /** The form as SelServiceSend opens it, filled in up to the policies. */
    static ActivityController<SendCompanionServiceAdd> filledForm() throws Exception {
        ActivityController<SendCompanionServiceAdd> c = start(SendCompanionServiceAdd.class,
                intent(SendCompanionServiceAdd.class).putExtra("title", "陪游服务").putExtra("type", "2"));
        SendCompanionServiceAdd form = c.get();
        until(() -> !text(form, R.id.text4).isEmpty());
        type(form, R.id.edit1, "大阪中文导游");
        pickPlace(c, "日本", 81, "大阪", 8102);
        type(form, R.id.edit2, "800");
        type(form, R.id.edit3, "8");
        type(form, R.id.edit7, "100");
        pickPhotos(c, "guide1");
        return c;
    }

    static void submit(SendCompanionServiceAdd form) throws Exception {
        pause();
        Tap.on(form.findViewById(R.id.right_add));
        until(form::isFinishing);
        assertTrue(form.isFinishing());
    }

    @Test
    public void aCompanionServiceIsPublishedThenEditedWithItsSavedValues() throws Exception {
        long me = guide("13900000005");
        SendCompanionServiceAdd form = filledForm().get();
        submit(form);

        ServiceListBean listed = list(me).get(0);
        assertEquals("大阪中文导游", listed.getServiceName());
        assertEquals(2, listed.getServiceTypeID());
        assertEquals(8, (int) detail(listed.getServiceID()).getServices().getServiceTime());

        SendCompanionServiceAdd edit = start(SendCompanionServiceAdd.class, intent(SendCompanionServiceAdd.class)
                .putExtra("title", "陪游服务").putExtra("type", "2").putExtra("planid", "" + listed.getServiceID())
                .putExtra("isedit", "edit")).get();
        until(() -> text(edit, R.id.edit1).equals("大阪中文导游"));
        assertEquals("800.0", text(edit, R.id.edit2));
        assertEquals("日本|大阪", text(edit, R.id.tag_text));
        type(edit, R.id.edit2, "900");
        // a new cover replaces the saved one
        Tap.on(edit.findViewById(R.id.img_re));
        answer(edit, SelImgActivity.class, pictureResult("cover"));
        submit(edit);
        assertEquals(900.0, detail(listed.getServiceID()).getServices().getPrimaryPrice(), 0);
        assertEquals(1, list(me).size());
    }
}
