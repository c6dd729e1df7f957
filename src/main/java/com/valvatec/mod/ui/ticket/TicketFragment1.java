/*
 * Shows one order's tickets in a pull-to-refresh list with paging, plus a multi-select mode whose
 * selection can be opened in TickeGiveOtherActivity or TickeSendOtherActivity, or checked against
 * the server. getdata reloads page one and resets the selection, while loadmore appends the next
 * page; both share list, page and loadGeneration. Selected tickets live in selmap keyed by ticket
 * number. The check button joins those keys into a comma list for a dialog, and the checkticket
 * receiver splits such a list and sends it to the server. The three broadcast receivers registered
 * in init are unregistered in onDestroyView.
 */
package com.valvatec.mod.ui.ticket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.valvatec.mod.adapter.TicketListForOrDerAdapter;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.valvatec.mod.vo.EleTicketInfoVo;
import com.valvatec.mod.vo.ResposeTicketListForOrder;
import com.valvatec.mod.vo.TicketBuyBean;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class TicketFragment1 extends Fragment {
    /**
     * Rebuilt on every successful first-page load and null until then, so code that touches it
     * checks for null first.
     */
    private TicketListForOrDerAdapter adapter;
    private View tab1;
    @Bind(R.id.send1)
    TextView send1;

    @Bind(R.id.send2)
    TextView send2;
    @Bind(R.id.checkticket)
    TextView checkticketext;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.selmore)
    TextView selmore;//多选
    Context context;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.bottom_btn)
    LinearLayout bottom_btn;
    /**
     * Holds the rows on screen; getdata swaps in the server's list, and loadmore appends to
     * whichever list is current.
     */
    private List<EleTicketInfoVo> list = new ArrayList<>();
    /**
     * True while a load-more request is in flight, so repeated pull-up gestures start only one
     * request.
     */
    boolean ismore = false;
    String uid = "";
    /**
     * Last page merged into list. getdata resets it to 1 and only a successful load-more advances
     * it, so a failed load-more asks for the same page again.
     */
    int page = 1;
    // Bumped by each fresh load so that older load-more replies are not applied
    int loadGeneration = 0;
    int pagesize = 10;
    LoadToast lt;

    /**
     * Multi-select mode flag, passed to the adapter together with selmap on each rebuild.
     */
    boolean ismoresel = false;
    /**
     * Selected tickets keyed by ticket number; onClick joins these keys into the comma list.
     * Cleared on every mode toggle and every reload.
     */
    Map<String, EleTicketInfoVo> selmap = new HashMap<>();
    /**
     * Total ticket count from the last first-page reply, shown after the slash in the selmore
     * label.
     */
    int allcount = 0;
    /**
     * Splits the comma list in the "pos" extra back into ticket numbers and hands them to
     * checkticket; for example "A1,B2" becomes [A1, B2]. A null or empty extra is ignored.
     */
    private BroadcastReceiver checkticket = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context2, Intent intent) {
            String action = intent.getAction();
            String ticketNos = intent.getStringExtra("pos");
            if (action.equals("com.task.checkticket") && ticketNos != null && !ticketNos.equals("")) {
                String[] strings = ticketNos.split(",");
                List<String> slist = new ArrayList<>();
                for (int i = 0; i < strings.length; i++) {
                    slist.add(strings[i]);
                }
                checkticket(slist);
            }
        }
    };

    /**
     * Sends the ticket numbers to the server to be checked, and sends nothing for an empty list.
     * On errcode 0 it reloads the list if the view is still bound and broadcasts
     * com.task.updatenum either way. Any other result toasts a message chosen by the error code.
     */
    private void checkticket(List<String> strings) {
        TicketBuyBean ticketBuyBean = new TicketBuyBean();
        if (strings.size() > 0) {
            ticketBuyBean.setEleTicketNoList(strings);
            ApiService.getHttpService().checkedEleTicket(ticketBuyBean, new Callback<ResposeTicketListForOrder>() {
                @Override
                public void success(ResposeTicketListForOrder resposeTicketListForOrder, retrofit.client.Response response) {
                    if (resposeTicketListForOrder != null && resposeTicketListForOrder.getErrcode() == 0) {
                        // unbind nulls selmore in onDestroyView, so this skips the reload when the
                        // reply arrives after the view is gone.
                        if (selmore != null) {
                            mHandler.sendEmptyMessage(1);
                        }
                        Intent intent = new Intent();
                        intent.setAction("com.task.updatenum");
                        context.sendBroadcast(intent);
                    } else {
                        // A null reply becomes -1, which falls to the default branch and its
                        // generic retry toast, the same text a network failure shows.
                        int errcode = resposeTicketListForOrder != null ? resposeTicketListForOrder.getErrcode() : -1;
                        switch (errcode) {
                            case 1001:
                                Toast.makeText(context, "门票已使用!", Toast.LENGTH_SHORT).show();
                                break;
                            case 1002:
                                Toast.makeText(context, "门票无效!", Toast.LENGTH_SHORT).show();
                                break;
                            case 1003:
                                Toast.makeText(context, "门票不存在!", Toast.LENGTH_SHORT).show();
                                break;
                            case 1004:
                                Toast.makeText(context, "门票未到使用时间!", Toast.LENGTH_SHORT).show();
                                break;
                            case 1005:
                                Toast.makeText(context, "门票过期!", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(context, "异常请重试!", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Toast.makeText(context, "异常请重试!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Rewrites the selmore label as selected over total; for example, 3 chosen of 12 gives "3/12"
     * with the cancel text on a second line.
     */
    private BroadcastReceiver updateticketnum = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context2, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.task.updateticketnum")) {
                selmore.setText(selmap.size() + "/" + allcount + "\n取消");
            }
        }
    };

    /**
     * On com.task.updatedate it runs the same reload and count broadcast as a successful check.
     */
    private BroadcastReceiver updatedate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context2, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.task.updatedate")) {
                updatedate();
            }
        }
    };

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
        // These three calls match the registrations in init. Unregistering a receiver that was
        // never registered throws, so the two lists must stay in step.
        context.unregisterReceiver(checkticket);
        context.unregisterReceiver(updateticketnum);
        context.unregisterReceiver(updatedate);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is set here, before init runs, because init and every callback use it for
        // preferences, receivers, broadcasts and toasts.
        context = getActivity();
        init();
    }


    private void updatedate() {
        mHandler.sendEmptyMessage(1);
        Intent intent = new Intent();
        intent.setAction("com.task.updatenum");
        context.sendBroadcast(intent);
    }

    private void init() {
        // The user id is read once and reused by every list request; if none is stored it is "".
        uid = PrefInstance.getInstance(context).getString("userid", "");
        selmore.setVisibility(View.VISIBLE);

        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("com.task.checkticket");
        // only senders holding the app's own signature permission may check tickets
        context.registerReceiver(checkticket, mFilter1, "visitor.qmh.com.guide.permission.CHECK_TICKET", null);

        IntentFilter mFilter2 = new IntentFilter();
        mFilter2.addAction("com.task.updateticketnum");
        context.registerReceiver(updateticketnum, mFilter2);
        IntentFilter mFilter3 = new IntentFilter();
        mFilter3.addAction("com.task.updatedate");
        context.registerReceiver(updatedate, mFilter3);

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
                // onRefreshLoadMore can fire repeatedly during one pull. ismore lets only one
                // request run, and both loadmore callbacks clear it.
                if (!ismore) {
                    ismore = true;
                    loadmore();
                }
            }
        });

        // Each toggle clears the selection in both selmap and the static
        // TicketFragmenActivity.selmap, then re-renders the adapter so the rows pick up the new
        // mode.
        selmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ismoresel = !ismoresel;
                selmap.clear();
                if (ismoresel) {
                    selmore.setText(selmap.size() + "/" + allcount + "\n取消");
                    bottom_btn.setVisibility(View.VISIBLE);
                } else {
                    selmore.setText("操作");
                    bottom_btn.setVisibility(View.GONE);
                }
                TicketFragmenActivity.selmap.clear();
                if (adapter != null) {
                    adapter.upadleAdapter(context, list, ismoresel, selmap);
                }
            }
        });


        // The first load is posted through mHandler as message 1 instead of calling getdata
        // directly.
        mHandler.sendEmptyMessage(1);
    }


    private void loadmore() {
        // Captures the generation when the request goes out. If getdata runs before the reply,
        // loadGeneration has moved on, and the stale page is dropped instead of being appended to
        // the new first page.
        final int generation = loadGeneration;
        // Requests page + 1; with page 1 loaded this asks for page 2, and page becomes 2 only
        // inside the success branch.
        ApiService.getHttpService().getMyEleTicketListForOrder(uid, TicketFragmenActivity.orderID, "0", page + 1, pagesize, new Callback<ResposeTicketListForOrder>() {

            @Override
            public void success(ResposeTicketListForOrder resposeTicketListForOrder, Response response) {
                if (generation == loadGeneration && adapter != null && resposeTicketListForOrder != null && resposeTicketListForOrder.getDatas() != null && resposeTicketListForOrder.getDatas().getEleTicketInfoList() != null) {
                    list.addAll(resposeTicketListForOrder.getDatas().getEleTicketInfoList());
                    adapter.upadleAdapter(context, list, ismoresel, selmap);
                    page++;
                }
                // Cleared on every reply, applied or not, so the next pull-up can start a new
                // request.
                ismore = false;
                if (materialRefreshLayout != null) {
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ismore = false;
                if (materialRefreshLayout != null) {
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            }
        });
    }

    /**
     * Starts over from page one. It bumps loadGeneration, leaves multi-select mode, clears both
     * selections and empties the list on screen before sending the request. The list is refilled
     * only if the reply carries a ticket list, so a failed or empty reply leaves it empty.
     */
    private void getdata() {
        page = 1;
        loadGeneration++;
        ismoresel = false;
        selmap.clear();
        TicketFragmenActivity.selmap.clear();
        selmore.setText("操作");
        bottom_btn.setVisibility(View.GONE);
        list.clear();
        if (adapter != null) {
            adapter.upadleAdapter(context, list, ismoresel, selmap);
        }
        ApiService.getHttpService().getMyEleTicketListForOrder(uid, TicketFragmenActivity.orderID, "0", page, pagesize, new Callback<ResposeTicketListForOrder>() {

            @Override
            public void success(ResposeTicketListForOrder resposeTicketListForOrder, Response response) {
                // unbind nulls these fields, so a reply arriving after onDestroyView returns
                // without touching any view, finishRefresh included.
                if (listview == null || materialRefreshLayout == null) {
                    return;
                }
                if (resposeTicketListForOrder != null && resposeTicketListForOrder.getDatas() != null && resposeTicketListForOrder.getDatas().getEleTicketInfoList() != null) {
                    // The server's list becomes list and gets a new adapter, so later loadmore
                    // calls append to this list.
                    list = resposeTicketListForOrder.getDatas().getEleTicketInfoList();
                    adapter = new TicketListForOrDerAdapter(context, list, ismoresel, selmap);
                    listview.setAdapter(adapter);
                }
                // allcount is updated whenever datas is present, even when its ticket list is
                // null.
                if (resposeTicketListForOrder != null && resposeTicketListForOrder.getDatas() != null) {
                    allcount = resposeTicketListForOrder.getDatas().getAllEleTicketCount();
                }
                // 刷新结束
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (materialRefreshLayout != null) {
                    materialRefreshLayout.finishRefresh();
                }
            }

        });
    }

    /**
     * Handles only message 1, which runs getdata; init, checkticket and updatedate all reload
     * through it.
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


    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick({R.id.send1, R.id.send2, R.id.checkticket})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send1:
                // Both send buttons need at least one selected ticket; the activities they start
                // get no extras from here.
                if (selmap.size() == 0) {
                    Toast.makeText(context, "请选择门票！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent2 = new Intent(context, TickeGiveOtherActivity.class);
                    context.startActivity(intent2);
                }
                break;
            case R.id.send2:
                if (selmap.size() == 0) {
                    Toast.makeText(context, "请选择门票！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent1 = new Intent(context, TickeSendOtherActivity.class);
                    context.startActivity(intent1);
                }
                break;
            case R.id.checkticket:
                if (selmap.size() == 0) {
                    Toast.makeText(context, "请选择门票！", Toast.LENGTH_SHORT).show();
                } else {
                    // A second guard on top of the binder's debounced listener, used only for the
                    // check button.
                    if (!User.isFastDoubleClick()) {
                        Set<Map.Entry<String, EleTicketInfoVo>> set = selmap.entrySet();
                        String ticketnos = "";
                        Iterator<Map.Entry<String, EleTicketInfoVo>> iter = set.iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, EleTicketInfoVo> entry = iter.next();
                            String ticketNo = entry.getKey();
                            EleTicketInfoVo value = entry.getValue();
                            // Builds the comma list with no leading comma: keys A1 then B2 give
                            // "A1" and then "A1,B2". The order follows HashMap iteration, not the
                            // order of selection.
                            if (ticketnos.equals("")) {
                                ticketnos = ticketNo;
                            } else {
                                ticketnos = ticketnos + "," + ticketNo;
                            }
                        }


                        // The dialog gets type "11" and the list under "pos", the same extra name
                        // the checkticket receiver reads.
                        final Intent intent = new Intent(context, NoticeDialogCommon.class);
                        intent.putExtra("type", "11");
                        intent.putExtra("pos", ticketnos);
                        context.startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }
}
