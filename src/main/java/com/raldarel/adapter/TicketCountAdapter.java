/*
 * Fills a list with one sale record per TicketStatisticsInfo from the caller's list. Each row
 * shows the buyer's avatar and name, the spot, the ticket type, the price, the purchase time and a
 * channel label. Views are recycled through a ViewHolder kept in the view's tag, and every field
 * is set again on each bind, so no value from a previous row survives.
 */
package com.raldarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.raldarel.bean.TicketStatisticsInfo;
import com.bralabex.bean.Config;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * Ticket sale records: buyer, scenic spot, ticket type, price, time and sales channel.
 */
public class TicketCountAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This is the caller's list itself, not a copy. New records appear after notifyDataSetChanged.
     */
    private List<TicketStatisticsInfo> mList;

    public TicketCountAdapter(Context mContext, List<TicketStatisticsInfo> mList) {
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
        // Returns the position as the ID, which matches an item only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The seven child views are looked up once when the row is inflated, and later binds reach
        // them through the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_count, null, false);
            holder.avaimg = (ImageView) convertView.findViewById(R.id.avaimg);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.spotname = (TextView) convertView.findViewById(R.id.spotname);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.channel = (TextView) convertView.findViewById(R.id.channel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The record is read once and used for every field below.
        TicketStatisticsInfo info = mList.get(position);
        // The avatar path is appended to Config.imgUrl, and ImageLoader loads the resulting URL
        // into the row's ImageView.
        ImageLoader.getInstance().displayImage(Config.imgUrl + info.getBuyerAvatarPicURL(), holder.avaimg);
        holder.name.setText(info.getBuyerName());
        holder.spotname.setText(info.getSpotName());
        holder.type.setText(info.getTicketType());
        // For example, a price of 80 shows as 80元.
        holder.price.setText(info.getPrimaryPrice() + "元");
        holder.time.setText(info.getBuyTime());
        // ifDistribute is the channel filter of the statistics screens: 0 personal, 1 reseller.
        if (info.getIfDistribute() != null && info.getIfDistribute() == 1) {
            holder.channel.setText("分销");
        } else if (info.getIfDistribute() != null && info.getIfDistribute() == 0) {
            holder.channel.setText("个人");
        } else {
            // A null or unknown ifDistribute value blanks the label, so a recycled row does not
            // keep the previous row's channel.
            holder.channel.setText("");
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView avaimg;
        TextView name;
        TextView spotname;
        TextView type;
        TextView price;
        TextView time;
        TextView channel;
    }
}
