/*
 * Pairs a district area ID with its list of provinces; the getters and setters only store and
 * return the values, with no checks.
 */
package com.bralabex.vo;

import java.util.List;

/**
 * One district area of China with its provinces.
 */
public class DistrictAreaInfo {
    private long districtAreaID;
    /**
     * The setter stores the list reference as given, and a field never set stays null.
     */
    private List<ProvinceInfo> provinces;

    public long getDistrictAreaID() {
        return districtAreaID;
    }

    public void setDistrictAreaID(long districtAreaID) {
        this.districtAreaID = districtAreaID;
    }

    public List<ProvinceInfo> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<ProvinceInfo> provinces) {
        this.provinces = provinces;
    }
}
