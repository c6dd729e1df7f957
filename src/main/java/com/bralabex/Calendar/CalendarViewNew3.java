package com.bralabex.Calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.bralabex.bean.Config;

import java.util.Date;
import java.util.Map;

/**
 * Month grid of the day-by-day price editor. The priced days (keys "yyyy-MM-dd" of Config.seldate)
 * are drawn filled with their lowest price from Config.planStockInfoMap under the number, and the
 * day of the shown month tapped last, whose prices the screen lists, is framed. A tap does not
 * change the maps: the screen edits them and calls intMoth.
 */
public class CalendarViewNew3 extends CalendarView {

    /** Key of the day tapped last, or null. */
    private String downKey;
    private OnItemClickListener onItemClickListener;

    public CalendarViewNew3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws the priced days and prices again from Config.seldate and Config.planStockInfoMap. The
     * shown month stays: callers keep their month title and Config.months3 in step with it.
     *
     * @param dateKey one of the priced days
     */
    public void intMoth(String dateKey) {
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Reports a tap: Config.seldate and the day tapped (days of the neighbouring months shown in
     * grey included; those are not framed).
     */
    public interface OnItemClickListener {
        void OnItemClick(Map<String, String> seldate, Date downDate);
    }

    @Override
    protected void onDayClick(Date day) {
        downKey = isInShownMonth(day) ? keyOf(day) : null;
        refresh();
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(Config.seldate, day);
        }
    }

    @Override
    protected int markOf(String dateKey) {
        int mark = Config.seldate.containsKey(dateKey) ? MARK_SELECTED : 0;
        if (dateKey.equals(downKey)) {
            mark |= MARK_FOCUSED;
        }
        return mark;
    }

    @Override
    protected String labelOf(String dateKey) {
        return CalendarViewNewShowPrice.priceOf(dateKey);
    }
}
