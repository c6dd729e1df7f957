package com.bralabex.vo;

import java.util.List;

/**
 * Response of getAreaCodeInfo: the phone area codes offered on the login screens.
 */
public class AreaCodeResposeVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private List<AreaCodeVo> areaCodeList;

        public List<AreaCodeVo> getAreaCodeList() {
            return areaCodeList;
        }
    }
}
