/*
 * Backs a sectioned list of popular cities in which each entry is either a heading or a grid of
 * cities. An entry whose regionCnName is empty is a heading that shows its continent name. Any
 * other entry fills a NoScrollGridView with a SelCityAdapterNew over its city list. Picking a city
 * writes it into the shared Config.city and sends the "com.task.selresult" broadcast.
 */
package com.bralabex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralabex.bean.Config;
import com.bralabex.util.NoScrollGridView;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.HotCityVo;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * 选择热门城市分区列表
 */
public class HotCitiesAdapter extends BaseAdapter {

    private Context mContext;
    private List<HotCityVo> mList;

    public HotCitiesAdapter(Context context, List<HotCityVo> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.activity_hot_city_item,
                            null,false);
            //初始化控件
            holder.title = (TextView) convertView
                    .findViewById(com.cjj.R.id.title);
            holder.grideview= (NoScrollGridView) convertView
                    .findViewById(R.id.grideview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The heading test calls equals on the name, so every entry needs a non-null regionCnName.
        // Title and grid visibility are both set, so a recycled row switches cleanly between the
        // two kinds.
        if(mList.get(position).getRegionCnName().equals(""))//name为空代表是title
        {
             holder.title.setText(mList.get(position).getContinentName());
             holder.title.setVisibility(View.VISIBLE);
             holder.grideview.setVisibility(View.GONE);
        }else {
            holder.title.setVisibility(View.GONE);
            holder.grideview.setVisibility(View.VISIBLE);
            // A fresh grid adapter is built on every bind because a recycled row may have shown
            // another entry's cities.
            SelCityAdapterNew citiesAdapter=new SelCityAdapterNew(mContext,mList.get(position).getCityVos(),false);
            holder.grideview.setAdapter(citiesAdapter);
            // position is final, so this listener reads the outer entry, while pos indexes the
            // tapped city inside that entry's list.
            holder.grideview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    String uid = PrefInstance.getInstance(mContext).getString("userid", "");

                   // The clicked region fills both the country and city fields of Config.city with
                   // the same name and ID. The broadcast carries no extras, so the choice is
                   // available only through Config.city, and these writes therefore come before it
                   // is sent.
                   Config.city.setCountryNameCn(mList.get(position).getCityVos().get(pos).getRegionCnName());
                   Config.city.setCountryID(mList.get(position).getCityVos().get(pos).getRegionID());
                   Config.city.setCityNameCn(mList.get(position).getCityVos().get(pos).getRegionCnName());
                    Config.city.setCityID(mList.get(position).getCityVos().get(pos).getRegionID());
                    Intent intent = new Intent();
                    intent.setAction("com.task.selresult");
                    mContext.sendBroadcast(intent);
                }
            });

        }

        return convertView;
    }
    private class ViewHolder {
        TextView title;
        NoScrollGridView grideview;
    }
}
