/*
 * Tests booking a guide's plan: choosing a date in stock, numbers of adults and children, filling
 * the contact form, placing the order and moving on to payment. Setup creates a guide account and
 * works out tomorrow's date, noting whether tomorrow falls in the next month. `choose` opens the
 * booking screen for a plan, and `chooseDatePeopleAndGoOn` picks tomorrow, two adults and one
 * child, then opens the form. The tests check the order the server stores, the stock it takes, the
 * number of days carried into the order, and the refusals for a missing name and for too few
 * places.
 */
package com.bralabex.ui.plantab;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.bralabex.bean.Config;
import com.valvatec.mod.ui.bottomdialog.SelSigle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.OrderApi;
import backend.Store;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** A plan booked: date and stock, adults and children, contact form, order, on to payment. */
@RunWith(RobolectricTestRunner.class)
public class BookPlanTest {

    private BackendServer server;
    private Store.Account guide;
    private String day;
    private boolean nextMonth;

    @Before
    public void start() {
        server = BackendServer.ensureStarted();
        server.reset();
        // The guide's name is set so `choose` can wait for it to appear, which shows the plan has
        // been read.
        guide = server.store().createAccount("0086", "13800009001", "2");
        guide.userName = "导游小王";
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);
        c.add(Calendar.DAY_OF_MONTH, 1);
        // If adding a day changes the month, the calendar must be moved forward before tomorrow's
        // cell can be found.
        nextMonth = c.get(Calendar.MONTH) != month;
        // The date string has the same form as the calendar cells' tags, which is how the cell is
        // found.
        day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** PlanSelBeforeOrderNew as HomeWebview's reservePlan.do opens it, with the plan read. */
    private PlanSelBeforeOrderNew choose(long planID) throws InterruptedException {
        // `Config.guideid` is static, so it is set to this guide before the screen opens.
        Config.guideid = "" + guide.userID;
        PlanSelBeforeOrderNew a = open(new Intent(RuntimeEnvironment.getApplication(), PlanSelBeforeOrderNew.class)
                .putExtra("planid", "" + planID).putExtra("guideid", "" + guide.userID));
        until(() -> text(a, R.id.name).equals("导游小王"));
        return a;
    }

    private static void pick(SelSigle wheel, int index) {
        NumberPicker picker = wheel.findViewById(R.id.selpicker);
        // The picker's own listener is called with index moving from 0, and the yes button then
        // confirms the choice.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, index);
        Tap.on(wheel.findViewById(R.id.yes));
    }

    private PlanUpOrder chooseDatePeopleAndGoOn(PlanSelBeforeOrderNew a) throws InterruptedException {
        Tap.on(a.findViewById(R.id.time_sel));
        PlanOrderSelDate dates = next(PlanOrderSelDate.class);
        if (nextMonth) Tap.on(dates.findViewById(R.id.calendarRight));
        dates.findViewById(R.id.calendar).findViewWithTag(day).performClick();
        back(a, dates);
        assertEquals(day, text(a, R.id.time));
        assertEquals("成人：300.0元/人", text(a, R.id.price_text1));

        Tap.on(a.findViewById(R.id.people_sel));
        SelSigle adults = next(SelSigle.class);
        // Index 1 gives two adults and, for the children wheel below, one child: 2 × 300 + 1 × 150
        // = 750.
        pick(adults, 1);
        back(a, adults);
        Tap.on(a.findViewById(R.id.people_sel1));
        SelSigle kids = next(SelSigle.class);
        pick(kids, 1);
        back(a, kids);
        assertEquals("总价：750.0元", text(a, R.id.money));
        Tap.on(a.findViewById(R.id.next_step));
        return next(PlanUpOrder.class);
    }

