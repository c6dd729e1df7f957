/*
 * Check errcode before datas: the policies sit in policyList under datas, and nothing here
 * guarantees that either level is present.
 */
package com.valvatec.mod.vo;

import java.util.List;

/**
 * Response of getPolicyList. errcode 0 is success.
 */
public class ResposePolicy {
	private int errcode;
	private Datas datas;

	public int getErrcode() {
		return errcode;
	}

	public Datas getDatas() {
		return datas;
	}

	public static class Datas {
		private List<PolicyBean> policyList;

		public List<PolicyBean> getPolicyList() {
			return policyList;
		}
	}
}
