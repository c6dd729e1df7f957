/*
 * Backs an airport picker list. It reuses a generic edit-item layout, hides its images, change and
 * delete buttons and divider line, and fills the three text fields with the airport code, Chinese
 * name and English name. A row shows its selection overlay when the airport ID, as a string, is a
 * key in the map given by the caller.
 */
package com.bralabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralabex.vo.AirportBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

/**
 *机场列表数据
 */
public class SelAirPlanAdapter extends BaseAdapter {

    private Context mContext;
    private List<AirportBean> mList;
    /**
     * Replaced by the constructor argument, so the adapter reads the caller's map by reference.
     * Edits to it appear after notifyDataSetChanged, and only its keys are checked.
     */
    private Map<String,String> selmap=new HashMap<>();
    public SelAirPlanAdapter(Context context, List<AirportBean> list,Map<String,String> selmap) {
        this.mContext = context;
        this.mList = list;
        this.selmap=selmap;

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
                    .inflate(R.layout.edititemsportcontent,
                            null,false);
            // These three views are looked up with IDs from the com.cjj R class rather than the
            // app's own, so the inflated layout must contain views with those IDs.
            holder.text=(TextView)convertView.findViewById(com.cjj.R.id.text);
            holder.title=(TextView)convertView.findViewById(com.cjj.R.id.title);
            holder.content=(TextView)convertView.findViewById(R.id.content);
            holder.change=(TextView)convertView.findViewById(R.id.change);
            holder.delte=(TextView)convertView.findViewById(R.id.delte);
            holder.img=(ImageView)convertView.findViewById(R.id.img);
            holder.imagev=(ImageView)convertView.findViewById(R.id.imagev);
            holder.line1=(TextView)convertView.findViewById(com.cjj.R.id.line1);
            holder.sel_re=(RelativeLayout)convertView.findViewById(R.id.sel_re);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every visibility is set on each bind, so a recycled row never keeps settings from
        // another airport.
        holder.img.setVisibility(View.GONE);
        holder.imagev.setVisibility(View.GONE);
        holder.text.setVisibility(View.VISIBLE);
        holder.text.setText(mList.get(position).getAirPortCode());
        holder.title.setText(mList.get(position).getAirPortNameCN());
        holder.content.setText(mList.get(position).getAirPortNameEN());
        holder.change.setVisibility(View.GONE);
        holder.delte.setVisibility(View.GONE);
        holder.line1.setVisibility(View.GONE);
        // e.g. airport ID 7 is shown as selected when the map holds key "7".
        if(selmap.containsKey(""+mList.get(position).getAirPortID())){
            holder.sel_re.setVisibility(View.VISIBLE);
        }else{
            holder.sel_re.setVisibility(View.GONE);
        }



        return convertView;
    }

    private class ViewHolder {

        TextView text;
        TextView title;
        TextView content;
        TextView change;
        TextView delte;
        ImageView img;
        ImageView imagev;
        TextView line1;
        RelativeLayout sel_re;
    }

}
