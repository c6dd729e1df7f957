package com.valvatec.mod.vo;

import org.litepal.crud.DataSupport;

/**
 * Price and stock of one price item on one date. It is also kept in the local database
 * (DB_StockInfo), where scheduleDate is the column it is found and deleted by. -1 as a price
 * means not set yet.
 */
public class SingleStockInfo extends DataSupport {
	/*库存ID*/
	private long stockID;
	private int planID;
	/*日期*/
	private String scheduleDate;
	/*价格名称*/
	private String spendName;
	/*成人价*/
	private double adultPrice;
	/*儿童价*/
	private double kidPrice;
	/*库存*/
	private Integer stockQuantity;

	public long getStockID() {
		return stockID;
	}

	public void setStockID(long stockID) {
		this.stockID = stockID;
	}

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

	public String getSpendName() {
		return spendName;
	}

	public void setSpendName(String spendName) {
		this.spendName = spendName;
	}

	public double getAdultPrice() {
		return adultPrice;
	}

	public void setAdultPrice(double adultPrice) {
		this.adultPrice = adultPrice;
	}

	public double getKidPrice() {
		return kidPrice;
	}

	public void setKidPrice(double kidPrice) {
		this.kidPrice = kidPrice;
	}

	public Integer getStockQuantity() {
		return stockQuantity;
	}

	public void setStockQuantity(Integer stockQuantity) {
		this.stockQuantity = stockQuantity;
	}
}
