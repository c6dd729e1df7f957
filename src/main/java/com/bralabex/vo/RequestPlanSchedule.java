/*
 * Bundles a PlanSchedule, a plan name and the plan's PrivatePlanExInfo settings into a single
 * request object. Each part is set and read on its own, with no link enforced between them.
 */
package com.bralabex.vo;

public class RequestPlanSchedule {
    private PlanSchedule planScheduleInfo;
    private String planName;
    /**
     * Stored by reference, so changes made to that PrivatePlanExInfo after setting it are seen
     * here.
     */
    private PrivatePlanExInfo privatePlanExInfo;

    public PlanSchedule getPlanScheduleInfo() {
        return planScheduleInfo;
    }

    public void setPlanScheduleInfo(PlanSchedule planScheduleInfo) {
        this.planScheduleInfo = planScheduleInfo;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public PrivatePlanExInfo getPrivatePlanExInfo() {
        return privatePlanExInfo;
    }

    public void setPrivatePlanExInfo(PrivatePlanExInfo privatePlanExInfo) {
        this.privatePlanExInfo = privatePlanExInfo;
    }
}
