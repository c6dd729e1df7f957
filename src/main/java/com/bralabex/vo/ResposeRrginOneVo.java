package com.bralabex.vo;

/**
 * Response of getGuideMasterPlace; masterPlace reuses Region (regionID, regionCnName).
 */
public class ResposeRrginOneVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private Region masterPlace;

        public Region getMasterPlace() {
            return masterPlace;
        }
    }
}
