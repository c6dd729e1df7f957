package com.bralabex.Calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Month grid of days: a row of weekday names (Sunday first) over six rows of seven day cells.
 * The days of the neighbouring months fill the first and last row in grey; a last row that holds
 * only next-month days is hidden. Each day cell is a TextView whose tag is its "yyyy-MM-dd" key,
 * so a tap on a cell (or performClick on the view found with findViewWithTag) reports that day.
 * <p>
 * This calendar reports a single day, or with setSelectMore(true) a range: the first tap starts
 * the range at the tapped day, the next tap closes it. The other calendars of this package reuse
 * the grid and month paging and override what a tap does, how days are marked and what a cell
 * shows under its number.
 */
public class CalendarView extends LinearLayout {

    /** Day drawn filled in the theme colour. */
    protected static final int MARK_SELECTED = 1;
    /** Day drawn with a frame, e.g. the day last tapped. */
    protected static final int MARK_FOCUSED = 2;

    private static final int COLOR_THEME = 0xff14806f;
    private static final int COLOR_FRAME = 0xffd96a00;
    private static final int COLOR_TEXT = 0xff333333;
    private static final int COLOR_OTHER_MONTH = 0xffbbbbbb;
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int CELLS = 42;

    private final SimpleDateFormat keyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /** First day of the shown month. */
    private final Calendar shownMonth = Calendar.getInstance();
    private final TextView[] cells = new TextView[CELLS];
    private final Date[] cellDates = new Date[CELLS];
    private final LinearLayout[] rows = new LinearLayout[CELLS / 7];
    private boolean selectMore;

