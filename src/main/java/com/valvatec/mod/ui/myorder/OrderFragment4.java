package com.valvatec.mod.ui.myorder;

/**
 * Page 4 of OrderFragmenActivityTab, 代完成: the orders of type "3".
 */
public class OrderFragment4 extends OrderFragment2 {

    @Override
    protected String status() {
        return "3";
    }
}
