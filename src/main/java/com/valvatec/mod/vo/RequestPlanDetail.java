/*
 * Wraps one PlanDetailBean as the only field of a request body; it stays null until
 * setPlanDetailBean is called.
 */
package com.valvatec.mod.vo;

import com.bralabex.vo.PlanDetailBean;

/**
 * Body of editPlanDetail.
 */
public class RequestPlanDetail {
	private PlanDetailBean planDetailBean;

	public PlanDetailBean getPlanDetailBean() {
		return planDetailBean;
	}

	public void setPlanDetailBean(PlanDetailBean planDetailBean) {
		this.planDetailBean = planDetailBean;
	}
}
