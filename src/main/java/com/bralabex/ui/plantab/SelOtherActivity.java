/*
 * Lets the user pick items of one category, filtered by city, and passes each pick to another
 * screen through a broadcast. Tapping the horizontal city strip sets cityid. getdata fetches page
 * one into mList and rebuilds the adapter, while loadmore appends the next page to that same list.
 * A row tap stores the item in Config.spotInfoeanVo and broadcasts the slot index in posion. In
 * edit mode the screen then closes; in add mode it advances posion. The add button opens a
 * creation screen chosen by type, and every resume reloads page one.
 */
package com.bralabex.ui.plantab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.valvatec.mod.ui.serviceplan.SendFoodAdd;
import com.valvatec.mod.ui.serviceplan.SendHotelAdd;
import com.valvatec.mod.ui.serviceplan.SendLocatAdd;
import com.valvatec.mod.ui.serviceplan.SendOtherAdd;
import com.valvatec.mod.ui.serviceplan.SendScenicSpotAdd;
import com.valvatec.mod.ui.serviceplan.SendScenicSpotAdd1;
import com.valvatec.mod.ui.serviceplan.SendScenicSpotAdd2;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.adapter.SelCityAdapter;
import com.bralabex.adapter.SelOtherAdapter;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.HorizontalListView;
import com.bralabex.vo.SpotInfoBeanResponseVo;
import com.bralabex.vo.SpotInfoBeanVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class SelOtherActivity extends Activity {
    @Bind(R.id.finish)
    TextView finish;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(com.cjj.R.id.title)
    TextView title;
    @Bind(R.id.add)
    LinearLayout add;
    @Bind(R.id.city_listview)
    HorizontalListView cityListview;
    private List<SpotInfoBeanVo> mList = new ArrayList<SpotInfoBeanVo>();
    private SelOtherAdapter adapter;
    /**
     * Keyed by list position, not item, so a tapped row stays blocked even after a same-city reload
     * brings other items; picking a city clears it.
     */
    Map<String, String> mapsel = new HashMap<String, String>();
    /**
     * Holds a single entry, the selected city's position as both key and value; it is shared with
     * the city adapter.
     */
    Map<String, String> mapcity = new HashMap<String, String>();
    private String type = "1";

    /**
     * Target slot index sent with each pick. In add mode it must parse as an integer, since each
     * pick moves it on by one.
     */
    private String posion = "";
    private String isadd = "yes";
    /**
     * Last page merged into mList: getdata resets it to 1, and loadmore raises it only after a
     * successful response.
     */
    private int page = 1;
    boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sel_other);
        ButterKnife.bind(this);
        initview();
    }
    /**
     * Stays at the int default 0 when Config.citylists is empty, because the strip setup below is
     * then skipped.
     */
    int cityid;
    SelCityAdapter cityadapter;

    private void initview() {
            // Without cities, no strip listener is attached, and requests go out with cityid 0.
            if (Config.citylists.size()>0){
                mapcity.put("0","0");
                cityid=Config.citylists.get(0).getCityID();
                cityadapter=new SelCityAdapter(this,Config.citylists,mapcity);
                cityListview.setAdapter(cityadapter);
                cityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Clearing first keeps exactly one selected city; for example, tapping the
                        // third city leaves only "2".
                        mapcity.clear();
                        mapcity.put(position+"",position+"");
                        cityadapter.notifyDataSetChanged();
                        cityid=Config.citylists.get(position).getCityID();
                        mapsel.clear();
                        getdata();
                    }
                });
            }
        // The launching intent must carry type and isadd, because both are compared with equals
        // below; posion is also read here.
        posion = getIntent().getStringExtra("posion");
        type = getIntent().getStringExtra("type");
        isadd = getIntent().getStringExtra("isadd");
        // Only types 2, 3, 4, 6 and 7 set a title; "5" or any other value keeps the layout's text.
        if (type.equals("2")) {

            title.setText("选择景点");
        } else if (type.equals("3")) {

            title.setText("选择餐饮");
        } else if (type.equals("4")) {

            title.setText("选择住宿");
        } else if (type.equals("6")) {

            title.setText("选择投资");
        }else if (type.equals("7")) {

            title.setText("选择娱乐");
        }


        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
        materialRefreshLayout.setIsOverLay(true);
        materialRefreshLayout.setWaveShow(true);
        // Pull-down reloads from page one, and pull-up fetches the next page.
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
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
                // Positions already in mapsel are ignored, so each row can be picked once until a
                // city change clears the map.
                if (!mapsel.containsKey("" + position)) {
                    mapsel.put("" + position, "" + position);
                    // The broadcast carries only the slot and the types, so the picked item itself
                    // is left in this shared Config field.
                    Config.spotInfoeanVo = mList.get(position);

                    Intent intentend = new Intent();
                    intentend.setAction("com.task.updatelist");
                    intentend.putExtra("posion", posion);
                    // "yes" sends type "3" and "no" sends "4"; any other isadd value sends no type
                    // extra.
                    if (isadd.equals("yes")) {
                        intentend.putExtra("type", "3");
                    } else if (isadd.equals("no")) {
                        intentend.putExtra("type", "4");
                    }
                    // Carries the raw screen type, not the minus-one category used in requests.
                    intentend.putExtra("sechetype", type);
                    SelOtherActivity.this.sendBroadcast(intentend);
                    if (isadd.equals("no")) {
                        finish();

                    } else {
                        // For example, "2" becomes "3". The refresh lets the adapter, which shares
                        // mapsel, show the row as picked.
                        posion = "" + (Integer.valueOf(posion) + 1);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        getdata();
    }

    private void getdata() {
        page = 1;

        // The category sent is type minus one, so type "4" requests category "3"; the page is
        // always 1 here.
        ApiService.getHttpService().getSpotsByCityID(cityid,"" + (Integer.valueOf(type) - 1),page,Config.guideid, new Callback<SpotInfoBeanResponseVo>() {
            @Override
            public void success(SpotInfoBeanResponseVo spotInfoBeanResponseVo, Response response) {


                // A null payload or list leaves the current list and adapter untouched, and shows
                // no toast.
                if (spotInfoBeanResponseVo.getDatas() != null&&spotInfoBeanResponseVo.getDatas().getSpotInfoBeanList()!=null) {
                    if (spotInfoBeanResponseVo.getDatas().getSpotInfoBeanList().size()>0){

                    }else {
                        Toast.makeText(SelOtherActivity.this,"没有数据",Toast.LENGTH_SHORT).show();
                    }
                    // The new list replaces mList and gets a new adapter, so later loadmore
                    // appends go into the list the adapter actually shows.
                    mList.clear();
                    mList = spotInfoBeanResponseVo.getDatas().getSpotInfoBeanList();
                    adapter = new SelOtherAdapter(SelOtherActivity.this, mList, mapsel);
                    listview.setAdapter(adapter);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(SelOtherActivity.this,"加载失败",Toast.LENGTH_SHORT).show();
            }
        });
        // Runs right after the request is queued, not when the response arrives, because the
        // result comes back through the callback.
        materialRefreshLayout.finishRefresh();
    }

    private void loadmore() {
        // Asks for page + 1 without changing page, so a failed load-more requests the same page
        // next time.
        ApiService.getHttpService().getSpotsByCityID(cityid,"" + (Integer.valueOf(type) - 1), page + 1,Config.guideid, new Callback<SpotInfoBeanResponseVo>() {
            @Override
            public void success(SpotInfoBeanResponseVo spotInfoBeanResponseVo, Response response) {


                if (spotInfoBeanResponseVo.getDatas() != null&&spotInfoBeanResponseVo.getDatas().getSpotInfoBeanList()!=null) {
                    page++;
                    mList.addAll(spotInfoBeanResponseVo.getDatas().getSpotInfoBeanList());
                    // The adapter is still null if no page-one load has succeeded yet.
                    if (adapter == null) {
                        adapter = new SelOtherAdapter(SelOtherActivity.this, mList, mapsel);
                        listview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            // Failures leave page, list and adapter unchanged and show nothing.
            @Override
            public void failure(RetrofitError error) {
            }
        });
        materialRefreshLayout.finishRefreshLoadMore();
    }

    @OnClick({R.id.finish, R.id.add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:

                finish();
                break;
            case R.id.add://在这个界面执行添加项的时候，需要传递的数据如下
                // Starts as SendLocatAdd with the category extra. Every matching branch replaces
                // the Intent, dropping that extra; for example, type "3" opens SendFoodAdd with
                // only a title.
                Intent intent2=new Intent(this,SendLocatAdd.class);
                intent2.putExtra("type",""+(Integer.valueOf(type) - 1));
                if (type.equals("2")) {
                    intent2=new Intent(this,SendScenicSpotAdd.class);
                    intent2.putExtra("title","景点");
                } else if (type.equals("3")) {
                    intent2=new Intent(this,SendFoodAdd.class);
                    intent2.putExtra("title","美食");



                } else if (type.equals("4")) {
                    intent2=new Intent(this,SendHotelAdd.class);
                    intent2.putExtra("title","住宿");

                }else if (type.equals("5")){
                    intent2=new Intent(this,SendOtherAdd.class);
                    intent2.putExtra("title","其他");


                }else if (type.equals("6")) {
                    intent2=new Intent(this,SendScenicSpotAdd1.class);
                    intent2.putExtra("title","投资");
                }else if (type.equals("7")) {
                    intent2=new Intent(this,SendScenicSpotAdd2.class);
                    intent2.putExtra("title","娱乐");


                }

                startActivity(intent2);
                break;
        }
    }

    /**
     * isfirst is already false when checked, so every resume, the first included, reloads page
     * one.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("planselsche"); //统计页面
        MobclickAgent.onResume(this);
        if (isfirst) {
            isfirst=false;
        }
        if (!isfirst){
            getdata();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("planselsche");
        MobclickAgent.onPause(this);
    }
}
