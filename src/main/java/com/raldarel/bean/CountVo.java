/*
 * Mutable holder for two ints, a date-type code and a number, read and written only through plain
 * getters and setters; both read 0 until set.
 */
package com.raldarel.bean;

public class CountVo {
    private int statisticsDateType;
    private int statisticsNumber;

    public int getStatisticsDateType() {
        return statisticsDateType;
    }

    public void setStatisticsDateType(int statisticsDateType) {
        this.statisticsDateType = statisticsDateType;
    }

    public int getStatisticsNumber() {
        return statisticsNumber;
    }

    public void setStatisticsNumber(int statisticsNumber) {
        this.statisticsNumber = statisticsNumber;
    }
}
