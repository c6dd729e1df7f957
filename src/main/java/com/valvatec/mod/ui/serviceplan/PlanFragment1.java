/*
 * Shows a pull-to-refresh, paged list of plans for the user id stored in preferences, fetched
 * through getAllPlanList with the filter "0". Each onResume posts a message whose handler calls
 * getdata, which reloads page 1 and replaces both the list and the adapter; pulling up calls
 * loadmore, which appends the next page and advances page only when rows arrive. A tap first
 * stores the plan in the static Config.shareVo. It then either sends the plan as a chat message to
 * the conversation held in Config, when PlanFragmenActivity.issend is set, or opens
 * PlanDetailWebView for it.
 */
package com.valvatec.mod.ui.serviceplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.valvatec.mod.adapter.PlansAdapter;
import com.valvatec.mod.vo.PlanListBean;
import com.valvatec.mod.vo.ResposePlanListVo;
import com.valvatec.mod.vo.ShareVo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.KeyStrVo;
import com.bralabex.vo.customMsg;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class PlanFragment1 extends Fragment {

    /**
     * Host activity, set in onActivityCreated; used for preferences, adapters, intents and
     * broadcasts.
     */
    Context context ;

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    private View rootView;
    /**
     * Rows behind the adapter; getdata swaps in each first-page response, loadmore appends to it,
     * and item clicks index into it by position.
     */
    private List<PlanListBean> list=new ArrayList<>();
    PlansAdapter adapter;

    LoadToast lt;
    String uid="";
    /**
     * Last page loaded into list; getdata resets it to 1 and loadmore advances it only after a
     * non-empty page.
     */
    private int page=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.guide_activity_orders_list,container,false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder nulls listview and materialRefreshLayout here, which is why the network
        // callbacks check them before touching the views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context=getActivity();
        // Runs after onCreateView has bound the views, so init can configure them.
        init();
    }

    private void init() {
        // Falls back to the empty string when no user id is stored; the value is sent as-is with
        // each request and copied into shared messages.
        uid= PrefInstance.getInstance(context).getString("userid","");
        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
        materialRefreshLayout.setIsOverLay(true);
        materialRefreshLayout.setWaveShow(true);
        // Enables the pull-up gesture that calls onRefreshLoadMore and so loadmore.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Config.shareVo is static, so the last clicked plan stays reachable from other
                // screens; message type "3" is also used in the chat payload below.
                Config.shareVo=new ShareVo();
                Config.shareVo.setImgurl(list.get(position).getPicURL());
                Config.shareVo.setSharecontent(list.get(position).getPlanName());
                Config.shareVo.setSharetitle(list.get(position).getPlanName());
                Config.shareVo.setMsgID(""+list.get(position).getPlanID());
                Config.shareVo.setMsgType("3");
                Config.shareVo.setPlanType(""+list.get(position).getPlanType());
                Config.shareVo.setGuideID(uid);
                if(PlanFragmenActivity.issend){
                    KeyStrVo keys=new KeyStrVo();
                    keys.setMsgID(""+list.get(position).getPlanID());
                    keys.setGuideID(uid);
                    keys.setPlanType(""+list.get(position).getPlanType());

                    // The payload nests JSON twice: keys becomes the keyStr string inside c2, then
                    // all of c2 becomes the content string of customize, which is what is actually
                    // sent.
                    customMsg c2 = new customMsg();
                    c2.setPicUrl(list.get(position).getPicURL());
                    c2.setMsgTitle(list.get(position).getPlanName());

                    c2.setMsgType("3");
                    c2.setMsgContent(list.get(position).getPlanName());
                    Gson g=new Gson();
                    c2.setKeyStr(g.toJson(keys));

                    Gson g2=new Gson();
                    String object=g2.toJson(c2);
                    Log.d("object___:",object);


                    customMsg customize =new customMsg();
                    customize.setMsgContent(object);
                    // With no IM instance the send is skipped, but the finish broadcast below
                    // still goes out.
                    if(RongIM.getInstance() != null){
                        io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(Config.targetId, Config.conversationType, customize);
                        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(io.rong.imlib.model.Message message) {
                            }

                            @Override
                            public void onSuccess(io.rong.imlib.model.Message message) {
                                Log.d("111", "onSuccess: ");
                            }

                            @Override
                            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                Log.d("111", "onError: ");
                            }
                        });
                    }
                    // Sent right after the send is queued, without waiting for onSuccess or
                    // onError, which only log.
                    Intent intentend=new Intent();
                    intentend.setAction("com.task.finishplan");
                    context.sendBroadcast(intentend);
                }else{
                Intent intent=new Intent(context,PlanDetailWebView.class);
                intent.putExtra("planid",""+list.get(position).getPlanID());
                intent.putExtra("plantype",""+list.get(position).getCreateType());
                // Plan status 4 is passed as "yes"; any other status is passed as "no".
                intent.putExtra("status",list.get(position).getPlanStatus()==4?"yes":"no");
                intent.putExtra("addtype","plan");
                context.startActivity(intent);
                }

            }
        });
    }

    private void getdata(){
        // Resetting here means that after a refresh loadmore asks for page 2, however far earlier
        // pulls had advanced.
        page=1;
        ApiService.getHttpService().getAllPlanList(uid,"0",page,new retrofit.Callback<ResposePlanListVo>() {
            @Override
            public void success(ResposePlanListVo resposePlanListVo, Response response) {
                // The response can arrive after onDestroyView has cleared the views; returning
                // early then also skips finishRefresh, since there is no layout left to stop.
                if(listview==null||materialRefreshLayout==null){
                    return;
                }
                if(resposePlanListVo!=null&&resposePlanListVo.getDatas()!=null&&resposePlanListVo.getDatas().getPlanList()!=null){
                    // A null body or null plan list keeps the old rows; otherwise list and adapter
                    // are replaced together, so clicks and loadmore work on this response's rows.
                    list=resposePlanListVo.getDatas().getPlanList();
                    adapter=new PlansAdapter(context,list);
                    listview.setAdapter(adapter);
                }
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

    private void loadmore(){
        // Requests page+1 without changing page yet. Example: after a refresh page is 1, so page 2
        // is requested; if rows come back, page becomes 2 and the next pull asks for 3; if the
        // call fails or returns none, page stays 1 and page 2 is asked for again.
        ApiService.getHttpService().getAllPlanList(uid,"0",page+1,new retrofit.Callback<ResposePlanListVo>() {
            @Override
            public void success(ResposePlanListVo resposePlanListVo, Response response) {
                if(listview==null||materialRefreshLayout==null){
                    return;
                }
                // adapter stays null until getdata has succeeded once, so a load-more before that
                // adds nothing.
                if(adapter!=null&&resposePlanListVo!=null&&resposePlanListVo.getDatas()!=null&&resposePlanListVo.getDatas().getPlanList()!=null&&resposePlanListVo.getDatas().getPlanList().size()>0){
                    page=page+1;
                    list.addAll(resposePlanListVo.getDatas().getPlanList());
                    adapter.notifyDataSetChanged();
                }
                // Stopped whether or not rows were added, so the footer stops spinning even on an
                // empty page.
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


    /**
     * Message 1 is the only case handled; it triggers a full reload from page 1.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    getdata();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this fragment reloads the first page, posted through mHandler instead of
        // being called directly.
        mHandler.sendEmptyMessage(1);
    }
}
