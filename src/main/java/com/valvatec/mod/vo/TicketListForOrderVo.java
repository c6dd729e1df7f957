/*
 * Carries a list of electronic tickets along with four counts: available, used, invalid and total.
 * The counts are primitive ints that default to 0. Nothing here checks that the three categories
 * add up to the total or that they match the list size.
 */
package com.valvatec.mod.vo;

import java.util.List;

/*
* 门票列表
*/
public class TicketListForOrderVo {

	private int availableEleTicketCount;//可用电子票数目
	private int usedEleTicketCount;//已使用电子票数目
	private int uselessEleTicketCount;//无效电子票数目
	private int allEleTicketCount;//所有电子票数目

	public int getAvailableEleTicketCount() {
		return availableEleTicketCount;
	}

	public void setAvailableEleTicketCount(int availableEleTicketCount) {
		this.availableEleTicketCount = availableEleTicketCount;
	}

	public int getUsedEleTicketCount() {
		return usedEleTicketCount;
	}

	public void setUsedEleTicketCount(int usedEleTicketCount) {
		this.usedEleTicketCount = usedEleTicketCount;
	}

	public int getUselessEleTicketCount() {
		return uselessEleTicketCount;
	}

	public void setUselessEleTicketCount(int uselessEleTicketCount) {
		this.uselessEleTicketCount = uselessEleTicketCount;
	}

	public int getAllEleTicketCount() {
		return allEleTicketCount;
	}

	public void setAllEleTicketCount(int allEleTicketCount) {
		this.allEleTicketCount = allEleTicketCount;
	}

	/**
	 * Returns null until setEleTicketInfoList is called, because the field has no initial value.
	 */
	public List<EleTicketInfoVo> getEleTicketInfoList() {
		return eleTicketInfoList;
	}

	public void setEleTicketInfoList(List<EleTicketInfoVo> eleTicketInfoList) {
		this.eleTicketInfoList = eleTicketInfoList;
	}

	private List<EleTicketInfoVo> eleTicketInfoList;
}
