package com.bralabex.vo;

import java.util.List;

/**
 * One month of the ticket calendar: date is "yyyy-MM", days the bookable dates in it.
 */
public class CalendarDateVo {
    private String date;
    private List<String> days;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getDays() {
        return days;
    }

    public void setDays(List<String> days) {
        this.days = days;
    }
}
