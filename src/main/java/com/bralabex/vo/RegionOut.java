package com.bralabex.vo;

import java.util.List;

/**
 * One country of the world region list: the Region fields plus its cities. It extends Region
 * only to share those fields; CountryService copies them into a new Region before saving, so
 * RegionOut itself is never stored.
 */
public class RegionOut extends Region {
    private List<Region> citys;

    public List<Region> getCitys() {
        return citys;
    }

    public void setCitys(List<Region> citys) {
        this.citys = citys;
    }
}
