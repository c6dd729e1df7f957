/*
 * Shows ticket sales statistics for the logged-in seller, optionally narrowed to one buyer passed
 * in the intent, and filtered by ticket type, sales channel and a date range. onCreate binds views
 * and runs init, then fetches the ticket-type list for the drop-down panel and the first page of
 * statistics. Every filter change writes the shared filter fields and calls getdata, which starts
 * over at page 1. A filter changes when a type is picked in typelistview, a channel is picked in
 * the PopupWindows sheet, or dates come back from SelDatayActivityTwo. A pull-up calls loadmore
 * for the next page, and queryNo and ismore keep it to one request at a time and drop one begun
 * under old filters.
 */
package com.raldarel.ui.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.RoundImageView;
import com.bralabex.util.User;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class TicketCountBuyerActivity extends Activity {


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
    TicketCountAdapter adapter;
    TicketTypeAdapter ticktypeadapter;
    @Bind(R.id.typelistview)
    ListView typelistview;
    @Bind(R.id.dis)
    TextView dis;
    @Bind(R.id.type_lin)
    LinearLayout type_lin;
    @Bind(R.id.avapic)
    RoundImageView avapic;
    /**
     * Rows shown in countlistview. getdata empties this list, then replaces it with the response
     * list, and loadmore appends to it.
     */
    List<TicketStatisticsInfo> statisticsInfoList = new ArrayList<TicketStatisticsInfo>();
    /**
     * Seller id read from preferences in init. It is sent as sellerID and is the only argument of
     * the ticket-type request.
     */
    String uid = "";
    /**
     * Last page merged into the list. loadmore asks for page+1 and only advances this when that
     * page returned rows.
     */
    private int page=1;

    String ticketType="";//票种
    String ifDistribute="";//1为分销，0为个人
    String startDate="";//开始时间
    String endDate="";//结束时间
    /**
     * Buyer id from the intent extra "buyid", sent as buyerID; it is an empty string when the
     * extra is absent.
     */
    String buyid="";
    /**
     * Avatar path from the intent extra "buypic". When present, it is shown in avapic in place of
     * the channel picker.
     */
    String buypic="";

    /**
     * Reused request map: each load clears and refills it, then hands the service a copy. A later
     * load refilling it therefore cannot change a request already sent.
     */
    Map<String,String> param = new HashMap<String,String>();
    /**
     * Entries for typelistview: a catch-all first entry followed by the server's types.
     */
    List<String> ticketTypelist = new ArrayList<String>();


    /**
     * True while a load-more request is in flight. It is set in the pull-up listener and cleared
     * on every outcome of loadmore's callback, so repeated pull-ups start at most one request.
     */
    boolean ismore = false;

    /**
     * Counts getdata() calls, so a load-more response started under older filters can be ignored.
     */
    private int queryNo = 0;

    /**
     * Loading indicator, shown once in onCreate and finished by getdata's callbacks.
     */
    LoadToast lt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenicsport_activity_count_infolist);

        ButterKnife.bind(this);
        init();
        lt.show();
        ticketTypelist.clear();
        ApiService.getHttpService().getStatisticsTicketTypeInfo(uid, new Callback<ResposeTicketTypeVo>() {
            @Override
            public void success(ResposeTicketTypeVo resposeTicketTypeVo, Response response) {
                // The list and its click handler are only set up when the reply carries the type
                // list. On failure, or on a reply without it, the panel gets no adapter.
                if(resposeTicketTypeVo!=null&&resposeTicketTypeVo.getDatas()!=null&&resposeTicketTypeVo.getDatas().getTicketTypeInfo()!=null){
                    // The first entry stands for no type filter; the click handler maps it back to
                    // an empty ticketType.
                    ticketTypelist.add("全部票型");
                    ticketTypelist.addAll(resposeTicketTypeVo.getDatas().getTicketTypeInfo());
                    ticktypeadapter = new TicketTypeAdapter(TicketCountBuyerActivity.this, ticketTypelist);
                    typelistview.setAdapter(ticktypeadapter);
                    typelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The title shows the chosen label, including the catch-all one. For
                            // the catch-all entry, ticketType is sent empty, the same value it
                            // starts with.
                            ticketType=ticketTypelist.get(position);
                            title.setText(ticketType);
                            type_lin.setVisibility(View.GONE);
                            if(ticketType.equals("全部票型")){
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
        // The statistics load runs alongside the ticket-type request; neither waits for the other.
        getdata();
    }


    /**
     * Reads the seller id, buyer id and avatar, prepares the loading toast, sets the initial date
     * range and its label, and configures the refresh layout. It runs after ButterKnife.bind
     * because it writes into bound views.
     */
    private void init(){
        uid = PrefInstance.getInstance(TicketCountBuyerActivity.this).getString("userid","");

        buyid = getIntent().getStringExtra("buyid");
        buypic = getIntent().getStringExtra("buypic");
        // Missing extras become empty strings, so the request map never holds null for buyerID.
        if(buyid==null){
            buyid="";
        }
        if(buypic==null){
            buypic="";
        }else{
            // The avatar path is joined to Config.imgUrl. Hiding rightClick removes the way to
            // open the channel sheet, so ifDistribute stays empty on a buyer-specific screen.
            ImageLoader.getInstance().displayImage(Config.imgUrl+buypic,avapic);
            rightClick.setVisibility(View.GONE);
            avapic.setVisibility(View.VISIBLE);
        }



        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.alahgreen));

        // Without a "starttime" extra, both dates take the first ten characters of User.gettime(),
        // so the range starts on the day it ends. endDate always comes from User.gettime(),
        // whatever the intent carries.
        startDate = getIntent().getStringExtra("starttime");
        if(startDate==null){
            startDate = User.gettime().substring(0,10);
        }
        endDate = User.gettime().substring(0,10);

        // time shows the range as start, 至, end; onActivityResult rebuilds it the same way.
        time.setText(startDate + "至" + endDate);
        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
        materialRefreshLayout.setIsOverLay(true);
        materialRefreshLayout.setWaveShow(true);
        // Enables the pull-up gesture that drives onRefreshLoadMore below.
        materialRefreshLayout.setLoadMore(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getdata();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-up while a load-more is still pending starts nothing; the pending
                // request's callback finishes the indicator.
                if(!ismore){
                    ismore = true;
                    loadmore();
                }
            }
        });
    }

    /**
     * Starts a new query under the current filters. It empties the shown rows at once and bumps
     * queryNo so any pending load-more reply is discarded. It then resets page and requests page
     * 1.
     */
    private void getdata(){
        statisticsInfoList.clear();
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        queryNo++;
        // a fresh query always starts again from the first page
        page = 1;

        param.clear();
        param.put("sellerID",uid);
        param.put("buyerID",buyid);
        param.put("ticketType",ticketType);
        param.put("ifDistribute",ifDistribute);
        param.put("startDate",startDate);
        param.put("endDate",endDate);
        param.put("page",page + "");
        // Passing a copy lets loadmore clear and refill param while this request is still pending.
        ApiService.getHttpService().getStatisticsInfo(new HashMap<String, String>(param), new Callback<ResposeTicketCountVo>() {
            @Override
            public void success(ResposeTicketCountVo resposeTicketCountVo, Response response) {
                if(resposeTicketCountVo!=null&&resposeTicketCountVo.getDatas()!=null&&resposeTicketCountVo.getDatas().getStatisticsInfoList()!=null){
                    // On a usable reply, the response list becomes statisticsInfoList and a new
                    // adapter is built over it; later load-more rows are appended to this list.
                    // num shows the server's total count with the 张 suffix.
                    statisticsInfoList = resposeTicketCountVo.getDatas().getStatisticsInfoList();
                    num.setText(resposeTicketCountVo.getDatas().getCount()+"张");

                    adapter = new TicketCountAdapter(TicketCountBuyerActivity.this,statisticsInfoList);
                    countlistview.setAdapter(adapter);
                }
                // The toast and refresh indicator finish whether or not the reply held data.
                lt.success();
                materialRefreshLayout.finishRefresh();
                // statisticsInfoList was emptied when the query started, so a reply without a list
                // also leads to the no-data toast.
                if(statisticsInfoList.size()==0){
                    Toast.makeText(TicketCountBuyerActivity.this, "没有符合条件的数据！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure, the list stays as getdata emptied it.
                lt.error();
                materialRefreshLayout.finishRefresh();
            }
        });

    }


    /**
     * Fetches the page after the last one merged, under the current filters, and appends its rows.
     * page only moves on when rows arrive, so after an empty or failed reply the next pull asks
     * for the same page again.
     */
    private void loadmore(){
        param.clear();
        param.put("sellerID",uid);
        param.put("buyerID",buyid);
        param.put("ticketType",ticketType);
        param.put("ifDistribute",ifDistribute);
        param.put("startDate",startDate);
        param.put("endDate",endDate);
        param.put("page", (page+1) + "");
        // Snapshot of queryNo taken when the request starts. Example: it starts as query 3, then a
        // type is picked and getdata makes it 4. The reply compares 3 against 4 and is dropped
        // before it touches page or the list.
        final int query = queryNo;
        ApiService.getHttpService().getStatisticsInfo(new HashMap<String, String>(param), new Callback<ResposeTicketCountVo>() {
            @Override
            public void success(ResposeTicketCountVo resposeTicketCountVo, Response response) {
                // The stale path still finishes the indicator and clears ismore; otherwise every
                // later pull-up would be ignored.
                if(query!=queryNo){
                    materialRefreshLayout.finishRefreshLoadMore();
                    ismore = false;
                    return;
                }
                // An empty page counts as the end of the data and shows the no-more toast. For
                // example, on page 2 a reply with three rows sets page to 3, while an empty reply
                // leaves it at 2.
                if(resposeTicketCountVo!=null&&resposeTicketCountVo.getDatas()!=null&&resposeTicketCountVo.getDatas().getStatisticsInfoList()!=null&&resposeTicketCountVo.getDatas().getStatisticsInfoList().size()>0){
                    page++;
                    // Appends to the list the adapter holds, creating the adapter first if no list
                    // load has set one yet.
                    statisticsInfoList.addAll(resposeTicketCountVo.getDatas().getStatisticsInfoList());
                    if(adapter==null){
                        adapter = new TicketCountAdapter(TicketCountBuyerActivity.this,statisticsInfoList);
                        countlistview.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }

                }else{
                    Toast.makeText(TicketCountBuyerActivity.this, "没有更多数据了！", Toast.LENGTH_SHORT).show();
                }
                materialRefreshLayout.finishRefreshLoadMore();
                ismore = false;
            }

            @Override
            public void failure(RetrofitError error) {
                materialRefreshLayout.finishRefreshLoadMore();
                ismore = false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * One handler for all clickable views, told apart by id; TicketCountBuyerActivity$$ViewBinder
     * attaches the listeners.
     */
    @OnClick({R.id.title, R.id.leftbt,R.id.right_click,R.id.time,R.id.dis})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title:
                // title toggles the ticket-type panel. dis only closes it, and picking a type
                // closes it as well.
                if(type_lin.getVisibility()==View.GONE){
                    type_lin.setVisibility(View.VISIBLE);
                }else{
                    type_lin.setVisibility(View.GONE);
                }
                break;
            case R.id.leftbt:
                this.finish();
                break;
            case R.id.right_click:
                // The popup shows itself in its constructor, so no reference to it is kept.
                new PopupWindows(this,rightClick);
                break;
            case R.id.time:
                // The current range goes to the picker as "time" and "time1". Request code 1
                // matches the check in onActivityResult.
                intent = new Intent(this,SelDatayActivityTwo.class);
                intent.putExtra("time",startDate);
                intent.putExtra("time1",endDate);
                startActivityForResult(intent,1);
                break;
            case R.id.dis:
                type_lin.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed pick with request code 1 changes the range, and any other result leaves
        // the dates and list untouched. The returned dates are used as they are and trigger a
        // fresh page-1 load.
        if(requestCode==1&&resultCode==RESULT_OK){
            startDate= data.getStringExtra("chosenDate");
            endDate= data.getStringExtra("chosenDate1");
            time.setText(startDate + "至" + endDate);
            getdata();
        }
    }

    /**
     * Bottom sheet for the channel filter. As an inner class, it writes the activity's
     * ifDistribute and rightClick directly and calls the activity's getdata.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.scenicsprot_chanelsel_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselfade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselpush_bottom_in_2));
            // Fills the screen over a translucent background and takes focus while it is open.
            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            setBackgroundDrawable(mContext.getResources().getDrawable(R.color.translucent));
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.bt1);
            Button bt2 = (Button) view
                    .findViewById(R.id.bt2);
            Button bt3 = (Button) view
                    .findViewById(R.id.bt3);
            TextView text_dismiss = (TextView) view.findViewById(R.id.text_dismiss);
            // The three options set ifDistribute to empty, "0" or "1" with the matching label.
            // Each one then reloads from page 1 and closes the sheet.
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ifDistribute="";
                    rightClick.setText("全部渠道");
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
            // Cancel closes the sheet without changing the filter.
            text_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

}
