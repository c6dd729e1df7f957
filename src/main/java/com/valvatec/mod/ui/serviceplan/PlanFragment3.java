/*
 * Shows a pull-to-refresh, paged list of plans fetched for the stored user id with the value "3",
 * and acts on a tapped plan. onActivityCreated runs init, which wires pull-down to getdata,
 * pull-up to loadmore and taps to a click handler. Each onResume posts a message that runs
 * getdata, so the list reloads from page 1. getdata replaces the shared list and adapter, while
 * loadmore appends to that same list. A tap either sends the plan into a chat and broadcasts an
 * action, or opens a detail page, depending on PlanFragmenActivity.issend.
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

public class PlanFragment3 extends Fragment {

    Context context;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    LoadToast lt;
    private View rootView;
    /**
     * Shared by the click handler, getdata and loadmore; getdata swaps in the response's list
     * object and gives that same object to a new adapter, so rows loadmore appends here are the
     * ones the adapter is notified about.
     */
    private List<PlanListBean> list = new ArrayList<>();
    PlansAdapter adapter;
    String uid = "";
    /**
     * Last page loaded; starts at 1, is reset to 1 by getdata and rises only when loadmore gets a
     * non-empty page.
     */
    private int page = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.guide_activity_orders_list, container, false);
        // Fills listview and materialRefreshLayout, which init uses, so binding must happen before
        // onActivityCreated.
        ButterKnife.bind(this, rootView);

        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the network callbacks below test for null to notice the view is
        // gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        init();

    }


    private void init() {
        // Falls back to an empty id when no "userid" preference is stored; the id is sent with
        // every request and message.
        uid = PrefInstance.getInstance(context).getString(
                "userid", "");

        //初始化控件
        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
//刷新
        materialRefreshLayout.setIsOverLay(true);
        materialRefreshLayout.setWaveShow(true);
        materialRefreshLayout.setLoadMore(true);
        //刷新监听
        materialRefreshLayout
                .setMaterialRefreshListener(new MaterialRefreshListener() {
                    @Override
                    public void onRefresh(
                            final MaterialRefreshLayout materialRefreshLayout) {
                        getdata();
                    }

                    @Override
                    public void onRefreshLoadMore(
                            final MaterialRefreshLayout materialRefreshLayout) {
                        loadmore();
                    }
                });
        //listview事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Replaced on every tap, in both branches below, with the tapped plan's image,
                // name, id and type plus the user id.
                Config.shareVo = new ShareVo();
                Config.shareVo.setImgurl(list.get(i).getPicURL());
                Config.shareVo.setSharecontent(list.get(i).getPlanName());
                Config.shareVo.setSharetitle(list.get(i).getPlanName());
                Config.shareVo.setMsgID("" + list.get(i).getPlanID());
                Config.shareVo.setMsgType("3");
                Config.shareVo.setPlanType(""+list.get(i).getPlanType());
                Config.shareVo.setGuideID(uid);


                // Static flag read at tap time: true sends the plan into the current conversation,
                // false opens its detail page.
                if (PlanFragmenActivity.issend) {
                    //发送规划

                    KeyStrVo keys = new KeyStrVo();
                    keys.setMsgID("" + list.get(i).getPlanID());
                    keys.setGuideID(uid);
                    keys.setPlanType(""+list.get(i).getPlanType());
                    //自定义信息
                    customMsg customMsg1 = new customMsg();
                    customMsg1.setPicUrl(list.get(i).getPicURL());
                    customMsg1.setMsgTitle(list.get(i).getPlanName());
                    customMsg1.setMsgType("3");
                    customMsg1.setMsgContent(list.get(i).getPlanName());
                    //keyStrvo转jsonstr
                    Gson gson = new Gson();
                    String json = gson.toJson(keys);
                    // The key fields travel as a JSON string inside customMsg1, so they are
                    // encoded here and encoded again with customMsg1.
                    customMsg1.setKeyStr(json);
                    //自定义信息转jsonstr
                    Gson gson1 = new Gson();
                    json = gson1.toJson(customMsg1);
                    Log.d("object___:",json);
                    customMsg customMsg = new customMsg();
                    // The customMsg1 JSON becomes the outer message's content, giving three layers
                    // a receiver must decode in order: outer content, customMsg1, then its keyStr.
                    customMsg.setMsgContent(json);

                    //直接发送消息，无抽象的
                    if (RongIM.getInstance() != null) {
                        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(
                                Config.targetId, Config.conversationType,
                                customMsg);
                        RongIM.getInstance().sendMessage(message, null, null,
                                new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(io.rong.imlib.model.Message message) {

                                    }

                                    @Override
                                    public void onSuccess(io.rong.imlib.model.Message message) {
                                        Log.d("111","onSuccess: ");
                                    }

                                    @Override
                                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                        Log.d("111","onError: ");
                                    }
                                });
                    }
                    // Sent right after handing the message over, not from onSuccess, so receivers
                    // act whatever the delivery outcome.
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.finishplan");
                    context.sendBroadcast(intentend);

                } else {
                    Intent intent = new Intent(context, PlanDetailWebView.class);
                    intent.putExtra("planid", "" + list.get(i).getPlanID());
                    intent.putExtra("plantype",""+list.get(i).getCreateType());
                    // Plan status 4 maps to "yes", any other value to "no".
                    intent.putExtra("status", list.get(i).getPlanStatus() == 4 ? "yes" : "no");
                    intent.putExtra("addtype", "plan");
                    context.startActivity(intent);
                }


            }
        });

    }

    private void getdata() {
        // A refresh always starts over from page 1, so a later loadmore asks for page 2.
        page = 1;
        ApiService.getHttpService().getPlanListByPlanStatus(uid,"3",
                page,
                new retrofit.Callback<ResposePlanListVo>() {
                    @Override
                    public void success(ResposePlanListVo resposePlanListVo, Response response) {

                        // The response can arrive after onDestroyView unbound the views; returning
                        // here avoids touching them.
                        if (listview == null) {
                            return;
                        }
                        if (resposePlanListVo != null && resposePlanListVo.getDatas() != null &&
                                resposePlanListVo.getDatas().getPlanList() != null
                                ) {
                            // A null list keeps the old list and adapter; an empty one replaces
                            // them and shows no rows.
                            list = resposePlanListVo.getDatas().getPlanList();
                            adapter = new PlansAdapter(context, list);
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
        // Asks for the page after the last loaded one through a different endpoint than getdata;
        // with page at 1 it requests page 2.
        ApiService.getHttpService().getAllPlanList(
                uid,
                "3",
                page+1,
                new retrofit.Callback<ResposePlanListVo>() {
                    @Override
                    public void success(ResposePlanListVo resposePlanListVo, Response response) {

                        if (listview == null) {
                            return;
                        }
                        // Results are dropped while no adapter exists, before the first successful
                        // refresh, and an empty page changes nothing, so the same page is
                        // requested next time.
                        if (adapter != null && resposePlanListVo != null && resposePlanListVo.getDatas() != null &&
                                resposePlanListVo.getDatas().getPlanList() != null &&
                                resposePlanListVo.getDatas().getPlanList().size() > 0) {
                            page++;
                            list.addAll(resposePlanListVo.getDatas().getPlanList());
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

        // Going through the handler runs getdata after onResume returns, reloading from page 1 on
        // every resume.
        mHandler.sendEmptyMessage(1);
    }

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
}
