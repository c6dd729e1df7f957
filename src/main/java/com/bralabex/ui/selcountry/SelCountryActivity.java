/*
 * Shows a picker for a country or city: continent tabs above a grid of countries, a second grid of
 * cities, and a search box. onCreate reads the launch mode from the "type" extra. A Timer then
 * loads every continent's country list from DB_Country into map on a background thread, and
 * mHandler puts the results on screen on the main thread. Picking a country either returns it at
 * once (mode "2") or opens a per-country picker with request code 1. Picking a city fills the
 * static Config.city, then either sets an activity result or, in "editplan" mode, sends the
 * "com.task.addcity" broadcast, and finishes. The field step records which panel is showing.
 */
package com.bralabex.ui.selcountry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.adapter.SelCityAdapterNew;
import com.bralabex.adapter.SelCountryAdapterNew;
import com.bralabex.bean.Config;
import com.bralabex.db.DB_Country;
import com.bralabex.vo.Region;
import com.bralabex.vo.SchedulePlaceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import visitor.qmh.com.guide.R;

public class SelCountryActivity extends Activity {

    @Bind(R.id.listview)
    GridView listview;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.text2)
    TextView text2;
    @Bind(R.id.text3)
    TextView text3;
    @Bind(R.id.text4)
    TextView text4;
    @Bind(R.id.text5)
    TextView text5;
    @Bind(R.id.text6)
    TextView text6;
    @Bind(R.id.text7)
    TextView text7;
    @Bind(R.id.all_rel)
    RelativeLayout allRel;
    @Bind(R.id.listview_city)
    GridView listviewCity;
    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.delte)
    TextView delte;
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    /**
     * 0 while the continent panel (allRel) is showing, 1 while the city grid is. Back and leftbt
     * go from 1 to 0, and finish the activity at 0.
     */
    private int step = 0;
    private List<Region> mList = new ArrayList<>();
    /**
     * Country lists for the continent tabs, keyed "0" to "6". getdataAll stores continent id n
     * under key n-1, so continent "6" lands in key "5".
     */
    private Map<String, List<Region>> map = new HashMap<>();
    /**
     * Backing list for the city grid. It is cleared and refilled in place, and adaptercity is
     * rebuilt around it after each fill.
     */
    private List<Region> mListcity = new ArrayList<>();
    private SelCityAdapterNew adaptercity;
    /**
     * Launch mode from the "type" extra. After onCreate it is never null, because a missing or
     * unknown value becomes "noselprovince".
     */
    private String type = "";
    private String posion = "";
    @Bind(R.id.right_click)
    TextView right_click;
    @Bind(R.id.title)
    TextView title;
    private SelCountryAdapterNew adapter;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sel_country_new);
        ButterKnife.bind(this);
        edit.addTextChangedListener(textWatcher);
        type =getIntent().getStringExtra("type");
        // Modes "1", "editplan" and "noselprovince" hide the select-all button. "2" keeps it and
        // makes a grid tap return the country itself. "sigleselhaveprovince" changes nothing here
        // but is passed on to the child pickers. Example: a null extra falls to the last branch,
        // and the activity behaves as "noselprovince".
        if(type!=null&&type.equals("1")){
            right_click.setVisibility(View.GONE);
        }else if(type!=null&&type.equals("2")){
            is_selcountry=true;
        }else if(type!=null&&type.equals("editplan")){
            right_click.setVisibility(View.GONE);
        }else if(type!=null&&type.equals("noselprovince")){
            right_click.setVisibility(View.GONE);
        }else if(type!=null&&type.equals("sigleselhaveprovince")){

        }else{
            type="noselprovince";
        }
        // A non-empty "editplanmodel" extra makes getdataAll open the city grid for
        // Config.regionlast once loading finishes. An empty one is ignored, so the field keeps its
        // "" default.
        if(getIntent().getStringExtra("editplanmodel")!=null&&!getIntent().getStringExtra("editplanmodel").equals("")){
            editplanmodel=getIntent().getStringExtra("editplanmodel");
        }
        initview();
        // The country queries run on the Timer's thread 500 ms after creation, off the main
        // thread. getdataAll hands UI work back through mHandler and runOnUiThread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getdataAll();
            }
        }, 500);
        // Default target of right_click until getdatacity replaces it: a region with id 0 and a
        // fixed label. Pressing the button before any country is opened therefore returns id 0.
        countryregin.setRegionCnName("全部");
        countryregin.setRegionID(0);
    }

    /**
     * Installs the two grid item listeners. The city listener set here is replaced by search() the
     * first time the user types.
     */
    private void initview(){
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Mode "2" ends here with the tapped country. It is stored in Config.city as both
                // city and country and returned as "result" and "cityid".
                if(is_selcountry){
                    Config.city=new SchedulePlaceBean();
                    Config.city.setCityNameCn(mList.get(position).getRegionCnName());
                    Config.city.setCityID(mList.get(position).getRegionID());
                    Config.city.setCountryID(mList.get(position).getRegionID());
                    Config.city.setCountryNameCn(mList.get(position).getRegionCnName());
                    setResult(RESULT_OK,new Intent().putExtra("result",mList.get(position).getRegionCnName()).putExtra("cityid",mList.get(position).getRegionID()+""));
                    finish();
                }else{
                    // Only items whose type is "2" react. China goes to its own picker and any
                    // other country to the city picker with its id and name. Both use request code
                    // 1, so onActivityResult can forward their answer. Each child picker receives
                    // "noselprovince" or "sigleselhaveprovince", depending on this activity's
                    // mode.
                    if(mList.get(position).getType().equals("2")){
                        if(mList.get(position).getRegionID()==SelCountryActivitySigleChina.CHINA_ID){
                            Intent intent=new Intent(SelCountryActivity.this,SelCountryActivitySigleChina.class);
                            if(type.equals("1")||type.equals("editplan")||type.equals("editplanmodel")||type.equals("noselprovince")){
                                intent.putExtra("type","noselprovince");
                            }
                            if(type.equals("sigleselhaveprovince")){
                                intent.putExtra("type","sigleselhaveprovince");
                            }
                            startActivityForResult(intent,1);
                        }else {

                            Intent intent = new Intent(SelCountryActivity.this, SelCityActivityNewSigle.class);
                            if (type.equals("1")||type.equals("editplan")||type.equals("editplanmodel")||type.equals("noselprovince")) {
                                intent.putExtra("type", "noselprovince");
                            }
                            if(type.equals("sigleselhaveprovince")){
                                intent.putExtra("type","sigleselhaveprovince");
                            }
                            intent.putExtra("regionid", mList.get(position).getRegionID() + "");
                            intent.putExtra("title", mList.get(position).getRegionCnName());
                            startActivityForResult(intent, 1);

                        }
                    }
                }
            }
        });
        listviewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Config.city is rebuilt from the tapped city, and its country name comes from a
                // second lookup by parent id. cname stays "" when that lookup finds nothing, so
                // result2 can be empty.
                Config.city=new SchedulePlaceBean();
                Config.city.setCityNameCn(mListcity.get(position).getRegionCnName());
                Config.city.setCityID(mListcity.get(position).getRegionID());
                Config.city.setCountryID(mListcity.get(position).getParentID());
                List<Region> regions = DB_Country.getInstance().getConutryByCity(mListcity.get(position).getParentID() + "");
                String cname="";
                if (regions != null && regions.size() > 0) {
                    Config.city.setCountryNameCn(regions.get(0).getRegionCnName());
                    cname=regions.get(0).getRegionCnName();
                }
                // In "editplan" mode the selection travels only through Config.city and the
                // broadcast, which carries the caller's "posion" extra. Otherwise result to
                // result3 hold the city name, city id, country name and country id as strings.
                if(type!=null&&type.equals("editplan")){
                    Intent intentend=new Intent();
                    intentend.setAction("com.task.addcity");
                    intentend.putExtra("posion",getIntent().getStringExtra("posion"));
                    intentend.putExtra("type",type);
                    intentend.putExtra("sechetype","1");
                    sendBroadcast(intentend);
                }else{
                    setResult(RESULT_OK,new Intent().putExtra("result",mListcity.get(position).getRegionCnName()).putExtra("result1",mListcity.get(position).getRegionID()+"").putExtra("result2",cname).putExtra("result3",mListcity.get(position).getParentID()+""));
                }

                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only for the child pickers launched with code 1 that returned RESULT_OK; cancelling
        // a child leaves this activity open. The selection is read back from Config.city and
        // passed on in the same shape as a direct city tap.
        if(requestCode==1&&resultCode==RESULT_OK){
            if(type!=null&&type.equals("editplan")){
                Intent intentend=new Intent();
                intentend.setAction("com.task.addcity");
                intentend.putExtra("posion",getIntent().getStringExtra("posion"));
                intentend.putExtra("type",type);
                intentend.putExtra("sechetype","1");
                sendBroadcast(intentend);
            }else{
                setResult(RESULT_OK,new Intent().putExtra("result",Config.city.getCityNameCn()).putExtra("result1",Config.city.getCityID()+"").putExtra("result2",Config.city.getCountryNameCn()).putExtra("result3",Config.city.getCountryID()+""));
            }
                finish();
        }

    }
    /**
     * Created during construction on the main thread, so its messages run there. what 1 shows
     * mList in the country grid; what 2 shows mListcity in the city grid and makes it visible.
     * Other what values are ignored.
     */
    private Handler mHandler = new Handler() {

        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter=new SelCountryAdapterNew(SelCountryActivity.this,mList,true,new HashMap<String, Double>());
                    listview.setAdapter(adapter);
                    break;
                case 2:
                    adaptercity = new SelCityAdapterNew(SelCountryActivity.this, mListcity,false);
                    listviewCity.setAdapter(adaptercity);
                    listviewCity.setVisibility(View.VISIBLE);
                    break;

            }
        }
    };

    private void getdataAll() {
        // Continent "6" is queried first and shown at once through message 1, so the grid fills
        // before the other six queries finish. The remaining lists only go into map for the tabs.
        mList = new ArrayList<>();
        List<Region> lr =DB_Country.getInstance().getConutryByContinent("6");
        if(lr!=null){
            map.put("5",lr);
            mList =map.get("5");
            mHandler.sendEmptyMessage(1);
        }

         lr = DB_Country.getInstance().getConutryByContinent("1");
        if(lr!=null){
            map.put("0",lr);
        }

         lr = DB_Country.getInstance().getConutryByContinent("2");
        if(lr!=null){
            map.put("1",lr);
        }
         lr = DB_Country.getInstance().getConutryByContinent("3");
        if(lr!=null){
            map.put("2",lr);
        }
         lr = DB_Country.getInstance().getConutryByContinent("4");
        if(lr!=null){
            map.put("3",lr);
        }
          lr = DB_Country.getInstance().getConutryByContinent("5");
        if(lr!=null){
            map.put("4",lr);
        }
           lr = DB_Country.getInstance().getConutryByContinent("7");
        if(lr!=null){
            map.put("6",lr);
        }
        // Opening a country's cities automatically needs a previous region in Config.regionlast
        // that has a name, plus a non-empty editplanmodel extra.
        if(Config.regionlast!=null&&Config.regionlast.getRegionCnName()!=null&&!editplanmodel.equals("")){
            // runs on the timer thread; views may only be changed on the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    allRel.setVisibility(View.GONE);
                    getdatacity(Config.regionlast);
                }
            });
        }
    }
    Region countryregin=new Region();
    /**
     * The region also becomes the target of the right-hand button, and step 1 makes back return to
     * the continent panel. getdataAll calls this on the UI thread through runOnUiThread, and the
     * grid is shown by posting message 2.
     */
    private void getdatacity( Region region) {
        // The city list comes from getConutryByCountry with the region id as text. A null result
        // leaves the grid empty, but it is still shown.
        countryregin=region;
        step = 1;
        mListcity.clear();
        List<Region> lr = DB_Country.getInstance().getConutryByCountry(region.getRegionID() + "");
        if (lr != null) {
            mListcity.addAll(lr);
        }
       mHandler.sendEmptyMessage(2);

   }
    /**
     * Runs the database search for each non-empty edit text and switches to the city grid. With at
     * least one hit it remembers a region in Config.regionlast: the first hit itself when its
     * parent id is 0, otherwise that hit's parent found by getConutryByCity. With no hits,
     * regionlast keeps its previous value.
     */
    private void search(String search) {
        step = 1;
        mListcity.clear();
        List<Region> lr = DB_Country.getInstance().getConutryBySerch(search);
        if (lr != null&&lr.size()>0) {
            mListcity.addAll(lr);
            if(lr.get(0).getParentID()==0){
                Config.regionlast=lr.get(0);
            }else{
                List<Region> regions = DB_Country.getInstance().getConutryByCity(lr.get(0).getParentID() + "");
                if(regions!=null&&regions.size()>0){
                    Config.regionlast= regions.get(0);
                }
            }

        }
        // The adapter and item listener are rebuilt on every keystroke. The listener set here
        // stays for the rest of the activity's life and returns only the "result" name, without
        // result1 to result3.
        adaptercity = new SelCityAdapterNew(SelCountryActivity.this, mListcity, false);
        listviewCity.setAdapter(adaptercity);
        allRel.setVisibility(View.GONE);
        listviewCity.setVisibility(View.VISIBLE);
        listviewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Config.city=new SchedulePlaceBean();
                Config.city.setCityNameCn(mListcity.get(position).getRegionCnName());
                Config.city.setCityID(mListcity.get(position).getRegionID());
                Config.city.setCountryID(mListcity.get(position).getParentID());
                List<Region> regions = DB_Country.getInstance().getConutryByCity(mListcity.get(position).getParentID() + "");
                if(regions!=null&&regions.size()>0){
                    Config.city.setCountryNameCn(regions.get(0).getRegionCnName());
                }
                if(type!=null&&type.equals("editplan")){
                    Intent intentend=new Intent();
                    intentend.setAction("com.task.addcity");
                    intentend.putExtra("posion",getIntent().getStringExtra("posion"));
                    intentend.putExtra("type",type);
                    intentend.putExtra("sechetype","1");
                    sendBroadcast(intentend);
                }else{
                    setResult(RESULT_OK,new Intent().putExtra("result",mListcity.get(position).getRegionCnName()));
                }
                finish();
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of the back key is handled here; repeats, key-up and every
        // other key go to the default dispatch. At step 1 it returns to the continent panel and
        // clears the search text. At step 0 it finishes.
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            if (step == 1) {
                step = 0;
                allRel.setVisibility(View.VISIBLE);
                listviewCity.setVisibility(View.GONE);
                edit.setText("");

            } else if (step == 0) {
                finish();
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * Shows the continent panel and rebuilds the country adapter around mList, so callers assign
     * the tab's list to mList first.
     */
    private void back(){
        step = 0;
        allRel.setVisibility(View.VISIBLE);
        listviewCity.setVisibility(View.GONE);
        edit.setText("");
        adapter=new SelCountryAdapterNew(this,mList,true,new HashMap<String, Double>());
        listview.setAdapter(adapter);
    }
    /**
     * Set only in mode "2". It makes a country tap return immediately instead of opening a child
     * picker.
     */
    boolean is_selcountry=false;
    @OnClick({R.id.leftbt, R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6, R.id.text7,R.id.right_click,R.id.delte})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                if (step == 1) {
                    step = 0;
                    allRel.setVisibility(View.VISIBLE);
                    listviewCity.setVisibility(View.GONE);
                    edit.setText("");
                } else if (step == 0) {
                    finish();
                }
                edit.setText("");
                break;
            case R.id.text1:
                // text1 to text7 show map keys "0" to "6", and highlightTab() highlights the matching
                // tab.
                mList = map.get("0");
                back();
                highlightTab(0);
                break;
            case R.id.text2:
                mList =map.get("1");
                back();
                this.highlightTab(1);
                break;
            // Returns countryregin as both city and country in Config.city, with a fixed label as
            // result. countryregin is the last country opened by getdatacity, or the default id-0
            // region.
            case R.id.right_click:
                Config.city=new SchedulePlaceBean();
                Config.city.setCityNameCn(countryregin.getRegionCnName());
                Config.city.setCityID(countryregin.getRegionID());
                Config.city.setCountryID(countryregin.getRegionID());
                Config.city.setCountryNameCn(countryregin.getRegionCnName());
                setResult(RESULT_OK,new Intent().putExtra("result","全部国家"));
                finish();
                break;
            case R.id.text3:
                mList =map.get("2");
                back();
                this.highlightTab(2);
                break;
            case R.id.text4:
                mList = map.get("3");
                back();
                this.highlightTab(3);
                break;
            case R.id.text5:
                mList = map.get("4");
                back();
                this.highlightTab(4);
                break;
            case R.id.text6:
                mList = map.get("5");
                back();
                this.highlightTab(5);
                break;
            case R.id.text7:
                mList = map.get("6");
                back();
                this.highlightTab(6);
                break;
            // Clearing the text triggers the TextWatcher with an empty string, which hides this
            // button and brings back the continent panel.
            case R.id.delte:
                edit.setText("");
                break;

        }


    }

    /**
     * Resets all seven tabs to the dark background and home text color, then marks the tab at
     * index green with white text (0 for text1 up to 6 for text7). Any other index leaves every
     * tab unmarked.
     */
    private void highlightTab(int index) {
        text1.setBackgroundColor(getResources().getColor(R.color.text_bg_dark));
        text1.setTextColor(getResources().getColor(R.color.hometext));
        text2.setBackgroundColor(getResources().getColor(R.color.text_bg_dark));
        text2.setTextColor(getResources().getColor(R.color.hometext));
        text3.setBackgroundColor(getResources().getColor(R.color.text_bg_dark));
        text3.setTextColor(getResources().getColor(R.color.hometext));
        text4.setBackgroundColor(getResources().getColor(R.color.text_bg_dark));
        text4.setTextColor(getResources().getColor(R.color.hometext));
        text5.setBackgroundColor(getResources().getColor(R.color.text_bg_dark));
        text5.setTextColor(getResources().getColor(R.color.hometext));
        text6.setBackgroundColor(getResources().getColor(R.color.text_bg_dark));
        text6.setTextColor(getResources().getColor(R.color.hometext));
        text7.setBackgroundColor(getResources().getColor(R.color.text_bg_dark));
        text7.setTextColor(getResources().getColor(R.color.hometext));
        switch (index) {
            case 0:
                text1.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                text1.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                text2.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                text2.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                text3.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                text3.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                text4.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                text4.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                text5.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                text5.setTextColor(getResources().getColor(R.color.white));
                break;
            case 5:
                text6.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                text6.setTextColor(getResources().getColor(R.color.white));
                break;
            case 6:
                text7.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                text7.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Every change to non-empty text runs a fresh search. Empty text hides delte and returns to
     * the continent panel without changing step.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if(s.length()>0){
                delte.setVisibility(View.VISIBLE);
                search(s.toString());
            }else{
                delte.setVisibility(View.GONE);
                allRel.setVisibility(View.VISIBLE);
                listviewCity.setVisibility(View.GONE);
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
    /**
     * Empty unless the "editplanmodel" extra was non-empty. It is read by getdataAll on the timer
     * thread.
     */
    private String editplanmodel="";
    @Override
    public  void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("selcontry");               // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public  void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("selcontry");// 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops a load that has not started yet, when the activity is
        // destroyed within its 500 ms delay.
        timer.cancel();
    }

}
