package com.valvatec.mod.vo;

/**
 * Response of the e-ticket list calls. errcode 0 is success.
 */
public class ResposeTicketListForOrder {
	private int errcode;
	private TicketListForOrderVo datas;

	public int getErrcode() {
		return errcode;
	}

	public TicketListForOrderVo getDatas() {
		return datas;
	}
}
