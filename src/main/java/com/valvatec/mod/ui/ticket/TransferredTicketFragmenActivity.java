/*
 * Hosts the outgoing-records tab (TransTicketFragment1) and the incoming-records tab
 * (TransTicketFragment2) in a ViewPager with a sliding tab strip above it. onCreate binds the
 * header views, builds the pager, then shows the back button, hides the add button and sets the
 * header title. The two lists share the selected record through the static transerTicketDetail
 * field, which a list sets before opening the detail screen. The back button simply finishes the
 * activity.
 */
package com.valvatec.mod.ui.ticket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvatec.mod.adapter.MyFragmentPagerAdapter;
import com.valvatec.mod.vo.TranserTicketDetail;
import com.bralabex.util.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import visitor.qmh.com.guide.R;

public class TransferredTicketFragmenActivity extends FragmentActivity {
    @Bind(R.id.right_add)
    LinearLayout rightAdd;
    @Bind(com.cjj.R.id.title)
    TextView title;
    @Bind(R.id.leftback)
    LinearLayout leftback;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(com.cjj.R.id.text2)
    TextView text2;
    @Bind(R.id.text3)
    TextView text3;
    @Bind(R.id.text4)
    TextView text4;
    private ViewPager viewpager;
    private PagerSlidingTabStrip tabs;
    private Fragment f1;
    private Fragment f2;
    private Fragment f3;
    private Fragment f4;

    /**
     * Tab labels are matched to pages by index, so this order must follow the order pages are
     * added in initPagers.
     */
    private final String[] titles = {"转出", "转入"};
    private List<Fragment> pages = new ArrayList<Fragment>();
    /**
     * The static field is filled by a list's item click just before the detail activity starts. It
     * lets the detail screen get the record without passing it in the Intent.
     */
    public static TranserTicketDetail transerTicketDetail=new TranserTicketDetail();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_tab);
        // The header fields must be bound before they are used after initPagers.
        ButterKnife.bind(this);
        initPagers();
        leftback.setVisibility(View.VISIBLE);
        rightAdd.setVisibility(View.GONE);
        title.setText("记录");
        leftback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initPagers() {
        viewpager = (ViewPager) findViewById(R.id.viewPager);
        if(f1==null){
            f1=new TransTicketFragment1();
        }
        if(f2==null){
            f2=new TransTicketFragment2();
        }
        // The outgoing fragment goes first and the incoming one second, matching titles.
        pages.add(f1);
        pages.add(f2);
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), pages, titles));
        // The activity always opens on the outgoing tab.
        viewpager.setCurrentItem(0);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // The strip is attached only after the pager has its adapter and titles.
        tabs.setViewPager(viewpager);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
