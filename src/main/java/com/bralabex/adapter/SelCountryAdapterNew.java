package com.bralabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralabex.vo.Region;

import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

/**
 * Country or city cells of the destination pickers. A region whose ID (as a string) is a key of
 * the caller's map shows as picked; a region of type "1" is a continent heading.
 */
public class SelCountryAdapterNew extends BaseAdapter {

    private Context mContext;
    private List<Region> mList;
    /**
     * true for the country list, false for a city list. Stored only.
     */
    boolean iscountry;
    /**
     * The caller's map, kept by reference (SelCountryActivityNew.selmap and the like). Only the
     * keys are read, so any value type will do.
     */
    private Map<String, ?> mapsel;

    public SelCountryAdapterNew(Context mContext, List<Region> mList, boolean iscountry, Map<String, ?> mapsel) {
        this.mContext = mContext;
        this.mList = mList;
        this.iscountry = iscountry;
        this.mapsel = mapsel;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sel_country_new, null, false);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Region region = mList.get(position);
        holder.text.setText(region.getRegionCnName());
        // Colours are set on every bind, so a recycled cell does not keep the previous state.
        if ("1".equals(region.getType())) {
            holder.text.setBackgroundColor(mContext.getResources().getColor(R.color.text_bg_dark));
            holder.text.setTextColor(mContext.getResources().getColor(R.color.hometext));
        } else if (mapsel != null && mapsel.containsKey("" + region.getRegionID())) {
            holder.text.setBackgroundColor(mContext.getResources().getColor(R.color.alahgreen));
            holder.text.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.text.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.text.setTextColor(mContext.getResources().getColor(R.color.hometext));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView text;
    }
}
