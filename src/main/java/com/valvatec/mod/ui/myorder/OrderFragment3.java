package com.valvatec.mod.ui.myorder;

/**
 * Page 3 of OrderFragmenActivityTab, 待接单: the orders of type "2".
 */
public class OrderFragment3 extends OrderFragment2 {

    @Override
    protected String status() {
        return "2";
    }
}
