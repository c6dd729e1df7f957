/*
 * Plans sit in planList under datas; there are getters only, so an absent datas or list is null.
 */
package com.valvatec.mod.vo;

import java.util.List;

/**
 * Response of the plan list calls.
 */
public class ResposePlanListVo {
	private Datas datas;

	public Datas getDatas() {
		return datas;
	}

	public static class Datas {
		private List<PlanListBean> planList;

		public List<PlanListBean> getPlanList() {
			return planList;
		}
	}
}
