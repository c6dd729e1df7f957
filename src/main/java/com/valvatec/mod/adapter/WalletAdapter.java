/*
 * Binds ResponseWalletNumber entries into item_wallet cells with three texts. Cells are recycled
 * through a ViewHolder kept in the view tag, and each bind overwrites all three texts so nothing
 * from an earlier entry remains.
 */
package com.valvatec.mod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralabex.util.User;
import com.valvatec.mod.vo.ResponseWalletNumber;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * 钱包明细: kind, time and amount of each wallet entry. WalletActivity's item click opens the
 * entry's detail.
 */
public class WalletAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Stored, not copied. A null list counts as empty through getCount, so getView is never asked
     * for a row then.
     */
    private List<ResponseWalletNumber> mList;

    public WalletAdapter(Context context, List<ResponseWalletNumber> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wallet, null, false);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResponseWalletNumber entry = mList.get(position);
        // A null category is shown as empty text rather than the word "null".
        holder.type.setText(entry.getCategoryName() == null ? "" : entry.getCategoryName());
        // createDate is in milliseconds.
        holder.time.setText(User.stringtodate(entry.getCreateDate()));
        // The amount is shown exactly as the bean returns it, with no formatting or sign added
        // here; null becomes empty text.
        holder.money.setText(entry.getAmount() == null ? "" : entry.getAmount());
        return convertView;
    }

    private class ViewHolder {
        TextView type;
        TextView time;
        TextView money;
    }
}
