package com.valvatec.mod.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The guide side's name for com.bralabex.adapter.MyFragmentPagerAdapter: pages under a tab strip,
 * titles[i] being the title of pages.get(i).
 */
public class MyFragmentPagerAdapter extends com.bralabex.adapter.MyFragmentPagerAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> pages, String[] titles) {
        super(fm, pages, titles);
    }
}
