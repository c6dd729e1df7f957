package com.bralabex.adapter;

import android.content.Context;

import com.bralabex.vo.Region;

import java.util.HashMap;
import java.util.List;

/**
 * SelCountryAdapterNew for SelCountryActivityOld, which marks no region as picked.
 */
public class SelCountryAdapter extends SelCountryAdapterNew {

    public SelCountryAdapter(Context mContext, List<Region> mList, boolean iscountry) {
        super(mContext, mList, iscountry, new HashMap<String, String>());
    }
}
