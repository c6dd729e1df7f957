/*
 * Turns a list of string codes into grid cells that share one look. getView inflates
 * item_sel_service only when no recycled view is offered, keeps its two TextViews in a ViewHolder
 * stored as the view's tag, and fills them from name(code). The label comes from the overridable
 * name method, so a subclass can swap the code table while keeping the cell binding, and the icon
 * is the label's first character.
 */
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
 * 发布服务: one cell per code of the caller's list, with the label the create screens are titled
 * by and its first character as the icon. The screens' item clicks open the form for the code.
 */
public class SelServiceAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public SelServiceAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives. The list
        // is stored, not copied, so the caller's later edits appear after notifyDataSetChanged.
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
        // Reads mList without a null check; this relies on getCount returning 0 for a null list,
        // so no position is ever requested then.
        String name = name(mList.get(position));
        holder.name.setText(name);
        // Guards the substring call: an empty code such as "" maps to an empty label, and the icon
        // becomes "" instead of substring throwing.
        holder.icon.setText(name.length() > 0 ? name.substring(0, 1) : "");
        return convertView;
    }

    /** The cell's label for a code; an unknown code shows as it is. */
    protected String name(String code) {
        String name;
        // A switch on a String compares with equals, so a null code throws NullPointerException.
        // Codes "1" to "10" get fixed labels, and any other code, such as "11", is returned
        // unchanged.
        switch (code) {
            case "1":
                name = "创建方案";
                break;
            case "2":
                name = "玩乐活动";
                break;
            case "3":
                name = "租车服务";
                break;
            case "4":
                name = "车船服务";
                break;
            case "5":
                name = "接机服务";
                break;
            case "6":
                name = "送机服务";
                break;
            case "7":
                name = "民宿服务";
                break;
            case "8":
                name = "其他服务";
                break;
            case "9":
                name = "本地推荐";
                break;
            case "10":
                name = "陪游服务";
                break;
            default:
                name = code;
                break;
        }
        return name;
    }

    private class ViewHolder {
        TextView icon;
        TextView name;
    }
}
