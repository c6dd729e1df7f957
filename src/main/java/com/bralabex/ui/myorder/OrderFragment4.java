package com.bralabex.ui.myorder;

/**
 * 代完成: the orders accepted and not yet completed (status "3").
 */
public class OrderFragment4 extends OrderFragment3 {

    @Override
    protected String status() {
        return "3";
    }
}
