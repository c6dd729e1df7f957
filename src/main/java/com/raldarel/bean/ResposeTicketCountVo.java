package com.raldarel.bean;

import java.util.List;

/**
 * Response of the ticket statistics calls. count is the number of tickets.
 */
public class ResposeTicketCountVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private List<TicketStatisticsInfo> statisticsInfoList;
        private int count;

        public List<TicketStatisticsInfo> getStatisticsInfoList() {
            return statisticsInfoList;
        }

        public int getCount() {
            return count;
        }
    }
}