    private Date selectedStartDate;
    private Date selectedEndDate;
    /** True after the first tap of a range, until the tap that closes it. */
    private boolean rangeOpen;
    private OnItemClickListener onItemClickListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(COLOR_TEXT);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            name.setText(WEEK_NAMES[i]);
            header.addView(name, new LayoutParams(0, dp(32), 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int r = 0; r < rows.length; r++) {
            rows[r] = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                final int index = r * 7 + c;
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClick(cellDates[index]);
                    }
                });
                cells[index] = cell;
                LayoutParams lp = new LayoutParams(0, dp(48), 1);
                lp.setMargins(dp(1), dp(1), dp(1), dp(1));
                rows[r].addView(cell, lp);
            }
            addView(rows[r], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        toFirstDay(shownMonth);
        // Subclass fields are not set yet, so the first drawing leaves out their marks.
        showMonth(false);
    }

    public void setSelectMore(boolean selectMore) {
        this.selectMore = selectMore;
        rangeOpen = false;
    }

    public boolean isSelectMore() {
        return selectMore;
    }

    /**
     * Shows the month of the given day.
     */
    public void setCalendarData(Date date) {
        shownMonth.setTime(date);
        toFirstDay(shownMonth);
        refresh();
    }

    /**
     * @return the shown month as "yyyy-M", e.g. "2025-3" (the month is not padded)
     */
    public String getYearAndmonth() {
        return shownMonth.get(Calendar.YEAR) + "-" + (shownMonth.get(Calendar.MONTH) + 1);
    }

    /**
     * Shows the month before the shown one.
     *
     * @return the new month as getYearAndmonth gives it
     */
    public String clickLeftMonth() {
        shownMonth.add(Calendar.MONTH, -1);
        refresh();
        return getYearAndmonth();
    }

    /**
     * Shows the month after the shown one.
     *
     * @return the new month as getYearAndmonth gives it
     */
    public String clickRightMonth() {
        shownMonth.add(Calendar.MONTH, 1);
        refresh();
        return getYearAndmonth();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Reports taps on days. Without select-more, start, end and down date are the tapped day.
     * With it, start and end are the first and last day of the range so far (the same day after
     * the tap that opens a range) and downDate is the day tapped.
     */
    public interface OnItemClickListener {
        void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate);
    }

    /**
     * Called when a day cell is tapped.
     */
    protected void onDayClick(Date day) {
        if (selectMore && rangeOpen) {
            if (day.before(selectedStartDate)) {
                selectedEndDate = selectedStartDate;
                selectedStartDate = day;
            } else {
                selectedEndDate = day;
            }
            rangeOpen = false;
        } else {
            selectedStartDate = day;
            selectedEndDate = day;
            rangeOpen = selectMore;
        }
        refresh();
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, day);
        }
    }

    /**
     * @return MARK_SELECTED and/or MARK_FOCUSED for the day, or 0
     */
    protected int markOf(String dateKey) {
        if (selectedStartDate == null) {
            return 0;
        }
        String start = keyOf(selectedStartDate);
        String end = keyOf(selectedEndDate);
        // "yyyy-MM-dd" keys sort like the days they name.
        return dateKey.compareTo(start) >= 0 && dateKey.compareTo(end) <= 0 ? MARK_SELECTED : 0;
    }

    /**
     * @return a short text shown under the day number, or null
     */
    protected String labelOf(String dateKey) {
        return null;
    }

    /**
     * Draws the shown month again with the current marks and labels.
     */
    protected void refresh() {
        showMonth(true);
    }

    protected String keyOf(Date date) {
        return keyFormat.format(date);
    }

    protected boolean isInShownMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR) == shownMonth.get(Calendar.YEAR)
                && c.get(Calendar.MONTH) == shownMonth.get(Calendar.MONTH);
    }

    /**
     * @return the "yyyy-MM-dd" keys of every day of the shown month, in order
     */
    protected List<String> shownMonthKeys() {
        List<String> keys = new ArrayList<String>();
        Calendar c = (Calendar) shownMonth.clone();
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < days; i++) {
            keys.add(keyOf(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return keys;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Marks may come from shared maps that another screen changed meanwhile.
        if (hasWindowFocus) {
            refresh();
        }
    }

    private void showMonth(boolean withMarks) {
        Calendar c = (Calendar) shownMonth.clone();
        int month = c.get(Calendar.MONTH);
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        String today = keyOf(new Date());
        for (int r = 0; r < rows.length; r++) {
            boolean rowInMonth = false;
            for (int col = 0; col < 7; col++) {
                int index = r * 7 + col;
                Date day = c.getTime();
                boolean inMonth = c.get(Calendar.MONTH) == month;
                rowInMonth |= inMonth;
                cellDates[index] = day;
                String key = keyOf(day);
                int mark = withMarks ? markOf(key) : 0;
                String label = withMarks ? labelOf(key) : null;
                drawCell(cells[index], key, c.get(Calendar.DAY_OF_MONTH), inMonth, key.equals(today), mark, label);
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Only a trailing row can be made of next-month days alone.
            rows[r].setVisibility(rowInMonth ? VISIBLE : GONE);
        }
    }

    private void drawCell(TextView cell, String key, int dayOfMonth, boolean inMonth, boolean today, int mark,
                          String label) {
        cell.setTag(key);
        String number = String.valueOf(dayOfMonth);
        if (label != null && label.length() > 0) {
            SpannableString text = new SpannableString(number + "\n" + label);
            text.setSpan(new RelativeSizeSpan(0.75f), number.length() + 1, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cell.setText(text);
        } else {
            cell.setText(number);
        }
        cell.setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
        boolean selected = (mark & MARK_SELECTED) != 0;
        boolean focused = (mark & MARK_FOCUSED) != 0;
        if (selected) {
            cell.setTextColor(0xffffffff);
        } else if (!inMonth) {
            cell.setTextColor(COLOR_OTHER_MONTH);
        } else {
            cell.setTextColor(today ? COLOR_THEME : COLOR_TEXT);
        }
        if (selected || focused) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(4));
            background.setColor(selected ? COLOR_THEME : 0x00000000);
            if (focused) {
                background.setStroke(dp(2), COLOR_FRAME);
            }
            cell.setBackground(background);
        } else {
            cell.setBackground(null);
        }
    }

    private static void toFirstDay(Calendar c) {
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
