package com.valvatec.mod.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bralabex.bean.Config;
import com.bralabex.util.User;
import com.bralabex.vo.CalendarDateVo;
import com.valvatec.mod.ui.ticket.TicketSelBeforeOrder;
import com.valvatec.mod.vo.SingleStockInfo;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * The ticket calendar, one row per month: its title and a seven-column grid of its days drawn by
 * TicketOrderCalendarAdapter. Tapping a day from today on that has a quote in
 * Config.planStockInfoMap makes it the only key of TicketSelBeforeOrder.downdate and broadcasts
 * "com.task.updatedate" with "date" (yyyy-MM-dd), which TicketSelBeforeOrder prices.
 */
public class TicketOrderAdapter extends BaseAdapter {

    private Context mContext;
    private List<CalendarDateVo> mList;

    public TicketOrderAdapter(Context context, List<CalendarDateVo> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_order, null, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.days = (GridView) convertView.findViewById(R.id.days);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CalendarDateVo month = mList.get(position);
        String date = month.getDate() == null ? "" : month.getDate();
        // "yyyy-MM" as "yyyy年MM月".
        holder.title.setText(date.length() >= 7 ? date.substring(0, 4) + "年" + date.substring(5, 7) + "月" : date);
        holder.days.setAdapter(new TicketOrderCalendarAdapter(mContext, month.getDays()));
        holder.days.setOnItemClickListener(new OnDay(month.getDays()));
        return convertView;
    }

    private class ViewHolder {
        TextView title;
        GridView days;
    }

    class OnDay implements AdapterView.OnItemClickListener {
        private List<String> days;

        public OnDay(List<String> days) {
            this.days = days;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String day = days.get(position);
            // Blank cells and days before today cannot be booked.
            if (day.equals("-1") || day.compareTo(User.gettimebir()) < 0) {
                return;
            }
            List<SingleStockInfo> stock = Config.planStockInfoMap.get(day);
            if (stock == null || stock.size() == 0) {
                return;
            }
            TicketSelBeforeOrder.downdate.clear();
            TicketSelBeforeOrder.downdate.put(day, day);
            Intent intent = new Intent("com.task.updatedate");
            intent.putExtra("date", day);
            mContext.sendBroadcast(intent);
            // Every month is redrawn so the old day loses its frame.
            notifyDataSetChanged();
        }
    }
}
