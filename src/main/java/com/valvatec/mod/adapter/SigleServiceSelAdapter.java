/*
 * Shows ServiceTypeVo entries in the same item_sel_service cells that SelServiceAdapter uses. The
 * label is the server's type name and the icon is its first character. Recycled views keep their
 * TextViews in a ViewHolder set as the view tag.
 */
package com.valvatec.mod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvatec.mod.vo.ServiceTypeVo;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * The server's service types, one cell per type name. SelSigleService's item click opens the
 * form whose keyword the name contains.
 */
public class SigleServiceSelAdapter extends BaseAdapter {

    private Context mContext;
    private List<ServiceTypeVo> mList;

    public SigleServiceSelAdapter(Context context, List<ServiceTypeVo> list) {
        // The list is stored, not copied, and a null list counts as empty through getCount.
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
        // A null type name becomes "", so the icon step gets a string. A name of "接机服务" shows it
        // whole with "接" as the icon, while an empty name leaves both texts blank.
        String name = mList.get(position).getTypeName() == null ? "" : mList.get(position).getTypeName();
        holder.name.setText(name);
        holder.icon.setText(name.length() > 0 ? name.substring(0, 1) : "");
        return convertView;
    }

    private class ViewHolder {
        TextView icon;
        TextView name;
    }
}
