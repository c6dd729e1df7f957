package com.valvatec.mod.ui.myorder;

/**
 * Page 3 of OrderFragmenActivityTab, titled 待接单 (orders of type "2"). OrderFragment1's order list
 * is fixed demo data that it builds privately, with no status to choose, so this page shows that
 * same list.
 */
public class OrderFragment3 extends OrderFragment1 {
}
