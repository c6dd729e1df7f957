/*
 * Hosts five order-list fragments in a ViewPager, with a tab strip that shows one title per page.
 * initPagers creates the fragments and pairs them in order with titles through
 * MyFragmentPagerAdapter. It then attaches the tab strip to the pager after the adapter is set.
 */
package com.valvatec.mod.ui.myorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.valvatec.mod.adapter.MyFragmentPagerAdapter;
import com.bralabex.util.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import visitor.qmh.com.guide.R;

public class OrderFragmenActivityTab extends FragmentActivity{
	private Fragment f1;
	private Fragment f2;
	private Fragment f3;
	private Fragment f4;
	private Fragment f5;
	private ViewPager viewpager;
	private PagerSlidingTabStrip tabs;
	/**
	 * Order matters here: titles[i] labels pages.get(i), so OrderFragment1 gets the first title.
	 */
	private final String[] titles = { "全部", "代付款", "待接单", "代完成", "待评价" };
	private List<Fragment> pages = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.guide_activity_plan_tab);
        ButterKnife.bind(this);
		initPagers();
	}

	private void initPagers() {

		viewpager = (ViewPager) findViewById(R.id.viewPager);
		if (f1 == null) {
			f1 = new OrderFragment1();

		}

		if (f2 == null) {
			f2 = new OrderFragment2();
		}

		if (f3 == null) {
			f3 = new OrderFragment3();
		}

		if (f4 == null) {
			f4 = new OrderFragment4();
		}

		if (f5 == null) {
			f5 = new OrderFragment5();
		}

		pages .add(f1);
		pages .add(f2);
		pages .add(f3);
		pages .add(f4);
		pages .add(f5);

		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), pages, titles));
		viewpager.setCurrentItem(0);
		// With five pages, a limit of 4 keeps every other page alive from any position, so no
		// fragment is torn down while swiping.
		viewpager.setOffscreenPageLimit(4);
		// Bind the tabs to the ViewPager
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.setViewPager(viewpager);
	}

}
