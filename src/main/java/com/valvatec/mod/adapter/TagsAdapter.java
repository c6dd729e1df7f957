/*
 * Binds tag strings into item_tags cells through a ViewHolder kept in each recycled view's tag.
 * Selection is looked up by tag text in a map shared with the caller, and the map is never changed
 * here.
 */
package com.valvatec.mod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

/**
 * 标签: one cell per tag, ticked and green when the tag is a key of the caller's map. The
 * screens' item clicks add or remove the key and call notifyDataSetChanged.
 */
public class TagsAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    /**
     * Null is treated as an empty selection. Only the keys are consulted, and the values are never
     * read.
     */
    private Map<String, String> mapsel;

    public TagsAdapter(Context context, List<String> list, Map<String, String> map) {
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
        holder.text.setText(mList.get(position));
        // Matching is by tag text, so two equal tags in the list are ticked or cleared together.
        // Both branches set visibility and colour, so a recycled cell never keeps the previous
        // tag's state.
        if (mapsel != null && mapsel.containsKey(mList.get(position))) {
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
