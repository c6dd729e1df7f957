/*
 * Shows a buyer's ticket statistics for a date range as a paged list with pull-to-refresh. A fresh
 * load (on resume, on pull-down, or after a new range comes back from the date picker) resets to
 * page 1 and replaces the list, while pull-up requests the following page and appends it. Both
 * kinds of request share the param map and the page counter. loadGeneration tags each load-more so
 * a reply that arrives after a fresh load began is discarded, and ismore keeps one load-more in
 * flight at a time. Tapping a row opens TicketFragmenActivity for that row's order ID.
 */
package com.valvatec.mod.ui.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.valvatec.mod.ui.base.OrderTabTest;
import com.raldarel.adapter.TicketCountAdapter;
import com.raldarel.bean.ResposeTicketCountVo;
import com.raldarel.bean.TicketStatisticsInfo;
import com.raldarel.dialog.SelDatayActivityTwo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class TickeBuyHistoryActivity extends Activity {


    @Bind(R.id.countlistview)
    ListView countlistview;
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right_click)
    TextView rightClick;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.orderlist)
    TextView orderlist;


    /**
     * 订单列表
     */

    List<TicketStatisticsInfo> statisticsInfoList = new ArrayList<TicketStatisticsInfo>();
    /**
     * Read from preferences in init and sent as buyerID; an empty string is sent when no user id
     * is stored.
     */
    String uid = "";
    //当前页
    private int page = 1;
    // Bumped by each fresh load so that older load-more replies are not applied
    private int loadGeneration = 0;
    String ticketType = "";
    String ifDistribute = "";

    String startDate = "";
    String endDate = "";
    TicketCountAdapter adapter;
    /**
     * Rebuilt from scratch by every request, so a load-more never carries keys left over from a
     * fresh load.
     */
    Map<String, String> param = new HashMap<String, String>();

    LoadToast lt;

    /**
     * True while a load-more request is pending; cleared in both of its callbacks so a failed call
     * does not block later pull-ups.
     */
    boolean ismore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenicsport_activity_counthistory_infolist);
        ButterKnife.bind(this);
        init();
        // Shows the loading toast before onResume starts the first request, and getdata's
        // callbacks end it with success or error.
        lt.show();
    }

    private void init() {
        uid = PrefInstance.getInstance(this).getString("userid", "");
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.alahgreen));
        // A caller can preset the start of the range; without the extra the start falls back to
        // User.getNextDate(-30).
        startDate = getIntent().getStringExtra("starttime");
        if (startDate == null) {
            startDate = User.getNextDate(-30);
        }
        // Keeps only the first ten characters of User.gettime() as the end date.
        endDate = User.gettime().substring(0, 10);
        // The label shows both dates joined by a separator and is the tap target that opens the
        // date picker.
        time.setText(startDate + "至" + endDate);

        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
        materialRefreshLayout.setIsOverLay(true);
        materialRefreshLayout.setWaveShow(true);
        materialRefreshLayout.setLoadMore(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getdata();


            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Ignores further pull-ups until the pending load-more reports back, avoiding two
                // requests for the same next page.
                if (!ismore){
                    ismore=true;
                    loadmore();
                }

            }


        });
        countlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TickeBuyHistoryActivity.this, TicketFragmenActivity.class);
                // position indexes statisticsInfoList, which is the list the current adapter was
                // built from or appended to.
                intent.putExtra("orderID", ""+statisticsInfoList.get(position).getOrderID());
                startActivity(intent);
            }
        });
    }

    /**
     * Fresh load: resets paging, empties the visible list at once, then requests page 1 for the
     * current range.
     */
    private void getdata() {
        // a fresh load always starts again from the first page
        page = 1;
        // Any load-more already in flight keeps its old generation number, so its reply fails the
        // check in loadmore and is not appended to the new first page.
        loadGeneration++;
        statisticsInfoList.clear();
        // Tells an existing adapter about the cleared list; before the first reply there is no
        // adapter yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        param.clear();
        param.put("buyerID", uid);
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        param.put("page", "" + page);
        ApiService.getHttpService().getticketstatisticsforbuyer(param, new Callback<ResposeTicketCountVo>() {
            @Override
            public void success(ResposeTicketCountVo resposeTicketCountVo, Response response) {
                if (resposeTicketCountVo != null && resposeTicketCountVo.getDatas() != null && resposeTicketCountVo.getDatas().getStatisticsInfoList() != null) {
                    // Replaces the list object and builds a new adapter on it. When the reply has
                    // no list, the cleared empty list stays and the toast below fires.
                    statisticsInfoList = resposeTicketCountVo.getDatas().getStatisticsInfoList();
                    num.setText(resposeTicketCountVo.getDatas().getCount() + "张");
                    adapter = new TicketCountAdapter(TickeBuyHistoryActivity.this, statisticsInfoList);
                    countlistview.setAdapter(adapter);
                }
                lt.success();
                materialRefreshLayout.finishRefresh();
                // Also shown after a reply with a null list, because the list was emptied before
                // the request.
                if (statisticsInfoList.size() == 0) {
                    Toast.makeText(TickeBuyHistoryActivity.this, "没有符合条件的数据！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                lt.error();
                materialRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Load-more: asks for the page after the last one kept, appending rows only if the reply is
     * still current and non-empty.
     */
    private void loadmore() {
        param.clear();
        param.put("buyerID", uid);
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        // page is not advanced here. Example: with page 1 this sends page 2, and page becomes 2
        // only if the reply brings rows, so an empty or failed reply lets the next pull-up ask for
        // page 2 again.
        param.put("page", "" + (page+1));
        final int generation = loadGeneration;
        ApiService.getHttpService().getticketstatisticsforbuyer(param, new Callback<ResposeTicketCountVo>() {
            @Override
            public void success(ResposeTicketCountVo resposeTicketCountVo, Response response) {
                // A reply from before the latest fresh load, or one with no rows, leaves both the
                // list and page unchanged.
                if (generation == loadGeneration && resposeTicketCountVo != null && resposeTicketCountVo.getDatas() != null && resposeTicketCountVo.getDatas().getStatisticsInfoList() != null&&resposeTicketCountVo.getDatas().getStatisticsInfoList().size()>0) {
                    page++;
                    statisticsInfoList .addAll(resposeTicketCountVo.getDatas().getStatisticsInfoList());
                    // Covers a load-more finishing before any fresh load built an adapter.
                    if (adapter == null) {
                        adapter = new TicketCountAdapter(TickeBuyHistoryActivity.this, statisticsInfoList);
                        countlistview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
               // Runs for stale and empty replies too, so the load-more spinner always stops and
               // ismore is released.
               materialRefreshLayout.finishRefreshLoadMore();
                ismore=false;

            }

            @Override
            public void failure(RetrofitError error) {
                materialRefreshLayout.finishRefreshLoadMore();
               ismore=false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on each return to this screen, so the list is reloaded from page
        // 1 every time the activity resumes.
        getdata();
    }

    @OnClick({R.id.leftbt, R.id.right_click,R.id.time,R.id.orderlist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.right_click:
                Intent intent1 = new Intent(this, TickeBuyActivity.class);
                startActivity(intent1);
                break;

            case R.id.time:
                Intent intent = new Intent(this, SelDatayActivityTwo.class);
                intent.putExtra("time",startDate);
                intent.putExtra("time1",endDate);
                // Request code 1 is matched in onActivityResult; the current range is passed so
                // the picker can start from it.
                startActivityForResult(intent, 1);
                break;
            case R.id.orderlist:
                Intent intent2 = new Intent(this, OrderTabTest.class);
                intent2.putExtra("ticketFlag", "1");
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted pick replaces the range; cancelling keeps the old dates and does not
        // reload.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            startDate=data.getStringExtra("chosenDate");
            endDate=data.getStringExtra("chosenDate1");
            time.setText(startDate + "至" + endDate);
            // Reloads from page 1 with the new range.
            getdata();
        }
    }
}
