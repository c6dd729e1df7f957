package com.bralabex.vo;

import java.util.List;

/**
 * Response of the region list for China: the China region itself and its district areas.
 */
public class ChinaCityResultVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private Region region;
        private List<DistrictAreaInfo> districtAreas;

        public Region getRegion() {
            return region;
        }

        public List<DistrictAreaInfo> getDistrictAreas() {
            return districtAreas;
        }
    }
}
