package com.bralabex.adapter;

import android.content.Context;

import com.bralabex.vo.Region;

import java.util.List;

/**
 * The city results of SearchCity; the same cells SelCountryActivity shows for its own search.
 */
public class SelSearchCityAdapter extends SelCityAdapterNew {

    public SelSearchCityAdapter(Context context, List<Region> list, boolean isright) {
        super(context, list, isright);
    }
}
