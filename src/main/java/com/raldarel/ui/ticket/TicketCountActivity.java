/*
 * Shows a paged list of ticket sales statistics per buyer for the signed-in seller, filtered by
 * ticket type, sales channel and date range. `onCreate` binds views and runs `init` to read the
 * user id and date range. It then requests the ticket types for the type list and loads page one
 * through `getdata`. Every filter change (a type row, a channel button in the popup, or a new date
 * range) updates its field and calls `getdata`, which restarts from page one. Pull-up calls
 * `loadmore`, which asks for the next page and appends it, while the `generation` counter discards
 * pages that were started under older filters.
 */
package com.raldarel.ui.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.raldarel.adapter.TicketCountAdapter;
import com.raldarel.adapter.TicketTypeAdapter;
import com.raldarel.bean.ResposeTicketCountVo;
import com.raldarel.bean.ResposeTicketTypeVo;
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

public class TicketCountActivity extends Activity {
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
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
    @Bind(R.id.typelistview)
    ListView typelistview;
    @Bind(R.id.dis)
    TextView dis;
    @Bind(R.id.type_lin)
    LinearLayout type_lin;
    /**
     * This progress toast is shown in `onCreate` and closed by the first `getdata` callback, as
     * success or error.
     */
    LoadToast lt;
    /**
     * The rows behind the list and its adapter. `getdata` replaces this reference on success,
     * `loadmore` appends to it, and row clicks index into it by position.
     */
    List<TicketStatisticsInfo> statisticsInfoList=new ArrayList<TicketStatisticsInfo>();
    TicketCountAdapter adapter;
    TicketTypeAdapter ticktypeadapter;
    /**
     * The seller id read from preferences in `init`; it is empty if none was stored.
     */
    String uid="";
    /**
     * The last page that has actually been loaded. `loadmore` asks for `page + 1` and only commits
     * the increment when rows come back.
     */
    private int page = 1;
    /**
     * Bumped by getdata so that a load-more started under older filters is ignored.
     */
    private int generation = 0;
    /**
     * An empty value means all ticket types; the all-types entry in the type list maps back to
     * this.
     */
    String ticketType="";
    String ifDistribute="";// 区分哪个营销渠道的订单
    String startDate="";
    String endDate="";

