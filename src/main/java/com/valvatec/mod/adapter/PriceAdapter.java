/*
 * Binds each PlanSpendInfo of the caller's list to an item_price row, reusing recycled rows
 * through a ViewHolder kept as the row's tag. Nothing here listens for taps or changes the list;
 * the caller edits it and calls notifyDataSetChanged.
 */
package com.valvatec.mod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralabex.vo.PlanSpendInfo;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * 方案费用: name with adult and child price of each spend item. Display only.
 */
public class PriceAdapter extends BaseAdapter {

    private Context mContext;
    private List<PlanSpendInfo> mList;

    public PriceAdapter(Context context, List<PlanSpendInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_price, null, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price1 = (TextView) convertView.findViewById(R.id.price1);
            holder.price2 = (TextView) convertView.findViewById(R.id.price2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlanSpendInfo spend = mList.get(position);
        holder.name.setText(spend.getSpendName());
        // The getter's value is concatenated as Java prints it; an adult price of 120 shows
        // 成人：120元.
        holder.price1.setText("成人：" + spend.getAdultPrice() + "元");
        holder.price2.setText("儿童：" + spend.getKidPrice() + "元");
        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row's tag.
     */
    private class ViewHolder {
        TextView name;
        TextView price1;
        TextView price2;
    }
}
