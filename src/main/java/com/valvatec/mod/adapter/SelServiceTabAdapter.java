package com.valvatec.mod.adapter;

import android.content.Context;

import java.util.List;

/**
 * The service hub's grid of service kinds: the same code cells as SelServiceAdapter. ServiceTab's
 * item click opens the form for the code.
 */
public class SelServiceTabAdapter extends SelServiceAdapter {

    public SelServiceTabAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
