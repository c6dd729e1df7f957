package com.valvatec.mod.ui.serviceplan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.MyFragmentPagerAdapter;
import com.bralabex.util.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * The guide's local recommendations (spots): the list of LocalFragment2 under a tab strip, with
 * an add button that opens the chooser of the kind of recommendation to publish. Its callers pass
 * no extra it needs.
 */
public class LocalFragmenActivity extends FragmentActivity {

    private final String[] titles = {"我的推荐"};
    private List<Fragment> pages = new ArrayList<Fragment>();
    private Fragment f1;
    private ViewPager viewpager;
    private PagerSlidingTabStrip tabs;

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.leftback)
    LinearLayout leftback;
    @Bind(R.id.right_add)
    LinearLayout rightAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_fragment_tab);
        ButterKnife.bind(this);
        title.setText("本地推荐");
        // The layout's count row belongs to the service lists; spots show no counts.
        ((View) findViewById(R.id.text1).getParent()).setVisibility(View.GONE);
        initPagers();
    }

    private void initPagers() {
        viewpager = (ViewPager) findViewById(R.id.viewPager);
        if (f1 == null) {
            f1 = new LocalFragment2();
        }
        pages.add(f1);
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), pages, titles));
        viewpager.setCurrentItem(0);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(viewpager);
    }

    @OnClick({R.id.leftback, R.id.right_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback:
                finish();
                break;
            case R.id.right_add:
                // The chooser opens the add form of the kind picked; the list reloads when this
                // screen resumes.
                Intent intent = new Intent(LocalFragmenActivity.this, SelLocalSend.class);
                startActivity(intent);
                break;
        }
    }
}
