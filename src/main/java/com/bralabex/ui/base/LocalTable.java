/*
 * Shows hot regions grouped by continent, with buttons that open a country picker and a city
 * search. onResume fetches the list whenever nothing is loaded and no request is pending. The
 * callback turns the flat API list into alternating header and group rows for the adapter. Three
 * paths end the screen with RESULT_OK: the picker or the search returning RESULT_OK, or a
 * "com.task.selresult" broadcast, which the receiver relays through mHandler. The receiver is
 * registered from onCreate until onDestroy.
 */
package com.bralabex.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.adapter.HotCitiesAdapter;
import com.bralabex.apiservice.ApiService;
import com.bralabex.ui.selcountry.SearchCity;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.vo.HotCityVo;
import com.bralabex.vo.Region;
import com.bralabex.vo.ResponseHotCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class LocalTable extends Activity {

    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.selcountry)
    TextView selcountry;
    @Bind(R.id.search)
    RelativeLayout search;

    @Bind(R.id.listview)
    ListView listview;
    private HotCitiesAdapter adapter;

    /**
     * Adapter rows are only appended and never cleared, and an empty list is what makes onResume
     * fetch again.
     */
    private List<HotCityVo> cityVos = new ArrayList<>();

    /**
     * This is true only while a request is in flight, so repeated onResume calls don't start a
     * second fetch.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_table);

        ButterKnife.bind(this);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.task.selresult");
        // Registered here and unregistered in onDestroy; the two calls must stay paired across
        // these callbacks.
        registerReceiver(selresult, mFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(selresult);
    }

    private BroadcastReceiver selresult = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.task.selresult")) {
                // The message is handled by mHandler on the main thread, where message 1 sets
                // RESULT_OK and closes the screen.
                mHandler.sendEmptyMessage(1);
            }
        }
    };

    private void getdata() {
        loading = true;
        ApiService.getHttpService().getAllHotRegionList(new Callback<ResponseHotCity>() {

            @Override
            public void success(ResponseHotCity responseHotCity, Response response) {
                loading = false;
                // A null body or missing data list leaves the rows empty, and since loading is
                // already false the next onResume retries. An empty list still sets an adapter
                // with no rows.
                if (responseHotCity != null && responseHotCity.getDatas() != null && responseHotCity.getDatas().getHotRegionInfoList() != null) {
                    // Holds at most one key, the continent of the group being built, because it is
                    // cleared before each new key is put.
                    Map<String, String> openContinent = new HashMap<String, String>();
                    List<HotCityVo> hotRegions = responseHotCity.getDatas().getHotRegionInfoList();
                    List<Region> regions = new ArrayList<Region>();

                    HotCityVo hotCityVo = new HotCityVo();
                    Region region = new Region();
                    // For continents A, A, B with regions r1, r2, r3, the loop yields four rows:
                    // header A, a row holding [r1, r2], header B, and a row holding [r3].
                    for (int i = 0; i < hotRegions.size(); i++) {
                        // A continent equal to the previous item's adds its region to the group
                        // that is currently open.
                        if (openContinent.containsKey(hotRegions.get(i).getContinentName())) {// 如果已经存在相同的连续标签取的那么久保持不变
                            region = new Region();
                            region.setRegionID(hotRegions.get(i).getRegionID());
                            region.setRegionCnName(hotRegions.get(i).getRegionCnName());
                            region.setRegionEnName(hotRegions.get(i).getRegionEnName());
                            region.setRegionPicUrl(hotRegions.get(i).getRegionPicUrl());
                            regions.add(region);
                            // The last item has no successor to close its group, so its group row
                            // is added here.
                            if (i == hotRegions.size() - 1) {// 如果是列表最后一个泽铺加城市列表的内容
                                hotCityVo = new HotCityVo();
                                hotCityVo.setRegionCnName(hotRegions.get(i).getRegionCnName());
                                hotCityVo.setCityVos(regions);
                                cityVos.add(hotCityVo);
                            }
                        } else {//从已经没有相同的连续标签了
                            openContinent.clear();
                            openContinent.put(hotRegions.get(i).getContinentName(), hotRegions.get(i).getContinentName());
                            // A change of continent closes the previous group with a row holding
                            // its regions; at index 0 there is no previous group to close.
                            if (i != 0) {//如果不是首条数据
                                hotCityVo = new HotCityVo();
                                hotCityVo.setRegionCnName(hotRegions.get(i).getRegionCnName());
                                hotCityVo.setCityVos(regions);
                                cityVos.add(hotCityVo);
                            }
                            hotCityVo = new HotCityVo();
                            // A fresh list is needed because the group row just added still refers
                            // to the old one.
                            regions = new ArrayList<Region>();
                            region = new Region();
                            hotCityVo = new HotCityVo();
                            hotCityVo.setContinentName(hotRegions.get(i).getContinentName());
                            hotCityVo.setContinentID(hotRegions.get(i).getContinentID());
                            // Header rows carry the continent name and ID with an empty region
                            // name, while group rows carry a region list.
                            hotCityVo.setRegionCnName("");
                            cityVos.add(hotCityVo);

                            region.setRegionID(hotRegions.get(i).getRegionID());
                            region.setRegionCnName(hotRegions.get(i).getRegionCnName());
                            region.setRegionEnName(hotRegions.get(i).getRegionEnName());
                            region.setRegionPicUrl(hotRegions.get(i).getRegionPicUrl());
                            regions.add(region);

                            if (i == hotRegions.size() - 1) {// 如果是列表最后一个泽铺加城市列表的内容
                                hotCityVo = new HotCityVo();
                                hotCityVo.setRegionCnName(hotRegions.get(i).getRegionCnName());
                                hotCityVo.setCityVos(regions);
                                cityVos.add(hotCityVo);
                            }
                        }
                    }
                    adapter = new HotCitiesAdapter(LocalTable.this, cityVos);
                    listview.setAdapter(adapter);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure only clears the flag, leaving the rows empty so the next onResume
                // retries.
                loading = false;

            }
        });
    }

    /**
     * The Handler is created with the activity on the main thread, so it posts to that thread's
     * looper and finish runs there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setResult(RESULT_OK);
                    LocalTable.this.finish();
                    break;
            }
        }
    };

    @OnClick({R.id.leftbt, R.id.selcountry, R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                // Back closes without setting a result, so the caller receives RESULT_CANCELED.
                finish();
                break;
            case R.id.selcountry:
                Intent intents = new Intent(this, SelCountryActivity.class);
                intents.putExtra("type", "sigleselhaveprovince");
                // Request codes 2 (country picker) and 1 (city search) are matched in
                // onActivityResult.
                startActivityForResult(intents, 2);
                break;
            case R.id.search:
                Intent intent = new Intent(this, SearchCity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("mytab"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        // Fetches only when nothing has loaded and no request is pending, so coming back to the
        // screen doesn't append duplicate rows.
        if (cityVos.size() <= 0 && !loading)
            getdata();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("mytab");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either child returning RESULT_OK passes RESULT_OK on and closes this screen; any other
        // result leaves it open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
