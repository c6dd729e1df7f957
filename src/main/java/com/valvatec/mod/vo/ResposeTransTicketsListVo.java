/*
 * Transfer records sit in transerTicketDetailList under datas; both have getters only, so check
 * each level for null before iterating.
 */
package com.valvatec.mod.vo;

import java.util.List;

/**
 * Response of gettransferredrecord.
 */
public class ResposeTransTicketsListVo {
	private Datas datas;

	public Datas getDatas() {
		return datas;
	}

	public static class Datas {
		private List<TranserTicketDetail> transerTicketDetailList;

		public List<TranserTicketDetail> getTranserTicketDetailList() {
			return transerTicketDetailList;
		}
	}
}
