/*
 * Lists one city's places from the caller's list, each row showing name, address and a picture
 * loaded by ImageLoader. The "sel" marker of a row is shown when its position, as a string, is a
 * key of the caller's map. The caller adds to that map on a tap and calls notifyDataSetChanged,
 * and getView reads it again on each bind.
 */
package com.bralabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bralabex.bean.Config;
import com.bralabex.vo.SpotInfoBeanVo;

import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

/**
 * Places (sights, food, hotels ...) of one city offered by SelOtherActivity. Rows already sent to
 * the plan are marked.
 */
public class SelOtherAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list, held by reference; mapsel keys refer to positions in it.
     */
    private List<SpotInfoBeanVo> mList;
    /**
     * The caller's map of positions already picked, keys as strings ("0", "1", ...). The caller
     * fills it on a tap and calls notifyDataSetChanged.
     */
    private Map<String, String> mapsel;

    public SelOtherAdapter(Context mContext, List<SpotInfoBeanVo> mList, Map<String, String> mapsel) {
        this.mContext = mContext;
        this.mList = mList;
        this.mapsel = mapsel;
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
        // The position serves as the ID, matching the position keys of mapsel.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sel_other, null, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.sel = (TextView) convertView.findViewById(R.id.sel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SpotInfoBeanVo bean = mList.get(position);
        holder.name.setText(bean.getSpotNameCh());
        holder.address.setText(bean.getAddress());
        // The image address is Config.imgUrl with the bean's picURL appended. ImageLoader fetches
        // it in the background into this row's ImageView.
        ImageLoader.getInstance().displayImage(Config.imgUrl + bean.getPicURL(), holder.img);
        // A mark belongs to a position, not a place. If the caller picks position 3, key "3" marks
        // the fourth row, whatever place that row shows after the list changes.
        if (mapsel.containsKey("" + position)) {
            holder.sel.setVisibility(View.VISIBLE);
        } else {
            // Set on every bind, so a recycled row does not keep another row's marker; GONE also
            // frees the marker's space.
            holder.sel.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        TextView name;
        TextView address;
        TextView sel;
    }
}
