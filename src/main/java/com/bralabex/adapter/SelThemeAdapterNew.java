/*
 * Draws each label of a string array as a row, colouring it and showing a marker when the label is
 * a key of the shared selection map. The adapter only reads that map, on every getView, so the
 * selection state belongs to the caller.
 */
package com.bralabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

import visitor.qmh.com.guide.R;

/**
 * Day-range and theme options of SelCountryActivityNew. A label that is a key of the caller's map
 * is shown as chosen.
 */
public class SelThemeAdapterNew extends BaseAdapter {

    private Context mContext;
    private String[] strings;
    /**
     * The caller's map, kept by reference; keys are the chosen labels. The caller changes it on a
     * tap and calls notifyDataSetChanged.
     */
    private Map<String, String> mapsel;

    public SelThemeAdapterNew(Context mContext, String[] strings, Map<String, String> mapsel) {
        this.mContext = mContext;
        this.strings = strings;
        this.mapsel = mapsel;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list; getView indexes strings directly, so it only runs when
        // getCount is above zero.
        return strings == null ? 0 : strings.length;
    }

    @Override
    public Object getItem(int position) {
        return strings == null ? null : strings[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row root's layout_ attributes from the XML are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sel_theme_new, null, false);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.sel = (TextView) convertView.findViewById(R.id.sel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(strings[position]);
        // Both branches set colour and visibility because a recycled row keeps the last state it
        // showed; a row reused from a chosen label would otherwise stay green.
        if (mapsel.containsKey(strings[position])) {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.alahgreen));
            holder.sel.setVisibility(View.VISIBLE);
        } else {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.hometext));
            holder.sel.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView text;
        TextView sel;
    }
}
