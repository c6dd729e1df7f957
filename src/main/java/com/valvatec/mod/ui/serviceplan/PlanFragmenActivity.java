/*
 * Hosts four plan list fragments in a tabbed ViewPager and shows a count for each of four statuses
 * in text1 to text4. onCreate binds the views, reads the user id, sets the static issend flag from
 * the type extra, builds the pages and registers a receiver that closes the screen on the finish
 * broadcast; onDestroy unregisters it. onResume requests the status counts again each time the
 * screen comes to the front, so the counts refresh after returning from the create screen.
 */
package com.valvatec.mod.ui.serviceplan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.valvatec.mod.vo.ResposePlanCountVo;
import com.valvatec.mod.vo.StatusCountInfo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PagerSlidingTabStrip;
import com.bralabex.util.PrefInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class PlanFragmenActivity extends FragmentActivity {

    MyFragmentPagerAdapter adapter;
    private ViewPager viewpager;
    private PagerSlidingTabStrip tabs;
    private final String[] titles = {"全部", "已发布", "草稿中", "已加入"};

    private Fragment f1, f2, f3, f4;//定义Frament

    private List<Fragment> pages = new ArrayList<Fragment>();
    String uid;

    /**
     * Static, so every instance shares it and it is visible outside the class. It is reset to
     * false on each onCreate and set to true only when the type extra is non-empty.
     */
    public static boolean issend = false;

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.text2)
    TextView text2;
    @Bind(R.id.text3)
    TextView text3;
    @Bind(R.id.text4)
    TextView text4;
    @Bind(R.id.leftback)
    LinearLayout leftback;
    @Bind(R.id.right_add)
    LinearLayout right_add;
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tab);
        ButterKnife.bind(this);
        uid = PrefInstance.getInstance(this).getString("userid", "");
        issend = false;
        // type is null when the extra is absent; both null and an empty string leave issend false.
        type = getIntent().getStringExtra("type");
        if (type != null && !type.equals(""))
            issend = true;
        initPagers();

        IntentFilter mFilterfinish = new IntentFilter();
        mFilterfinish.addAction("com.task.finishplan");
        registerReceiver(finishplan, mFilterfinish);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishplan);
        super.onDestroy();
    }

    //创建页面,并关联标签栏的标题

    private void initPagers() {
        viewpager = (ViewPager) findViewById(R.id.viewPager);
        // Each fragment is created only if its field is still null; on a fresh activity all four
        // are created.
        if (f1 == null)
            f1 = new PlanFragment1();
        if (f2 == null)
            f2 = new PlanFragment2();
        if (f3 == null)
            f3 = new PlanFragment3();
        if (f4 == null)
            f4 = new PlanFragment4();


        title.setText("我的方案");

        leftback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        right_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlanFragmenActivity.this, PlanAddStart.class);
                intent.putExtra("title", "创建方案");
                startActivity(intent);
            }
        });


        //关联Fragment和标题，并加载
        pages.add(f1);
        // The order of pages sets the order of the tabs; pages and titles are passed to the
        // adapter together in matching order.
        pages.add(f2);
        pages.add(f3);
        pages.add(f4);

        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), pages, titles);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // With four pages, a limit of 4 keeps every fragment alive instead of recreating the ones
        // far from the current tab.
        viewpager.setOffscreenPageLimit(4);//四个页面
        // The tab strip is attached only after the pager has its adapter and current item.
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(viewpager);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A failure leaves the labels with their previous values.
        ApiService.getHttpService().getAllPlanStatusCount(uid, new retrofit.Callback<ResposePlanCountVo>() {
            @Override
            public void success(ResposePlanCountVo resposePlanCountVo, Response response) {
                if (resposePlanCountVo != null && resposePlanCountVo.getDatas() != null
                        && resposePlanCountVo.getDatas().getStatusCountList() != null && resposePlanCountVo.getDatas().getStatusCountList().size() > 0) {
                    List<StatusCountInfo> countlist = resposePlanCountVo.getDatas().getStatusCountList();
                    // Each entry updates the label for its status: 0 sets text1, 4 sets text2, 3
                    // sets text3 and 7 sets text4. Other statuses are ignored, and a status that
                    // is missing from the list keeps its old label. For the list [{status 4, count
                    // 2}], only text2 changes, to 2.
                    for (int i = 0; i < countlist.size(); i++) {
                        if (countlist.get(i).getStatus() == 0) {
                            text1.setText("" + countlist.get(i).getCount());
                        }

                        if (countlist.get(i).getStatus() == 4) {
                            text2.setText("" + countlist.get(i).getCount());
                        }

                        if (countlist.get(i).getStatus() == 3) {
                            text3.setText("" + countlist.get(i).getCount());
                        }

                        if (countlist.get(i).getStatus() == 7) {
                            text4.setText("" + countlist.get(i).getCount());
                        }

                    }
                } else {
                    // A null or empty response resets all four labels to 0.
                    text1.setText("" + 0);
                    text2.setText("" + 0);
                    text3.setText("" + 0);
                    text4.setText("" + 0);
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; this pairing stops the receiver from
     * outliving the activity.
     */
    private BroadcastReceiver finishplan = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to this action; a matching broadcast finishes the
            // activity.
            if (intent.getAction().equals("com.task.finishplan")) {
                finish();
            }
        }
    };


}
