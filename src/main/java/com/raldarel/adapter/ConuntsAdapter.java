/*
 * Fills a list with one statistics row per CountVo from the caller's list, reusing recycled views
 * through a ViewHolder stored in each view's tag. Each row shows a period label chosen from the
 * item's date type and the ticket count followed by 张.
 */
package com.raldarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldarel.bean.CountVo;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * Sales overview of CountMasterTab: one row per period with the number of tickets sold in it.
 */
public class ConuntsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This is the caller's list itself, not a copy, so changes made by the caller appear after
     * notifyDataSetChanged.
     */
    private List<CountVo> mList;

    public ConuntsAdapter(Context mContext, List<CountVo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so IDs match items only while the list stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A recycled view skips inflation, and the holder stored in its tag gives its two
            // TextViews without looking them up again.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_conunts, null, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The same date types CountMasterTab turns into a start date on a tap.
        switch (mList.get(position).getStatisticsDateType()) {
            // For example, date type 2 gives the title 本周.
            case 1:
                holder.title.setText("今日");
                break;
            case 2:
                holder.title.setText("本周");
                break;
            case 3:
                holder.title.setText("本月");
                break;
            case 4:
                holder.title.setText("本年");
                break;
            // Any other value blanks the title, so a recycled row does not keep the previous row's
            // label.
            default:
                holder.title.setText("");
                break;
        }
        // For example, a statistics number of 12 shows as 12张.
        holder.num.setText(mList.get(position).getStatisticsNumber() + "张");
        return convertView;
    }

    private class ViewHolder {
        TextView title;
        TextView num;
    }
}
