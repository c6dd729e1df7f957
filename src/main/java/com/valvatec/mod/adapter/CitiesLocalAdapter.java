/*
 * Holds one extra position past the end of the caller's city list for the add cell. getView
 * switches a single layout between a city cell with its delete button and the add cell. A delete
 * edits the caller's list directly, then redraws the list so every remaining cell is rebound with
 * its new position.
 */
package com.valvatec.mod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralabex.vo.PlanPassCityInfo;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * 途经城市: one cell per city of the caller's list, plus a last "添加城市" cell at position
 * size(); the screen's item click opens the city picker for that one. "×" removes the city from
 * the caller's list, which the screen saves as the plan's passing cities.
 */
public class CitiesLocalAdapter extends BaseAdapter {

    private Context mContext;
    private List<PlanPassCityInfo> mList;

    public CitiesLocalAdapter(Context context, List<PlanPassCityInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // For example, three cities give a count of 4, with position 3 as the add cell; a null
        // list gives just the add cell.
        return mList == null ? 1 : mList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it returns null instead of reading past the end.
        return mList == null || position >= mList.size() ? null : mList.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.edititemcityitem, null, false);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.delte = (TextView) convertView.findViewById(R.id.delte);
            holder.addcity = (TextView) convertView.findViewById(R.id.addcity);
            holder.re = (RelativeLayout) convertView.findViewById(R.id.re);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set both ways because a recycled view may have been either kind of cell
        // before.
        if (mList == null || position == mList.size()) {
            holder.re.setVisibility(View.GONE);
            holder.addcity.setVisibility(View.VISIBLE);
        } else {
            holder.re.setVisibility(View.VISIBLE);
            holder.addcity.setVisibility(View.GONE);
            holder.text.setText(mList.get(position).getCity());
            // The listener is replaced on every bind, so a recycled cell deletes its current
            // position.
            holder.delte.setOnClickListener(new OnDelete(position));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView text;
        TextView delte;
        TextView addcity;
        RelativeLayout re;
    }

    class OnDelete implements View.OnClickListener {
        private int pos;

        public OnDelete(int position) {
            this.pos = position;
        }

        @Override
        public void onClick(View v) {
            // The check skips the removal when the list has shrunk since the cell was bound. For
            // example, pos 2 on a list of two is skipped.
            if (pos < mList.size()) {
                mList.remove(pos);
            }
            // Redrawing gives every remaining cell a new OnDelete for its shifted position.
            notifyDataSetChanged();
        }
    }
}
