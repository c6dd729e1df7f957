/*
 * Airport picker: it shows a paged list of all airports with pull-to-refresh and load-more, plus a
 * second list for the results of a text search, and swaps between them as the search box fills or
 * empties. Picking an airport not picked before stores it in Config.selAirportBean and broadcasts
 * com.task.updatelist with the slot position, type and sechetype. The intent's posion and type
 * extras set where the first pick goes and whether the picker closes after one pick. selmap is
 * handed to both adapters and also blocks picking the same airport twice.
 */
package com.bralabex.ui.plantab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.adapter.SelAirPlanAdapter;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.vo.AirPortResposeVo;
import com.bralabex.vo.AirportBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class SelAirPlanActivity extends Activity {
    @Bind(R.id.finish)
    TextView finish;
    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.delte)
    TextView delte;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.listviewserch)
    ListView listviewserch;
    /**
     * mList backs the paged list and mListseach the search list. Both are replaced wholesale by
     * fresh server lists, and the adapters are rebuilt around the new list objects.
     */
    private List<AirportBean> mList = new ArrayList<AirportBean>();
    private List<AirportBean> mListseach = new ArrayList<AirportBean>();
    private SelAirPlanAdapter adapter;
    private SelAirPlanAdapter adaptersearch;
    private String type = "";
    private String posion = "";
    /**
     * The last page loaded into mList; getdata resets it to 1, and loadmore advances it only after
     * a successful reply.
     */
    private int page =1;
    /**
     * Keys and values are both the airport id as a string, and containsKey on it is what blocks
     * repeat picks. The map lives only as long as this activity, so reopening the picker starts
     * with nothing picked.
     */
    private Map<String, String> selmap = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sel_aircountry);
        ButterKnife.bind(SelAirPlanActivity.this);
        edit.addTextChangedListener(textWatcher);
        initview();
    }

    private void initview() {
        // For multi-pick types, posion must be a decimal integer string, since each pick parses it
        // and advances it by one; for example, "2" becomes "3".
        posion = getIntent().getStringExtra("posion");
        type = getIntent().getStringExtra("type");
        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
        materialRefreshLayout.setIsOverLay(true);
        materialRefreshLayout.setWaveShow(true);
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
                // An airport already in selmap is ignored silently, so tapping it again neither
                // re-broadcasts nor moves the position.
                if (!selmap.containsKey(""+mList.get(position).getAirPortID())) {
                    selmap.put(""+mList.get(position).getAirPortID(), ""+mList.get(position).getAirPortID());
                    Config.selAirportBean =mList.get(position);
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.updatelist");
                    intentend.putExtra("posion", posion);
                    intentend.putExtra("type", type);
                    intentend.putExtra("sechetype", "1");
                    // The broadcast carries only posion, type and sechetype "1"; the airport
                    // itself travels through Config.selAirportBean, which was set just before.
                    sendBroadcast(intentend);
                    // Types "4" and "6" close after one pick. Other types stay open for further
                    // picks, each placed after the one before, and the list is refreshed to
                    // reflect the new entry in selmap.
                    if(type.equals("4")||type.equals("6")){
                        finish();
                    }else{
                        posion = "" + (Integer.valueOf(posion) + 1);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        listviewserch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Mirrors the full-list handler but reads mListseach, so positions refer to the
                // current search results. selmap is the same map, so a pick here also blocks that
                // airport in the full list.
                if (!selmap.containsKey(""+mListseach.get(position).getAirPortID())) {
                    selmap.put(""+mListseach.get(position).getAirPortID(), ""+mListseach.get(position).getAirPortID());
                    Config.selAirportBean =mListseach.get(position);
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.updatelist");
                    intentend.putExtra("posion", posion);
                    intentend.putExtra("type", type);
                    intentend.putExtra("sechetype", "1");
                    sendBroadcast(intentend);
                    if(type.equals("4")||type.equals("6")){
                        finish();
                    }else{
                        posion = "" + (Integer.valueOf(posion) + 1);
                        adaptersearch.notifyDataSetChanged();
                    }
                }
            }
        });
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the id reported for the Enter key rather than an IME action.
                // Returning false lets the editor carry on with its default handling.
                if (actionId == EditorInfo.IME_NULL) {
                    if (!edit.getText().toString().equals("")) {
                        search();
                    } else {
                        Toast.makeText(SelAirPlanActivity.this, "请输入内容！", Toast.LENGTH_SHORT).show();
                    }
                }

                return false;
            }
        });
        getdata();
    }
    private void getdata(){
        // Refresh always starts over at page 1. On success it replaces mList and builds a new
        // adapter, which drops anything load-more appended.
        page =1;
        ApiService.getHttpService().getAllAirPort(page,new Callback<AirPortResposeVo>() {
            @Override
            public void success(AirPortResposeVo airPortResposeVo, Response response) {
                if(airPortResposeVo.getDatas()!=null&&airPortResposeVo.getDatas().getAirportBeanList()!=null){
                    mList.clear();
                    mList = airPortResposeVo.getDatas().getAirportBeanList();
                    adapter = new SelAirPlanAdapter(SelAirPlanActivity.this, mList, selmap);
                    listview.setAdapter(adapter);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(SelAirPlanActivity.this, "加载失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
        // The refresh indicator is closed as soon as the request is queued; the list itself
        // changes later, in the callback.
        materialRefreshLayout.finishRefresh();
    }
    private void loadmore(){

        // Requests the page after the last one loaded: with page at 1 it asks for 2, and it sets
        // page to 2 only if the reply has a list. A failed attempt therefore repeats the same
        // page.
        ApiService.getHttpService().getAllAirPort(page+1,new Callback<AirPortResposeVo>() {
            @Override
            public void success(AirPortResposeVo airPortResposeVo, Response response) {
                if(airPortResposeVo.getDatas()!=null&&airPortResposeVo.getDatas().getAirportBeanList()!=null){
                    page++;
                    mList.addAll(airPortResposeVo.getDatas().getAirportBeanList());
                    // The adapter is built here if no refresh reply has created one yet.
                    if (adapter == null) {
                        adapter = new SelAirPlanAdapter(SelAirPlanActivity.this, mList, selmap);
                        listview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

        materialRefreshLayout.finishRefreshLoadMore();
    }
    private void search() {
        // The key is captured so each reply can be matched to the text that produced it.
        final String key = edit.getText().toString();
        ApiService.getHttpService().searchAirPort(key,new Callback<AirPortResposeVo>() {

            @Override
            public void success(AirPortResposeVo airPortResposeVo, Response response) {
                // Because every keystroke starts a search, replies may come back out of order. A
                // reply for text no longer in the box is discarded; for example, a late reply for
                // "be" is dropped once the box reads "beij".
                if (!key.equals(edit.getText().toString())) {
                    return;
                }
                if(airPortResposeVo.getDatas()!=null&&airPortResposeVo.getDatas().getAirportBeanList()!=null){
                    materialRefreshLayout.setVisibility(View.GONE);
                    listviewserch.setVisibility(View.VISIBLE);
                    mListseach = airPortResposeVo.getDatas().getAirportBeanList();
                    adaptersearch = new SelAirPlanAdapter(SelAirPlanActivity.this, mListseach, selmap);
                    listviewserch.setAdapter(adaptersearch);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Failures are reported only for the text still in the box.
                if (key.equals(edit.getText().toString())) {
                    Toast.makeText(SelAirPlanActivity.this, "搜索失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick({R.id.finish, R.id.delte})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();

                break;
            case R.id.delte:
                // Clearing the text fires textWatcher with empty text, which hides this button and
                // brings back the paged list.
                edit.setText("");
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("selairplan");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("selairplan");
        MobclickAgent.onPause(this);
    }
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text, even a single character, starts a server search.
            if (s.length() > 0) {
                delte.setVisibility(View.VISIBLE);
                search();



            } else {
                // Empty text restores the paged list but keeps mListseach and its adapter until
                // the next search replaces them.
                delte.setVisibility(View.GONE);
                materialRefreshLayout.setVisibility(View.VISIBLE);
                listviewserch.setVisibility(View.GONE);
            }
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }


        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
