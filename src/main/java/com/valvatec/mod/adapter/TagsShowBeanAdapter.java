/*
 * Binds ShowBean pairs into item_tags cells with the tick-and-colour look of TagsAdapter, but
 * splits key from label: the text shown may differ from the key used for selection. Views are
 * recycled through a ViewHolder in the view tag, and the selection map shared with the caller is
 * only read.
 */
package com.valvatec.mod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvatec.mod.vo.ShowBean;

import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

/**
 * Server labels (item1 the key, item2 the name) in the cells of item_tags, ticked when item1 is a
 * key of the caller's map. The screens' item clicks toggle the key.
 */
public class TagsShowBeanAdapter extends BaseAdapter {

    private Context mContext;
    private List<ShowBean> mList;
    private Map<String, String> mapsel;

    public TagsShowBeanAdapter(Context context, List<ShowBean> list, Map<String, String> map) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tags, null, false);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.sel = (TextView) convertView.findViewById(R.id.sel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShowBean bean = mList.get(position);
        // The label falls back to the key when item2 is null, so a bean ("12", null) shows "12".
        // An empty item2 is still used and shows blank.
        holder.text.setText(bean.getItem2() != null ? bean.getItem2() : bean.getItem1());
        // Selection is looked up by item1 whatever label is shown, so two beans with the same
        // item1 are ticked together. Both branches reset visibility and colour for recycled cells.
        if (mapsel != null && mapsel.containsKey(bean.getItem1())) {
            holder.sel.setVisibility(View.VISIBLE);
            holder.text.setTextColor(mContext.getResources().getColor(R.color.alahgreen));
        } else {
            holder.sel.setVisibility(View.GONE);
            holder.text.setTextColor(mContext.getResources().getColor(R.color.hometext));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView text;
        TextView sel;
    }
}
