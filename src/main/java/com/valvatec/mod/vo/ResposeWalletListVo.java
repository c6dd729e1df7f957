/*
 * Transactions arrive as ResponseWalletNumber items in responseWalletNumberList under datas;
 * either level reads as null when the response lacks it.
 */
package com.valvatec.mod.vo;

import java.util.List;

/**
 * Response of getWalletDetail.
 */
public class ResposeWalletListVo {
	private Datas datas;

	public Datas getDatas() {
		return datas;
	}

	public static class Datas {
		private List<ResponseWalletNumber> responseWalletNumberList;

		public List<ResponseWalletNumber> getResponseWalletNumberList() {
			return responseWalletNumberList;
		}
	}
}
