/*
 * Shows a SchedulePlaceBean list with one city name per row and turns the final row into an
 * add-city entry in place of the city row. Rows are recycled through a ViewHolder kept in the
 * view's tag. Three inner click listeners work on the same list: two remove the item at a fixed
 * index and redraw, and the third opens SelCountryActivity for a given position.
 */
package com.bralabex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.vo.SchedulePlaceBean;

import java.util.List;

import visitor.qmh.com.guide.R;

public class EditCityAdapter extends BaseAdapter {
    private Context mContext;
    private List<SchedulePlaceBean> mList;
    private int rowPosition;

    public EditCityAdapter(Context mContext, List<SchedulePlaceBean> mList, int rowPosition) {
        this.mContext = mContext;
        this.mList = mList;
        this.rowPosition = rowPosition;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }
    @Override
    public Object getItem(int i) {
        return mList == null ? null : mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Inflates and looks up the child views only when there is no recycled row; otherwise the
        // holder cached in the tag is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.edititemcityitem, null, false);
            viewHolder.text = (TextView) view.findViewById(com.cjj.R.id.text);
            viewHolder.delte = (TextView) view.findViewById(R.id.delte);
            viewHolder.addcity = (TextView) view.findViewById(R.id.addcity);
            viewHolder.re = (RelativeLayout) view.findViewById(R.id.re);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.text.setText(mList.get(i).getCityNameCn());

        // The last row shows the "add city" entry instead of the city row
        if (i == mList.size() - 1) {
            // With 3 items, positions 0 and 1 show the city row and position 2 shows only the add
            // entry; with 1 item, the single row is the add entry.
            viewHolder.re.setVisibility(View.GONE);
            viewHolder.addcity.setVisibility(View.VISIBLE);
        } else {
            // Both branches set both views, because a recycled row that used to be last would
            // otherwise keep the add entry showing.
            viewHolder.re.setVisibility(View.VISIBLE);
            viewHolder.addcity.setVisibility(View.GONE);
        }
        return view;
    }


    private class ViewHolder {
        TextView text;
        TextView delte;
        RelativeLayout re;
        TextView addcity;
    }

    /**
     * Removes the item at the index captured when the listener was built, then
     * notifyDataSetChanged redraws, so the add-city entry moves to the new last row.
     */
    class Ongetpadd1 implements View.OnClickListener {
        private int position;

        public Ongetpadd1(int position) {
            this.position = position;

        }

        @Override
        public void onClick(View view) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Starts city selection for the row it was built for.
     */
    class Ongetpaddcity implements View.OnClickListener {
        private int pos;


        public Ongetpaddcity(int position) {
            pos = position;

        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, SelCountryActivity.class);
            intent.putExtra("type", "editplan");
            // The row index is sent as a string under the key "posion", in "editplan" mode.
            intent.putExtra("posion", pos + "");
            mContext.startActivity(intent);
        }
    }

    /**
     * Same removal as Ongetpadd1: the captured index is removed from the shared list and the rows
     * are redrawn.
     */
    class Ongetpadd implements View.OnClickListener {

        private int position;

        public Ongetpadd(int position) {
            this.position = position;

        }

        @Override
        public void onClick(View view) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }
}
