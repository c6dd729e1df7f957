package com.valvatec.mod.adapter;

import android.content.Context;

import com.valvatec.mod.vo.PlanListBean;

import java.util.List;

/**
 * Classic plans on the plan-start screen: the same plan rows as PlansAdapter.
 */
public class PlansClassAdapter extends PlansAdapter {

    public PlansClassAdapter(Context context, List<PlanListBean> list) {
        super(context, list);
    }
}
