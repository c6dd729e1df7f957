/*
 * Flat cost sheet for one plan and tourist: airfare, tourist and guide hotel costs, meal costs and
 * other excluded costs, each stored as a single String, with three int fields recording which kind
 * of hotel or meal costing applies. The field names match PlanCostDetailBean one for one, but
 * there the cost values are PlanCostBean objects or lists of them instead of strings.
 */
package com.bralabex.vo;

public class PlanCostDaoModel {
	private long planID;// 产品id
	private long userID;//游客ID
	private String airTickets;// 全程机票
	/**
	 * All three cost type fields start at 0, the same as Java's default for int, and the setters
	 * accept any int; no check ties a type value to which of the two strings that follow it is
	 * filled.
	 */
	private int touristHtCostType = 0;//游客住酒店费用类型
	private String touristAveHt;// 全团平摊
	private String touristPerHt;// 按各住房情况计算
	private int guideHtCostType = 0;//导游住酒店费用类型
	private String guideAveHt;// 平摊
	private String guidePerHt;// 按每晚住房要求（住宿设施NO.7-35）
	private int dinnerCostType = 0;//餐费类型
	private String dinnerCosts;// 单餐餐费及标准（如全程干净整洁的快餐店，约30元人民币）
	private String otherCosts;//全程不含其它费用（如行程中未注明的游览参观点门票和费用等）
	
	public String getOtherCosts() {
		return otherCosts;
	}
	public void setOtherCosts(String otherCosts) {
		this.otherCosts = otherCosts;
	}
	public long getPlanID() {
		return planID;
	}
	public void setPlanID(long planID) {
		this.planID = planID;
	}
	public long getUserID() {
		return userID;
	}
	public void setUserID(long userID) {
		this.userID = userID;
	}
	public String getAirTickets() {
		return airTickets;
	}
	public void setAirTickets(String airTickets) {
		this.airTickets = airTickets;
	}
	public int getTouristHtCostType() {
		return touristHtCostType;
	}
	public void setTouristHtCostType(int touristHtCostType) {
		this.touristHtCostType = touristHtCostType;
	}
	public String getTouristAveHt() {
		return touristAveHt;
	}
	public void setTouristAveHt(String touristAveHt) {
		this.touristAveHt = touristAveHt;
	}
	public String getTouristPerHt() {
		return touristPerHt;
	}
	public void setTouristPerHt(String touristPerHt) {
		this.touristPerHt = touristPerHt;
	}
	public int getGuideHtCostType() {
		return guideHtCostType;
	}
	public void setGuideHtCostType(int guideHtCostType) {
		this.guideHtCostType = guideHtCostType;
	}
	public String getGuideAveHt() {
		return guideAveHt;
	}
	public void setGuideAveHt(String guideAveHt) {
		this.guideAveHt = guideAveHt;
	}
	public String getGuidePerHt() {
		return guidePerHt;
	}
	public void setGuidePerHt(String guidePerHt) {
		this.guidePerHt = guidePerHt;
	}
	public int getDinnerCostType() {
		return dinnerCostType;
	}
	public void setDinnerCostType(int dinnerCostType) {
		this.dinnerCostType = dinnerCostType;
	}
	public String getDinnerCosts() {
		return dinnerCosts;
	}
	public void setDinnerCosts(String dinnerCosts) {
		this.dinnerCosts = dinnerCosts;
	}
}
