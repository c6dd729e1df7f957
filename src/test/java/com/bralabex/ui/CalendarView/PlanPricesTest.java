/*
 * Sets a plan's quotes (a name, adult price, child price and stock) through three screens and
 * checks what lands in the static Config.planStockInfoMap, a map from date string to a list of
 * SingleStockInfo. The screens are a bulk screen for many selected days, a one-day screen opened
 * for a given "time", and a calendar screen that edits one tapped day. The quote helper taps a row
 * name, fills EditStorkActivity and confirms it, returning to the price list. start clears both
 * static maps and works out the 10th and 11th of next month. The helpers open, next, row, press,
 * idle and toast come from TripTestKit.
 */
package com.bralabex.ui.CalendarView;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralabex.bean.Config;
import com.bralabex.util.User;
import com.valvatec.mod.ui.edit.EditStorkActivity;
import com.valvatec.mod.vo.SingleStockInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** A plan's price and stock set for many days at once, for one day, and per day on a calendar. */
@RunWith(RobolectricTestRunner.class)
public class PlanPricesTest {

    /**
     * The 10th and 11th of next month in yyyy-MM-dd form, which are also the calendar cells' tags.
     */
    private String day10;
    private String day11;

    @Before
    public void start() {
        // Both maps are static, so each test clears them first and its assertions see only its own
        // writes.
        Config.planStockInfoMap.clear();
        Config.seldate.clear();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, 10);
        // %tF formats as yyyy-MM-dd, giving for example the next month's date with day "10".
        day10 = String.format("%tF", c);
        c.set(Calendar.DAY_OF_MONTH, 11);
        day11 = String.format("%tF", c);
    }

    private static Intent intent(Class<?> cls) {
        // Every screen here is opened for plan "3001".
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("planid", "3001");
    }

    /** Taps the name of quote row of a price list and fills the quote in EditStorkActivity. */
    private static void quote(ListView prices, int row, String name, String adult, String kid, String stock)
            throws InterruptedException {
        Tap.on(row(prices, row).findViewById(R.id.name));
        // The quote editor opens from the row tap, and next returns that started screen.
        EditStorkActivity edit = next(EditStorkActivity.class);
        ((EditText) edit.findViewById(R.id.name)).setText(name);
        ((EditText) edit.findViewById(R.id.price1)).setText(adult);
        ((EditText) edit.findViewById(R.id.price2)).setText(kid);
        ((EditText) edit.findViewById(R.id.price3)).setText(stock);
        press(edit.findViewById(R.id.right));
        // Idling lets the edited quote come back into the list before the caller goes on.
        idle();
    }

    private static double adultPrice(String date) {
        List<SingleStockInfo> quotes = Config.planStockInfoMap.get(date);
        // Fails with a NullPointerException if the date has no entry, so a missing day fails the
        // test.
        return quotes.get(0).getAdultPrice();
    }

    @Test
    public void twoDaysGetAQuoteAtOnceAndOneOfThemIsThenChangedAlone() throws Exception {
        CalendarPlanPriceActivity bulk = open(intent(CalendarPlanPriceActivity.class));
        quote(bulk.findViewById(R.id.pricelistvie), 0, "标准", "300", "150", "10");
        Tap.on(bulk.findViewById(R.id.calendarRight));
        // cancelmonth clears the shown month's days, so only the 10th and 11th are then tapped on.
        Tap.on(bulk.findViewById(R.id.cancelmonth));
        bulk.findViewById(R.id.calendar).findViewWithTag(day10).performClick();
        bulk.findViewById(R.id.calendar).findViewWithTag(day11).performClick();
        Tap.on(bulk.findViewById(R.id.rightbt));
        assertTrue(bulk.isFinishing());
        assertEquals(300.0, adultPrice(day10), 0);
        assertEquals("标准", Config.planStockInfoMap.get(day11).get(0).getSpendName());
        // substring(0, 8) keeps "yyyy-MM-", so this checks the 12th of the same month stayed
        // unquoted.
        assertFalse(Config.planStockInfoMap.containsKey(day10.substring(0, 8) + "12"));
        // No quote is written for the date at offset -1, while the date at offset 0 gets one, so
        // today stays selected through the cancel.
        assertFalse(Config.planStockInfoMap.containsKey(User.getNextDate(-1)));
        assertTrue(Config.planStockInfoMap.containsKey(User.getNextDate(0)));

        // the parent's calendar: a tap on the 10th opens that day's quotes
        CalendarPlanPriceOnedayActivity oneDay = open(intent(CalendarPlanPriceOnedayActivity.class).putExtra("time", day10));
        // The one-day screen edits only day10, so the 280 replaces 300 there and day11 keeps 300.
        quote(oneDay.findViewById(R.id.pricelistvie), 0, "标准", "280", "150", "10");
        Tap.on(oneDay.findViewById(R.id.rightbt));
        assertEquals(280.0, adultPrice(day10), 0);
        assertEquals(300.0, adultPrice(day11), 0);
    }

    @Test
    public void aDayTappedOnTheCalendarShowsItsQuotesAndTakesANewOne() throws Exception {
        CalendarPlanPriceOnedayNew a = open(intent(CalendarPlanPriceOnedayNew.class));
        Tap.on(a.findViewById(R.id.calendarRight));
        // Tapping a day opens that day's price list in place, which becomes visible after idling.
        a.findViewById(R.id.calendar).findViewWithTag(day10).performClick();
        idle();
        ListView prices = a.findViewById(R.id.pricelistvie);
        assertEquals(View.VISIBLE, prices.getVisibility());
        // Saving with no quote is refused with a toast.
        Tap.on(a.findViewById(R.id.rightbt));
        assertEquals("请添加报价！", toast());

        // add_price appends an empty row, which the quote then fills as row 0.
        Tap.on(a.findViewById(R.id.add_price));
        quote(prices, 0, "亲子", "200", "100", "5");
        assertEquals("亲子", ((TextView) row(prices, 0).findViewById(R.id.name)).getText().toString());
        Tap.on(a.findViewById(R.id.rightbt));
        assertTrue(a.isFinishing());
        assertEquals(200.0, adultPrice(day10), 0);
        // Besides the quote, the saved day is recorded in Config.seldate.
        assertTrue(Config.seldate.containsKey(day10));
    }

    @Test
    public void aDayTakesAtMostTenQuotesAndEachNeedsAName() throws Exception {
        CalendarPlanPriceActivity bulk = open(intent(CalendarPlanPriceActivity.class));
        // Ten taps never take the list past 10 rows, and the tap that would exceed the limit shows
        // the toast.
        for (int i = 0; i < 10; i++) {
            Tap.on(bulk.findViewById(R.id.add_price));
        }
        assertEquals("每天最多10个报价！", toast());
        assertEquals(10, ((ListView) bulk.findViewById(R.id.pricelistvie)).getAdapter().getCount());
        // The added rows have no names, so saving is refused, the screen stays open and nothing is
        // written.
        Tap.on(bulk.findViewById(R.id.rightbt));
        assertEquals("请添加名称！", toast());
        assertFalse(bulk.isFinishing());
        assertTrue(Config.planStockInfoMap.isEmpty());
    }

    /** Stepping back from the twelfth month brings the right arrow back. */
    @Test
    public void theRightArrowComesBackAfterSteppingBackFromTheLastMonth() throws Exception {
        CalendarPlanPriceActivity bulk = open(intent(CalendarPlanPriceActivity.class));
        View right = bulk.findViewById(R.id.calendarRight);
        // Eleven steps forward from the current month reach the twelfth month shown, where the
        // right arrow is hidden.
        for (int i = 0; i < 11; i++) {
            Tap.on(right);
        }
        assertEquals(View.GONE, right.getVisibility());
        Tap.on(bulk.findViewById(R.id.calendarLeft));
        assertEquals(View.VISIBLE, right.getVisibility());
    }
}
