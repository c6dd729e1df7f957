/*
 * Counts sit in statusCountList under datas; a level missing from the response reads as null
 * rather than as an empty list.
 */
package com.valvatec.mod.vo;

import java.util.List;

/**
 * Response of the status count calls.
 */
public class ResposePlanCountVo {
	private Datas datas;

	public Datas getDatas() {
		return datas;
	}

	public static class Datas {
		private List<StatusCountInfo> statusCountList;

		public List<StatusCountInfo> getStatusCountList() {
			return statusCountList;
		}
	}
}
