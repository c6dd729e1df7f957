/*
 * Services sit in serviceList under datas; there are getters only, so a missing datas or list
 * reads as null.
 */
package com.valvatec.mod.vo;

import java.util.List;

/**
 * Response of getServiceList.
 */
public class ResposeServiceListVo {
	private Datas datas;

	public Datas getDatas() {
		return datas;
	}

	public static class Datas {
		private List<ServiceListBean> serviceList;

		public List<ServiceListBean> getServiceList() {
			return serviceList;
		}
	}
}
