/*
 * Holds only a plan ID, which reads 0 until setPlanID is called.
 */
package com.bralabex.vo;

public class PlanDescriptionBean {
	private long planID;

	public long getPlanID() {
		return planID;
	}

	public void setPlanID(long planID) {
		this.planID = planID;
	}

}
