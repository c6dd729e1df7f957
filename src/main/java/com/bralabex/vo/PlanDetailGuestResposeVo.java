package com.bralabex.vo;

/**
 * Response of getTouristPlanDetail. The plan sits one level deeper than in
 * PlanDetailResposeVo: datas.planDetailBean.planDetailBean.
 */
public class PlanDetailGuestResposeVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private TouristPlanDetail planDetailBean;

        public TouristPlanDetail getPlanDetailBean() {
            return planDetailBean;
        }
    }

    public static class TouristPlanDetail {
        private PlanDetailBean planDetailBean;

        public PlanDetailBean getPlanDetailBean() {
            return planDetailBean;
        }
    }
}
