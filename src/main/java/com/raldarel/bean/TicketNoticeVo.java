/*
 * Holds a single alarm date string; RequestTicketNoticeVo carries a list of these.
 */
package com.raldarel.bean;

public class TicketNoticeVo {
    private String alarmDate;

    public String getAlarmDate() {
        return alarmDate;
    }

    public void setAlarmDate(String alarmDate) {
        this.alarmDate = alarmDate;
    }
}
