/*
 * Renders a custom RongIM chat message of type WletMsg as a centred wallet notice with no
 * portrait. newView inflates the row and stores its TextViews in a ViewHolder kept as the view's
 * tag. bindView reads that holder back to fill in the date, reason, amount and payer. The list
 * summary shows the reason, and tapping the item opens WalletActivity.
 */
package com.bralabex.ui.chatmyui;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvatec.mod.ui.wallet.WalletActivity;
import com.bralabex.vo.WletMsg;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import visitor.qmh.com.guide.R;

/**
 * Registers this provider for WletMsg content, hides the portrait and the sender name in the
 * summary, and centres the item horizontally.
 */
@ProviderTag(messageContent = WletMsg.class, showSummaryWithName = false,showPortrait=false,centerInHorizontal=true)
public class WletMessageItemProvider extends IContainerItemProvider.MessageProvider<WletMsg> {
    /**
     * Caches the row's TextViews so bindView can skip findViewById lookups.
     */
    class ViewHolder {
        TextView time;//时间
        TextView reason;//类型
        TextView money;//金额
        TextView payname;//打款人
        TextView accunttime;//时间
        TextView lookdetail;//查看详情
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // The view is inflated with no parent, so it is not attached here.
        View result = LayoutInflater.from(context).inflate(R.layout.item_wlet_message, null);
        ViewHolder holder = new ViewHolder();
        holder.time = (TextView) result.findViewById(com.cjj.R.id.time);
        holder.reason = (TextView) result.findViewById(R.id.reason);
        holder.money = (TextView) result.findViewById(R.id.money);
        holder.payname = (TextView) result.findViewById(R.id.payname);
        holder.accunttime = (TextView) result.findViewById(R.id.accunttime);
        holder.lookdetail = (TextView) result.findViewById(R.id.lookdetail);
        result.setTag(holder);
        return result;
    }

    @Override
    public void bindView(View v, int position, WletMsg content, UIMessage message) {
        // Depends on the tag set in newView; a view built elsewhere would give a null holder.
        // lookdetail is never filled in. The date appears twice, and the second copy carries a
        // prefix.
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.time.setText(content.getDate());
        holder.reason.setText(content.getReason());
        holder.money.setText(content.getMoney());
        holder.payname.setText("付款人："+content.getPayer());
        holder.accunttime.setText("时间："+content.getDate());
    }

    @Override
    public Spannable getContentSummary(WletMsg data) {
        // Returns the reason as the summary. A null message or a null reason gives an empty span
        // instead.
        Gson gson = new Gson();
        if (data != null && data.getReason() != null)
            return new SpannableString(data.getReason());
        else
            return new SpannableString("");
    }

    @Override
    public void onItemClick(View view, int position, WletMsg customizeMessage, UIMessage uiMessage) {
        // Starts the wallet screen from the row's context without passing any extras.
        Intent i = new Intent(view.getContext(), WalletActivity.class);
        view.getContext().startActivity(i);
    }

    @Override
    public void onItemLongClick(View view, int position, WletMsg customizeMessage, UIMessage uiMessage) {

    }
}
