/*
 * Pairs a list of TicketNoticeVo entries with a user ID string; neither field has a default, so
 * both read null until set, and the setter keeps the caller's list itself.
 */
package com.raldarel.bean;

import java.util.List;

public class RequestTicketNoticeVo {
    private List<TicketNoticeVo> tickAlarmInfoList;
    private String userID;

    public List<TicketNoticeVo> getTickAlarmInfoList() {
        return tickAlarmInfoList;
    }

    public void setTickAlarmInfoList(List<TicketNoticeVo> tickAlarmInfoList) {
        this.tickAlarmInfoList = tickAlarmInfoList;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
