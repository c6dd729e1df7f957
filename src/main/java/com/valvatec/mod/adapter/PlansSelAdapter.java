package com.valvatec.mod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valvatec.mod.vo.PlanListBean;

import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

/**
 * Plan rows of PlansAdapter with a tick on each plan whose ""+planID is a key of the caller's
 * map. SelPlan's item click toggles the key and calls notifyDataSetChanged.
 */
public class PlansSelAdapter extends PlansAdapter {

    private List<PlanListBean> mList;
    private Map<String, String> mapsel;

    public PlansSelAdapter(Context context, List<PlanListBean> list, Map<String, String> map) {
        super(context, list);
        this.mList = list;
        this.mapsel = map;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        boolean sel = mapsel != null && mapsel.containsKey("" + mList.get(position).getPlanID());
        view.findViewById(R.id.sel).setVisibility(sel ? View.VISIBLE : View.GONE);
        return view;
    }
}
