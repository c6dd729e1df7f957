/*
 * Binds each FacilitiesModel to an item_sel_car row and shows its tick from the caller's selection
 * map. List and map are both held by reference, so after the caller changes either it must call
 * notifyDataSetChanged for rows to update. Only the map's keys are read here.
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
import com.valvatec.mod.vo.FacilitiesModel;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

/**
 * 设备选择: cover, name and brand/model of each facility, ticked when ""+facilityID is a key of
 * the caller's map. SelCar's item click picks the facility or toggles its key.
 */
public class SelCarAdapter extends BaseAdapter {

    private Context mContext;
    private List<FacilitiesModel> mList;
    /**
     * Keys are facility ids as strings; values are never read. A null map means nothing is ticked.
     */
    private Map<String, String> mapsel;

    public SelCarAdapter(Context context, List<FacilitiesModel> list, Map<String, String> map) {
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
            // Inflated only when no recycled row is offered; the holder caches the lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sel_car, null, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.brand = (TextView) convertView.findViewById(R.id.brand);
            holder.sel = (TextView) convertView.findViewById(R.id.sel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FacilitiesModel model = mList.get(position);
        ImageLoader.getInstance().displayImage(Config.imgUrl + model.getCoverURL(), holder.img);
        holder.name.setText(model.getFacilityName());
        // A null brand or model becomes empty, joined by one space: brand "A" with a null model
        // shows "A ".
        holder.brand.setText((model.getBrand() == null ? "" : model.getBrand()) + " " + (model.getModel() == null ? "" : model.getModel()));
        // The key is built by concatenating with "", so id 7 is looked up as "7"; the caller must
        // store keys in that form.
        if (mapsel != null && mapsel.containsKey("" + model.getFacilityID())) {
            holder.sel.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly so a recycled row does not keep the tick of the facility it showed
            // before.
            holder.sel.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        TextView name;
        TextView brand;
        TextView sel;
    }
}
