/*
 * Backs an order list whose rows show a status label and, for some statuses, a bottom button bar.
 * The row's type string selects the text, colour and buttons. Type "1" shows a pay button with no
 * click action, "2" and "3" hide the bar, and "4" shows a review button whose Ongetpadd listener
 * opens the CommentOrder screen. Each row reuses its ViewHolder through the view tag.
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

import com.bralabex.ui.myorder.CommentOrder;
import com.bralabex.vo.OrdersVo;

import java.util.List;

import visitor.qmh.com.guide.R;

/**订单数据适配器
 *
 */
public class OrderAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrdersVo> mList;

    public OrderAdapter(Context context, List<OrdersVo> list) {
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
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.order_item,
                            null, false);

            holder.status_text=(TextView)convertView.findViewById(R.id.status_text);
            holder.money=(TextView)convertView.findViewById(R.id.money);
            holder.text_btn1=(TextView)convertView.findViewById(R.id.text_btn1);
            holder.text_btn2=(TextView)convertView.findViewById(R.id.text_btn2);
            holder.bottom_btn=(RelativeLayout) convertView.findViewById(R.id.bottom_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //////  1：待支付    2：待接单 3：待完成 4：已完成/待评价
        if(mList.get(position).getType().equals("1")){
            holder.status_text.setText("待支付");
            holder.status_text.setTextColor(mContext.getResources().getColor(R.color.hometext));
            holder.bottom_btn.setVisibility(View.VISIBLE);
            // Only the second button is used; the first stays hidden for both visible states.
            holder.text_btn1.setVisibility(View.GONE);
            holder.text_btn2.setText("支付");
            // The listener is cleared and the button made unclickable because a recycled view may
            // still carry the review listener set for a type "4" row.
            holder.text_btn2.setOnClickListener(null);
            holder.text_btn2.setClickable(false);
        }else if(mList.get(position).getType().equals("2")){
            holder.status_text.setText("待接单");
            holder.status_text.setTextColor(mContext.getResources().getColor(R.color.holo_orange_dark));
            // Hiding the whole bar covers both buttons, so text or listeners left from an earlier
            // row stay out of sight.
            holder.bottom_btn.setVisibility(View.GONE);
        }else if(mList.get(position).getType().equals("3")){
            holder.status_text.setText("待完成");
            holder.status_text.setTextColor(mContext.getResources().getColor(R.color.alahgreen));
            holder.bottom_btn.setVisibility(View.GONE);
        }else if(mList.get(position).getType().equals("4")){
            holder.status_text.setText("已完成");
            holder.status_text.setTextColor(mContext.getResources().getColor(R.color.homegray));
            holder.bottom_btn.setVisibility(View.VISIBLE);
             holder.text_btn1.setVisibility(View.GONE);
            holder.text_btn2.setText("评价");
            // Code 1 tells the listener to open the review screen.
            holder.text_btn2.setOnClickListener(new Ongetpadd(position, 1));

        }
        return convertView;
    }

    private class ViewHolder {
        TextView status_text;
        TextView money;
        TextView text_btn1;
        TextView text_btn2;
        RelativeLayout bottom_btn;
    }


    class Ongetpadd implements View.OnClickListener {

        private int position;
        private int type;//1 评价  2:投诉

        /**
         * Bound to one row's position and an action code, set fresh on each bind.
         */
        public Ongetpadd(int position, int type) {

            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {


           if (type == 1) {
               // Type 1 starts CommentOrder with a plain intent that carries no extras.
               Intent intent =new Intent(mContext, CommentOrder.class);
                mContext.startActivity(intent);
            } else if (type == 2) {
               //投诉

            }
            // The list is refreshed after every tap, whatever the action code.
            notifyDataSetChanged();

        }
    }

}
