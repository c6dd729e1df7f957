/*
 * Backs the grid of cities shown inside HotCitiesAdapter's rows. Each cell shows a region's
 * Chinese and English names in fake bold and its picture. Pictures load through the shared
 * ImageLoader from Config.imgUrl plus the region's picture path, with the city logo as placeholder
 * and fallback.
 */
package com.bralabex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralabex.bean.Config;
import com.bralabex.vo.Region;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * 热门城市列表
 */
public class SelCityAdapterNew extends BaseAdapter {

    private Context mContext;
    private List<Region> mList;
    /**
     * Holds the holder of the most recent bind as a field. Each getView call either creates it
     * with a new cell or reassigns it from the recycled cell's tag before use.
     */
    ViewHoldercity holdercity = null;
    private LayoutInflater mInflater;
    boolean isright;

    public SelCityAdapterNew(Context context, List<Region> list, boolean isright) {
        this.mContext = context;
        this.mList = list;
        this.isright = isright;
        // The inflater is fetched once here and reused for every new cell.
        mInflater = LayoutInflater.from(mContext);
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


        if (convertView == null) {
            holdercity = new ViewHoldercity();
            // Inflated without a parent, and the holder is cached in the tag for reuse.
            convertView = mInflater.inflate(
                    R.layout.country_item_city_new, null);
            holdercity.text1 = (TextView) convertView
                    .findViewById(R.id.text1);
            holdercity.text2 = (TextView) convertView
                    .findViewById(com.cjj.R.id.text2);
            holdercity.img = (ImageView) convertView
                    .findViewById(R.id.img);

            convertView.setTag(holdercity);
        } else {
            holdercity = (ViewHoldercity) convertView.getTag();
        }

        // Fake bold is reapplied on every bind, which also covers recycled cells.
        holdercity.text1.getPaint().setFakeBoldText(true);
        holdercity.text1.setText(mList.get(position).getRegionCnName());
        holdercity.text2.getPaint().setFakeBoldText(true);
        holdercity.text2.setText(mList.get(position).getRegionEnName());

        // Images are cached in memory and on disk and decoded with RGB_565, and the options are
        // rebuilt on each bind.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.citylogo)
                .showImageOnFail(R.drawable.citylogo)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(
                Config.imgUrl + mList.get(position).getRegionPicUrl(),
                holdercity.img, options);

        return convertView;

    }

    private class ViewHoldercity  {

        ImageView img;
        TextView text1;
        TextView text2;
    }
}
