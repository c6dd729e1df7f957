/*
 * Shows a guide's scenic spot and its ticket list, reloading both from two independent Retrofit
 * requests on each resume and on pull-to-refresh. initdata clears both lists, and each request's
 * callback fills its list and reports to onLoadDone. onLoadDone counts down pendingLoads and uses
 * the loadGen counter to ignore reports from superseded loads. When both requests of the current
 * load have answered, a handler message stops the refresh spinner and marks the load toast as
 * success or error. Taps on list rows and the two buttons open detail or add screens, passing the
 * loaded spot and ticket ids as string extras.
 */
package com.raldarel.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.LocalAdapter;
import com.valvatec.mod.ui.serviceplan.PlanDetailWebView;
import com.valvatec.mod.vo.ResposePoiListVo;
import com.valvatec.mod.vo.ShareVo;
import com.valvatec.mod.vo.TravelSpots;
import com.raldarel.adapter.TicketAdapter;
import com.raldarel.bean.ResposeTicketVo;
import com.raldarel.bean.TicketVo;
import com.raldarel.ui.ticket.TicketAddOne;
import com.raldarel.ui.ticket.TicketScenicSpotAdd;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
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

public class TicketMasterTab1 extends Activity {
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.addoredit)
    TextView addoredit;
    @Bind(R.id.addticket)
    TextView addticket;
    @Bind(R.id.poilistview)
    NoScrollListview poilistview;
    @Bind(R.id.ticketlistview)
    NoScrollListview ticketlistview;
    /**
     * Created in init and shown once in onCreate; each completed load then calls success or error
     * on it.
     */
    LoadToast lt;
    private LocalAdapter poiAdapter;
    private List<TravelSpots> listpoi = new ArrayList<>();
    private TicketAdapter ticketAdapter;
    private List<TicketVo> listticket = new ArrayList<>();
    /**
     * Stays empty until a spot reply with at least one entry arrives, and initdata never resets
     * it, so a later empty reply keeps the previous id.
     */
    private String sportid = "";
    String uid = "";
    /**
     * loadGen identifies the latest initdata call, pendingLoads counts its unanswered requests
     * down from 2, and loadFailed records whether either of them failed.
     */
    private int loadGen;
    private int pendingLoads;
    private boolean loadFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenicsport_activity_ticket_tab);
        ButterKnife.bind(this);
        // init must run before lt.show, because init creates lt.
        init();
        // The load toast is shown once here. The handler message sent once both requests of
        // initdata finish marks it as successful or failed.
        lt.show();
        // listpoi holds at most one spot, since the spot callback adds only the first entry, so
        // the row position here is 0.
        poilistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Sets the shared Config.shareVo with an empty share text before opening the
                // detail screen, unlike the addoredit button, which sets a type label.
                Config.shareVo = new ShareVo();
                Config.shareVo.setImgurl(listpoi.get(position).getPicURL());
                Config.shareVo.setSharecontent("");


                Intent i = new Intent(TicketMasterTab1.this, PlanDetailWebView.class);
                i.putExtra("planid", "" + listpoi.get(position).getSpotsID());
                i.putExtra("plantype", "" + listpoi.get(position).getSpotsTypeID());
                i.putExtra("url", "guide_index.html#!/guideRecommendDetail?itemID=");
                i.putExtra("status", listpoi.get(position).getStatus() == 2 ? "yes" : "no");
                i.putExtra("sport", "yes");
                i.putExtra("addtype", "sport");
                i.putExtra("issendfriend", "no");
                i.putExtra("isscenicsport", "yes");
                startActivity(i);
            }
        });
        // Rows index listticket, which the ticket callback replaces together with the adapter, so
        // the position matches the list the current adapter wraps.
        ticketlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent i = new Intent(TicketMasterTab1.this, TicketAddOne.class);
                i.putExtra("sportid", sportid);
                i.putExtra("planid", "" + listticket.get(position).getTicketID());
                startActivity(i);
            }
        });
    }

    private void init() {
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.alahgreen));
        // A pull reruns initdata, and the spinner is turned off only by the handler once both
        // requests have answered.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initdata();
            }
        });
        swipeContainer.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
    }

    private void initdata() {
        uid = PrefInstance.getInstance(this).getString("userid", "");
        // Incrementing loadGen makes the completion reports of any earlier load fail the gen check
        // in onLoadDone. For example, a resume starts load 1 and a pull then starts load 2. Load
        // 1's late replies carry gen 1, so they neither decrement pendingLoads nor end the
        // spinner.
        final int gen = ++loadGen;
        pendingLoads = 2;
        loadFailed = false;
        // Both lists are emptied and their adapters notified before the requests go out, so empty
        // lists show while loading.
        listpoi.clear();
        if (poiAdapter != null) {
            poiAdapter.notifyDataSetChanged();
        }
        listticket.clear();
        if (ticketAdapter != null) {
            ticketAdapter.notifyDataSetChanged();
        }
        Map<String, String> options = new HashMap<>();
        options.put("guiderID", uid);
        ApiService.getHttpService().getSpotsForVisitorPOI(options, new Callback<ResposePoiListVo>() {
            @Override
            public void success(ResposePoiListVo resposePoiListVo, Response response) {
                // A reply missing any level leaves listpoi empty and the adapter unchanged, yet it
                // still counts as a success below.
                if (resposePoiListVo != null && resposePoiListVo.getDatas() != null && resposePoiListVo.getDatas().getSpotsList() != null) {
                    if (resposePoiListVo.getDatas().getSpotsList().size() > 0) {
                        // Only the first spot is kept, and its id becomes sportid for the ticket
                        // screens.
                        listpoi.add(resposePoiListVo.getDatas().getSpotsList().get(0));
                        sportid = "" + resposePoiListVo.getDatas().getSpotsList().get(0).getSpotsID();
                    }
                    // Each such reply attaches a new adapter wrapping the same listpoi object.
                    poiAdapter = new LocalAdapter(TicketMasterTab1.this, listpoi);
                    poilistview.setAdapter(poiAdapter);
                }
                onLoadDone(gen, true);
            }

            @Override
            public void failure(RetrofitError error) {
                onLoadDone(gen, false);
            }
        });
        ApiService.getHttpService().getTicketInfoList(uid, "0", "1", new Callback<ResposeTicketVo>() {
            @Override
            public void success(ResposeTicketVo resposeTicketVo, Response response) {
                if (resposeTicketVo != null && resposeTicketVo.getDatas() != null && resposeTicketVo.getDatas().getTicketInfoList() != null) {
                    // listticket is swapped for the response's list object and the new adapter
                    // wraps that object, so the next clear in initdata empties it through the same
                    // reference.
                    listticket = resposeTicketVo.getDatas().getTicketInfoList();
                    ticketAdapter = new TicketAdapter(TicketMasterTab1.this, listticket);
                    ticketlistview.setAdapter(ticketAdapter);
                }
                onLoadDone(gen, true);
            }

            @Override
            public void failure(RetrofitError error) {
                onLoadDone(gen, false);
            }
        });
    }

    /**
     * The failure flag is set before the countdown, so a failed first reply is still seen when the
     * second one arrives. For example, the ticket request fails (loadFailed true, pendingLoads 1),
     * then the spot request succeeds (pendingLoads 0), which sends message 2.
     */
    private void onLoadDone(int gen, boolean ok) {
        if (gen != loadGen) {
            return;
        }
        if (!ok) {
            loadFailed = true;
        }
        if (--pendingLoads > 0) {
            return;
        }
        // Message 1 means both requests succeeded; message 2 means at least one failed.
        mHandler.sendEmptyMessage(loadFailed ? 2 : 1);
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, so
     * these messages run on that thread, where the views and lt are touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    lt.success();
                    swipeContainer.setRefreshing(false);
                    break;
                case 2:
                    lt.error();
                    swipeContainer.setRefreshing(false);
                    Toast.makeText(TicketMasterTab1.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this call issues the first load as well as every
        // reload on return from the opened screens.
        Config.city = new SchedulePlaceBean();
        initdata();
    }

    @OnClick({R.id.addoredit, R.id.addticket})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addoredit:
                // With a loaded spot the button opens that spot's detail screen; with none it
                // opens the spot-add screen.
                if (listpoi != null && listpoi.size() > 0) {
                    Config.shareVo = new ShareVo();
                    Config.shareVo.setImgurl(listpoi.get(0).getPicURL());
                    String str = "";
                    // The share text is a one-character label chosen by spot type. Types 1, 2 and
                    // 3 each have their own label, and any other type falls back to a fourth.
                    switch (listpoi.get(0).getSpotsTypeID()) {
                        case 1:
                            str = "景";
                            break;
                        case 2:
                            str = "食";
                            break;
                        case 3:
                            str = "宿";
                            break;
                        default:
                            str = "其";
                            break;
                    }
                    Config.shareVo.setSharecontent(str);
                    Intent i = new Intent(TicketMasterTab1.this, PlanDetailWebView.class);
                    i.putExtra("planid", "" + listpoi.get(0).getSpotsID());
                    i.putExtra("plantype", "" + listpoi.get(0).getSpotsTypeID());
                    i.putExtra("url", "guide_index.html#!/guideRecommendDetail?itemID=");
                    // The status extra is "yes" only when the spot's status equals 2.
                    i.putExtra("status", listpoi.get(0).getStatus() == 2 ? "yes" : "no");
                    i.putExtra("sport", "yes");
                    i.putExtra("addtype", "sport");
                    i.putExtra("issendfriend", "no");
                    i.putExtra("isscenicsport", "yes");
                    startActivity(i);
                } else {
                    Intent i = new Intent(TicketMasterTab1.this, TicketScenicSpotAdd.class);
                    i.putExtra("type", "1");
                    i.putExtra("title", "景点");
                    startActivity(i);
                }
                break;
            case R.id.addticket:
                // sportid is empty only if no spot has loaded since the activity was created, and
                // then the user is sent to add a spot instead of a ticket.
                if (sportid == null || sportid.equals("")) {
                    Toast.makeText(TicketMasterTab1.this, "请先添加景点！", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(TicketMasterTab1.this, TicketScenicSpotAdd.class);
                    i.putExtra("type", "1");
                    i.putExtra("title", "景点");
                    startActivity(i);
                } else {
                    Intent i = new Intent(TicketMasterTab1.this, TicketAddOne.class);
                    i.putExtra("sportid", sportid);
                    startActivity(i);
                }
                break;
        }
    }
}
