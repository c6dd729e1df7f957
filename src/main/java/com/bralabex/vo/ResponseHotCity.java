/*
 * Wraps the reply as datas holding the list of HotCityVo; with only getters, an unset datas or
 * list reads as null.
 */
package com.bralabex.vo;

import java.util.List;

/**
 * Response of getAllHotRegionList.
 */
public class ResponseHotCity {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private List<HotCityVo> hotRegionInfoList;

        public List<HotCityVo> getHotRegionInfoList() {
            return hotRegionInfoList;
        }
    }
}
