/*
 * Wraps the overview rows under datas.statisticsOverviewInfoList. There are no setters, and either
 * level stays null when the response lacks it.
 */
package com.raldarel.bean;

import java.util.List;

/**
 * Response of getStatisticsOverview.
 */
public class ResposeCountVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private List<CountVo> statisticsOverviewInfoList;

        public List<CountVo> getStatisticsOverviewInfoList() {
            return statisticsOverviewInfoList;
        }
    }
}
