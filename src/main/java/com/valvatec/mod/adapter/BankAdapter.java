/*
 * Lists the caller's bank accounts, one row each, with the bank name, the last four card digits
 * and the holder's name. Views are recycled through a ViewHolder kept in the tag. Each bind gives
 * the row's 解绑 button a fresh OnUnbind that remembers that row's position. A click only starts the
 * confirmation screen; the list itself is never changed here.
 */
package com.valvatec.mod.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.valvatec.mod.vo.BankAccount;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * 银行卡列表
 * "解绑" opens NoticeDialogCommon with type "8" and the row's position; on OK the dialog
 * broadcasts "com.task.unbind" with that "pos", which BankActivity turns into the removal.
 */
public class BankAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This is the caller's list itself, so a removal done elsewhere shows after
     * notifyDataSetChanged.
     */
    private List<BankAccount> mList;

    public BankAdapter(Context context, List<BankAccount> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bank, null, false);
            holder.bankname = (TextView) convertView.findViewById(R.id.bankname);
            holder.cardnum = (TextView) convertView.findViewById(R.id.cardnum);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.unbind = (TextView) convertView.findViewById(R.id.unbind);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankAccount account = mList.get(position);
        // A null value becomes an empty string, so the row never shows the word null.
        holder.bankname.setText(account.getBankName() == null ? "" : account.getBankName());
        // For example, 1234 shows as 尾号1234, and a null value shows just 尾号.
        holder.cardnum.setText("尾号" + (account.getLast4OfAccountNum() == null ? "" : account.getLast4OfAccountNum()));
        holder.name.setText(account.getUserNameOfAccount() == null ? "" : account.getUserNameOfAccount());
        // Rebound on every bind so a recycled row asks about its own position.
        holder.unbind.setOnClickListener(new OnUnbind(position));
        return convertView;
    }

    private class ViewHolder {
        TextView bankname;
        TextView cardnum;
        TextView name;
        TextView unbind;
    }

    /**
     * Holds the position as it was at bind time. If the list changes before the tap, pos names
     * whatever account is now at that index.
     */
    class OnUnbind implements View.OnClickListener {
        private int pos;

        public OnUnbind(int position) {
            this.pos = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, NoticeDialogCommon.class);
            intent.putExtra("type", "8");
            // The position travels as a string, so 3 is sent as "3" and the receiver must parse it
            // back.
            intent.putExtra("pos", "" + pos);
            mContext.startActivity(intent);
        }
    }
}
