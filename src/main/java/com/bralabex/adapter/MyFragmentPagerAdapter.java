/*
 * Serves a ViewPager one fragment per entry of the caller's list, in list order, with the tab
 * title of each page taken from the titles array at the same index.
 */
package com.bralabex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen. titles[i] is the tab title of pages.get(i), which PagerSlidingTabStrip
 * reads through getPageTitle.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference and not copied, so getCount reads the caller's current list size on each
     * call.
     */
    private List<Fragment> pages;
    private String[] titles;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> pages, String[] titles) {
        super(fm);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array needs an entry for every page, since it is indexed by the same position
        // as pages.
        return titles[position];
    }
}
