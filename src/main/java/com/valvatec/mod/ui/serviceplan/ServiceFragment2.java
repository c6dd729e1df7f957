/*
 * Shows a paged list of services for the id stored under "userid" in preferences, requested with
 * ServiceFragmenActivity.type and the constant "4". onCreateView binds the views,
 * onActivityCreated wires the listeners, and each onResume posts a message whose handler reloads
 * page 1 through getdata. Pull-to-refresh also runs getdata, which swaps in a new list and
 * adapter, while pulling up runs loadmore, which appends the next page. Tapping a row fills the
 * shared Config.shareVo and opens PlanDetailWebView.
 */
package com.valvatec.mod.ui.serviceplan;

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
import com.valvatec.mod.adapter.ServicesAdapter;
import com.valvatec.mod.vo.ResposeServiceListVo;
import com.valvatec.mod.vo.ServiceListBean;
import com.valvatec.mod.vo.ShareVo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class ServiceFragment2 extends Fragment {
    private View rootView;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    /**
     * Rows behind the adapter; getdata replaces this reference and builds a new adapter on it, and
     * loadmore appends to that same object, so both must keep pointing at one list.
     */
    private List<ServiceListBean> list = new ArrayList<ServiceListBean>();
    ServicesAdapter adapter;
    Context context;
    LoadToast lt;
    String uid = "";
    /**
     * Highest page loaded so far: getdata sets 1, loadmore requests page+1 and keeps it only if
     * rows came back, so after page 1 and two non-empty load-mores it is 3.
     */
    private int page=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.guide_activity_orders_list, container, false);
        //注意，在使用时，先将视图绑定为butterknife，在最后的位置将其解绑
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets listview and materialRefreshLayout to null, so network callbacks arriving
        // later must test them before use.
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
                loadmore();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Replaces the static Config.shareVo with this row's share data, so any later
                // reader sees the most recently tapped row.
                Config.shareVo=new ShareVo();
                Config.shareVo.setImgurl(list.get(position).getPicURL());
                Config.shareVo.setSharecontent(list.get(position).getServiceName());
                Config.shareVo.setSharetitle(list.get(position).getServiceName());
                Config.shareVo.setMsgID(list.get(position).getServiceID() + "");
                Config.shareVo.setMsgType("1");
                Config.shareVo.setPlanType(list.get(position).getServiceTypeID() + "");
                Config.shareVo.setGuideID(uid);
                Intent intent = new Intent(context, PlanDetailWebView.class);
                intent.putExtra("planid", list.get(position).getServiceID() + "");
                intent.putExtra("plantype", list.get(position).getServiceTypeID() + "");
                intent.putExtra("url", "guide_index.html#!/guideServiceDetail?serviceID=");
                // Flags go as strings: status is "yes" only when the service status equals 4,
                // audittype only when ifAudit equals 1.
                intent.putExtra("status", list.get(position).getServiceStatus() == 4 ? "yes" : "no");
                intent.putExtra("audittype", list.get(position).getIfAudit() == 1 ? "yes" : "no");
                intent.putExtra("addtype", "service");
                context.startActivity(intent);
            }
        });
    }

    private void getdata() {
        page = 1;
        // Always asks for page 1 with the constant "4" argument; the result replaces the list
        // rather than extending it.
        ApiService.getHttpService().getServiceList(uid, ServiceFragmenActivity.type, 4+"",page,"0",new Callback<ResposeServiceListVo>() {
            @Override
            public void success(ResposeServiceListVo resposeServiceListVo, Response response) {
                // The view may have been destroyed while the request ran, in which case unbind has
                // cleared the fields.
                if (listview == null) {
                    return;
                }
                if (resposeServiceListVo != null && resposeServiceListVo.getDatas() != null && resposeServiceListVo.getDatas().getServiceList() != null) {
                    // A missing list leaves the previous rows and adapter in place; otherwise
                    // pages added by loadmore are discarded.
                    list = resposeServiceListVo.getDatas().getServiceList();
                    adapter = new ServicesAdapter(context, list);
                    listview.setAdapter(adapter);
                }
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(RetrofitError error) {
                if (materialRefreshLayout != null) {
                    materialRefreshLayout.finishRefresh();
                }
            }
        });

    }
    private void loadmore() {
        // Requests the page after the current one without advancing page yet; the counter moves
        // only once rows come back.
        ApiService.getHttpService().getServiceList(uid, ServiceFragmenActivity.type, 4+"",page+1,"0",new Callback<ResposeServiceListVo>() {
            @Override
            public void success(ResposeServiceListVo resposeServiceListVo, Response response) {
                if (listview == null) {
                    return;
                }
                // Nothing is appended before getdata has built an adapter, and an empty page
                // leaves page unchanged, so the next pull asks for the same page again.
                if (adapter != null && resposeServiceListVo != null && resposeServiceListVo.getDatas() != null && resposeServiceListVo.getDatas().getServiceList() != null&&resposeServiceListVo.getDatas().getServiceList().size()>0) {
                    page=page+1;
                    list.addAll(resposeServiceListVo.getDatas().getServiceList());
                    adapter.notifyDataSetChanged();
                }
                materialRefreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void failure(RetrofitError error) {
                if (materialRefreshLayout != null) {
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting message 1 reloads from page 1 on every resume, so returning to the fragment
        // drops pages appended earlier.
        mHandler.sendEmptyMessage(1);
    }
    /**
     * Created without a Looper argument, it handles messages on the thread that constructs the
     * fragment; only what 1 triggers getdata, other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getdata();
                    break;
                default:
                    break;
            }
        }
    };
}
