package com.valvatec.mod.ui.myorder;

import visitor.qmh.com.guide.R;

/**
 * Page 2 of OrderFragmenActivityTab, 代付款: the orders of type "1". As in OrderFragment1, there
 * is no order-list service, so the rows are placeholders in this page's status, listed the way
 * the tourist's own status tabs list theirs; a tap opens this side's OrderDetail.
 */
public class OrderFragment2 extends com.bralabex.ui.myorder.OrderFragment3 {

    @Override
    protected String status() {
        return "1";
    }

    @Override
    protected int layout() {
        return R.layout.guide_activity_orders_list;
    }

    @Override
    protected Class<?> detail() {
        return OrderDetail.class;
    }
}
