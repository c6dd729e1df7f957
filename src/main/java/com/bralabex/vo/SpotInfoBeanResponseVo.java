/*
 * Wraps the reply as datas holding a list of SpotInfoBeanVo; only getters exist, and datas or the
 * list stay null unless filled.
 */
package com.bralabex.vo;

import java.util.List;

/**
 * Response of getSpotsByCityID.
 */
public class SpotInfoBeanResponseVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private List<SpotInfoBeanVo> spotInfoBeanList;

        public List<SpotInfoBeanVo> getSpotInfoBeanList() {
            return spotInfoBeanList;
        }
    }
}
