/*
 * Opens CalendarViewActivity and taps its right arrow. It checks that the header then shows the
 * next month as year, "年", month, "月". It then taps the cell tagged with the 15th of that month in
 * yyyy-MM-dd form and expects a toast with the same text.
 */
package com.bralabex.ui.CalendarView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewActivityTest {

    @Test
    public void theMonthTurnsAndATappedDayIsReported() {
        Activity a = Robolectric.buildActivity(CalendarViewActivity.class).setup().get();
        Calendar next = Calendar.getInstance();
        // Calendar.add rolls the year over, so a run in December expects January of the next year.
        next.add(Calendar.MONTH, 1);
        Tap.on(a.findViewById(R.id.calendarRight));
        // Calendar.MONTH counts from zero, hence the +1 to match the header.
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月",
                ((TextView) a.findViewById(R.id.calendarCenter)).getText().toString());

        next.set(Calendar.DAY_OF_MONTH, 15);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(next.getTime());
        // Day cells are found by their tag, the date string in yyyy-MM-dd form.
        a.findViewById(R.id.calendar).findViewWithTag(day).performClick();
        assertEquals(day, ShadowToast.getTextOfLatestToast());
    }
}
