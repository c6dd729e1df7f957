/*
 * Binds each PlanListBean of the caller's list to an item_plans row, reusing recycled rows through
 * a ViewHolder kept as the row's tag. The list is held by reference and redrawn through
 * notifyDataSetChanged. PlansSelAdapter calls getView and then looks up its tick in the returned
 * row, so getView must return the bound view.
 */
package com.valvatec.mod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralabex.bean.Config;
import com.valvatec.mod.vo.PlanListBean;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * 我的方案列表: cover, name, kind of plan and its status. Taps are read by the screens' item
 * clicks, which open the plan detail (or send the plan into the chat).
 */
public class PlansAdapter extends BaseAdapter {

    private Context mContext;
    private List<PlanListBean> mList;

    public PlansAdapter(Context context, List<PlanListBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_plans, null, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlanListBean plan = mList.get(position);
        // The cover path is appended to Config.imgUrl and loaded asynchronously.
        ImageLoader.getInstance().displayImage(Config.imgUrl + plan.getPicURL(), holder.img);
        holder.name.setText(plan.getPlanName());
        // createType 1 is a custom itinerary, 2 a plan packaged by day.
        holder.type.setText(plan.getCreateType() == 1 ? "定制行程" : plan.getCreateType() == 2 ? "按天打包" : "");
        // Status 4 is published; while ifAudit is not 1 it is still being reviewed.
        if (plan.getPlanStatus() == 4) {
            // planStatus 4 with ifAudit 0 shows 审核中; planStatus 3 shows 草稿中 whatever ifAudit
            // holds.
            if (plan.getIfAudit() == 1) {
                holder.status.setText("已发布");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.holo_green_dark));
            } else {
                holder.status.setText("审核中");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.holo_orange_dark));
            }
        } else {
            // Each branch sets both text and colour, so a recycled row never keeps another plan's
            // colour.
            holder.status.setText("草稿中");
            holder.status.setTextColor(mContext.getResources().getColor(R.color.homegray));
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        TextView name;
        TextView type;
        TextView status;
    }
}
