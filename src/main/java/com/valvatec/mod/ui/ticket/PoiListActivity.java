/*
 * Shows a searchable, paged list of scenic spots and returns the tapped one to the caller. Every
 * text change, clear tap or pull-down runs getdata, which goes back to page 1 and replaces
 * spotsList with the server's first page. Pulling up runs loadmore, which asks for the next page
 * and appends it. The two methods share the param map, the page counter and loadGeneration, so a
 * fresh load makes any pending load-more reply ignorable. A first-page reply whose search text no
 * longer matches the box is dropped.
 */
package com.valvatec.mod.ui.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.valvatec.mod.adapter.BuyTicketPoiAdapter;
import com.valvatec.mod.vo.ResposePoiListVo;
import com.valvatec.mod.vo.TravelSpots;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * Lets the user search spots and pick one. The pick is returned to the caller as string extras
 * "poiid" and "poiname" with RESULT_OK.
 */
public class PoiListActivity extends Activity {
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.countlistview)
    ListView countlistview;
    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.delte)
    TextView delte;
    private BuyTicketPoiAdapter adapter;
    /**
     * getdata swaps in the server's list and hands that same object to a new adapter. loadmore
     * appends into it and only notifies, and item taps index straight into it.
     */
    private List<TravelSpots> spotsList = new ArrayList<>();
    LoadToast lt;
    String uid = "";
    /**
     * Holds the last page appended. loadmore requests page + 1 and advances page only on a
     * non-empty reply: after the first load page is 1, so a pull-up asks for 2 and page becomes 2.
     * An empty or failed reply leaves page at 1, so the next pull asks for 2 again.
     */
    private int page = 1;
    // Bumped by each fresh load so that older load-more replies are not applied
    private int loadGeneration = 0;
    /**
     * One map is reused for every request; each load clears and refills it before sending, so no
     * key carries over.
     */
    Map<String, String> param = new HashMap<>();
    /**
     * True while a load-more request is in flight. Both callbacks reset it, so a failed pull never
     * blocks later ones.
     */
    boolean ismore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenicsport_activity_poilist);
        ButterKnife.bind(this);
        init();
        // Shows the loading toast for the first fetch; getdata's callbacks turn it into success or
        // error.
        lt.show();
        getdata();
    }

    private void init() {
        uid = PrefInstance.getInstance(this).getString("userid", "");
        edit.addTextChangedListener(textWatcher);
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.alahgreen));
        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
        materialRefreshLayout.setIsOverLay(true);
        materialRefreshLayout.setWaveShow(true);
        materialRefreshLayout.setLoadMore(true);
        // Pull-down always reloads from page 1, while pull-up is ignored if ismore shows a
        // load-more is still pending.
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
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
        countlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // TickeBuyActivity accepts the result only with RESULT_OK and both extras non-null.
                setResult(RESULT_OK, new Intent().putExtra("poiid", "" + spotsList.get(position).getSpotsID()).putExtra("poiname", spotsList.get(position).getNameCh()));
                finish();
            }
        });
    }

    /**
     * Starts a fresh search. It empties the rows and notifies the adapter so old results vanish
     * while waiting, resets page to 1 and bumps loadGeneration, then sends the box text as
     * condition with page size 10.
     */
    private void getdata() {
        spotsList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        loadGeneration++;
        param.clear();
        param.put("condition", edit.getText().toString());
        param.put("pagesize", "10");
        param.put("page", "" + page);
        final String condition = edit.getText().toString();
        ApiService.getHttpService().getSpotsForBuyTicket(param, new Callback<ResposePoiListVo>() {
            @Override
            public void success(ResposePoiListVo resposePoiListVo, Response response) {
                // Each keystroke sends a new request, so a reply for older text is dropped. For
                // example, the reply for "ab" that arrives after the box reads "abc" is discarded,
                // and the later reply fills the list.
                if (!condition.equals(edit.getText().toString())) {
                    return;
                }
                // A reply without a spot list keeps the just-cleared empty list, which then
                // triggers the no-results toast below.
                if (resposePoiListVo != null && resposePoiListVo.getDatas() != null && resposePoiListVo.getDatas().getSpotsList() != null) {
                    spotsList = resposePoiListVo.getDatas().getSpotsList();
                    adapter = new BuyTicketPoiAdapter(PoiListActivity.this, spotsList);
                    countlistview.setAdapter(adapter);
                }
                lt.success();
                materialRefreshLayout.finishRefresh();
                if (spotsList.size() == 0) {
                    Toast.makeText(PoiListActivity.this, "没有符合条件的数据！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                lt.error();
                materialRefreshLayout.finishRefresh();
            }
        });
    }

    private void loadmore() {
        param.clear();
        param.put("condition", edit.getText().toString());
        param.put("pagesize", "10");
        param.put("page", "" + (page + 1));
        final int generation = loadGeneration;
        ApiService.getHttpService().getSpotsForBuyTicket(param, new Callback<ResposePoiListVo>() {
            @Override
            public void success(ResposePoiListVo resposePoiListVo, Response response) {
                // Appends only a non-empty page from the current generation. If a new search moved
                // loadGeneration from 3 to 4 after this request was sent, the reply belongs to the
                // old search, so it is ignored and page is not advanced.
                if (generation == loadGeneration && resposePoiListVo != null && resposePoiListVo.getDatas() != null && resposePoiListVo.getDatas().getSpotsList() != null && resposePoiListVo.getDatas().getSpotsList().size() > 0) {
                    page++;
                    spotsList.addAll(resposePoiListVo.getDatas().getSpotsList());
                    // Covers a load-more that finishes before any first-page reply has created the
                    // adapter.
                    if (adapter == null) {
                        adapter = new BuyTicketPoiAdapter(PoiListActivity.this, spotsList);
                        countlistview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
                materialRefreshLayout.finishRefreshLoadMore();
                ismore = false;
            }

            @Override
            public void failure(RetrofitError error) {
                materialRefreshLayout.finishRefreshLoadMore();
                ismore = false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.leftbt, R.id.delte})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.delte:
                edit.setText("");
                getdata();
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button is visible only while the box holds text.
            if (s.length() > 0) {
                delte.setVisibility(View.VISIBLE);
            } else {
                delte.setVisibility(View.GONE);
            }
            getdata();

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
