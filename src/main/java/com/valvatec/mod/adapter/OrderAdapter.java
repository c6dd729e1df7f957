package com.valvatec.mod.adapter;

import android.content.Context;

import com.valvatec.mod.vo.OrdersVo;

import java.util.Collections;
import java.util.List;

/**
 * The guide side's name for com.bralabex.adapter.OrderAdapter: the same order rows, drawn from
 * each order's type "1" to "4". The row tap is read by OrderFragment1, which opens OrderDetail.
 */
public class OrderAdapter extends com.bralabex.adapter.OrderAdapter {

    public OrderAdapter(Context context, List<OrdersVo> list) {
        // A read-only view of the caller's list, typed as the parent's row class.
        super(context, list == null ? null : Collections.<com.bralabex.vo.OrdersVo>unmodifiableList(list));
    }
}
