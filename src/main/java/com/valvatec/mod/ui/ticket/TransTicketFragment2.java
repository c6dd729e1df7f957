/*
 * Shows a paged list of incoming transfer records for the stored user id. Pull-to-refresh reloads
 * page 1 and pull-up appends the next page. getdata resets page and the shared list, bumps
 * loadGeneration, and on success swaps in a new list and adapter. loadmore asks for page+1 and
 * appends only when its generation still matches and an adapter exists, while ismore stops
 * overlapping load-more calls. onResume posts message 1 to mHandler, which runs getdata, so each
 * return to the fragment reloads from page 1. Tapping a row hands that item to the host activity
 * through a static field before the detail screen opens.
 */
package com.valvatec.mod.ui.ticket;

import android.content.Context;
import android.content.Intent;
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
import com.valvatec.mod.adapter.TransTicketAdapter;
import com.valvatec.mod.vo.ResposeTransTicketsListVo;
import com.valvatec.mod.vo.TranserTicketDetail;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 *
 * 转入记录
 */
public class TransTicketFragment2 extends Fragment {

    @Bind(R.id.listview)
    ListView listview;
    private View tab1;
    private TransTicketAdapter adapter;
    Context context;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    private List<TranserTicketDetail> list = new ArrayList<TranserTicketDetail>();
    /**
     * True while a load-more request is pending; both the success and failure callbacks clear it.
     */
    boolean ismore=false;
    String uid="";
    /**
     * Last page applied to the list; after a refresh it is 1, load-more requests 2, and only an
     * applied reply moves it to 2.
     */
    int page=1;
    // Bumped by each fresh load so that older load-more replies are not applied
    int loadGeneration=0;
    LoadToast lt;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        tab1 = inflater.inflate(R.layout.guide_activity_ticket_list,container, false);

        // Binding here fills the @Bind fields before onActivityCreated calls init, which uses
        // them.
        ButterKnife.bind(this,tab1);

        return tab1;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls listview and materialRefreshLayout, which is why the network callbacks
        // check those fields before touching them.
        ButterKnife.unbind(this);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // init needs both context and the bound views, so it runs only after the view exists and
        // the activity is attached.
        init();
    }

    private void init() {
        // uid stays empty when no user id has been stored; the request is still sent with it.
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
                // Repeated pull-up events while a request is pending are ignored, so at most one
                // load-more is in flight.
                if(!ismore) {
                    ismore=true;
                    loadmore();
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes list directly, which matches the adapter rows because getdata
                // and loadmore hand the adapter this same list.
                TransferredTicketFragmenActivity.transerTicketDetail=list.get(position);
                Intent intent=new Intent(context, TransTickeDetailActivity.class);
                // "no" is passed under "isfromme" for every row of this tab.
                intent.putExtra("isfromme", "no");
                startActivityForResult(intent, 1);
            }
        });
    }
    private void loadmore() {
        // Captures the generation at request time so a reply that returns after a refresh can be
        // recognised as stale.
        final int generation=loadGeneration;
        ApiService.getHttpService().gettransferredrecord(uid,"1",page+1,new Callback<ResposeTransTicketsListVo>() {
            @Override
            public void success(ResposeTransTicketsListVo resposeTransTicketsListVo, Response response) {
                // A reply is applied only if no refresh started meanwhile and a first page has
                // built the adapter; otherwise its rows are dropped.
                if(generation==loadGeneration && adapter!=null && resposeTransTicketsListVo!=null && resposeTransTicketsListVo.getDatas()!=null
                        && resposeTransTicketsListVo.getDatas().getTranserTicketDetailList()!=null){
                    list.addAll(resposeTransTicketsListVo.getDatas().getTranserTicketDetailList());
                    adapter.upadleAdapter(context,list,false);
                    // page moves only when rows were applied, so a failed or dropped load-more
                    // asks for the same page again.
                    page++;
                }
                // Cleared on every outcome so a later pull-up can start a new request.
                ismore=false;
                if(materialRefreshLayout!=null) materialRefreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void failure(RetrofitError error) {
                ismore=false;
                if(materialRefreshLayout!=null) materialRefreshLayout.finishRefreshLoadMore();
            }
        });

    }
    private void getdata() {
        // Resetting to page 1 and bumping the generation makes any pending load-more reply stale.
        page=1;
        loadGeneration++;
        // Clearing the list and notifying the adapter empties the screen while the new request is
        // pending.
        list.clear();
        if(adapter!=null) adapter.upadleAdapter(context,list,false);
        ApiService.getHttpService().gettransferredrecord(uid,"1",page,new Callback<ResposeTransTicketsListVo>() {
            @Override
            public void success(ResposeTransTicketsListVo resposeTransTicketsListVo, Response response) {
                // The view may have been destroyed before the reply arrived; the reply is then
                // discarded.
                if(listview==null || materialRefreshLayout==null) return;
                if(resposeTransTicketsListVo!=null && resposeTransTicketsListVo.getDatas()!=null
                        && resposeTransTicketsListVo.getDatas().getTranserTicketDetailList()!=null){
                    // list now refers to the response's list, so a new adapter is built over it to
                    // keep row positions and list entries aligned.
                    list=resposeTransTicketsListVo.getDatas().getTranserTicketDetailList();
                    adapter=new TransTicketAdapter(context,list,false);
                    listview.setAdapter(adapter);
                }
                // The refresh indicator is stopped even when the reply carries no rows.
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(RetrofitError error) {
                if(materialRefreshLayout!=null) materialRefreshLayout.finishRefresh();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // The reload is posted as a message rather than called directly, so getdata runs when the
        // handler processes message 1.
        mHandler.sendEmptyMessage(1);
    }
    /**
     * Only message 1 is acted on; it triggers a full reload.
     */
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

}
