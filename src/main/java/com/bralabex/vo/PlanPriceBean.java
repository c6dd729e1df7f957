package com.bralabex.vo;

/**
 * Type of PlanDetailBean.planPriceBean. No caller reads its members, so it holds nothing yet.
 */
public class PlanPriceBean {
}
