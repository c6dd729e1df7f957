package com.valvatec.mod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bralabex.adapter.SelAirPlanAdapter;
import com.bralabex.vo.AirportBean;

import java.util.HashMap;
import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * The airports a pickup/drop-off service serves: the airport rows of SelAirPlanAdapter (code,
 * Chinese and English name) without selection, each with "删除", which removes the airport from
 * the caller's list that the form uploads as serviceAirports.
 */
public class SelAirSigleAdapter extends SelAirPlanAdapter {

    private List<AirportBean> mList;

    public SelAirSigleAdapter(Context context, List<AirportBean> list) {
        super(context, list, new HashMap<String, String>());
        this.mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The parent shows the Chinese name only for selected rows; here every row shows it.
        view.findViewById(R.id.sel_re).setVisibility(View.VISIBLE);
        View delte = view.findViewById(R.id.delte);
        delte.setVisibility(View.VISIBLE);
        delte.setOnClickListener(new OnDelete(position));
        return view;
    }

    class OnDelete implements View.OnClickListener {
        private int pos;

        public OnDelete(int position) {
            this.pos = position;
        }

        @Override
        public void onClick(View v) {
            if (pos < mList.size()) {
                mList.remove(pos);
            }
            notifyDataSetChanged();
        }
    }
}
