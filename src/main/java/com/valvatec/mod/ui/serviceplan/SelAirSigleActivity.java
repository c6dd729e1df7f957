/*
 * Shows a paged list of airports fetched from ApiService and a second list of keyword search
 * results, and passes the tapped airport back through the shared Config.selAirportBean.
 * Pull-to-refresh reloads page 1, and pull-up appends the next page into mList. Each change to the
 * text box runs a search whose results fill mListseach and take the paged list's place on screen
 * until the box is cleared. Tapping a row in either list stores the matching bean, sends the
 * "com.task.updateairport" broadcast and closes the screen.
 */
package com.valvatec.mod.ui.serviceplan;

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

public class SelAirSigleActivity extends Activity {

    @Bind(R.id.finish)
    TextView finish;
    @Bind(R.id.delte)
    TextView delte;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.listviewserch)
    ListView listviewserch;
    private SelAirPlanAdapter adapter;
    /**
     * Each item click looks up by position in the list behind the tapped view, so mList and
     * mListseach must stay the lists their adapters were built from.
     */
    private List<AirportBean> mList = new ArrayList<>();
    private List<AirportBean> mListseach = new ArrayList<>();
    /**
     * The last page loaded into mList; getdata resets it to 1, and loadmore raises it only after a
     * page arrives.
     */
    private int page = 1;

    /**
     * The same selmap instance goes to both adapters; nothing in this class writes to it.
     */
    private Map<String, String> selmap = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sel_aircountry);
        ButterKnife.bind(this);
        // textWatcher is set by a field initializer, so it already exists when onCreate registers
        // it here.
        edit.addTextChangedListener(textWatcher);
        initview();
    }

    private void initview() {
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
                // The chosen airport travels in the static Config field, not in the broadcast,
                // which carries only its action.
                Config.selAirportBean = mList.get(position);
                Intent intentend = new Intent();
                intentend.setAction("com.task.updateairport");
                sendBroadcast(intentend);
                finish();
            }
        });

        listviewserch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Config.selAirportBean = mListseach.get(position);
                Intent intentend = new Intent();
                intentend.setAction("com.task.updateairport");
                sendBroadcast(intentend);
                finish();
            }
        });
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the action id reported when the Enter key fires the action;
                // returning false leaves the event to the default handling.
                if (actionId == EditorInfo.IME_NULL) {
                    if (!edit.getText().toString().equals("")){
                        search();
                    }else{
                        Toast.makeText(SelAirSigleActivity.this, "请输入内容！",Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
        getdata();
    }

    /**
     * The Retrofit call is asynchronous, so finishRefresh runs once the call is queued, not when
     * data arrives. On success mList is replaced by the response list and a new adapter is built
     * over it; on failure the old list stays and a toast is shown.
     */
    private void getdata() {
        page = 1;
        ApiService.getHttpService().getAllAirPort(page
                , new Callback<AirPortResposeVo>() {
                    @Override
                    public void success(AirPortResposeVo airPortResposeVo, Response response) {
                        if (airPortResposeVo.getDatas() != null && airPortResposeVo.getDatas().getAirportBeanList() != null){
                            mList.clear();
                            mList = airPortResposeVo.getDatas().getAirportBeanList();
                            adapter = new SelAirPlanAdapter(SelAirSigleActivity.this, mList, selmap);
                            listview.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(SelAirSigleActivity.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    }
                });
        materialRefreshLayout.finishRefresh();
    }

    private void loadmore() {
        // Example: after getdata, page is 1, so this requests page 2, and on success page becomes
        // 2 and the next call asks for 3. A failed call leaves page unchanged, so the next pull-up
        // asks for the same page again.
        ApiService.getHttpService().getAllAirPort(page + 1
                , new Callback<AirPortResposeVo>() {
                    @Override
                    public void success(AirPortResposeVo airPortResposeVo, Response response) {
                        if (airPortResposeVo.getDatas() != null
                                && airPortResposeVo.getDatas().getAirportBeanList() != null){
                            page ++;
                            mList.addAll(airPortResposeVo.getDatas().getAirportBeanList());
                            // adapter is created by a successful getdata, or here if none has
                            // succeeded yet. It wraps mList, so the appended rows appear after this notify.
                            if (adapter == null) {
                                adapter = new SelAirPlanAdapter(SelAirSigleActivity.this, mList, selmap);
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


    /**
     * keyword is captured before the request so that the callback can compare it with the box's
     * current text.
     */
    private void search() {
        final String keyword = edit.getText().toString();
        ApiService.getHttpService().searchAirPort(keyword
                , new Callback<AirPortResposeVo>() {
                    @Override
                    public void success(AirPortResposeVo airPortResposeVo, Response response) {
                        // onTextChanged starts a search on every keystroke, so responses can
                        // arrive for older text; a result is shown only while its keyword still
                        // equals the box. For example, once "ab" is typed, a late response for "a"
                        // is dropped.
                        if (airPortResposeVo.getDatas() != null
                                && airPortResposeVo.getDatas().getAirportBeanList() != null
                                && keyword.equals(edit.getText().toString())){
                            materialRefreshLayout.setVisibility(View.GONE);
                            listviewserch.setVisibility(View.VISIBLE);
                            // The search list and its adapter are rebuilt on each accepted
                            // response, and the paged list stays hidden until the box is emptied.
                            mListseach = airPortResposeVo.getDatas().getAirportBeanList();
                            adaptersearch = new SelAirPlanAdapter(SelAirSigleActivity.this, mListseach, selmap);
                            listviewserch.setAdapter(adaptersearch);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    private SelAirPlanAdapter adaptersearch;
    @OnClick({R.id.delte, R.id.finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.delte:
                // Clearing the text fires onTextChanged with an empty string, which hides this
                // button and switches back to the paged list.
                edit.setText("");
                break;
        }
    }
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text starts a new search, including each character typed or deleted;
            // empty text restores the paged list but leaves mListseach as it was.
            if (s.length() > 0) {
                delte.setVisibility(View.VISIBLE);
                search();
            } else {
                delte.setVisibility(View.GONE);
                materialRefreshLayout.setVisibility(View.VISIBLE);
                listviewserch.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The page name given here must match the one given to onPageEnd in onPause so that the
        // two analytics calls pair up.
        MobclickAgent.onPageStart("selairplan");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("selairplan");
        MobclickAgent.onPause(this);
    }

}
