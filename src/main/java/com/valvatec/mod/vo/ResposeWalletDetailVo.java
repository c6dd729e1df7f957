package com.valvatec.mod.vo;

/**
 * Response of getWalletNumBerItem: the transaction is datas.
 */
public class ResposeWalletDetailVo {
	private ResponseWalletNumber datas;

	public ResponseWalletNumber getDatas() {
		return datas;
	}
}