    @Test
    public void twoAdultsAndAChildBookAPlanAtTheStockPriceAndGoOnToPay() throws Exception {
        // The plan is for one day starting tomorrow, at 300 per adult and 150 per child, with 10
        // places.
        long planID = guidePlan(server, guide, "富士山一日游", 1, day, 300, 150, 10);
        Store.Account me = loginNewUser(server, "13800009002");
        PlanUpOrder form = chooseDatePeopleAndGoOn(choose(planID));
        assertEquals("富士山一日游", text(form, R.id.planname));
        ((EditText) form.findViewById(R.id.nameedit)).setText("李雷");
        ((EditText) form.findViewById(R.id.phoneedit)).setText("13800009002");
        press(form.findViewById(R.id.uporder));
        // The payment screen is waited for for up to 5000 ms after the order is placed.
        Intent pay = AppLauncher.nextScreen(5000);

        assertEquals(PlanOrderSelPayOld.class.getName(), pay.getComponent().getClassName());
        List<Map<String, Object>> orders = OrderApi.of(server).orders();
        assertEquals(1, orders.size());
        Map<String, Object> order = orders.get(0);
        assertEquals(order.get("orderNo"), pay.getStringExtra("orderNo"));
        // The cost passed to payment matches the total shown, 750.0.
        assertEquals("750.0", pay.getStringExtra("costMoney"));
        assertEquals(me.userID, order.get("visitid"));
        assertEquals(planID, order.get("servicetripid"));
        assertEquals(1, order.get("orderstatus"));
        // Booking three people takes the stock from 10 down to 7.
        assertEquals(7, planOnServer(planID, me.userID).getPlanStockInfoList().get(0).getStockInfoList().get(0)
                .getStockQuantity().intValue());
    }

    @Test
    public void theDaysPickedGoWithTheOrder() throws Exception {
        long planID = guidePlan(server, guide, "富士山三日游", 3, day, 300, 150, 10);
        loginNewUser(server, "13800009004");
        PlanSelBeforeOrderNew a = choose(planID);
        assertEquals("3天", text(a, R.id.days));
        Tap.on(a.findViewById(R.id.days_sel));
        SelSigle wheel = next(SelSigle.class);
        // The days wheel starts at the plan's three days. Index 4 shows as 5天, and that number is
        // sent in the order.
        pick(wheel, 4);
        back(a, wheel);
        assertEquals("5天", text(a, R.id.days));
        PlanUpOrder form = chooseDatePeopleAndGoOn(a);
        ((EditText) form.findViewById(R.id.nameedit)).setText("李雷");
        ((EditText) form.findViewById(R.id.phoneedit)).setText("13800009004");
        press(form.findViewById(R.id.uporder));
        AppLauncher.nextScreen(5000);
        assertEquals(5, OrderApi.of(server).orders().get(0).get("traveldays"));
    }

    @Test
    public void theFormNeedsAContactNameAndTheServerRefusesMorePeopleThanPlacesLeft() throws Exception {
        // Only 2 places are left here, while the booking is for three people.
        long planID = guidePlan(server, guide, "富士山一日游", 1, day, 300, 150, 2);
        loginNewUser(server, "13800009003");
        PlanSelBeforeOrderNew a = choose(planID);
        Tap.on(a.findViewById(R.id.next_step));
        // Pressing next before any date is chosen is refused with a toast.
        assertEquals("请选择时间！", toast());
        PlanUpOrder form = chooseDatePeopleAndGoOn(a);
        ((EditText) form.findViewById(R.id.phoneedit)).setText("13800009003");
        // The phone number is set but the name is left empty, so placing the order is refused.
        press(form.findViewById(R.id.uporder));
        assertEquals("请输入姓名!", toast());

        ((EditText) form.findViewById(R.id.nameedit)).setText("韩梅梅");
        // With the name now set the form is complete, so the request reaches the server, which
        // refuses it, and no order is stored.
        press(form.findViewById(R.id.uporder));
        until(() -> "失败请重试！".equals(toast()));
        assertFalse(form.isFinishing());
        assertEquals(0, OrderApi.of(server).orders().size());
    }
}
