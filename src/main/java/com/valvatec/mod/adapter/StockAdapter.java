/*
 * Binds SingleStockInfo quotes into item_stock cells with a name and a combined price and stock
 * line, and frames the selected cell. Selection lives outside the adapter in the caller's map,
 * keyed by the cell's position as a string, and this adapter only reads it. Recycled views keep
 * their widgets in a ViewHolder stored as the view tag.
 */
package com.valvatec.mod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvatec.mod.vo.SingleStockInfo;

import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

/**
 * The quotes of the chosen day, one cell each with name, adult price and stock; the cell whose
 * ""+position is a key of the caller's map is framed. PlanSelBeforeOrderNew's item click puts the
 * position in the map and takes the quote as Config.selstock.
 */
public class StockAdapter extends BaseAdapter {

    private Context mContext;
    private List<SingleStockInfo> mList;
    /**
     * Shared with the caller. Only its keys are read, and null means nothing is selected.
     */
    private Map<String, String> mapsel;

    public StockAdapter(Context context, List<SingleStockInfo> list, Map<String, String> map) {
        this.mContext = context;
        this.mList = list;
        this.mapsel = map;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_stock, null, false);
            holder.all = (LinearLayout) convertView.findViewById(R.id.all);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SingleStockInfo stock = mList.get(position);
        holder.name.setText(stock.getSpendName());
        // Price and stock share one text. With an adult price of 120 and a null stock quantity,
        // the cell reads "¥120  余0", because a null quantity is shown as 0.
        holder.price.setText("¥" + stock.getAdultPrice() + "  余" + (stock.getStockQuantity() == null ? 0 : stock.getStockQuantity()));
        // The key is the position rather than a quote id, so after the list changes a selection
        // points at whatever quote now sits at that index. The else branch resets the background
        // so a recycled framed cell is cleared.
        if (mapsel != null && mapsel.containsKey("" + position)) {
            holder.all.setBackgroundResource(R.drawable.setbg_round_blue_whitebg);
        } else {
            holder.all.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    private class ViewHolder {
        LinearLayout all;
        TextView name;
        TextView price;
    }
}
