/*
 * Binds a list of TicketVo records to rows, one per ticket, showing its logo, type, validity in
 * days, transfer label, starting price and publish status. getCount and getItem treat a null list
 * as empty. getView reuses recycled rows through a ViewHolder kept in each row's tag, so each row
 * looks up its subviews only once.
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
import com.raldarel.bean.TicketVo;
import com.bralabex.bean.Config;

import java.util.List;

import visitor.qmh.com.guide.R;

public class TicketAdapter extends BaseAdapter {

    private Context mContext;
    private List<TicketVo> mList;


    /**
     * Keeps the caller's list reference, so later changes to that list appear after
     * notifyDataSetChanged.
     */
    public TicketAdapter(Context mContext, List<TicketVo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList==null?null:mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and findViewById run only for new rows; a recycled convertView already carries
        // its holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.scenicsport_ticket_item, null, false);

            // The title view id is taken from com.cjj.R, while the other ids come from the app's
            // own R.
            holder.title = (TextView) convertView.findViewById(com.cjj.R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.conten);
            holder.description = (TextView)convertView.findViewById(R.id.description);
            holder.staue = (TextView)convertView.findViewById(R.id.staue);
            holder.price = (TextView)convertView.findViewById(R.id.price);
            holder.images = (ImageView)convertView.findViewById(R.id.images);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The logo path is appended to Config.imgUrl and handed to ImageLoader, which loads it
        // into the reused ImageView.
        ImageLoader.getInstance().displayImage(Config.imgUrl+mList.get(position).getLogoPicURL(), holder.images);
        holder.title.setText(mList.get(position).getTicketType());
        holder.description.setText("有效期"+mList.get(position).getValidTime()+"天");
        // The value is unboxed for the comparison, so a null value throws NullPointerException; 1
        // shows the transferable label and any other number shows the non-transferable one.
        if(mList.get(position).getNontransferable()==1){
            holder.content.setText("可转让");
        }else{
            holder.content.setText("不可转让");
        }
        holder.price.setText(mList.get(position).getBaseTicketPrice()+"元/起");
        Integer ticketStatus = mList.get(position).getTicketStatus();//状态 1：正式发布 2：草稿
        // A missing status is shown as published.
        if(ticketStatus == null){
            ticketStatus = 1;
        }
        // Status 1 shows the published label in green, 2 shows the draft label in orange, and any
        // other number shows the draft label in green.
        switch (ticketStatus){
            case 1:{
                holder.staue.setText("已发布");
                holder.staue.setTextColor(mContext.getResources().getColor(R.color.holo_green_dark));
            } break;
            case 2:{
                holder.staue.setText("草稿中");
                holder.staue.setTextColor(mContext.getResources().getColor(R.color.holo_orange_dark));
            }   break;
            default:{
                holder.staue.setText("草稿中");
                holder.staue.setTextColor(mContext.getResources().getColor(R.color.holo_green_dark));
            }   break;
        }
        return convertView;
    }

    private class ViewHolder {
        TextView title;
        TextView content ;
        TextView description ;
        TextView staue ;
        TextView price ;
        ImageView images;
    }
}
