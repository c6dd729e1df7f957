package com.valvatec.mod.ui.myorder;

/**
 * Page 5 of OrderFragmenActivityTab, 待评价: the orders of type "4".
 */
public class OrderFragment5 extends OrderFragment2 {

    @Override
    protected String status() {
        return "4";
    }
}
