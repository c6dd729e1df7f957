package com.raldarel.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.raldarel.bean.DecesVo;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * Editable ticket instructions of TicketAddOne. What the user types is written straight into the
 * DecesVo objects of the caller's list, which TicketAddOne reads when saving.
 */
public class DecsAdapter extends BaseAdapter {

    private Context mContext;
    private List<DecesVo> mList;

    public DecsAdapter(Context mContext, List<DecesVo> mList) {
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
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_decs, null, false);
            holder.name = (EditText) convertView.findViewById(R.id.name);
            holder.content = (EditText) convertView.findViewById(R.id.content);
            // One watcher per field for the life of the row. Each writes into the bean the row
            // shows now (holder.bean), so a recycled row does not write into its old bean.
            holder.name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.bean != null) {
                        holder.bean.setName(s.toString());
                    }
                }
            });
            holder.content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.bean != null) {
                        holder.bean.setContent(s.toString());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean is unset while the texts are filled in, so the watchers do not copy the old
        // row's text into the new bean.
        holder.bean = null;
        holder.name.setText(mList.get(position).getName());
        holder.content.setText(mList.get(position).getContent());
        holder.bean = mList.get(position);
        return convertView;
    }

    private class ViewHolder {
        EditText name;
        EditText content;
        DecesVo bean;
    }
}
