package com.valvatec.mod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

/**
 * The twelve months of the price calendar ("yyyy-MM"): the cells of TagsAdapter, marked when the
 * month is a key of the caller's map, labelled "M月". CalendarPlanPriceActivity's item click
 * moves the calendar to the month and toggles its key.
 */
public class SelMonthAdapter extends TagsAdapter {

    private List<String> mList;

    public SelMonthAdapter(Context context, List<String> list, Map<String, String> map) {
        super(context, list, map);
        this.mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        String month = mList.get(position);
        if (month != null && month.length() >= 7) {
            try {
                ((TextView) view.findViewById(R.id.text)).setText(Integer.valueOf(month.substring(5, 7)) + "月");
            } catch (NumberFormatException e) {
                // Anything else keeps the text as given.
            }
        }
        return view;
    }
}
