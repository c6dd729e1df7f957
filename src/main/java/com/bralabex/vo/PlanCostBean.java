package com.bralabex.vo;

/**
 * Element type of the cost fields of PlanCostDetailBean. No caller reads its members, so it
 * holds nothing yet.
 */
public class PlanCostBean {
}
