/*
 * Fills a calendar grid from a list of date strings, where the string "-1" stands for a blank
 * cell. Each real date shows its day of month. Dates earlier than the value from User.gettimebir()
 * are greyed out and show no price. Later dates get a rounded blue background if
 * TicketSelBeforeOrder.downdate holds them, and show the first adult price that
 * Config.planStockInfoMap stores for that date. Both maps are shared static state that this
 * adapter only reads.
 */
package com.valvatec.mod.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvatec.mod.ui.ticket.TicketSelBeforeOrder;
import com.valvatec.mod.vo.SingleStockInfo;
import com.bralabex.bean.Config;
import com.bralabex.util.User;

import java.util.List;

import visitor.qmh.com.guide.R;

public class TicketOrderCalendarAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;

    public TicketOrderCalendarAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.guide_activity_orderticket_item_item, null, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            // Keeps the layout's own text colors so that a recycled cell that was greyed out for a
            // past date can get them back later.
            holder.titleColors = holder.title.getTextColors();
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.all = (LinearLayout) convertView.findViewById(R.id.all);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Cells are recycled, so the background is reset first; otherwise a blue background from
        // an earlier date could stay on a blank or past cell.
        holder.all.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        // "-1" marks an empty calendar cell
        if(mList.get(position).equals("-1")){
            holder.title.setText("");
            holder.price.setText("");
        }else {

        // The last two characters give the day, and parsing them as an integer drops a leading
        // zero: a string ending in "07" shows "7".
        holder.title.setText(Integer.valueOf(mList.get(position).substring(mList.get(position).length() - 2, mList.get(position).length())) + "");

        // dates before today are greyed out and show no price
        if (Integer.valueOf(User.gettimebir().replace("-","")) > Integer.valueOf(mList.get(position).replace("-","")))  {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.homegray));
            holder.price.setText("");
        } else {
            holder.title.setTextColor(holder.titleColors);

            if(!mList.get(position).equals("-1")){
                if (TicketSelBeforeOrder.downdate.containsKey(mList.get(position)))
                    holder.all.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setbg_round_blue_whitebg));
                else
                    holder.all.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            // A date missing from the map, or mapped to null or an empty list, shows a blank price
            // rather than a stale one from a recycled cell.
            if (Config.planStockInfoMap.containsKey(mList.get(position))) {
                List<SingleStockInfo> singleStockInfos = Config.planStockInfoMap.get(mList.get(position));
                if (singleStockInfos != null && singleStockInfos.size() > 0) {
                    holder.price.setText("¥" + singleStockInfos.get(0).getAdultPrice());

                } else {
                    holder.price.setText("");
                }
            } else {
                holder.price.setText("");
            }


        }
}
        return convertView;

    }

    private class ViewHolder {
        public TextView title;
        public ColorStateList titleColors;
        public TextView price;
        public LinearLayout all;

    }
}
