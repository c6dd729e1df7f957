package com.bralabex.Calendar;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Month grid for picking days one by one (the ticket notice editor). A tap on a day of the shown
 * month marks it: without select-more it replaces the marked day, with select-more it is added to
 * or taken out of the marked days. The marked days are kept here as "yyyy-MM-dd" keys (value equal
 * to the key) and handed to the listener with every tap.
 */
public class CalendarViewNew2 extends CalendarView {

    private final Map<String, String> seldate = new HashMap<String, String>();
    private OnItemClickListener onItemClickListener;

    public CalendarViewNew2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Reports a tap: the marked days after the tap and the day tapped. Days of the neighbouring
     * months shown in grey are reported too, but are not marked.
     */
    public interface OnItemClickListener {
        void OnItemClick(Map<String, String> seldate, Date downDate);
    }

    @Override
    protected void onDayClick(Date day) {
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
        return seldate.containsKey(dateKey) ? MARK_SELECTED : 0;
    }
}
