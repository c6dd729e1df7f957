package com.bralabex.Calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.bralabex.bean.Config;
import com.valvatec.mod.vo.SingleStockInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Month grid of the priced days of a plan or ticket. The priced days are the keys ("yyyy-MM-dd")
 * of Config.seldate; they are drawn filled, with the lowest price of the day from
 * Config.planStockInfoMap under the number. A tap only reports the day: the screens open their
 * day editor (or take the day) and call intMoth once the maps change.
 */
public class CalendarViewNewShowPrice extends CalendarView {

    private OnItemClickListener onItemClickListener;

    public CalendarViewNewShowPrice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws the priced days and prices again from Config.seldate and Config.planStockInfoMap. The
     * shown month stays: callers keep their month title and Config.months1 in step with it.
     *
     * @param dateKey one of the priced days
     */
    public void intMoth(String dateKey) {
        refresh();
    }

    /**
     * Takes every day of the shown month out of Config.seldate and Config.planStockInfoMap.
     */
    public void cancelmonth() {
        for (String key : shownMonthKeys()) {
            Config.seldate.remove(key);
            Config.planStockInfoMap.remove(key);
        }
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Reports a tap: Config.seldate and the day tapped (days of the neighbouring months shown in
     * grey included).
     */
    public interface OnItemClickListener {
        void OnItemClick(Map<String, String> seldate, Date downDate);
    }

    @Override
    protected void onDayClick(Date day) {
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(Config.seldate, day);
        }
    }

    @Override
    protected int markOf(String dateKey) {
        return Config.seldate.containsKey(dateKey) ? MARK_SELECTED : 0;
    }

    @Override
    protected String labelOf(String dateKey) {
        return priceOf(dateKey);
    }

    /**
     * @return "¥" and the lowest adult price (else the lowest child price) set for a priced day,
     * e.g. "¥120"; "" when none is set (prices below 0 mean "not set"); null for a day without
     * prices
     */
    static String priceOf(String dateKey) {
        if (!Config.seldate.containsKey(dateKey)) {
            return null;
        }
        List<SingleStockInfo> stock = Config.planStockInfoMap.get(dateKey);
        if (stock == null) {
            return null;
        }
        double adult = -1;
        double kid = -1;
        for (SingleStockInfo info : stock) {
            if (info == null) {
                continue;
            }
            if (info.getAdultPrice() >= 0 && (adult < 0 || info.getAdultPrice() < adult)) {
                adult = info.getAdultPrice();
            }
            if (info.getKidPrice() >= 0 && (kid < 0 || info.getKidPrice() < kid)) {
                kid = info.getKidPrice();
            }
        }
        double price = adult >= 0 ? adult : kid;
        if (price < 0) {
            return "";
        }
        if (price == Math.floor(price) && price < Long.MAX_VALUE) {
            return "¥" + (long) price;
        }
        return "¥" + price;
    }
}
