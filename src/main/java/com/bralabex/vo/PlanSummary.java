/*
 * A mutable holder of a plan's ID, name and label string, read and written through plain getters
 * and setters.
 */
package com.bralabex.vo;

/**
 * Name and labels of a plan; planLabels is a comma-separated list.
 */
public class PlanSummary {
    /**
     * A boxed Long, so an unset ID reads as null rather than 0, and unboxing it then throws
     * NullPointerException.
     */
    private Long planID;
    private String planName;
    private String planLabels;

    public Long getPlanID() {
        return planID;
    }

    public void setPlanID(Long planID) {
        this.planID = planID;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanLabels() {
        return planLabels;
    }

    public void setPlanLabels(String planLabels) {
        this.planLabels = planLabels;
    }
}
