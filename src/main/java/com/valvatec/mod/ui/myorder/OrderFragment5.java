package com.valvatec.mod.ui.myorder;

/**
 * Page 5 of OrderFragmenActivityTab, titled 待评价 (orders of type "4"). OrderFragment1's order list
 * is fixed demo data that it builds privately, with no status to choose, so this page shows that
 * same list.
 */
public class OrderFragment5 extends OrderFragment1 {
}
