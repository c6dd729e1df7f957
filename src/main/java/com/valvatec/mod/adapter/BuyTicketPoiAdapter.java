package com.valvatec.mod.adapter;

import android.content.Context;

import com.valvatec.mod.vo.TravelSpots;

import java.util.List;

/**
 * Spots to buy tickets for: the same spot rows as LocalAdapter. The tap is read by
 * PoiListActivity's item click, which returns the spot.
 */
public class BuyTicketPoiAdapter extends LocalAdapter {

    public BuyTicketPoiAdapter(Context context, List<TravelSpots> list) {
        super(context, list);
    }
}
