/*
 * Checks that the service and recommendation forms stop on their own checks and on the server's
 * refusals without closing or storing anything. The first test taps save on an empty car-service
 * form and reads the toast for each missing field in turn. The second makes the server refuse
 * twice: once through an emptied token, once through a name of blanks. After each refusal it
 * checks that the form stays open and the server's lists stay empty.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.CharteredCarServiceTest.list;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bralabex.bean.Config;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The rules the service and recommendation forms rest on: required fields, and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFormRulesTest {

    /** The next test's first tap must not look like a double tap of this one's last. */
    @After
    public void spaceTaps() throws InterruptedException {
        pause();
    }

    @Test
    public void aFormNamesTheFirstMissingFieldAndUploadsNothing() throws Exception {
        long me = guide("13900000018");
        SendCharteredCarServiceAdd form = start(SendCharteredCarServiceAdd.class,
                intent(SendCharteredCarServiceAdd.class).putExtra("title", "车船服务").putExtra("type", "1")).get();
        // With nothing filled, the first check that fails is the name.
        Tap.on(form.findViewById(R.id.right_add));
        untilToast("请输入名称");
        type(form, R.id.edit1, "无车的包车");
        // The second save tap must be more than half a second after the first, or the double-tap
        // guard drops it.
        pause();
        Tap.on(form.findViewById(R.id.right_add));
        // The vehicle is named next, so the checks run in field order and stop at the first gap.
        untilToast("请选择车辆");
        assertFalse(form.isFinishing());
        // An empty list shows the failed checks uploaded nothing.
        assertTrue(list(me).isEmpty());
    }

    @Test
    public void aRefusalFromTheServerKeepsTheFormOpen() throws Exception {
        long me = guide("13900000019");
        ActivityController<SendCompanionServiceAdd> c = start(SendCompanionServiceAdd.class,
                intent(SendCompanionServiceAdd.class).putExtra("title", "陪游服务").putExtra("type", "2"));
        SendCompanionServiceAdd form = c.get();
        // text4 is filled after the form opens, so typing waits for it.
        until(() -> !text(form, R.id.text4).isEmpty());
        type(form, R.id.edit1, "夜游导览");
        pickPlace(c, "日本", 81, "东京", 8104);
        type(form, R.id.edit2, "300");
        type(form, R.id.edit3, "3");
        pickPhotos(c, "night");
        // The token is kept so it can be restored for the second form.
        String token = Config.tocken;
        Config.tocken = ""; // logged out meanwhile: the server answers 901
        pause();
        Tap.on(form.findViewById(R.id.right_add));
        untilToast("失败请重试！");
        assertFalse(form.isFinishing());
        assertTrue(list(me).isEmpty());

        // a name of blanks passes the form's check but not the server's (201)
        Config.tocken = token;
        // The token is restored before this form starts, so its refusal comes from the blank name
        // and not from the login.
        ActivityController<SendOtherAdd> s = start(SendOtherAdd.class,
                intent(SendOtherAdd.class).putExtra("title", "其他").putExtra("type", "4"));
        SendOtherAdd other = s.get();
        type(other, R.id.edit1, "  ");
        type(other, R.id.editen, "Nothing");
        pickPlace(s, "日本", 81, "东京", 8104);
        Tap.on(other.findViewById(R.id.img_re));
        answer(other, SelImgActivity.class, pictureResult("blank"));
        pause();
        Tap.on(other.findViewById(R.id.right_add));
        // The expected text is taken from the app's own resource rather than spelled out, so it
        // matches the string the form shows.
        untilToast(other.getString(R.string.errorms201));
        assertFalse(other.isFinishing());
        // No recommendation was stored for this guide.
        assertEquals(0, spots(me).size());
    }
}
