/*
 * Fetches pages of the user's outgoing transfers from gettransferredrecord and shows them through
 * TransTicketAdapter. getdata sets page back to 1, bumps loadGeneration, and replaces both the
 * list and the adapter. loadmore asks for page + 1, appends to the same list and advances page
 * only when rows were applied. ismore allows one load-more request at a time. loadGeneration drops
 * a load-more reply that began before a newer refresh. A tap stores the row in the shared static
 * field that the detail screen reads.
 */
package com.valvatec.mod.ui.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * 转出记录: the transfers the user made, as TransTicketFragment2 lists the ones received
 * (transferredType "0" here, "1" there). Rows name the receiver; a tap opens the record with
 * isfromme "yes". Each pull-to-refresh or resume reloads page 1, and pulling up appends the next
 * page.
 */
public class TransTicketFragment1 extends Fragment {

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    private View tab1;
    /**
     * This is null until the first page arrives, and loadmore applies nothing while it is null.
     */
    private TransTicketAdapter adapter;
    /**
     * The host activity, set in onActivityCreated and used for preferences, the adapter and
     * intents.
     */
    Context context;
    /**
     * Each first page replaces this list, and loadmore then grows it in place; tapped positions
     * index into it.
     */
    private List<TranserTicketDetail> list = new ArrayList<TranserTicketDetail>();
    /**
     * Set while a load-more request runs, so a second pull-up waits for it.
     */
    boolean ismore = false;
    String uid = "";
    /**
     * The last page in the list.
     */
    int page = 1;
    // Bumped by each fresh load so that older load-more replies are not applied
    int loadGeneration = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        tab1 = inflater.inflate(R.layout.guide_activity_ticket_list, container, false);
        ButterKnife.bind(this, tab1);
        return tab1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound views; the callbacks check these fields, so a reply that arrives
        // after the view is gone does not touch it.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onCreateView, so the bound views exist when init configures them.
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        init();
    }

    private void init() {
        uid = PrefInstance.getInstance(context).getString("userid", "");
        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
        materialRefreshLayout.setIsOverLay(true);
        materialRefreshLayout.setWaveShow(true);
        // This enables the pull-up gesture that calls onRefreshLoadMore.
        materialRefreshLayout.setLoadMore(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getdata();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                if (!ismore) {
                    ismore = true;
                    loadmore();
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen reads the tapped row from this static field, so it must be set
                // before that screen starts.
                TransferredTicketFragmenActivity.transerTicketDetail = list.get(position);
                Intent intent = new Intent(context, TransTickeDetailActivity.class);
                intent.putExtra("isfromme", "yes");
                // The result is not read here; onResume reloads the list when this fragment is
                // shown again.
                startActivityForResult(intent, 1);
            }
        });
    }

    private void getdata() {
        page = 1;
        // Bumping the generation before the request makes any load-more already in flight discard
        // its reply.
        loadGeneration++;
        ApiService.getHttpService().gettransferredrecord(uid, "0", page, new Callback<ResposeTransTicketsListVo>() {
            @Override
            public void success(ResposeTransTicketsListVo resposeTransTicketsListVo, Response response) {
                // The view may have been destroyed while the request ran; in that case nothing is
                // touched.
                if (listview == null || materialRefreshLayout == null) {
                    return;
                }
                // A reply without a list keeps the old rows, and the spinner still stops.
                if (resposeTransTicketsListVo != null && resposeTransTicketsListVo.getDatas() != null
                        && resposeTransTicketsListVo.getDatas().getTranserTicketDetailList() != null) {
                    // The list object is replaced, so later appends go to the new one.
                    list = resposeTransTicketsListVo.getDatas().getTranserTicketDetailList();
                    adapter = new TransTicketAdapter(context, list, true);
                    listview.setAdapter(adapter);
                }
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(RetrofitError error) {
                if (materialRefreshLayout == null) {
                    return;
                }
                materialRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Asks for the page after the last loaded one. For example, with page 2 loaded it requests
     * page 3. If a refresh runs in the meantime, page becomes 1 and loadGeneration changes, so the
     * reply for page 3 is dropped and page stays 1.
     */
    private void loadmore() {
        // The generation is captured so that the reply can tell whether a refresh has started
        // since.
        final int generation = loadGeneration;
        ApiService.getHttpService().gettransferredrecord(uid, "0", page + 1, new Callback<ResposeTransTicketsListVo>() {
            @Override
            public void success(ResposeTransTicketsListVo resposeTransTicketsListVo, Response response) {
                // A null adapter means no first page has arrived yet, so there is nothing to
                // append to.
                if (generation == loadGeneration && adapter != null && resposeTransTicketsListVo != null && resposeTransTicketsListVo.getDatas() != null
                        && resposeTransTicketsListVo.getDatas().getTranserTicketDetailList() != null) {
                    list.addAll(resposeTransTicketsListVo.getDatas().getTranserTicketDetailList());
                    adapter.upadleAdapter(context, list, true);
                    // A reply with an empty list still advances page.
                    page++;
                }
                // The flag is cleared in both callbacks so that later pull-ups work.
                ismore = false;
                if (materialRefreshLayout != null) {
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ismore = false;
                if (materialRefreshLayout != null) {
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on first show, so it is the initial load; uid is already set because
        // onActivityCreated runs before onResume.
        getdata();
    }
}
