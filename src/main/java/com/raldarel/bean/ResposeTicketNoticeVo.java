/*
 * Wraps the ticket alarm entries under datas.tickAlarmInfoList. There are no setters, and either
 * level is null when absent.
 */
package com.raldarel.bean;

import java.util.List;

/**
 * Response of getTickAlarmInfo.
 */
public class ResposeTicketNoticeVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private List<TicketNoticeVo> tickAlarmInfoList;

        public List<TicketNoticeVo> getTickAlarmInfoList() {
            return tickAlarmInfoList;
        }
    }
}
