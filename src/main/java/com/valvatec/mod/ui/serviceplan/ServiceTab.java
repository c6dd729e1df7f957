/*
 * Builds a screen with five preview sections and a grid of creation entries. The sections are
 * plans, three service lists requested with type codes 8, 7 and 900, and local spots, each capped
 * at three rows. onCreate binds views, runs init and installs row click handlers, and onResume
 * then calls initdata, which clears every section and issues five requests. Each callback goes
 * through finishRequest, which drops answers from an older load and counts down the current one;
 * the last answer posts to mHandler to end the toast and spinner. Row taps fill the shared
 * Config.shareVo and open PlanDetailWebView.
 */
package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.LocalAdapter;
import com.valvatec.mod.adapter.PlansAdapter;
import com.valvatec.mod.adapter.PlayAdapter;
import com.valvatec.mod.adapter.SelServiceTabAdapter;
import com.valvatec.mod.ui.ticket.TickeBuyHistoryActivity;
import com.valvatec.mod.vo.PlanListBean;
import com.valvatec.mod.vo.ResposePlanListVo;
import com.valvatec.mod.vo.ResposePoiListVo;
import com.valvatec.mod.vo.ResposeServiceListVo;
import com.valvatec.mod.vo.ServiceListBean;
import com.valvatec.mod.vo.ShareVo;
import com.valvatec.mod.vo.TravelSpots;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.NoScrollGridView;
import com.bralabex.util.NoScrollListview;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.SchedulePlaceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class ServiceTab extends Activity {
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    @Bind(R.id.planlistview)
    NoScrollListview planlistview;

    @Bind(R.id.playlistview)
    NoScrollListview playlistview;

    @Bind(R.id.carlistview)
    NoScrollListview carlistview;

    @Bind(R.id.servicelistview)
    NoScrollListview servicelistview;


    @Bind(R.id.locallistview)
    NoScrollListview locallistview;

    @Bind(R.id.add_service)
    TextView add_service;
    @Bind(R.id.allplan)
    TextView allplan;

    @Bind(R.id.allplay)
    TextView allplay;

    @Bind(R.id.allcar)
    TextView allcar;

    @Bind(R.id.allservice)
    TextView allservice;

    @Bind(R.id.allloacl)
    TextView allloacl;

    /**
     * Adapters are replaced with new ones on every successful response, never updated in place.
     * The three service sections all use the PlayAdapter class over ServiceListBean rows.
     */
    private PlansAdapter plansAdapter;

    private PlayAdapter playAdapter;

    private PlayAdapter carAdapter;

    private PlayAdapter serviceAdapter;

    private LocalAdapter localAdapter;

    @Bind(R.id.tripsPlan)
    RelativeLayout tripsPlan;

    @Bind(R.id.play)
    RelativeLayout play;

    @Bind(R.id.getcar)
    RelativeLayout getcar;

    @Bind(R.id.oneservice)
    RelativeLayout oneservice;

    @Bind(R.id.localrecommend)
    RelativeLayout localrecommend;

    /**
     * Created in init and shown once in onCreate. It is finished only through mHandler, as a
     * success or an error, when a load completes.
     */
    LoadToast lt;

    /**
     * Backing lists for the five sections. Row click handlers index into these by position, so
     * each must hold the same rows its adapter shows. Success callbacks either add three rows to
     * the list or replace the reference with the response's list.
     */
    private List<PlanListBean> listplan = new ArrayList<PlanListBean>();

    private List<ServiceListBean> listplay = new ArrayList<ServiceListBean>();

    private List<ServiceListBean> listcar = new ArrayList<ServiceListBean>();

    private List<ServiceListBean> listservice = new ArrayList<ServiceListBean>();

    private List<TravelSpots> listlocal = new ArrayList<TravelSpots>();

    /**
     * User id, read again from preferences at the start of each load. It is sent with every
     * request and copied into the share data on row taps, and is an empty string when nothing is
     * stored.
     */
    String uid = "";

    /**
     * Incremented by each initdata call. Callbacks carry the value current when they were issued,
     * and finishRequest discards those that no longer match.
     */
    private int loadGeneration;

    /**
     * Requests of the current generation still unanswered. It is set to 5 per load, one per
     * section, and reaching zero ends the load.
     */
    private int pendingRequests;

    /**
     * Becomes true once any request of the current generation fails. It decides whether the final
     * message is 2 or 3, and initdata resets it.
     */
    private boolean loadFailed;

    /**
     * Order matters here. Views must be bound before init touches swipeContainer and the grid, and
     * init creates lt before it is shown. No data is requested in this method; onResume, which
     * runs after onCreate, starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_service_tab);
        ButterKnife.bind(this);
        init();
        lt.show();
        // Fills the shared Config.shareVo from the tapped plan, with message type 3, before
        // opening the detail page. The status extra is "yes" only for plan status 4, and audittype
        // only for audit flag 1. Numeric ids are sent as strings by appending "".
        planlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Config.shareVo = new ShareVo();
                Config.shareVo.setImgurl(listplan.get(position).getPicURL());
                Config.shareVo.setSharecontent(listplan.get(position).getPlanName());
                Config.shareVo.setSharetitle(listplan.get(position).getPlanName());
                Config.shareVo.setMsgID(listplan.get(position).getPlanID() + "");
                Config.shareVo.setMsgType("3");
                Config.shareVo.setPlanType(listplan.get(position).getPlanType() + "");
                Config.shareVo.setGuideID(uid);
                Intent intent = new Intent(ServiceTab.this, PlanDetailWebView.class);
                intent.putExtra("planid", listplan.get(position).getPlanID() + "");
                intent.putExtra("plantype", listplan.get(position).getCreateType() + "");
                intent.putExtra("status", (listplan.get(position).getPlanStatus() == 4) ? "yes" : "no");
                intent.putExtra("audittype", (listplan.get(position).getIfAudit() == 1) ? "yes" : "no");
                intent.putExtra("addtype", "plan");
                startActivity(intent);
            }
        });

        // The three service sections use the same handler shape and differ only in the list they
        // read. Each sets message type 1, passes a detail url fragment, and sends status "yes"
        // only when the service status is 4.
        playlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Config.shareVo = new ShareVo();
                Config.shareVo.setImgurl(listplay.get(position).getPicURL());
                Config.shareVo.setSharecontent(listplay.get(position).getServiceName());
                Config.shareVo.setSharetitle(listplay.get(position).getServiceName());
                Config.shareVo.setMsgID(listplay.get(position).getServiceID() + "");
                Config.shareVo.setMsgType("1");
                Config.shareVo.setPlanType(listplay.get(position).getServiceTypeID() + "");
                Config.shareVo.setGuideID(uid);
                Intent intent = new Intent(ServiceTab.this, PlanDetailWebView.class);
                intent.putExtra("planid", listplay.get(position).getServiceID() + "");
                intent.putExtra("plantype", listplay.get(position).getServiceTypeID() + "");
                // The fragment ends in serviceID= with no value; the id itself travels separately
                // in the planid extra.
                intent.putExtra("url", "guide_index.html#!/guideServiceDetail?serviceID=");
                intent.putExtra("status", (listplay.get(position).getServiceStatus() == 4) ? "yes" : "no");
                intent.putExtra("audittype", (listplay.get(position).getIfAudit() == 1) ? "yes" : "no");
                intent.putExtra("addtype", "service");
                startActivity(intent);
            }
        });

        carlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Config.shareVo = new ShareVo();
                Config.shareVo.setImgurl(listcar.get(position).getPicURL());
                Config.shareVo.setSharecontent(listcar.get(position).getServiceName());
                Config.shareVo.setSharetitle(listcar.get(position).getServiceName());
                Config.shareVo.setMsgID(listcar.get(position).getServiceID() + "");
                Config.shareVo.setMsgType("1");
                Config.shareVo.setPlanType(listcar.get(position).getServiceTypeID() + "");
                Config.shareVo.setGuideID(uid);
                Intent intent = new Intent(ServiceTab.this, PlanDetailWebView.class);
                intent.putExtra("planid", listcar.get(position).getServiceID() + "");
                intent.putExtra("plantype", listcar.get(position).getServiceTypeID() + "");
                intent.putExtra("url", "guide_index.html#!/guideServiceDetail?serviceID=");
                intent.putExtra("status", (listcar.get(position).getServiceStatus() == 4) ? "yes" : "no");
                intent.putExtra("audittype", (listcar.get(position).getIfAudit() == 1) ? "yes" : "no");
                intent.putExtra("addtype", "service");
                startActivity(intent);
            }
        });
        servicelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Config.shareVo = new ShareVo();
                Config.shareVo.setImgurl(listservice.get(position).getPicURL());
                Config.shareVo.setSharecontent(listservice.get(position).getServiceName());
                Config.shareVo.setSharetitle(listservice.get(position).getServiceName());
                Config.shareVo.setMsgID(listservice.get(position).getServiceID() + "");
                Config.shareVo.setMsgType("1");
                Config.shareVo.setPlanType(listservice.get(position).getServiceTypeID() + "");
                Config.shareVo.setGuideID(uid);
                Intent intent = new Intent(ServiceTab.this, PlanDetailWebView.class);
                intent.putExtra("planid", listservice.get(position).getServiceID() + "");
                intent.putExtra("plantype", listservice.get(position).getServiceTypeID() + "");
                intent.putExtra("url", "guide_index.html#!/guideServiceDetail?serviceID=");
                intent.putExtra("status", (listservice.get(position).getServiceStatus() == 4) ? "yes" : "no");
                intent.putExtra("audittype", (listservice.get(position).getIfAudit() == 1) ? "yes" : "no");
                intent.putExtra("addtype", "service");
                startActivity(intent);
            }
        });
        // Share data for a spot carries only the picture and a one-character category label. Types
        // 1, 2 and 3 each get their own label, and any other type gets the default one. Unlike the
        // other sections, no title, message id, plan type or guide id is set, so those keep
        // ShareVo's defaults.
        locallistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Config.shareVo = new ShareVo();
                Config.shareVo.setImgurl(listlocal.get(position).getPicURL());
                String name = null;
                switch (listlocal.get(position).getSpotsTypeID()){
                    case 1:
                        name="景";
                        break;
                    case 2:
                        name="食";
                        break;
                    case 3:
                        name="宿";
                        break;
                    default:
                        name="其";
                        break;
                }
                Config.shareVo.setSharecontent(name);
                Intent intent = new Intent(ServiceTab.this, PlanDetailWebView.class);
                intent.putExtra("planid", listlocal.get(position).getSpotsID() + "");
                intent.putExtra("plantype", listlocal.get(position).getSpotsTypeID() + "");
                intent.putExtra("url", "guide_index.html#!/guideRecommendDetail?itemID=");
                // For spots the "yes" status is 2, not 4 as for plans and services. issendfriend
                // is sent only from this section.
                intent.putExtra("status", (listlocal.get(position).getStatus() == 2) ? "yes" : "no");
                intent.putExtra("sport", "yes");
                intent.putExtra("addtype", "sport");
                intent.putExtra("issendfriend", "no");
                startActivity(intent);
            }
        });


    }

    /**
     * Builds the type grid, then creates and styles the toast. It then hooks pull-to-refresh to
     * initdata, so a swipe reruns the full five-request load under a new generation.
     */
    private void init() {
        initservicetype ();
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.alahgreen));
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initdata();
            }
        });
        swipeContainer.setColorSchemeResources(
                R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);


    }

    /**
     * Starts a new load: reads uid, empties all five sections, then fires five requests whose
     * callbacks report through finishRequest. Each list is cleared and its view's adapter removed
     * first. A section whose request fails or returns no list therefore stays empty instead of
     * showing rows from the previous load.
     */
    private void initdata() {

        uid = PrefInstance.getInstance(this).getString("userid", "");


        listplan.clear();
        planlistview.setAdapter(null);

        listplay.clear();
        playlistview.setAdapter(null);

        listcar.clear();
        carlistview.setAdapter(null);

        listservice.clear();
        servicelistview.setAdapter(null);

        listlocal.clear();
        locallistview.setAdapter(null);

        // The generation is bumped before any request is issued. A callback still pending from an
        // earlier load, say gen 1 when this is gen 2, then returns early and neither counts toward
        // these five nor writes into the fresh lists.
        final int gen = ++loadGeneration;
        // This must equal the number of requests issued below. Otherwise the counter never reaches
        // zero, leaving the spinner running, or reaches it before all sections have answered.
        pendingRequests = 5;
        loadFailed = false;

        //行程方案
        ApiService.getHttpService().getAllPlanList(uid, "0", 1, new Callback<ResposePlanListVo>() {
            // finishRequest is called before the null checks, so an answer counts toward
            // completion even when it carries no plan list. A stale answer stops here.
            @Override
            public void success(ResposePlanListVo resposePlanListVo, Response response) {
                if (!finishRequest(gen, false)) {
                    return;
                }
                if (resposePlanListVo != null && resposePlanListVo.getDatas() != null && resposePlanListVo.getDatas().getPlanList() != null) {
                    // Keeps at most three rows. A response of 5 plans shows plans 0 to 2, while a
                    // response of 2 is used as is by replacing the list reference, which the row
                    // click handler then reads.
                    if (resposePlanListVo.getDatas().getPlanList().size() > 3) {
                        listplan.add(resposePlanListVo.getDatas().getPlanList().get(0));
                        listplan.add(resposePlanListVo.getDatas().getPlanList().get(1));
                        listplan.add(resposePlanListVo.getDatas().getPlanList().get(2));
                    } else {
                        listplan = resposePlanListVo.getDatas().getPlanList();
                    }
                    // The list view gets this adapter only when the response had a list. Otherwise
                    // it keeps the null adapter set in initdata.
                    plansAdapter = new PlansAdapter(ServiceTab.this, listplan);
                    planlistview.setAdapter(plansAdapter);

                }

            }

            // Failures show no message of their own (the load toast ends as an error), and the
            // section stays empty.
            @Override
            public void failure(RetrofitError error) {
                // A failure still counts down, so the load can finish, and it makes the final
                // message 3.
                finishRequest(gen, true);
            }
        });

        //活动服务
        ApiService.getHttpService().getServiceList(uid, "8", "0", 1, "0", new Callback<ResposeServiceListVo>() {
            // Same flow as the plan request. The service calls differ only in the type code
            // argument (8, 7, 900) and the list and view they fill. The same codes go out as the
            // type extra when the matching "all" button is tapped.
            @Override
            public void success(ResposeServiceListVo resposeServiceListVo, Response response) {
                if (!finishRequest(gen, false)) {
                    return;
                }
                if (resposeServiceListVo != null && resposeServiceListVo.getDatas() != null && resposeServiceListVo.getDatas().getServiceList() != null) {
                    if (resposeServiceListVo.getDatas().getServiceList().size() > 3) {
                        listplay.add(resposeServiceListVo.getDatas().getServiceList().get(0));
                        listplay.add(resposeServiceListVo.getDatas().getServiceList().get(1));
                        listplay.add(resposeServiceListVo.getDatas().getServiceList().get(2));
                    } else {
                        listplay = resposeServiceListVo.getDatas().getServiceList();
                    }
                    playAdapter = new PlayAdapter(ServiceTab.this, listplay);
                    playlistview.setAdapter(playAdapter);

                }

            }

            @Override
            public void failure(RetrofitError error) {
                finishRequest(gen, true);
            }
        });

        //租车服务
        ApiService.getHttpService().getServiceList(uid, "7", "0", 1, "0", new Callback<ResposeServiceListVo>() {
            // Second service section, type code 7. Results go to listcar and carlistview with the
            // same three-row cap.
            @Override
            public void success(ResposeServiceListVo resposeServiceListVo, Response response) {
                if (!finishRequest(gen, false)) {
                    return;
                }
                if (resposeServiceListVo != null && resposeServiceListVo.getDatas() != null && resposeServiceListVo.getDatas().getServiceList() != null) {
                    if (resposeServiceListVo.getDatas().getServiceList().size() > 3) {
                        listcar.add(resposeServiceListVo.getDatas().getServiceList().get(0));
                        listcar.add(resposeServiceListVo.getDatas().getServiceList().get(1));
                        listcar.add(resposeServiceListVo.getDatas().getServiceList().get(2));
                    } else {
                        listcar = resposeServiceListVo.getDatas().getServiceList();
                    }
                    carAdapter = new PlayAdapter(ServiceTab.this, listcar);
                    carlistview.setAdapter(carAdapter);

                }

            }

            @Override
            public void failure(RetrofitError error) {
                finishRequest(gen, true);
            }
        });
        //我的服务
        ApiService.getHttpService().getServiceList(uid, "900", "0", 1, "0", new Callback<ResposeServiceListVo>() {
            // Third service section, type code 900. Results go to listservice and servicelistview.
            @Override
            public void success(ResposeServiceListVo resposeServiceListVo, Response response) {
                if (!finishRequest(gen, false)) {
                    return;
                }
                if (resposeServiceListVo != null && resposeServiceListVo.getDatas() != null && resposeServiceListVo.getDatas().getServiceList() != null) {
                    if (resposeServiceListVo.getDatas().getServiceList().size() > 3) {
                        listservice.add(resposeServiceListVo.getDatas().getServiceList().get(0));
                        listservice.add(resposeServiceListVo.getDatas().getServiceList().get(1));
                        listservice.add(resposeServiceListVo.getDatas().getServiceList().get(2));
                    } else {
                        listservice = resposeServiceListVo.getDatas().getServiceList();
                    }
                    serviceAdapter = new PlayAdapter(ServiceTab.this, listservice);
                    servicelistview.setAdapter(serviceAdapter);

                }

            }

            @Override
            public void failure(RetrofitError error) {
                finishRequest(gen, true);
            }
        });

        //本地推荐
        Map<String,String> para = new HashMap<String,String>();
        // The spot request takes its parameters as a map, and only the guide id is sent. The
        // answer's spots list fills listlocal under the same three-row rule.
        para.put("guiderID",uid);
        ApiService.getHttpService().getSpotsForVisitorPOI(para, new Callback<ResposePoiListVo>() {
            @Override
            public void success(ResposePoiListVo resposePoiListVo, Response response) {
                if (!finishRequest(gen, false)) {
                    return;
                }
                if(resposePoiListVo!=null&&resposePoiListVo.getDatas()!=null&&resposePoiListVo.getDatas().getSpotsList()!=null){
                    if(resposePoiListVo.getDatas().getSpotsList().size()>3){
                        listlocal.add(resposePoiListVo.getDatas().getSpotsList().get(0));
                        listlocal.add(resposePoiListVo.getDatas().getSpotsList().get(1));
                        listlocal.add(resposePoiListVo.getDatas().getSpotsList().get(2));
                    }else{
                        listlocal = resposePoiListVo.getDatas().getSpotsList();
                    }
                    localAdapter = new LocalAdapter(ServiceTab.this,listlocal);
                    locallistview.setAdapter(localAdapter);

                }
            }

            // Like the other failures, this leaves the local section empty and only affects which
            // message ends the load.
            @Override
            public void failure(RetrofitError error) {
                finishRequest(gen, true);
            }
        });


    }

    /**
     * Counts one finished request of load gen; responses from an older load are ignored. When the
     * last request of the current load finishes, message 2 (3 if any request failed) ends the load
     * toast and stops the refresh indicator.
     */
    private boolean finishRequest(int gen, boolean failed) {
        // Returning false also tells the caller to skip its list update, so a late answer from an
        // earlier load cannot overwrite the current sections.
        if (gen != loadGeneration) {
            return false;
        }
        // The OR keeps a failure sticky, so later successes in the same load cannot clear it.
        loadFailed |= failed;
        // Retrofit 1 delivers callbacks on the Android main thread, so this counter is only
        // touched there. Example: five answers of one load take it from 5 to 0, and the fifth
        // answer sends the message, whichever section it belongs to.
        if (--pendingRequests == 0) {
            mHandler.sendEmptyMessage(loadFailed ? 3 : 2);
        }
        return true;
    }

    /**
     * Message 2 ends both the toast (as a success) and the pull-to-refresh spinner, message 3 the
     * same with the toast as an error; message 1 ends only the toast. Other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // Runs on the thread that created the handler, the main thread for this activity, so
            // the toast and the refresh layout are updated from there.
            switch (msg.what) {
                case 2:
                    lt.success();
                    swipeContainer.setRefreshing(false);
                    break;
                case 3:
                    lt.error();
                    swipeContainer.setRefreshing(false);
                    break;
                case 1:
                    lt.success();
                    break;
            }

        }
    };

    /**
     * Called through the binder's click listeners for these seven ids. The three service pages get
     * a title and the same type code the preview request used. localrecommend and allloacl both
     * open the local list with no extras.
     */
    @OnClick({R.id.allplan, R.id.allplay, R.id.allcar, R.id.allservice, R.id.localrecommend, R.id.allloacl,R.id.add_service})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.allplan:
                intent = new Intent(ServiceTab.this, PlanFragmenActivity.class);
                startActivity(intent);
                break;
            case R.id.allplay:
                intent = new Intent(ServiceTab.this, ServiceFragmenActivity.class);
                intent.putExtra("titlecontent", "玩乐活动");
                intent.putExtra("type", "8");
                startActivity(intent);
                break;
            case R.id.allcar:
                intent = new Intent(ServiceTab.this, ServiceFragmenActivity.class);
                intent.putExtra("titlecontent", "租车服务");
                intent.putExtra("type", "7");
                startActivity(intent);
                break;
            case R.id.allservice:
                intent = new Intent(ServiceTab.this, ServiceFragmenActivity.class);
                intent.putExtra("titlecontent", "我的服务");
                intent.putExtra("type", "900");
                startActivity(intent);
                break;
            case R.id.localrecommend:
                intent = new Intent(ServiceTab.this, LocalFragmenActivity.class);
                startActivity(intent);
                break;
            case R.id.allloacl:
                intent = new Intent(ServiceTab.this, LocalFragmenActivity.class);
                startActivity(intent);
                break;
            case R.id.add_service:
                intent = new Intent(ServiceTab.this, SelServiceSend.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Reloads every time the activity comes to the front, including right after onCreate. The
     * shared Config.city is reset first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Config.city = new SchedulePlaceBean ();
        initdata();
    }


    @Bind(R.id.sel_service_type)
    NoScrollGridView  sel_service_type;
    /**
     * Codes for the grid cells in display order; 10 sits between 4 and 5. Each code selects a
     * target screen in the grid's click handler.
     */
    private List<String> lists = new ArrayList<> ();
    SelServiceTabAdapter adapter;
    /**
     * Clears before adding, so a repeated call does not duplicate cells. The adapter and click
     * handler are rebuilt each time.
     */
    private void initservicetype() {
        lists.clear();
            lists.add ( "1" );
            lists.add ( "2" );
            lists.add ( "3" );
            lists.add ( "4" );
            lists.add ( "10" );
            lists.add ( "5" );
            lists.add ( "6" );
            lists.add ( "7" );
            lists.add ( "8" );
        lists.add ( "9" );

        adapter = new SelServiceTabAdapter (this,lists);
        sel_service_type.setAdapter ( adapter );

        // Each tap resets Config.city, then chooses the screen by the cell's code. Most branches
        // send a type extra different from the cell code: cell 2 sends 6, cell 5 sends 3. Cells 5
        // and 6 open the same screen and differ only in title and type. A code with no branch
        // keeps the default SendLocatAdd intent with no extras.
        sel_service_type.setOnItemClickListener ( new AdapterView.OnItemClickListener () {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Config.city = new SchedulePlaceBean ();
                Intent intent = new Intent ( ServiceTab.this,SendLocatAdd.class );
                if(lists.get ( position ).equals ( "1" )){
                    // Cells 1 and 9 forward their own code as the type instead of a mapped one.
                    intent = new Intent(ServiceTab.this,PlanAddStart.class);
                    intent.putExtra ( "type",lists.get ( position ) );
                    intent.putExtra ( "title","创建方案" );
                }else if(lists.get ( position ).equals ( "2" )){
                    intent = new Intent (ServiceTab.this, SendPlaySportAdd.class);
                    intent.putExtra ( "type","6" );
                    intent.putExtra ( "title","玩乐活动" );
                }else if(lists.get ( position ).equals ( "3" )){
                    intent = new Intent (ServiceTab.this, SendRentsCarServiceAdd.class);
                    intent.putExtra ( "type","5" );
                    intent.putExtra ( "title","租车服务" );
                }else if(lists.get ( position ).equals ( "4" )){
                    intent = new Intent (ServiceTab.this, SendCharteredCarServiceAdd.class);
                    intent.putExtra ( "title","车船服务" );
                    intent.putExtra ( "type","1" );
                }else if(lists.get ( position ).equals ( "10" )){
                    intent = new Intent (ServiceTab.this,  SendCompanionServiceAdd.class);
                    intent.putExtra ( "title","陪游服务" );
                    intent.putExtra ( "type","2" );
                }else if(lists.get ( position ).equals ( "5" )){
                    intent = new Intent (ServiceTab.this,SendAirportServiceAdd.class);
                    intent.putExtra ( "title","接机服务" );
                    intent.putExtra ( "type","3" );
                }else if(lists.get ( position ).equals ( "6" )){
                    intent = new Intent (ServiceTab.this, SendAirportServiceAdd.class);
                    intent.putExtra ( "title","送机服务" );
                    intent.putExtra ( "type","4" );
                }else if(lists.get ( position ).equals ( "7" )){
                    intent = new Intent (ServiceTab.this,  SendHostelServiceAdd.class);
                    intent.putExtra ( "title","民宿服务" );
                    intent.putExtra ( "type","7" );
                }else if(lists.get ( position ).equals ( "8" )){
                    intent = new Intent (ServiceTab.this,  SendOtherServiceAdd.class);
                    intent.putExtra ( "title","其他服务" );
                    intent.putExtra ( "type","118" );
                }else if(lists.get ( position ).equals ( "9" )){
                    intent = new Intent (ServiceTab.this,  LocalFragmenActivity.class);
                    intent.putExtra ( "type",lists.get ( position ) );
                }else if(lists.get ( position ).equals ( "11" )){
                    intent = new Intent (ServiceTab.this,  TickeBuyHistoryActivity.class);
                    intent.putExtra ( "type",lists.get ( position ) );
                }
                startActivity ( intent );
            }
        } );


    }
}
