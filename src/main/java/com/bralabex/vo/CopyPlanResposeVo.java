package com.bralabex.vo;

/**
 * Response of copyOnePlan; status 0 means success and datas carries the ID of the copy.
 */
public class CopyPlanResposeVo {
    private int status;
    private Datas datas;

    public int getStatus() {
        return status;
    }

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private long planID;

        public long getPlanID() {
            return planID;
        }
    }
}
