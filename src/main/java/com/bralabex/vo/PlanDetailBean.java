/*
 * Aggregate view of one travel plan: IDs and int status codes, prices, a name and notice texts,
 * picture URLs, nested objects for pictures, price, summary, schedule, cost details, description
 * and private-plan extras, and lists of guide IDs, guide picture URLs, spend entries, daily stock
 * entries and pass-city info. Each member is a plain field behind a getter and setter with no
 * logic, so nested objects and lists stay null until set. Prices appear in several places,
 * planPriceBase, adultPrice, kidPrice and PlanPriceBean, and the class does nothing to keep them
 * in step.
 */
package com.bralabex.vo;

import com.valvatec.mod.vo.DailyStockInfo;

import java.util.List;

public class PlanDetailBean {
	/**
	 * The ID fields are primitive long, so an unset ID reads 0 rather than null, and these fields
	 * alone cannot tell an unset ID from a real 0.
	 */
	private long planID;
	private long preID;// 租赁商产品id
	private long userID;
	/**
	 * planStatus, planType, addStatus, auditStatus and createType are bare int codes; the class
	 * defines no constants for them, so their meanings rest with the code that sets and reads
	 * them.
	 */
	private int planStatus;
	private int planType;
	/**
	 * Base price is a double while adultPrice and kidPrice are int, so those two hold whole values
	 * only; mixing them in arithmetic promotes the result to double.
	 */
	private double planPriceBase;
	private String planName;
	/**
	 * guideCnt is stored independently of guideIDList, so its value need not equal that list's
	 * size.
	 */
	private int guideCnt;// 导游数量
	private PlanPictureBean planPictureBean;
	private PlanPriceBean planPriceBean;
	private PlanSummary planSummary;
	/**
	 * The schedule object carries its own planID, and nothing here keeps it equal to this bean's
	 * planID.
	 */
	private PlanSchedule planSchedule;// 行程
	private String policy;// 预定政策
	private String costInclude;// 费用说明包含费用说明
	private String costExclude;// 费用说明不包含费用说明
	private String visaNotice;// 签证须知
	private String notice;// 注意事项
	/**
	 * picURL and carURL also exist in PlanPictureBean; the two copies are separate fields, and
	 * setting one does not update the other.
	 */
	private String picURL;
	private String planNumber;
	private String carURL;//车辆图片
	private PrivatePlanExInfo privatePlanExInfo;

	public PrivatePlanExInfo getPrivatePlanExInfo() {
		return privatePlanExInfo;
	}

	public void setPrivatePlanExInfo(PrivatePlanExInfo privatePlanExInfo) {
		this.privatePlanExInfo = privatePlanExInfo;
	}

	/**
	 * List fields are stored by reference: the setter keeps the caller's list and the getter
	 * returns that same list, so later edits by either side show up in this bean.
	 */
	private List<Long> guideIDList;// 该行程被引导列表

	private double planRate;
	private long imuserid;

	private List<String> guidePicUrlList;// 游客头像列表
	private long createUserID;
	private int addStatus;//审核状态
	private int auditStatus;
	/**
	 * The cost detail bean also has its own planID, which is likewise not synced with this bean's.
	 */
	private PlanCostDetailBean planCostDetailBean;
	private PlanDescriptionBean planDescription;
	private int adultPrice;
	private int kidPrice;
	private int createType;
	/**
	 * ifAudit and planStockMaxLen are boxed Integer, so unlike the int fields they are null until
	 * set; unboxing either into an int while it is null throws NullPointerException.
	 */
	private Integer ifAudit;
	private List<PlanSpendInfo> planSpendInfoList;
	/**
	 * planStockMaxLen is kept separately and is not derived from the size of planStockInfoList.
	 */
	private List<DailyStockInfo> planStockInfoList;
	private Integer planStockMaxLen;
	/**
	 * passCityNames is a single string stored apart from planPassCityInfoList; nothing here builds
	 * one from the other.
	 */
	private String passCityNames;
	private String serviceTypeName;
	private List<PlanPassCityInfo> planPassCityInfoList;

	public String getCarURL() {
		return carURL;
	}

	public void setCarURL(String carURL) {
		this.carURL = carURL;
	}

	public PlanSchedule getPlanSchedule() {
		return planSchedule;
	}

	public void setPlanSchedule(PlanSchedule planSchedule) {
		this.planSchedule = planSchedule;
	}

	public int getCreateType() {
		return createType;
	}

	public void setCreateType(int createType) {
		this.createType = createType;
	}

	public PlanDescriptionBean getPlanDescription() {
		return planDescription;
	}

	public void setPlanDescription(PlanDescriptionBean planDescription) {
		this.planDescription = planDescription;
	}

	public String getPlanNumber() {
		return planNumber;
	}

	public void setPlanNumber(String planNumber) {
		this.planNumber = planNumber;
	}

	public long getPlanID() {
		return planID;
	}

	public void setPlanID(long planID) {
		this.planID = planID;
	}

	public long getPreID() {
		return preID;
	}

	public void setPreID(long preID) {
		this.preID = preID;
	}

