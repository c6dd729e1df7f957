/*
 * Wraps a status plus datas, which holds one PlanDetailBean; only getters exist, and datas or the
 * bean stay null unless filled.
 */
package com.bralabex.vo;

/**
 * Response of createNewPlan and getPlanDetail; status 0 means success.
 */
public class PlanDetailResposeVo {
    private int status;
    private Datas datas;

    public int getStatus() {
        return status;
    }

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private PlanDetailBean planDetailBean;

        public PlanDetailBean getPlanDetailBean() {
            return planDetailBean;
        }
    }
}
