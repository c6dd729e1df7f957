package com.valvatec.mod.ui.myorder;

/**
 * Page 4 of OrderFragmenActivityTab, titled 代完成 (orders of type "3"). OrderFragment1's order list
 * is fixed demo data that it builds privately, with no status to choose, so this page shows that
 * same list.
 */
public class OrderFragment4 extends OrderFragment1 {
}
