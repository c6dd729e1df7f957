/*
 * Lists ticket transfer records, one row each, showing the other party, the spot name, the
 * creation day and a status line. The isfromme flag chooses the label for the other party: "接收人"
 * (receiver) when true, "转出人" (transferer) when false. upadleAdapter swaps the context, list and
 * flag and then redraws, so one adapter instance can serve either direction.
 */
package com.valvatec.mod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvatec.mod.vo.TranserTicketDetail;
import com.bralabex.util.User;

import java.util.List;

import visitor.qmh.com.guide.R;

public class TransTicketAdapter extends BaseAdapter {

    /**
     * True when the listed transfers were sent by the current user; the flag decides which label
     * getView puts on the user name.
     */
    boolean isfromme;
    private Context mContext;
    private List<TranserTicketDetail> mList;
   ViewHolder holder =null;

    /**
     * Replaces all three inputs at once and calls notifyDataSetChanged so the list rebuilds its
     * rows from the new data.
     */
    public  void upadleAdapter(Context mContext,List<TranserTicketDetail> mList, boolean isfromme){
        this.mContext = mContext;
        this.mList = mList;
        this.isfromme = isfromme;
        notifyDataSetChanged();
    }
    public TransTicketAdapter(Context mContext,List<TranserTicketDetail> mList, boolean isfromme) {
        this.mContext = mContext;
        this.mList = mList;
        this.isfromme = isfromme;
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


        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.guide_activity_transticketitem, null, false);
            holder.username= (TextView) convertView.findViewById(R.id.username);
            holder.poiname = (TextView) convertView.findViewById(R.id.poiname);
            holder.time =(TextView) convertView.findViewById(R.id.time);
            holder.staus = (TextView) convertView.findViewById(R.id.staus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The name comes from the same getUserName call in both branches; only the label in front
        // of it changes with the direction.
        if(isfromme){
            holder.username.setText("接收人："+mList.get(position).getTicketTransferOrder().getUserName());
        }else {
            holder.username.setText("转出人："+mList.get(position).getTicketTransferOrder().getUserName());
        }
        // User.stringtodate formats the creation time, and the first ten characters are kept as
        // the day. substring throws if the result is shorter than ten characters.
        holder.time.setText(User.stringtodate(mList.get(position).getTicketTransferOrder().getCreateTime()).substring(0,10));
        holder.poiname.setText("景点："+mList.get(position).getTicketTransferOrder().getSpotName());

        // Status codes 1 to 4 map to in transfer, succeeded, cancelled and refused. Any other code
        // clears the text so a recycled row does not keep an old status.
        switch (mList.get(position).getTicketTransferOrder().getTransferStatus()){
            case 1:
                holder.staus.setText("当前状态：转让中");
                break;
            case 2:
                holder.staus.setText("当前状态：转让成功");
                break;
            case 3:
                holder.staus.setText("当前状态：已取消");
                break;
            case 4:
                holder.staus.setText("当前状态：已拒绝");
                break;
             default:
                 holder.staus.setText("");
                 break;
        }
        return convertView;
    }

    private class ViewHolder {
        TextView username;
        TextView poiname;
        TextView time;
        TextView staus;
    }
}
