/*
 * Binds each SelDayBean of the caller's list to a row showing its title and content, in list
 * order. Rows are recycled, and a ViewHolder stored in the row's tag caches both TextViews. The
 * list is held by reference, so after the caller reorders it, notifyDataSetChanged redraws the
 * rows in the new order.
 */
package com.bralabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralabex.vo.SelDayBean;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * Days of a plan in SelDayActivity. Each row carries the drag handle R.id.imageView1 that the
 * activity gives its DragListView; the new order is read from the caller's list.
 */
public class SelDayAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's own list, indexed directly by position.
     */
    private List<SelDayBean> mList;

    public SelDayAdapter(Context mContext, List<SelDayBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID follows the row's place in the list and not the
        // day.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled one is offered; later binds reuse its holder and
        // skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sel_day, null, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so a recycled row never keeps another day's text.
        holder.title.setText(mList.get(position).getTitle());
        holder.content.setText(mList.get(position).getContent());
        return convertView;
    }

    private class ViewHolder {
        TextView title;
        TextView content;
    }
}
