/*
 * The facilities sit in userFacilities under datas; with getters only, a missing datas or list
 * reads as null, not as empty.
 */
package com.valvatec.mod.vo;

import java.util.List;

/**
 * Response of getFacilitiesByUserID.
 */
public class ResposeFacilityListVo {
	private Datas datas;

	public Datas getDatas() {
		return datas;
	}

	public static class Datas {
		private List<FacilitiesModel> userFacilities;

		public List<FacilitiesModel> getUserFacilities() {
			return userFacilities;
		}
	}
}
