/*
 * Renders the custom OrderMsg chat message inside RongIM's conversation list and opens the order's
 * detail page when the message is tapped. newView inflates a row and stores a ViewHolder in its
 * tag, and bindView reads that holder back. It therefore relies on being given views that newView
 * created. getContentSummary supplies the text shown in conversation summaries.
 */
package com.bralabex.ui.chatmyui;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralabex.ui.base.WebviewActivity;
import com.bralabex.vo.OrderMsg;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import visitor.qmh.com.guide.R;

//聊天订单消息类型
@ProviderTag(
        messageContent = OrderMsg.class)
public class OrderMessageItemProvider extends IContainerItemProvider.MessageProvider<OrderMsg> {
    class ViewHolder {
        TextView chatcontent;
        TextView lookdetail;
        RelativeLayout re;
    }
    @Override
    public View newView(Context context, ViewGroup group) {
       View view = LayoutInflater.from(context).inflate(R.layout.item_order_message, null);
        ViewHolder holder = new ViewHolder();
        holder.chatcontent = (TextView) view.findViewById(R.id.chatcontent);
        holder.lookdetail = (TextView) view.findViewById(R.id.lookdetail);
        holder.re = (RelativeLayout) view.findViewById(R.id.re);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, OrderMsg content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();


        // Sent messages get the right-hand bubble and received ones the left-hand bubble.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.re.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.re.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        holder.chatcontent.setText(content.getContent());
        // The message is serialized to JSON only to write it to the debug log.
        Gson gson = new Gson();
        String msgJson=gson.toJson(content);
        Log.d("object___:",msgJson);
    }

    @Override
    public Spannable getContentSummary(OrderMsg data) {
        Gson gson = new Gson();
        // A null message or null content yields an empty summary rather than null.
        if (data!=null&&data.getContent() != null) {
          return new SpannableString(data.getContent());
        }
        return new SpannableString("");
    }

    @Override
    public void onItemClick(View view, int position, OrderMsg customizeMessage, UIMessage uiMessage) {

            Intent intent=new Intent(view.getContext(),WebviewActivity.class);
            intent.putExtra("title","");
            // Opens the local HTML page in WebviewActivity, with the order ID appended to the
            // route as the orderID parameter and an empty title.
            intent.putExtra("url","file:///android_asset/guide_index.html#!/orderdetail?native=1&orderID="+customizeMessage.getOrderID());
            view.getContext().startActivity(intent);

    }

    @Override
    public void onItemLongClick(View view, int position, OrderMsg customizeMessage, UIMessage uiMessage) {

    }
}
