/*
 * Types sit in serviceTypeList under datas; with getters only, an absent datas or list reads as
 * null, never as empty.
 */
package com.valvatec.mod.vo;

import java.util.List;

/**
 * Response of getServiceTypes.
 */
public class ResposeServiceType {
	private Datas datas;

	public Datas getDatas() {
		return datas;
	}

	public static class Datas {
		private List<ServiceTypeVo> serviceTypeList;

		public List<ServiceTypeVo> getServiceTypeList() {
			return serviceTypeList;
		}
	}
}
