/*
 * Shows the ticket type names from the caller's string list, one text row each, with recycled
 * views reusing the TextView held in their ViewHolder tag.
 */
package com.raldarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * Ticket type names offered as a filter in the ticket statistics screens.
 */
public class TicketTypeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This is the caller's list itself, not a copy, so the names shown follow that list after
     * notifyDataSetChanged.
     */
    private List<String> mList;

    public TicketTypeAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
        // The ID is the position, so it matches an item only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_type, null, false);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The string is shown exactly as it is stored.
        holder.text.setText(mList.get(position));
        return convertView;
    }

    private class ViewHolder {
        TextView text;
    }
}
