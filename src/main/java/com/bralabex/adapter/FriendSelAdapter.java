/*
 * Backs a friend picker list whose rows show a friend's name, country and city, avatar and a
 * selection marker. The marker is visible when the user ID, as a string, is a key in the map
 * passed to the constructor. That map is held by reference, so the caller changes the selection by
 * editing it and calling notifyDataSetChanged. Tapping the avatar opens the WebViewBaseInfo
 * profile screen for that user.
 */
package com.bralabex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvatec.mod.ui.base.WebViewBaseInfo;
import com.valvatec.mod.vo.FriendInfo;
import com.bralabex.bean.Config;

import io.rong.imageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

/**
 *  好友选择适配器
 */
public class FriendSelAdapter extends BaseAdapter {

    private Context mContext;
    private List<FriendInfo> mList;
    /**
     * The initial empty map is replaced by the constructor's argument, so this adapter reads the
     * caller's map directly. Only keys are checked; values are never read here.
     */
    private Map<String,String> mapsel = new HashMap<>();
    public FriendSelAdapter(Context context, List<FriendInfo> list, Map<String,String> map) {
        this.mContext = context;
        this.mList = list;
        this.mapsel=map;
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
                    .inflate(R.layout.firendsel_item,
                            null,false);
            //初始化控件
            holder.name = (TextView) convertView
                    .findViewById(R.id.name);
            holder.city = (TextView) convertView
                    .findViewById(R.id.city);
            holder.sel_bg = (TextView) convertView
                    .findViewById(R.id.sel_bg);
            holder.avaimg = (ImageView) convertView
                    .findViewById(R.id.avaimg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Keys are the user ID turned into a string, e.g. user ID 42 matches key "42". Visibility
        // is set in both branches, so a recycled row never keeps another user's marker.
        if(mapsel.containsKey(""+mList.get(position).getUserID())){
            holder.sel_bg.setVisibility(View.VISIBLE);
        }else
        {
            holder.sel_bg.setVisibility(View.GONE);
        }


        holder.name.setText(mList.get(position).getUserName());
        // As in FriendAdapter, null parts are skipped: "中国|北京", "|北京", or "".
        FriendInfo f = mList.get(position);
        holder.city.setText((f.getCountryName() == null ? "" : f.getCountryName()) + (f.getCityCnName() == null ? "" : "|" + f.getCityCnName()));
        // No DisplayImageOptions are passed, so the loader's configured defaults apply here.
        ImageLoader.getInstance().displayImage(
                Config.imgUrl + mList.get(position).getAvatarPicURL(),
                holder.avaimg);
        // A new listener on each bind ties the tap to this row's current position.
        holder.avaimg.setOnClickListener(new clickAva(position));
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView city;
        TextView sel_bg;
        ImageView avaimg;
    }

    class clickAva implements View.OnClickListener {

        private int pos;

        public clickAva(int position) {

            this.pos = position;
        }
        @Override
        public void onClick(View v) {

            // These are the same extras FriendAdapter sends: user ID and name as strings, and
            // showChat set to "1".
            Intent intent=new Intent(mContext,WebViewBaseInfo.class);
            intent.putExtra("userID",""+mList.get(pos).getUserID());
            intent.putExtra("username",""+mList.get(pos).getUserName());
            intent.putExtra("showChat","1");
            mContext.startActivity(intent);
        }
    }
}