    /**
     * A scratch map that is cleared and refilled for every request. Each call receives its own
     * copy, so refilling it for the next request does not change a request already sent.
     */
    Map<String,String> param = new HashMap<String, String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenicsport_activity_count_infolist);
        // Must run before `init`, which reads the bound `time`, `materialRefreshLayout` and
        // `countlistview` fields.
        ButterKnife.bind(this);
        init();
        lt.show();
        // Starts the type list empty so the all-types entry is added only once, at position 0.
        ticketTypelist.clear();
        ApiService.getHttpService().getStatisticsTicketTypeInfo(uid, new Callback<ResposeTicketTypeVo>() {
            @Override
            public void success(ResposeTicketTypeVo resposeTicketTypeVo, Response response) {
                // If the request fails or returns no types, the type list stays empty and no item
                // listener is set.
                if (resposeTicketTypeVo!= null && resposeTicketTypeVo.getDatas()!=null && resposeTicketTypeVo.getDatas().getTicketTypeInfo()!=null){
                    ticketTypelist.add("全部票型");
                    ticketTypelist.addAll(resposeTicketTypeVo.getDatas().getTicketTypeInfo());
                    ticktypeadapter = new TicketTypeAdapter(TicketCountActivity.this, ticketTypelist);
                    typelistview.setAdapter(ticktypeadapter);
                    typelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The name is shown in the title first, and only then is the all-types
                            // entry turned into the empty filter. For example, tapping position 0
                            // shows "全部票型" but sends `ticketType` "".
                            ticketType=ticketTypelist.get(position);
                            title.setText(ticketType);
                            type_lin.setVisibility(View.GONE);
                            if (ticketType.equals("全部票型")){
                                ticketType="";
                            }
                            getdata();
                        }
                    });
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
        // This runs alongside the type request instead of waiting for it, so the first page loads
        // with the default filters.
        getdata();
    }

    private void init() {
        uid= PrefInstance.getInstance(TicketCountActivity.this).getString("userid","");
        lt=new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext))
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.alahgreen));
        // A start date passed by the caller wins; without the "starttime" extra, the code falls
        // back to `User.getNextDate(-10)`.
        startDate=getIntent().getStringExtra("starttime");
        if (startDate==null){
            this.startDate=User.getNextDate(-10);
        }
        // Keeps the first ten characters of `User.gettime()`; `substring` throws if that string is
        // shorter than ten characters.
        endDate=User.gettime().substring(0,10);
        time.setText(startDate+"至"+endDate);
        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));//设置波浪颜色
        materialRefreshLayout.setIsOverLay(true);
        materialRefreshLayout.setWaveShow(true); //显示波浪
        materialRefreshLayout.setLoadMore(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down goes through `getdata`, so it also resets to page one.
                getdata();
            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // `ismore` keeps a single load-more request in flight; both of `loadmore`'s
                // callbacks clear it again.
                if (!ismore) {
                    ismore=true;
                    loadmore(); //加载下一页

                }
            }
        });
        countlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(TicketCountActivity.this,TicketCountBuyerActivity.class);
                intent.putExtra("starttime",startDate);
                // The buyer id is turned into a string with `""+` so the next screen receives a
                // string extra.
                intent.putExtra("buyid",""+statisticsInfoList.get(position).getBuyerID());
                intent.putExtra("buypic",statisticsInfoList.get(position).getBuyerAvatarPicURL());
                startActivity(intent);
            }
        });
    }
    List<String> ticketTypelist=new ArrayList<>();
    /**
     * Reloads from page one with the current filters. On success it swaps in the response list
     * with a fresh adapter. If the response has no list, the cleared list stays in place and the
     * "no data" toast still appears.
     */
    private void getdata() {
        // a refresh always starts again from the first page
        page = 1;
        // For example, a load-more started at generation 3 that returns after a filter change has
        // moved this to 4 is ignored.
        generation++;
        // The adapter still holds this same list object, so clearing it and notifying empties the
        // screen immediately instead of showing rows from the old filters.
        statisticsInfoList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        param.clear();
        param.put("sellerID", uid);
        param.put("ticketType", ticketType);
        param.put("ifDistribute", ifDistribute);
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        param.put("page", page+"");
        ApiService.getHttpService().getStatisticsInfo(new HashMap<String, String>(param), new Callback<ResposeTicketCountVo>() {
            @Override
            public void success(ResposeTicketCountVo resposeTicketCountVo, Response response) {
                if (resposeTicketCountVo!= null && resposeTicketCountVo.getDatas()!=null && resposeTicketCountVo.getDatas().getStatisticsInfoList()!=null){
                    // Reassigns the field rather than filling the old list, which is why a new
                    // adapter must be built on the next line.
                    statisticsInfoList=resposeTicketCountVo.getDatas().getStatisticsInfoList();
                    num.setText(resposeTicketCountVo.getDatas().getCount()+"张");
                    adapter=new TicketCountAdapter(TicketCountActivity.this,statisticsInfoList);
                    countlistview.setAdapter(adapter);
                }
                // Runs even when the response held no list, so the toast and refresh spinner
                // always end.
                lt.success();
                materialRefreshLayout.finishRefresh();
                if (statisticsInfoList.size()==0) {
                    Toast.makeText(TicketCountActivity.this,"没有符合条件的数据！",Toast.LENGTH_SHORT).show();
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
     * Fetches the page after the last one loaded, using the same filters as `getdata`, and appends
     * its rows. For example, with `page` 1 it requests page 2; ten rows raise `page` to 2, while
     * an empty answer leaves it at 1, so the next pull asks for page 2 again.
     */
    private void loadmore() {
        param.clear();
        param.put("sellerID", uid);
        param.put("ticketType", ticketType);
        param.put("ifDistribute", ifDistribute);
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        param.put("page", (page + 1)+"");
        // Captures the generation at request time, so the callback can tell whether a filter
        // change or refresh happened since.
        final int gen = generation;
        ApiService.getHttpService().getStatisticsInfo(new HashMap<String, String>(param), new Callback<ResposeTicketCountVo>() {
            @Override
            public void success(ResposeTicketCountVo resposeTicketCountVo, Response response) {
                // Stale, empty or missing results change nothing: `page` and the list are only
                // updated when rows arrive under the current generation.
                if (gen == generation && resposeTicketCountVo!= null && resposeTicketCountVo.getDatas()!=null && resposeTicketCountVo.getDatas().getStatisticsInfoList()!=null && resposeTicketCountVo.getDatas().getStatisticsInfoList().size()>0){
                    page++;
                    statisticsInfoList.addAll(resposeTicketCountVo.getDatas().getStatisticsInfoList());
                    // The adapter is backed by statisticsInfoList; it is built here if no getdata
                    // has succeeded yet.
                    if (adapter == null) {
                        adapter=new TicketCountAdapter(TicketCountActivity.this,statisticsInfoList);
                        countlistview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
                // This runs in every case, so the load-more spinner stops and `ismore` is released
                // even when the result is dropped.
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
    }
    boolean ismore=false;
    /**
     * These ids must match the click listeners set by the view binder.
     */
    @OnClick({R.id.leftbt, R.id.right_click, R.id.time, R.id.dis,R.id.title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title:
                if (type_lin.getVisibility() == View.GONE) {
                    type_lin.setVisibility(View.VISIBLE);
                } else {
                    type_lin.setVisibility(View.GONE);
                }
                break;
            case R.id.time:
                Intent intent=new Intent(TicketCountActivity.this,SelDatayActivityTwo.class);
                intent.putExtra("time",startDate);
                intent.putExtra("time1",endDate);
                // Request code 1 is the one `onActivityResult` checks for.
                startActivityForResult(intent,1);
                break;
            case R.id.leftbt://返回
                finish();
                break;
            case R.id.right_click://点击选择渠道
                new PopupWindows(this, rightClick);
                break;
            case R.id.dis://隐藏票型列表
                type_lin.setVisibility(View.GONE);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the dates and the list as they are.
        if (requestCode==1 && resultCode==Activity.RESULT_OK){
            // The two extras become the new start and end dates, and the list reloads from page
            // one for that range.
            startDate=data.getStringExtra("chosenDate");
            endDate=data.getStringExtra("chosenDate1");
            time.setText(startDate+"至"+endDate);
            getdata();
        }
    }
    /**
     * A full-screen channel picker that shows itself from its constructor, so creating one is
     * enough to open it. As an inner class it writes the activity's `ifDistribute` filter
     * directly: "" for all channels, "0" or "1" for the other two buttons.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.scenicsprot_chanelsel_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselfade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselpush_bottom_in_2));
            setWidth(WindowManager.LayoutParams.FILL_PARENT);
            setHeight(WindowManager.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(mContext.getResources().getDrawable(R.color.translucent));
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            // The popup is anchored to the bottom of `parent`, with zero offset.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            Button bt1 = (Button) view.findViewById(R.id.bt1);
            Button bt2 = (Button) view.findViewById(R.id.bt2);
            Button bt3 = (Button) view.findViewById(R.id.bt3);
            TextView dissmiss = (TextView) view.findViewById(R.id.text_dismiss);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //全部渠道的订单
                    ifDistribute="";
                    rightClick.setText("全部渠道");
                    // The reload is started before the popup closes; closing with the dismiss text
                    // changes no filter.
                    getdata();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ifDistribute="0";
                    rightClick.setText("个人");
                    getdata();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ifDistribute="1";
                    rightClick.setText("分销");
                    getdata();
                    dismiss();

                }
            });
            dissmiss.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
