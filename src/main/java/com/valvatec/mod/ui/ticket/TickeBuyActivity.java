/*
 * Lists the tickets of a chosen scenic spot, ten per page. Nothing loads at start. Tapping the
 * spot row opens PoiListActivity for a result, and onActivityResult stores the picked id in poiid,
 * shows its name and calls getdata. getdata replaces ticketList with the first page and loadmore
 * appends later pages; they share the param map, the page counter, ismore and loadGeneration, so a
 * fresh load makes any pending load-more reply ignorable. Tapping a ticket opens
 * TicketSelBeforeOrder with that ticket's id.
 */
package com.valvatec.mod.ui.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.valvatec.mod.adapter.TicketBuyAdapter;
import com.raldarel.bean.ResposeTicketVo;
import com.raldarel.bean.TicketVo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class TickeBuyActivity extends Activity {
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.poi_re)
    RelativeLayout poiRe;
    @Bind(R.id.poi)
    TextView poi;
    TicketBuyAdapter adapter;
    List<TicketVo> ticketList = new ArrayList<>();
    @Bind(R.id.countlistview)
    ListView countlistview;
    LoadToast lt;
    String uid = "";
    /**
     * Holds the last page appended. loadmore asks for page + 1 and advances page only on a
     * non-empty reply, so after an empty or failed pull the same page is requested again.
     */
    private int page = 1;
    // Bumped by each fresh load so that older load-more replies are not applied
    private int loadGeneration = 0;
    /**
     * Empty until a spot comes back from the picker, so a pull-down before that sends an empty
     * spotID.
     */
    private String poiid = "";
    Map<String, String> param = new HashMap<>();
    /**
     * Keeps load-more requests from overlapping. Both callbacks reset it, so a failed pull does
     * not block the next one.
     */
    boolean ismore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenicsport_activity_ticketbuylist);
        ButterKnife.bind(this);
        init();
        // Prompt shown until onActivityResult replaces it with the picked spot's name.
        poi.setText("请先选择景点");
    }

    private void init() {
        uid = PrefInstance.getInstance(this).getString("userid", "");
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.alahgreen));
        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
        materialRefreshLayout.setIsOverLay(true);
        materialRefreshLayout.setWaveShow(true);
        materialRefreshLayout.setLoadMore(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                getdata();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-up is ignored while an earlier load-more is still pending.
                if (!ismore) {
                    ismore = true;
                    loadmore();
                }
            }
        });
        countlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes ticketList directly, and the ticket id is passed as
                // a string extra.
                Intent intent = new Intent(TickeBuyActivity.this, TicketSelBeforeOrder.class);
                intent.putExtra("ticketid", "" + ticketList.get(position).getTicketID());
                startActivity(intent);
            }
        });
    }

    /**
     * Starts over from page 1. It empties ticketList and notifies the adapter so old tickets
     * vanish while waiting, then sends the user id and poiid with page size 10.
     */
    private void getdata() {
        ticketList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        loadGeneration++;
        param.clear();
        param.put("userID", uid);
        param.put("spotID", poiid);
        param.put("pagesize", "10");
        param.put("page", "" + page);
        ApiService.getHttpService().getSpotTicketInfoList(param, new Callback<ResposeTicketVo>() {
            @Override
            public void success(ResposeTicketVo resposeTicketVo, Response response) {
                // A reply without a ticket list leaves the cleared list empty, which triggers the
                // no-results toast below.
                if (resposeTicketVo != null && resposeTicketVo.getDatas() != null && resposeTicketVo.getDatas().getTicketInfoList() != null) {
                    ticketList = resposeTicketVo.getDatas().getTicketInfoList();
                    adapter = new TicketBuyAdapter(TickeBuyActivity.this, ticketList);
                    countlistview.setAdapter(adapter);
                }
                lt.success();
                materialRefreshLayout.finishRefresh();
                if (ticketList.size() == 0) {
                    Toast.makeText(TickeBuyActivity.this, "没有符合条件的数据！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                lt.error();
                materialRefreshLayout.finishRefresh();
            }
        });
    }

    private void loadmore() {
        param.clear();
        param.put("userID", uid);
        param.put("spotID", poiid);
        param.put("pagesize", "10");
        param.put("page", "" + (page + 1));
        final int generation = loadGeneration;
        ApiService.getHttpService().getSpotTicketInfoList(param, new Callback<ResposeTicketVo>() {
            @Override
            public void success(ResposeTicketVo resposeTicketVo, Response response) {
                // Appends only a non-empty page from the current generation. Picking a new spot
                // while the old spot's next page is loading bumps loadGeneration, so that late
                // page is dropped and page stays at the 1 that getdata set.
                if (generation == loadGeneration && resposeTicketVo != null && resposeTicketVo.getDatas() != null && resposeTicketVo.getDatas().getTicketInfoList() != null && resposeTicketVo.getDatas().getTicketInfoList().size() > 0) {
                    page++;
                    ticketList.addAll(resposeTicketVo.getDatas().getTicketInfoList());
                    // Handles a load-more that finishes before any first-page reply has built the
                    // adapter.
                    if (adapter == null) {
                        adapter = new TicketBuyAdapter(TickeBuyActivity.this, ticketList);
                        countlistview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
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

    @OnClick({R.id.leftbt, R.id.poi_re})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.poi_re:
                Intent intent = new Intent(this, PoiListActivity.class);
                // Request code 1 is the value onActivityResult checks to recognise the picker's
                // reply.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Backing out of the picker gives another code and keeps the current spot and list.
            if (resultCode == RESULT_OK) {
                // Both extras must be present; if either is missing, the current spot and list
                // stay as they are.
                if (data != null && data.getStringExtra("poiid") != null && data.getStringExtra("poiname") != null) {
                    poiid = data.getStringExtra("poiid");
                    poi.setText(data.getStringExtra("poiname"));
                    getdata();
                }
            }

        }
    }
}
