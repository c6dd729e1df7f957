package com.valvatec.mod.vo;

/**
 * Response of getFacilitiesDetail. Nothing reads its members yet.
 */
public class ResposeFacilityDetailVo {
}
