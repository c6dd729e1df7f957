/*
 * Shows one page of the service list with pull-to-refresh and load-more paging, and opens a detail
 * screen when an item is tapped. Views are bound in onCreateView and unbound in onDestroyView, and
 * the list is set up in onActivityCreated. Each onResume posts message 1 to the handler, which
 * calls getdata to reload page 1 for the current uid and the activity's static type. loadmore
 * appends the next page to the same list that backs the adapter. A tap copies the item into the
 * static Config.shareVo before launching the detail screen.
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

public class ServiceFragment1 extends Fragment{

    @Bind(R.id.listview)
    ListView listview;
    private View rootView;

    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    Context context;


    private List<ServiceListBean> list = new ArrayList<>();

    ServicesAdapter adapter;

    String uid = "";

    /**
     * This is the last page merged into list; getdata resets it to 1, and loadmore raises it only
     * when a page returns items.
     */
    private int   page = 1;

    LoadToast loadToast;


    /**
     * Only message 1 does anything, and it triggers a full reload. The handler is created on the
     * main thread with the fragment, so the reload starts from the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.guide_activity_orders_list, container, false);
        // Binding uses rootView because a fragment's views live in its inflated layout, not in the
        // activity.
        ButterKnife.bind(this, rootView);

        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls listview and materialRefreshLayout, which the callbacks check for when a
        // response arrives after the view is gone.
        ButterKnife.unbind(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        init();
    }

    private void init() {
        uid = PrefInstance.getInstance(context).getString("userid","");
        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
        materialRefreshLayout.setIsOverLay(true);
        materialRefreshLayout.setWaveShow(true);
        // Pull-down calls getdata and pull-up calls loadmore, and each callback ends its own
        // animation with finishRefresh or finishRefreshLoadMore.
        materialRefreshLayout.setLoadMore(true);

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {

                getdata();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

                loadmore();
            }
        });

        // position indexes the same list the adapter was built from, so the tapped row and the
        // data read here match.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * 给config 中的值赋值
                 *
                 */
                Config.shareVo = new ShareVo();
                // The share data is written to a static field before the detail screen starts, so
                // that screen can read it.
                Config.shareVo.setImgurl(list.get(position).getPicURL());
                Config.shareVo.setSharecontent(list.get(position).getServiceName());
                Config.shareVo.setSharetitle(list.get(position).getServiceName());
                Config.shareVo.setMsgID(""+list.get(position).getServiceID());
                Config.shareVo.setMsgType("1");
                Config.shareVo.setPlanType(""+list.get(position).getServiceTypeID());
                Config.shareVo.setGuideID(uid);


                Intent intent = new Intent(context,PlanDetailWebView.class);
                intent.putExtra("planid",""+list.get(position).getServiceID());
                intent.putExtra("plantype",""+list.get(position).getServiceTypeID());
                intent.putExtra("url","guide_index.html#!/guideServiceDetail?serviceID=");
                // The status extra is "yes" only when the service status is 4, and the audittype
                // extra is "yes" only when ifAudit is 1; everything else gives "no".
                intent.putExtra("status",list.get(position).getServiceStatus()==4?"yes":"no");
                intent.putExtra("audittype",list.get(position).getIfAudit()==1?"yes":"no");
                intent.putExtra("addtype","service");

                context.startActivity(intent);

            }
        });



    }

    private void getdata() {

        // The reset to 1 happens before the request, so a later loadmore asks for page 2 even if
        // this refresh fails.
        page = 1 ;

        ApiService.getHttpService().getServiceList(uid,ServiceFragmenActivity.type,"0",page,"0", new Callback<ResposeServiceListVo>() {

            @Override
            public void success(ResposeServiceListVo resposeServiceListVo, Response response) {
                // A null listview means onDestroyView has already run, so the response is dropped
                // without touching views.
                if(listview==null){
                    return;
                }
                if(resposeServiceListVo!=null&&resposeServiceListVo.getDatas()!=null&&resposeServiceListVo.getDatas().getServiceList()!=null){
                    // The list is replaced with the returned one and a new adapter is set, which
                    // discards any pages appended by loadmore. If the response has no list, the
                    // old rows stay.
                    list = resposeServiceListVo.getDatas().getServiceList();
                    adapter = new ServicesAdapter(context,list);
                    listview.setAdapter(adapter);
                }
                // The refresh animation is ended whether or not data came back.
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(RetrofitError error) {
                if(materialRefreshLayout!=null){
                    materialRefreshLayout.finishRefresh();
                }
            }
        });

    }

    private void loadmore() {

        // This asks for the page after the last merged one. For example, with page at 1 it
        // requests 2, and if that request returns items, page becomes 2 and the next pull asks for
        // 3.
        ApiService.getHttpService().getServiceList(uid,ServiceFragmenActivity.type,"0",page+1,"0", new Callback<ResposeServiceListVo>() {

            @Override
            public void success(ResposeServiceListVo resposeServiceListVo, Response response) {
                if(listview==null){
                    return;
                }
                // The adapter must exist, so a first page must already have loaded. An empty page
                // leaves page unchanged, so the next pull asks for the same page again.
                if(adapter!=null&&resposeServiceListVo!=null&&resposeServiceListVo.getDatas()!=null&&resposeServiceListVo.getDatas().getServiceList()!=null&&resposeServiceListVo.getDatas().getServiceList().size()>0){
                    page++;
                    list.addAll(resposeServiceListVo.getDatas().getServiceList());
                    adapter.notifyDataSetChanged();
                }

                materialRefreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void failure(RetrofitError error) {
                if(materialRefreshLayout!=null){
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();

        // Sending the message instead of calling getdata directly lets the reload run after
        // onResume has returned. Because this happens on every resume, returning from the detail
        // screen also reloads page 1.
        mHandler.sendEmptyMessage(1);

    }

}
