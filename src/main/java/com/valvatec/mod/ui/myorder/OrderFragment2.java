package com.valvatec.mod.ui.myorder;

/**
 * Page 2 of OrderFragmenActivityTab, titled 代付款 (orders of type "1"). OrderFragment1's order list
 * is fixed demo data that it builds privately, with no status to choose, so this page shows that
 * same list.
 */
public class OrderFragment2 extends OrderFragment1 {
}
