package com.bralabex.Calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.bralabex.ui.CalendarView.CalendarPlanPriceActivity;

import java.util.Date;
import java.util.Map;

/**
 * Month grid for choosing many days at once on the bulk price screen. The chosen days are the
 * keys ("yyyy-MM-dd", value equal to the key) of CalendarPlanPriceActivity.seldate, which that
 * screen reads when it saves; this view marks them, and a tap on a day of the shown month adds it
 * or, if already there, removes it (without select-more the tap replaces the whole choice).
 */
public class CalendarViewNew extends CalendarView {

    private OnItemClickListener onItemClickListener;

    public CalendarViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws the marks again from the chosen days, e.g. after the screen filled them in. The shown
     * month stays: callers keep their month title and prefix in step with it.
     *
     * @param dateKey one of the chosen days
     */
    public void intMoth(String dateKey) {
        refresh();
    }

    /**
     * Chooses every day of the shown month.
     */
    public void allMoth() {
        Map<String, String> seldate = CalendarPlanPriceActivity.seldate;
        for (String key : shownMonthKeys()) {
            seldate.put(key, key);
        }
        refresh();
    }

    /**
     * Takes every day of the shown month out of the choice.
     */
    public void cancelmonth() {
        Map<String, String> seldate = CalendarPlanPriceActivity.seldate;
        for (String key : shownMonthKeys()) {
            seldate.remove(key);
        }
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Reports a tap: the chosen days after the tap and the day tapped. Days of the neighbouring
     * months shown in grey are reported too, but do not change the choice.
     */
    public interface OnItemClickListener {
        void OnItemClick(Map<String, String> seldate, Date downDate);
    }

    @Override
    protected void onDayClick(Date day) {
        Map<String, String> seldate = CalendarPlanPriceActivity.seldate;
        if (isInShownMonth(day)) {
            String key = keyOf(day);
            if (!isSelectMore()) {
                seldate.clear();
                seldate.put(key, key);
            } else if (seldate.containsKey(key)) {
                seldate.remove(key);
            } else {
                seldate.put(key, key);
            }
            refresh();
        }
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(seldate, day);
        }
    }

    @Override
    protected int markOf(String dateKey) {
        return CalendarPlanPriceActivity.seldate.containsKey(dateKey) ? MARK_SELECTED : 0;
    }
}