	public long getUserID() {
		return userID;
	}

	public void setUserID(long userID) {
		this.userID = userID;
	}

	public int getPlanStatus() {
		return planStatus;
	}

	public void setPlanStatus(int planStatus) {
		this.planStatus = planStatus;
	}

	public int getPlanType() {
		return planType;
	}

	public void setPlanType(int planType) {
		this.planType = planType;
	}

	public double getPlanPriceBase() {
		return planPriceBase;
	}

	public void setPlanPriceBase(double planPriceBase) {
		this.planPriceBase = planPriceBase;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public int getGuideCnt() {
		return guideCnt;
	}

	public void setGuideCnt(int guideCnt) {
		this.guideCnt = guideCnt;
	}

	public PlanPictureBean getPlanPictureBean() {
		return planPictureBean;
	}

	public void setPlanPictureBean(PlanPictureBean planPictureBean) {
		this.planPictureBean = planPictureBean;
	}

	public PlanPriceBean getPlanPriceBean() {
		return planPriceBean;
	}

	public void setPlanPriceBean(PlanPriceBean planPriceBean) {
		this.planPriceBean = planPriceBean;
	}

	public PlanSummary getPlanSummary() {
		return planSummary;
	}

	public void setPlanSummary(PlanSummary planSummary) {
		this.planSummary = planSummary;
	}

	public String getPolicy() {
		return policy;
	}

	public void setPolicy(String policy) {
		this.policy = policy;
	}

	public String getCostInclude() {
		return costInclude;
	}

	public void setCostInclude(String costInclude) {
		this.costInclude = costInclude;
	}

	public String getCostExclude() {
		return costExclude;
	}

	public void setCostExclude(String costExclude) {
		this.costExclude = costExclude;
	}

	public String getVisaNotice() {
		return visaNotice;
	}

	public void setVisaNotice(String visaNotice) {
		this.visaNotice = visaNotice;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public List<Long> getGuideIDList() {
		return guideIDList;
	}

	public void setGuideIDList(List<Long> guideIDList) {
		this.guideIDList = guideIDList;
	}

	public String getPicURL() {
		return picURL;
	}

	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}

	public double getPlanRate() {
		return planRate;
	}

	public void setPlanRate(double planRate) {
		this.planRate = planRate;
	}

	public long getImuserid() {
		return imuserid;
	}

	public void setImuserid(long imuserid) {
		this.imuserid = imuserid;
	}

	public List<String> getGuidePicUrlList() {
		return guidePicUrlList;
	}

	public void setGuidePicUrlList(List<String> guidePicUrlList) {
		this.guidePicUrlList = guidePicUrlList;
	}

	public long getCreateUserID() {
		return createUserID;
	}

	public void setCreateUserID(long createUserID) {
		this.createUserID = createUserID;
	}

	public int getAddStatus() {
		return addStatus;
	}

	public void setAddStatus(int addStatus) {
		this.addStatus = addStatus;
	}

	public int getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}

	public PlanCostDetailBean getPlanCostDetailBean() {
		return planCostDetailBean;
	}

	public void setPlanCostDetailBean(PlanCostDetailBean planCostDetailBean) {
		this.planCostDetailBean = planCostDetailBean;
	}

	public int getAdultPrice() {
		return adultPrice;
	}

	public void setAdultPrice(int adultPrice) {
		this.adultPrice = adultPrice;
	}

	public int getKidPrice() {
		return kidPrice;
	}

	public void setKidPrice(int kidPrice) {
		this.kidPrice = kidPrice;
	}

	public List<PlanSpendInfo> getPlanSpendInfoList() {
		return planSpendInfoList;
	}

	public void setPlanSpendInfoList(List<PlanSpendInfo> planSpendInfoList) {
		this.planSpendInfoList = planSpendInfoList;
	}

	public Integer getIfAudit() {
		return ifAudit;
	}

	public void setIfAudit(Integer ifAudit) {
		this.ifAudit = ifAudit;
	}

	public List<DailyStockInfo> getPlanStockInfoList() {
		return planStockInfoList;
	}

	public void setPlanStockInfoList(List<DailyStockInfo> planStockInfoList) {
		this.planStockInfoList = planStockInfoList;
	}

	public Integer getPlanStockMaxLen() {
		return planStockMaxLen;
	}

	public void setPlanStockMaxLen(Integer planStockMaxLen) {
		this.planStockMaxLen = planStockMaxLen;
	}

	public String getPassCityNames() {
		return passCityNames;
	}

	public void setPassCityNames(String passCityNames) {
		this.passCityNames = passCityNames;
	}

	public String getServiceTypeName() {
		return serviceTypeName;
	}

	public void setServiceTypeName(String serviceTypeName) {
		this.serviceTypeName = serviceTypeName;
	}

	public List<PlanPassCityInfo> getPlanPassCityInfoList() {
		return planPassCityInfoList;
	}

	public void setPlanPassCityInfoList(List<PlanPassCityInfo> planPassCityInfoList) {
		this.planPassCityInfoList = planPassCityInfoList;
	}
}
