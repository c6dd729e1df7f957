package com.bralabex.vo;

import java.util.List;

/**
 * Structured cost details for one plan and tourist: airfare and other costs as lists of
 * PlanCostBean, tourist and guide hotel costs each as one PlanCostBean plus a list, meal costs as
 * one PlanCostBean, and three int fields for the costing type of hotels and meals. It uses the
 * same field names as PlanCostDaoModel, where each of these values is a plain String instead.
 */
public class PlanCostDetailBean {
	private long planID;// 产品id
	private long userID;//游客ID
	private List<PlanCostBean> airTickets;// 全程机票
	/**
	 * All three type fields start at 0 and the setters accept any int, so no check ties a type to
	 * which of the single and list fields below it holds data.
	 */
	private int touristHtCostType = 0;//游客住酒店费用类型
	private PlanCostBean touristAveHt;// 全团平摊
	private List<PlanCostBean> touristPerHt;// 按各住房情况计算
	private int guideHtCostType = 0;//导游住酒店费用类型
	private PlanCostBean guideAveHt;// 平摊
	private List<PlanCostBean> guidePerHt;// 按每晚住房要求（住宿设施NO.7-35）
	private int dinnerCostType = 0;//餐费类型
	private PlanCostBean dinnerCosts;// 单餐餐费及标准（如全程干净整洁的快餐店，约30元人民币）
	private List<PlanCostBean> otherCosts;//全程不含其它费用（如行程中未注明的游览参观点门票和费用等）
	/**
	 * List getters return the stored list itself, not a copy, so a caller's edits change this
	 * bean.
	 */
	public List<PlanCostBean> getOtherCosts() {
		return otherCosts;
	}
	public void setOtherCosts(List<PlanCostBean> otherCosts) {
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
	public List<PlanCostBean> getAirTickets() {
		return airTickets;
	}
	public void setAirTickets(List<PlanCostBean> airTickets) {
		this.airTickets = airTickets;
	}
	public int getTouristHtCostType() {
		return touristHtCostType;
	}
	public void setTouristHtCostType(int touristHtCostType) {
		this.touristHtCostType = touristHtCostType;
	}
	public PlanCostBean getTouristAveHt() {
		return touristAveHt;
	}
	public void setTouristAveHt(PlanCostBean touristAveHt) {
		this.touristAveHt = touristAveHt;
	}
	public List<PlanCostBean> getTouristPerHt() {
		return touristPerHt;
	}
	public void setTouristPerHt(List<PlanCostBean> touristPerHt) {
		this.touristPerHt = touristPerHt;
	}
	public int getGuideHtCostType() {
		return guideHtCostType;
	}
	public void setGuideHtCostType(int guideHtCostType) {
		this.guideHtCostType = guideHtCostType;
	}
	public PlanCostBean getGuideAveHt() {
		return guideAveHt;
	}
	public void setGuideAveHt(PlanCostBean guideAveHt) {
		this.guideAveHt = guideAveHt;
	}
	public List<PlanCostBean> getGuidePerHt() {
		return guidePerHt;
	}
	public void setGuidePerHt(List<PlanCostBean> guidePerHt) {
		this.guidePerHt = guidePerHt;
	}
	public int getDinnerCostType() {
		return dinnerCostType;
	}
	public void setDinnerCostType(int dinnerCostType) {
		this.dinnerCostType = dinnerCostType;
	}
	public PlanCostBean getDinnerCosts() {
		return dinnerCosts;
	}
	public void setDinnerCosts(PlanCostBean dinnerCosts) {
		this.dinnerCosts = dinnerCosts;
	}
}
