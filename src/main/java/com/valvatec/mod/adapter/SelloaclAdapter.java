package com.valvatec.mod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * 本地推荐类型: one cell per spot-kind code of the caller's list (1 景点, 2 美食, 3 住宿, 4 其他,
 * 5 投资, 6 娱乐). SelLocalSend's item click opens the add screen for the code.
 */
public class SelloaclAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public SelloaclAdapter(Context context, List<String> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sel_service, null, false);
            holder.icon = (TextView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name;
        switch (mList.get(position)) {
            case "1":
                name = "景点";
                break;
            case "2":
                name = "美食";
                break;
            case "3":
                name = "住宿";
                break;
            case "4":
                name = "其他";
                break;
            case "5":
                name = "投资";
                break;
            case "6":
                name = "娱乐";
                break;
            default:
                name = mList.get(position);
                break;
        }
        holder.name.setText(name);
        holder.icon.setText(name.length() > 0 ? name.substring(0, 1) : "");
        return convertView;
    }

    private class ViewHolder {
        TextView icon;
        TextView name;
    }
}
