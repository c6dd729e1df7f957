/*
 * Shows the user's tickets in four tabs whose order matches titles and the count fields text1 to
 * text4. onCreate builds the pager, registers a receiver for "com.task.updatenum" and stores the
 * intent's orderID in a static field. onResume and each such broadcast call getnum, which fetches
 * the counts for uid and orderID and writes them into text1 to text4. selmap is static state that
 * TickeSendOtherActivity reads to learn which tickets to give away.
 */
package com.valvatec.mod.ui.ticket;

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
import butterknife.OnClick;

import com.valvatec.mod.adapter.MyFragmentPagerAdapter;
import com.valvatec.mod.vo.EleTicketInfoVo;
import com.valvatec.mod.vo.ResposeTicketListForOrder;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PagerSlidingTabStrip;
import com.bralabex.util.PrefInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**门票
 */
public class TicketFragmenActivity extends FragmentActivity {
    private ViewPager viewpager;
    private PagerSlidingTabStrip tabs;
    /**
     * Index order matters: pages and text1 to text4 follow it, so reordering titles alone would
     * mislabel tabs.
     */
    private final String[] titles = {
            "未使用",//0
            "已使用",//1
            "已失效",//2
            "全部"//3
    };
    private Fragment f1, f2, f3,f4;
    private List<Fragment> pages=new ArrayList<Fragment>();
    /**
     * Static, so all instances share it, and each onCreate overwrites it.
     */
    public static String orderID="";

    @Bind(R.id.right_add)
    LinearLayout rightAdd;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.leftback)
    LinearLayout leftback;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.text2)
    TextView text2;
    @Bind(R.id.text3)
    TextView text3;
    @Bind(R.id.text4)
    TextView text4;
    String uid ="";
    /**
     * Tickets keyed by string; TickeSendOtherActivity copies its values, and nothing in this class
     * fills or clears it.
     */
    public static Map<String, EleTicketInfoVo> selmap = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_tab);
        ButterKnife.bind(this);
        initPagers();
        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("com.task.updatenum");
        // Registered before uid and orderID are set. That order is harmless because onReceive runs
        // on the main thread, only after onCreate returns.
        registerReceiver(updatenum, mFilter1);
        uid= PrefInstance.getInstance(this).getString("userid","");
        orderID=getIntent().getStringExtra("orderID");
        // Turns a missing extra into "", so getnum always sends a non-null orderID.
        if (orderID==null||orderID.equals("")){
            orderID="";
        }
        leftback.setVisibility(View.VISIBLE);
        leftback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initPagers() {
        viewpager = (ViewPager) findViewById(R.id.viewPager);
        if (f1 == null) {
            f1 = new TicketFragment1();
        }
        if (f2 == null) {
            f2 = new TicketFragment2();
        }
        if (f3 == null) {
            f3 = new TicketFragment3();
        }
        if(f4 == null){
            f4 = new TicketFragment4();
        }
        pages.add(f1);
        pages.add(f2);
        pages.add(f3);
        pages.add(f4);
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), pages,titles));
        viewpager.setCurrentItem(0);
        // Keeps two pages on each side alive: on tab 0, tabs 1 and 2 stay created while tab 3 may
        // be destroyed until the user moves closer.
        viewpager.setOffscreenPageLimit(2);
        tabs = (PagerSlidingTabStrip)findViewById(R.id.tabs);
        tabs.setViewPager(viewpager);
    }
    @OnClick(R.id.right_add)
    public void onClick() {
        Intent intent= new Intent(this, TransferredTicketFragmenActivity.class);
        startActivity(intent);
    }

    private BroadcastReceiver updatenum = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.task.updatenum")) {
                getnum();
            }
        }
    };
    private void getnum(){
        // Passes uid and orderID with the fixed arguments "-1", 1, 1; only the four count fields
        // of the reply are used.
        ApiService.getHttpService().getMyEleTicketListForOrder(uid, orderID, "-1", 1, 1, new Callback<ResposeTicketListForOrder>() {
            @Override
            public void success(ResposeTicketListForOrder resposeTicketListForOrder, Response response) {
                if (resposeTicketListForOrder!=null){
                    if (resposeTicketListForOrder.getDatas()!=null){
                        // Prefixing "" turns the count into a String, so a count of 3 shows "3"
                        // instead of being passed to the int overload of setText.
                        text1.setText(""+resposeTicketListForOrder.getDatas().getAvailableEleTicketCount());
                        text2.setText(""+resposeTicketListForOrder.getDatas().getUsedEleTicketCount());
                        text3.setText(""+resposeTicketListForOrder.getDatas().getUselessEleTicketCount());
                        text4.setText(""+resposeTicketListForOrder.getDatas().getAllEleTicketCount());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        getnum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it, Android reports a leaked receiver
        // when the activity is destroyed.
        unregisterReceiver(updatenum);
    }
}
