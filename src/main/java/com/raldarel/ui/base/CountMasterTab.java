/*
 * Shows a list of statistics overview entries for the stored user and opens a ticket statistics
 * screen for a tapped entry. onCreate binds views, configures the LoadToast and pull-to-refresh,
 * and shows the loader. onResume and every pull-to-refresh call initdata, which requests the
 * overview through ApiService. On success a non-empty list replaces listcount and gets a new
 * adapter, and a message to mHandler completes the loader and stops the spinner; on failure both
 * are ended directly. Tapping a row passes a start date derived from that entry's period type.
 */
package com.raldarel.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldarel.adapter.ConuntsAdapter;
import com.raldarel.bean.CountVo;
import com.raldarel.bean.ResposeCountVo;
import com.raldarel.ui.ticket.TicketCountActivity;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.SchedulePlaceBean;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class CountMasterTab extends Activity {
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.countlistview)
    ListView countlistview;
    /**
     * Row positions index this list in the click handler; each successful non-empty load replaces
     * it instead of appending.
     */
    private List<CountVo>listcount=new ArrayList<>();
    LoadToast lt;
    private ConuntsAdapter countsAdapter;
    String uid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenicsport_activity_count_tab);
        ButterKnife.bind(this);
        init();
        lt.show();
        countlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent in=new Intent(CountMasterTab.this,TicketCountActivity.class);
                String starttime="";
                // Start date per period type, cut from User.gettime(): for "2016-03-07..." type 1
                // gives "2016-03-07", type 3 "2016-03-01" and type 4 "2016-01-01", while type 2
                // uses User.getNowWeekFirst(). Any other type leaves starttime empty.
                switch (listcount.get(position).getStatisticsDateType()){
                    case 1:
                        starttime=User.gettime().substring(0, 10);

                        break;
                    case 2:
                        starttime=User.getNowWeekFirst().substring(0, 10);

                        break;
                    case 3:
                        starttime=User.gettime().substring(0, 7)+"-01";

                        break;
                    case 4:
                        starttime=User.gettime().substring(0, 4)+"-01-01";

                        break;
                }
                in.putExtra("starttime",starttime);
                startActivity(in);
            }
        });
    }
    private void init(){
        // lt must exist before onCreate calls show() and before any request callback reports
        // success or error.
        lt=new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.alahgreen));
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initdata();

            }
        });
        swipeContainer.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
    }
    private void initdata(){
        // The user id is re-read on each load and is an empty string when none is stored.
        uid= PrefInstance.getInstance(this).getString("userid", "");
        listcount.clear();
        if(countsAdapter!=null){
            countlistview.setAdapter(countsAdapter);
        }

        ApiService.getHttpService().getStatisticsOverview(uid, new Callback<ResposeCountVo>() {
            @Override
            public void success(ResposeCountVo countVo, Response response) {
                // A missing or empty list keeps the current adapter; the loader is still completed
                // below.
                if(countVo!=null&&countVo.getDatas()!=null&& countVo.getDatas().getStatisticsOverviewInfoList()!=null&&countVo.getDatas().getStatisticsOverviewInfoList().size()>0){
                    listcount=countVo.getDatas().getStatisticsOverviewInfoList();
                    countsAdapter = new ConuntsAdapter(CountMasterTab.this, listcount);
                    countlistview.setAdapter(countsAdapter);
                }
                // Completion goes through mHandler, whose case 1 ends the loader and the refresh
                // spinner.
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void failure(RetrofitError error) {
                lt.error();
                swipeContainer.setRefreshing(false);
            }
        });
    }
    /**
     * Built with the default constructor, so it runs on the thread that created the activity; only
     * message 1 is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    lt.success();
                    swipeContainer.setRefreshing(false);
                    break;
            }
        };
    };
    @Override
    protected void onResume(){
        super.onResume();
        // The shared Config city is reset each time this screen returns to the foreground, before
        // the data reload.
        Config.city = new SchedulePlaceBean();
        initdata();
    }
}
