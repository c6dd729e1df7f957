/*
 * Shows the same order's ticket list as TicketFragment1, but read-only: it passes "1" instead of
 * "0" as the third query argument and has no selection, receivers or buttons. getdata resets to
 * page one and builds a new adapter, and loadmore appends the next page. loadGeneration keeps a
 * load-more reply from landing on a list that a newer refresh has replaced. mHandler reloads on
 * every onResume, so coming back to the fragment always starts again from page one.
 */
package com.valvatec.mod.ui.ticket;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.valvatec.mod.adapter.TicketListForOrDerAdapter;
import com.valvatec.mod.vo.EleTicketInfoVo;
import com.valvatec.mod.vo.ResposeTicketListForOrder;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class TicketFragment2 extends Fragment {
    private TicketListForOrDerAdapter adapter;
    private View tab1;
    @Bind(R.id.listview)
    ListView listview;
    Context context;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    /**
     * Replaced by the server's list on each first-page load; loadmore appends to whichever list is
     * current.
     */
    private List<EleTicketInfoVo> list = new ArrayList<>();
    boolean ismore = false;
    String uid = "";
    /**
     * Last merged page. Only a successful load-more advances it, so a failed load-more retries the
     * same page.
     */
    int page = 1;
    // Bumped by each fresh load so that older load-more replies are not applied
    int loadGeneration = 0;
    int pagesize = 10;
    LoadToast lt;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tab1 = inflater.inflate(R.layout.guide_activity_ticket_list, container, false);
        ButterKnife.bind(this, tab1);
        return tab1;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        init();
    }

    /**
     * Sets up refresh and load-more but does not load anything; the first request comes from
     * onResume.
     */
    private void init() {
        uid = PrefInstance.getInstance(context).getString("userid", "");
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
                // Lets only one load-more run at a time; both callbacks clear ismore.
                if (!ismore) {
                    ismore = true;
                    loadmore();
                }
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


    }

    private void loadmore() {
        // Example: with page 1 loaded and a page 2 request pending, a refresh moves loadGeneration
        // from n to n+1. The page 2 reply still carries n and is discarded.
        final int generation = loadGeneration;
        ApiService.getHttpService().getMyEleTicketListForOrder(uid, TicketFragmenActivity.orderID, "1", page + 1, pagesize, new Callback<ResposeTicketListForOrder>() {

            @Override
            public void success(ResposeTicketListForOrder resposeTicketListForOrder, Response response) {
                if (generation == loadGeneration && adapter != null && resposeTicketListForOrder != null && resposeTicketListForOrder.getDatas() != null && resposeTicketListForOrder.getDatas().getEleTicketInfoList() != null) {
                    list.addAll(resposeTicketListForOrder.getDatas().getEleTicketInfoList());
                    adapter.notifyDataSetChanged();
                    page++;
                }
                ismore = false;
                if (materialRefreshLayout != null) materialRefreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ismore = false;
                if (materialRefreshLayout != null) materialRefreshLayout.finishRefreshLoadMore();
            }
        });
    }

    private void getdata() {
        page = 1;
        loadGeneration++;
        // Emptying the list first leaves the screen blank while the request runs, and a failed
        // reply leaves it empty.
        list.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        ApiService.getHttpService().getMyEleTicketListForOrder(uid, TicketFragmenActivity.orderID, "1", page, pagesize, new Callback<ResposeTicketListForOrder>() {

            @Override
            public void success(ResposeTicketListForOrder resposeTicketListForOrder, Response response) {
                // ButterKnife.unbind nulls these views, so a reply arriving after onDestroyView
                // returns early.
                if (listview == null || materialRefreshLayout == null) return;
                if (resposeTicketListForOrder != null && resposeTicketListForOrder.getDatas() != null && resposeTicketListForOrder.getDatas().getEleTicketInfoList() != null) {
                    list = resposeTicketListForOrder.getDatas().getEleTicketInfoList();
                    // Selection is off and the adapter gets a fresh empty map, since this tab does
                    // not select tickets.
                    adapter = new TicketListForOrDerAdapter(context, list, false, new HashMap<String, EleTicketInfoVo>());

                    listview.setAdapter(adapter);
                }
                // 刷新结束
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (materialRefreshLayout != null) materialRefreshLayout.finishRefresh();
            }

        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getdata();
                    break;

            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Posting message 1 reloads page one each time the fragment resumes, dropping any pages
        // that loadmore added.
        mHandler.sendEmptyMessage(1);

    }

}
