/*
 * Pairs one Guider with the list of GuiderCar entries kept as its plan services; both are stored
 * and returned as given, so either is null until set.
 */
package com.bralabex.vo;

import com.valvatec.mod.vo.Guider;

import java.util.List;

public class GuideInfoListItem {
	private Guider guider;
	private List<GuiderCar> planServiceList;

	public Guider getGuider() {
		return guider;
	}

	public void setGuider(Guider guider) {
		this.guider = guider;
	}

	public List<GuiderCar> getPlanServiceList() {
		return planServiceList;
	}

	public void setPlanServiceList(List<GuiderCar> planServiceList) {
		this.planServiceList = planServiceList;
	}
}
