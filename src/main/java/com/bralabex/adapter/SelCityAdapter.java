package com.bralabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralabex.vo.SchedulePlaceBean;

import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

/**
 * City strip of SelOtherActivity: one cell per city of the plan. The cell whose position is a key
 * of the caller's map is shown as the chosen one.
 */
public class SelCityAdapter extends BaseAdapter {

    private Context mContext;
    private List<SchedulePlaceBean> mList;
    /**
     * The caller's map, kept by reference. Keys are positions as strings ("0", "1", ...); the
     * caller changes it on a tap and then calls notifyDataSetChanged.
     */
    private Map<String, String> mapsel;

    public SelCityAdapter(Context mContext, List<SchedulePlaceBean> mList, Map<String, String> mapsel) {
        this.mContext = mContext;
        this.mList = mList;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sel_city, null, false);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(mList.get(position).getCityNameCn());
        // Both states are set on every bind, so a recycled cell does not keep the old colours.
        if (mapsel.containsKey("" + position)) {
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
