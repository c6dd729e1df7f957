package com.valvatec.mod.vo;

import java.util.List;

/**
 * Prices and stock of one schedule date of a plan. scheduleDate is sent as yyyyMMdd.
 */
public class DailyStockInfo {
	private int planID;
	private String scheduleDate;
	private List<SingleStockInfo> stockInfoList;

	public int getPlanID() {
		return planID;
	}

	public void setPlanID(int planID) {
		this.planID = planID;
	}

	public String getScheduleDate() {
		return scheduleDate;
	}

	public void setScheduleDate(String scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

	public List<SingleStockInfo> getStockInfoList() {
		return stockInfoList;
	}

	public void setStockInfoList(List<SingleStockInfo> stockInfoList) {
		this.stockInfoList = stockInfoList;
	}
}
