/*
 * Brands sit in vehicleBeanList under datas; both levels have only getters, and either may be
 * null, so check each.
 */
package com.valvatec.mod.vo;

import java.util.List;

/**
 * Response of getVehicleBrands.
 */
public class ResposeBrandListVo {
	private Datas datas;

	public Datas getDatas() {
		return datas;
	}

	public static class Datas {
		private List<VehicleBean> vehicleBeanList;

		public List<VehicleBean> getVehicleBeanList() {
			return vehicleBeanList;
		}
	}
}
