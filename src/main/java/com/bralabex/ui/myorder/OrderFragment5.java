package com.bralabex.ui.myorder;

/**
 * 待评价: the completed orders, with their 评价 button (status "4").
 */
public class OrderFragment5 extends OrderFragment3 {

    @Override
    protected String status() {
        return "4";
    }
}
