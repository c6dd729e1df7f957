package com.valvatec.mod.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The profile-tag picker's rows: the tag cells of TagsAdapter, ticked when the tag is a key of
 * the caller's map. SelTag's item click toggles the key.
 */
public class SelTagAdapter extends TagsAdapter {

    public SelTagAdapter(Context context, List<String> list, Map<String, String> map) {
        super(context, list, map);
    }
}
