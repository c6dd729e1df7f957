/*
 * Fills one list row per GuideInfoListItem with the guider's name, labels, avatar and first
 * planned car, and shows the sel indicator for rows whose position, as a decimal string, is a key
 * in the caller's map. getView inflates sel_service_item only when no recycled row is offered and
 * caches its views in a ViewHolder kept in the row's tag. The list and map are the caller's own
 * objects, so changes the caller makes appear on the next redraw.
 */
package com.bralabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bralabex.bean.Config;
import com.bralabex.util.RoundImageView;
import com.bralabex.vo.GuideInfoListItem;
import com.bralabex.vo.GuiderCar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

public class DataSigleSelServiceAdapter extends BaseAdapter {
    private Context mContext;
    private List<GuideInfoListItem> mList;
    /**
     * Keys are row positions written as strings, such as "3"; only a key's presence is checked,
     * and values are never read here.
     */
    private Map<String, String> map = new HashMap<>();

    public DataSigleSelServiceAdapter(Context mContext, List<GuideInfoListItem> mList, Map<String, String> map) {
        this.mContext = mContext;
        this.mList = mList;
        this.map = map;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return mList == null ? 0 : mList.size();
    }
    @Override
    public Object getItem(int i) {
        // Only the null list is guarded; an index outside the list still throws.
        return mList == null ? null : mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means nothing can be recycled, so the layout is inflated and its child views
        // looked up once; otherwise the cached holder is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.sel_service_item, null, false);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.tags = (TextView) view.findViewById(R.id.tags);
            viewHolder.cars = (TextView) view.findViewById(R.id.cars);
            viewHolder.sel = (TextView) view.findViewById(R.id.sel);
            viewHolder.ava = (RoundImageView) view.findViewById(R.id.ava);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.name.setText(mList.get(i).getGuider().getUserName());
        if (mList.get(i).getGuider().getLabels() != null) {
            // Labels are stored ";"-separated and shown with two spaces between them, so "a;b"
            // becomes "a  b".
            viewHolder.tags.setText(mList.get(i).getGuider().getLabels().replace(";", "  "));
        } else {
            // Cleared explicitly so a recycled row does not keep the previous guider's labels.
            viewHolder.tags.setText("");
        }
        // The avatar path is relative and is prefixed with Config.imgUrl before loading.
        ImageLoader.getInstance().displayImage(Config.imgUrl + mList.get(i).getGuider().getAvatarPicURL(), viewHolder.ava);

        if (mList.get(i).getPlanServiceList() != null && mList.get(i).getPlanServiceList().size() > 0) {
            // Only the first planned car is shown, even when there are several.
            GuiderCar guiderCar = mList.get(i).getPlanServiceList().get(0);
            // For brand "A", model "B" and 5 seats the text is "A  B  5座  舒适".
            viewHolder.cars.setText(guiderCar.getBrand() + "  " + guiderCar.getModel() + "  " + guiderCar.getSeats() + "座  " + "舒适");
        } else {
            // Cleared so a recycled row does not show another guider's car.
            viewHolder.cars.setText("");
        }
        // Marked positions show the selection indicator
        if (map.containsKey("" + i)) {
            viewHolder.sel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.sel.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the looked-up child views of one row so that scrolling does not repeat findViewById.
     */
    private class ViewHolder {
        TextView name;
        TextView tags;
        TextView cars;
        RoundImageView ava;
        TextView sel;
    }

}
