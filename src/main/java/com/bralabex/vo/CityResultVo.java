package com.bralabex.vo;

import java.util.List;

/**
 * Response of the world region list: one RegionOut per country, each with its cities.
 */
public class CityResultVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private List<RegionOut> regions;

        public List<RegionOut> getRegions() {
            return regions;
        }
    }
}
