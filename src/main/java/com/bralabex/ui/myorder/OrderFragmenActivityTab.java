/*
 * Hosts five order-list fragments in a ViewPager with a PagerSlidingTabStrip above it. onCreate
 * binds the back button and then calls initPagers. initPagers builds the fragments, pairs them
 * with titles in a MyFragmentPagerAdapter, connects the tab strip and makes the back button finish
 * the activity. The pager must have its adapter before tabs.setViewPager reads it.
 */
package com.bralabex.ui.myorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralabex.adapter.MyFragmentPagerAdapter;
import com.bralabex.util.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import visitor.qmh.com.guide.R;

public class OrderFragmenActivityTab extends FragmentActivity {


    private ViewPager viewpager;
    /**
     * Titles pair with the pages by index, so titles[0] labels f1 and titles[4] labels f5. The
     * array and the list must both keep five entries.
     */
    private final String[] titles = {"全部", "代付款", "待接单", "代完成", "待评价"};
    private PagerSlidingTabStrip tabs;
    @Bind(R.id.leftback)
    LinearLayout leftback;

    private Fragment f1;
    private Fragment f2;
    private Fragment f3;
    private Fragment f4;
    private Fragment f5;

    private List<Fragment> pages = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tab);
        ButterKnife.bind(this);
        initPagers();
    }


    private void initPagers() {

        viewpager = (ViewPager) findViewById(R.id.viewPager);
        // A new activity instance starts with all five fields null, so each fragment is created
        // here on the first call.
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


        pages.add(f1);
        pages.add(f2);
        pages.add(f3);
        pages.add(f4);
        pages.add(f5);

        // viewPager 传入 Fragment 列表，titles 为标题数组
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), pages, titles));
        viewpager.setCurrentItem(0);

        // A limit of 4 keeps all five pages alive, the current one plus four neighbours. Switching
        // tabs therefore never destroys a fragment's view or cancels its timer.
        viewpager.setOffscreenPageLimit(4);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // This must follow setAdapter, since the strip builds its tabs from the pager's adapter
        // and titles.
        tabs.setViewPager(viewpager);


        leftback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderFragmenActivityTab.this.finish();
            }
        });
    }

}
