/*
 * Binds each TravelSpots of the caller's list to one item_local row, reusing recycled rows through
 * a ViewHolder kept as the row's tag. The list is held by reference, so the caller edits it and
 * calls notifyDataSetChanged to redraw. Every getView call sets the picture, name, kind label and
 * status, so nothing from the row's earlier item survives recycling.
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
import com.valvatec.mod.vo.TravelSpots;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * 本地推荐（景点）列表: picture, name, kind and whether it is published. Taps are read by the
 * screens' item clicks, which open the detail page.
 */
public class LocalAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's own list, not a copy; a null list counts as empty.
     */
    private List<TravelSpots> mList;

    public LocalAdapter(Context context, List<TravelSpots> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list yields no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions; the screens read the tapped item by position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated only when no recycled row is offered; the holder caches the four lookups so
        // later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_local, null, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TravelSpots spots = mList.get(position);
        // The stored picture path is appended to Config.imgUrl and ImageLoader fills the view
        // asynchronously.
        ImageLoader.getInstance().displayImage(Config.imgUrl + spots.getPicURL(), holder.img);
        holder.name.setText(spots.getNameCh());
        // Spot kinds as the add screens number them.
        switch (spots.getSpotsTypeID()) {
            case 1:
                holder.type.setText("景点");
                break;
            case 2:
                holder.type.setText("美食");
                break;
            case 3:
                holder.type.setText("住宿");
                break;
            case 5:
                holder.type.setText("投资");
                break;
            case 6:
                holder.type.setText("娱乐");
                break;
            // Any other id falls here, so a spot with kind 4 is labelled 其他.
            default:
                holder.type.setText("其他");
                break;
        }
        // Status 2 is published; anything else is still a draft.
        if (spots.getStatus() == 2) {
            holder.status.setText("已发布");
            holder.status.setTextColor(mContext.getResources().getColor(R.color.holo_green_dark));
        } else {
            holder.status.setText("未发布");
            holder.status.setTextColor(mContext.getResources().getColor(R.color.holo_orange_dark));
        }
        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row's tag.
     */
    private class ViewHolder {
        ImageView img;
        TextView name;
        TextView type;
        TextView status;
    }
}
