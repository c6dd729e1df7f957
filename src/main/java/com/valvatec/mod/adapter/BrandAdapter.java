/*
 * Shows each vehicle brand name from the caller's list in a single text row, with recycled views
 * reusing the TextView kept in their ViewHolder tag.
 */
package com.valvatec.mod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvatec.mod.vo.VehicleBean;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * 车辆品牌列表. A tap is read by the screen's item click, which returns the brand.
 */
public class BrandAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This is the caller's list itself, not a copy, so new brands appear after
     * notifyDataSetChanged.
     */
    private List<VehicleBean> mList;

    public BrandAdapter(Context context, List<VehicleBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so it matches an item only while the list stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_brand, null, false);
            holder.brand = (TextView) convertView.findViewById(R.id.brand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the brand name is bound, and it is set again on every bind so recycled rows show
        // the right one.
        holder.brand.setText(mList.get(position).getBrand());
        return convertView;
    }

    private class ViewHolder {
        TextView brand;
    }
}
