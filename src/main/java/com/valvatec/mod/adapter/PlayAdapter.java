package com.valvatec.mod.adapter;

import android.content.Context;

import com.valvatec.mod.vo.ServiceListBean;

import java.util.List;

/**
 * The service-hub previews (play, car rental, my services): the same service rows as
 * ServicesAdapter. Taps are read by ServiceTab's item clicks.
 */
public class PlayAdapter extends ServicesAdapter {

    public PlayAdapter(Context context, List<ServiceListBean> list) {
        super(context, list);
    }
}
