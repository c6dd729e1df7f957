/*
 * Shows a list of e-ticket rows that can be pulled down to refresh and pulled up to load more, ten
 * per page. Rows come from ApiService for TicketFragmenActivity.orderID, the stored userid and the
 * fixed argument "2". init configures the refresh layout and posts message 1 to mHandler, which
 * calls getdata to rebuild page 1, and onResume posts the same message. loadmore appends the next
 * page. The paths share list, adapter, page, ismore and loadGeneration, and getdata bumps
 * loadGeneration so that a load-more reply still in flight is ignored.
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

public class TicketFragment3  extends Fragment {

    @Bind(R.id.listview)
    ListView listview;

    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    Context context;
    private View tab1;
    LoadToast lt;

    private TicketListForOrDerAdapter adapter;
    /**
     * Cleared by getdata, then replaced by the list object from its reply, which loadmore appends
     * to.
     */
    private List<EleTicketInfoVo> list=new ArrayList<EleTicketInfoVo>();

    /**
     * True while a load-more request is pending; reset in both loadmore callbacks.
     */
    boolean ismore=false;
    String uid="";
    /**
     * getdata sets this to 1, and each applied loadmore reply adds one.
     */
    int page=1;//当前第几页
    // Bumped by each fresh load so that older load-more replies are not applied
    int loadGeneration=0;
    int pagesize=10;//每页显示10条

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


    private void init() {
        uid = PrefInstance.getInstance(context).getString("userid", "");

        materialRefreshLayout.setWaveColor(this.getResources().getColor(R.color.transparen3));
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
                // Ignores further pull-ups while one loadmore is pending, so page+1 is not
                // requested twice.
                if(!ismore){
                    ismore=true;
                    loadmore();
                }
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

            }
        });



        // onResume runs after this and posts the same message, so the first display calls getdata
        // twice.
        mHandler.sendEmptyMessage(1);

    }

    /**
     * Bound to the looper of the thread that creates the fragment; message 1 runs getdata.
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


    /**
     * 加载更多
     */
    private void loadmore()
    {

        // Captured so the reply can tell whether getdata has started a new load since this
        // request.
        final int generation = loadGeneration;
        ApiService.getHttpService().getMyEleTicketListForOrder(uid, TicketFragmenActivity.orderID, "2", page + 1, pagesize, new Callback<ResposeTicketListForOrder>() {


            @Override
            public void success(ResposeTicketListForOrder resposeTicketListForOrder, Response response) {

                // Example: with page 1 and loadGeneration 3, this request captures 3; if a refresh
                // bumps loadGeneration to 4 first, the rows are dropped and page stays 1, so the
                // next pull-up asks for page 2 again.
                if (generation == loadGeneration && resposeTicketListForOrder != null && resposeTicketListForOrder.getDatas()!=null && resposeTicketListForOrder.getDatas().getEleTicketInfoList()!=null) {
                    list.addAll(resposeTicketListForOrder.getDatas().getEleTicketInfoList());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    page++;
                }
                // Reset on every outcome, including a dropped reply, so the next pull-up can load.
                ismore=false;
                if (materialRefreshLayout != null) {
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ismore=false;
                if (materialRefreshLayout != null) {
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            }
        });

    }

    /**
     * 获取数据
     */
    private void getdata()
    {
        // Bumping the generation before the request makes any pending loadmore reply ignored;
        // clearing empties the rows while loading.
        page=1;
        loadGeneration++;
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ApiService.getHttpService().getMyEleTicketListForOrder(uid, TicketFragmenActivity.orderID,"2", page, pagesize, new Callback<ResposeTicketListForOrder>() {


            @Override
            public void success(ResposeTicketListForOrder resposeTicketListForOrder, Response response) {
                // The view is already unbound, so all UI work is skipped, including finishing the
                // refresh.
                if (listview == null || materialRefreshLayout == null) {
                    return;
                }
                if (resposeTicketListForOrder != null && resposeTicketListForOrder.getDatas()!=null && resposeTicketListForOrder.getDatas().getEleTicketInfoList()!=null) {
                    // A new adapter is built over the reply's list on every successful refresh.
                    list=resposeTicketListForOrder.getDatas().getEleTicketInfoList();
                    adapter=new TicketListForOrDerAdapter(context,list,false,new HashMap<String, EleTicketInfoVo>());
                    listview.setAdapter(adapter);
                }
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(RetrofitError error) {
                // The list stays empty from the clear above; the check is needed because the view
                // may be unbound.
                if (materialRefreshLayout != null) {
                    materialRefreshLayout.finishRefresh();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        mHandler.sendEmptyMessage(1);
    }



}
