/*
 * Binds ServiceListBean rows into item_services cells. Views are recycled through a ViewHolder
 * kept in the view tag. The cover is loaded asynchronously by ImageLoader, and the name, type
 * label and coloured status are set from the bean on every bind. Each branch sets both text and
 * colour, so a recycled cell never keeps the previous row's look.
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
import com.valvatec.mod.vo.ServiceListBean;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * 我的服务列表: cover, name, kind of service and its status. Taps are read by the screens' item
 * clicks, which open the service detail.
 */
public class ServicesAdapter extends BaseAdapter {

    private Context mContext;
    private List<ServiceListBean> mList;

    public ServicesAdapter(Context context, List<ServiceListBean> list) {
        this.mContext = context;
        this.mList = list;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_services, null, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ServiceListBean service = mList.get(position);
        // The address is a plain concatenation, so getPicURL is read as a path under
        // Config.imgUrl. A null path would append the text "null" to the URL.
        ImageLoader.getInstance().displayImage(Config.imgUrl + service.getPicURL(), holder.img);
        holder.name.setText(service.getServiceName());
        // Service type ids as the detail page maps them to their forms.
        switch (service.getServiceTypeID()) {
            // Only ids 1 to 7 get their own label. An id of 0, 8 or any other value falls to the
            // default branch.
            case 1:
                holder.type.setText("车船服务");
                break;
            case 2:
                holder.type.setText("陪游服务");
                break;
            case 3:
                holder.type.setText("接机服务");
                break;
            case 4:
                holder.type.setText("送机服务");
                break;
            case 5:
                holder.type.setText("租车服务");
                break;
            case 6:
                holder.type.setText("玩乐活动");
                break;
            case 7:
                holder.type.setText("民宿服务");
                break;
            default:
                holder.type.setText("其他服务");
                break;
        }
        // Status 4 is published; while ifAudit is not 1 it is still being reviewed.
        if (service.getServiceStatus() == 4) {
            // Reached only for status 4. An ifAudit of 1 gives green text, and any other value,
            // such as 0, gives orange. Every other status, for example 2, skips this block and
            // shows grey draft text whatever ifAudit is.
            if (service.getIfAudit() == 1) {
                holder.status.setText("已发布");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.holo_green_dark));
            } else {
                holder.status.setText("审核中");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.holo_orange_dark));
            }
        } else {
            holder.status.setText("草稿");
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
