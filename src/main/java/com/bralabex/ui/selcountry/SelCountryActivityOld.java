/*
 * Lets the user pick a country or a city from the local region database, in two stages on one
 * screen. getdataAll builds a country list grouped by continent, with a header row per continent,
 * and stores where each block ends in pos. Tapping a country, or typing a search, fills a second
 * list through getdatacity or search. step records which stage is showing, so back and leftbt can
 * return to the first. The choice leaves as a result intent, or in "editplan" mode as a broadcast,
 * with Config.city and Config.regionlast holding it.
 */
package com.bralabex.ui.selcountry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.adapter.SelCountryAdapter;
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

public class SelCountryActivityOld extends Activity {



    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.listview)
    ListView listview;
    private SelCountryAdapter adapter;
    private SelCountryAdapter adaptercity;

    @Bind(R.id.list_text_top)
    TextView list_text_top;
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

    @Bind(R.id.seltag)
    LinearLayout seltag;
    @Bind(R.id.all_rel)
    RelativeLayout allRel;
    @Bind(R.id.listview_city)
    ListView listviewCity;
    /**
     * Stage marker: 0 while the continent list is shown, 1 once getdatacity or search has shown
     * listviewCity. Back and leftbt read it to decide between returning to stage 0 and finishing.
     */
    private int step = 0;
    @Bind(R.id.edit)
    EditText edit;

    @Bind(R.id.right_click)
    TextView right_click;
    @Bind(R.id.delte)
    TextView delte;

    @Bind(R.id.cancel_text)
    TextView cancel_text;
    /**
     * Flat list shown in listview: each continent contributes one header Region of type "1"
     * followed by its countries from the database.
     */
    private List<Region> mList = new ArrayList<Region>();
    private Map<String, String> map = new HashMap<String, String>();
    /**
     * True from a touch scroll until the list goes idle. A fling is not in the switch, so it keeps
     * the flag set while the list coasts.
     */
    private boolean is_scroll = false;

    /**
     * pos[i] is the size of mList just after continent i+1 was appended, which is the index where
     * the next continent's header lands. Example: if continent 1 yields 10 countries, its header
     * is index 0, its countries are 1–10, and pos[0] = 11. An entry whose continent query returned
     * null stays 0.
     */
    int[] pos = new int[7];
    /**
     * Rows of the second stage: either one country followed by its cities, or raw search hits.
     */
    private List<Region> mListcity = new ArrayList<Region>();
    /**
     * Launch mode from the "type" extra. "1" blanks right_click, "2" makes any tap in the first
     * list return at once, and "editplan" hides right_click and switches the final answer to a
     * broadcast. Any other value, or none, keeps the default behaviour.
     */
    private String type = "";
    private String posion = "";
/**
 * Set only for type "2". The item listener then returns the tapped row's name and ID without
 * opening a city list.
 */
boolean is_selcountry=false;
    private String editplanmodel = "";

    /**
     * The text watcher is attached before getdataAll, which can itself open the city list from
     * Config.regionlast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sel_country);
        ButterKnife.bind(this);
        edit.addTextChangedListener(textWatcher);

        // getStringExtra may return null, so each branch checks for null first; a missing extra
        // leaves all defaults in place.
        type = getIntent().getStringExtra("type");
        if (type != null && type.equals("1")) {
            right_click.setText("");
            right_click.setBackgroundResource(R.color.white);
        } else if (type != null && type.equals("2")) {
            is_selcountry=true;
        } else if (type != null && type.equals("editplan")) {
            right_click.setVisibility(View.GONE);
        }
        if (getIntent().getStringExtra("editplanmodel") != null && !getIntent().getStringExtra("editplanmodel").equals("")) {
            editplanmodel = getIntent().getStringExtra("editplanmodel");
        }
        getdataAll();

    }


    /**
     * 获取数据库数据
     */
    private void getdataAll() {

        // Builds mList from seven continent queries, one after another. Their order fixes the row
        // order and the meaning of each pos index. It then wires listview and may skip straight to
        // the city stage.
        Region region = new Region();

        // When a query returns null, its block is skipped entirely: no header row is added and the
        // matching pos and map entries keep their defaults.
        List<Region> lr = DB_Country.getInstance().getConutryByContinent("1");
        if (lr != null) {
            region.setType("1");
            region.setContinent(1);
            region.setRegionCnName("非洲");
            mList.add(region);
            mList.addAll(lr);
            Log.d("lllll___:", "" + mList.size());
            // pos is read after the block is appended, so it records the index of the next header
            // rather than this one.
            pos[0] = mList.size();
            map.put("0", mList.size() + "");
        }
        lr = DB_Country.getInstance().getConutryByContinent("2");
        if (lr != null) {
            Region region1 = new Region();
            region1.setType("1");
            region1.setRegionCnName("南美洲");
            region1.setContinent(2);
            mList.add(region1);
            mList.addAll(lr);
            pos[1] = mList.size();
            Log.d("22222___:", "" + mList.size());
            map.put("1", mList.size() + "");
        }
        lr = DB_Country.getInstance().getConutryByContinent("3");
        if (lr != null) {
            Region region1 = new Region();
            region1.setType("1");
            region1.setRegionCnName("欧洲");
            region1.setContinent(3);
            mList.add(region1);
            mList.addAll(lr);
            pos[2] = mList.size();
            map.put("2", mList.size() + "");
        }
        lr = DB_Country.getInstance().getConutryByContinent("4");
        if (lr != null) {
            Region region1 = new Region();
            region1.setType("1");
            region1.setRegionCnName("大洋洲");
            region1.setContinent(4);
            mList.add(region1);
            mList.addAll(lr);
            pos[3] = mList.size();
            map.put("3", mList.size() + "");
        }
        lr = DB_Country.getInstance().getConutryByContinent("5");
        if (lr != null) {
            Region region1 = new Region();
            region1.setType("1");
            region1.setRegionCnName("两极");
            region1.setContinent(5);
            mList.add(region1);
            mList.addAll(lr);
            pos[4] = mList.size();
            map.put("4", mList.size() + "");
        }
        lr = DB_Country.getInstance().getConutryByContinent("6");
        if (lr != null) {
            Region region1 = new Region();
            region1.setType("1");
            region1.setContinent(6);
            region1.setRegionCnName("亚洲");
            mList.add(region1);
            mList.addAll(lr);
            pos[5] = mList.size();
            map.put("5", mList.size() + "");
        }
        lr = DB_Country.getInstance().getConutryByContinent("7");
        if (lr != null) {
            Region region1 = new Region();
            region1.setType("1");
            region1.setContinent(7);
            region1.setRegionCnName("北美洲");
            mList.add(region1);
            mList.addAll(lr);
            pos[6] = mList.size();
            map.put("6", mList.size() + "");
        }
        // The true flag is passed only for the country list; the city and search lists pass false.
        adapter = new SelCountryAdapter(this, mList,true);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In this mode header rows (type "1") are returned too, with whatever name and ID
                // the header Region carries.
                if (is_selcountry){
                    setResult(RESULT_OK, new Intent().putExtra("result", mList.get(position).getRegionCnName()).putExtra("cityid",mList.get(position).getRegionID()+""));
                    finish();

                }else {
                    // Only country rows open a city list: type "2", or "3" once already opened;
                    // header rows are type "1" and do nothing here.
                    if (mList.get(position).getType().equals("2") || mList.get(position).getType().equals("3")) {
                        seltag.setVisibility(View.GONE);
                        allRel.setVisibility(View.GONE);

                        // Config.regionlast is static, so the chosen country survives this
                        // activity. The next launch reopens its city list from onCreate.
                        getdatacity(mList.get(position));
                        Config.regionlast = mList.get(position);
                    }

                }


            }
        });
        // Keeps list_text_top in step with the continent of the first visible row during user
        // scrolls. Jumps made with the text labels set the header through mHandler instead.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            int listViewScrollState;

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                listViewScrollState = scrollState;
                switch (scrollState) {

                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                        is_scroll = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                        is_scroll = false;
                        break;

                }
            }

            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // Scrolls caused by code while no touch scroll is active leave the header alone.
                // Reading mList with firstVisibleItem assumes listview's rows and mList match one
                // to one.
                if (is_scroll) {

                    switch (mList.get(firstVisibleItem).getContinent()) {
                        case 1:
                            list_text_top.setText("非洲");
                            break;
                        case 2:
                            list_text_top.setText("南美洲");
                            break;
                        case 3:
                            list_text_top.setText("欧洲");
                            break;
                        case 4:

                            list_text_top.setText("大洋洲");
                            break;
                        case 5:
                            list_text_top.setText("两极");
                            break;
                        case 6:
                            list_text_top.setText("亚洲");
                            break;
                        case 7:
                            list_text_top.setText("北美洲");
                            break;

                    }


                }


            }
        });


        // The check ignores type, so a country remembered from an earlier pick or search opens its
        // city list even when is_selcountry is set.
        if (Config.regionlast != null && Config.regionlast.getRegionCnName() != null) {

            seltag.setVisibility(View.GONE);
            allRel.setVisibility(View.GONE);
            getdatacity(Config.regionlast);
        }


    }

    /**
     * Shows the country itself as the first row, followed by the cities returned for its region
     * ID, and moves step to 1. The listener is replaced on each call, so it always reads the
     * current mListcity.
     */
    private void getdatacity(Region region) {
        step = 1;
        mListcity.clear();
        // This changes the Region object that also sits in mList, so the country's row there
        // becomes type "3". That is why the first list's filter accepts "3" as well as "2".
        region.setType("3");
        mListcity.add(region);
        // If the query returns null, the list holds only the country row. Picking that row reports
        // the country's own ID and parent ID as the city.
        List<Region> lr = DB_Country.getInstance().getConutryByCountry(region.getRegionID() + "");
        if (lr != null) {
            for (int i = 0; i < lr.size(); i++) {
                lr.get(i).setType("3");

            }

            mListcity.addAll(lr);
        }

        adaptercity = new SelCountryAdapter(this, mListcity,false);
        listviewCity.setAdapter(adaptercity);
        listviewCity.setVisibility(View.VISIBLE);
        listviewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Config.city is filled before either exit path, so the editplan broadcast's
                // receiver and result readers can both read it.
                Config.city = new SchedulePlaceBean();
                Config.city.setCityNameCn(mListcity.get(position).getRegionCnName());
                Config.city.setCityID(mListcity.get(position).getRegionID());
                Config.city.setCountryID(mListcity.get(position).getParentID());
                // The country name is looked up from the row's parent ID. If nothing is found,
                // cname stays "" and Config.city gets no country name.
                List<Region> regions = DB_Country.getInstance().getConutryByCity(mListcity.get(position).getParentID() + "");
                String cname = "";
                if (regions != null && regions.size() > 0) {
                    Config.city.setCountryNameCn(regions.get(0).getRegionCnName());
                    cname = regions.get(0).getRegionCnName();
                }


                // In editplan mode no result is set; the broadcast passes on the incoming "posion"
                // extra, and the place itself travels only through Config.city.
                if (type != null && type.equals("editplan")) {
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.addcity");
                    intentend.putExtra("posion", getIntent().getStringExtra("posion"));
                    intentend.putExtra("type", type);
                    intentend.putExtra("sechetype", "1");
                    sendBroadcast(intentend);

                } else {
                    // result is the name, result1 the region ID, result2 the country name or "",
                    // and result3 the parent ID, with the IDs sent as strings.
                    setResult(RESULT_OK, new Intent().putExtra("result", mListcity.get(position).getRegionCnName()).putExtra("result1", mListcity.get(position).getRegionID() + "").putExtra("result2", cname).putExtra("result3", mListcity.get(position).getParentID() + ""));

                }
                finish();

            }
        });

    }

    /**
     * Replaces the second stage with the database's matches for the typed text and, when there are
     * matches, remembers a country in Config.regionlast. With no matches, the stage still opens,
     * with an empty list.
     */
    private void search(String search) {
        step = 1;
        mListcity.clear();
        List<Region> lr = DB_Country.getInstance().getConutryBySerch(search);
        if (lr != null && lr.size() > 0) {
            mListcity.addAll(lr);
            // A parent ID of 0 marks the first hit as a country itself. Otherwise its parent
            // country is looked up, and Config.regionlast only changes if that lookup finds one.
            if (lr.get(0).getParentID() == 0) {
                Config.regionlast = lr.get(0);
            }else {
                List<Region> regions = DB_Country.getInstance().getConutryByCity(lr.get(0).getParentID() + "");
                if (regions!=null&&regions.size()>0){
                    Config.regionlast = regions.get(0);
                }

            }

        }

        adaptercity = new SelCountryAdapter(this, mListcity,false);
        listviewCity.setAdapter(adaptercity);
        seltag.setVisibility(View.GONE);
        allRel.setVisibility(View.GONE);
        listviewCity.setVisibility(View.VISIBLE);
        listviewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Config.city = new SchedulePlaceBean();
                Config.city.setCityNameCn(mListcity.get(position).getRegionCnName());
                Config.city.setCityID(mListcity.get(position).getRegionID());
                Config.city.setCountryID(mListcity.get(position).getParentID());
                List<Region> regions = DB_Country.getInstance().getConutryByCity(mListcity.get(position).getParentID() + "");
                if (regions != null && regions.size() > 0) {
                    Config.city.setCountryNameCn(regions.get(0).getRegionCnName());
                }


                if (type != null && type.equals("editplan")) {
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.addcity");
                    intentend.putExtra("posion", getIntent().getStringExtra("posion"));
                    intentend.putExtra("type", type);
                    intentend.putExtra("sechetype", "1");
                    sendBroadcast(intentend);

                } else {
                    // Unlike a pick made through getdatacity, a search pick returns only the name;
                    // IDs and country come through Config.city.
                    setResult(RESULT_OK, new Intent().putExtra("result", mListcity.get(position).getRegionCnName()));

                }


                finish();

            }
        });

    }


    /**
     * One handler for every clickable view that the binder wires up; the switch on the view ID
     * selects the action.
     */
    @OnClick({R.id.leftbt, R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5,
            R.id.text6, R.id.text7,R.id.cancel_text,R.id.right_click,R.id.delte})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:


                // Clearing edit also runs textWatcher, which hides the clear button when the box
                // held text.
                if (step == 1) {
                    step = 0;
                    seltag.setVisibility(View.VISIBLE);
                    allRel.setVisibility(View.VISIBLE);
                    listviewCity.setVisibility(View.GONE);
                    edit.setText("");


                } else if (step == 0) {
                    finish();
                }
                break;
            case R.id.cancel_text:
                finish();
                break;
            case R.id.text1:

                listview.smoothScrollToPosition(0);
                // A delayed message lets mHandler apply the selection and label on the main
                // thread about 500 ms after the smooth scroll starts.
                mHandler.sendEmptyMessageDelayed(1, 500);
                break;
            case R.id.text2:
                Log.d("33333___:", pos[0] + "");
                // Scrolls nine rows past the target header, then message 2 sets the exact
                // selection. Example: with pos[0] = 11, the smooth scroll aims at row 20, and
                // mHandler later selects row 11.
                listview.smoothScrollToPosition(pos[0] + 9);
                mHandler.sendEmptyMessageDelayed(2, 500);
                break;
            case R.id.right_click:

                // Reports an all-countries choice with IDs 0, both in Config.city and as the
                // result name.
                Config.city = new SchedulePlaceBean();
                Config.city.setCityNameCn("全部国家");
                Config.city.setCityID(0);
                Config.city.setCountryID(0);
                Config.city.setCountryNameCn("全部国家");
                setResult(RESULT_OK, new Intent().putExtra("result", "全部国家"));
                finish();
                break;
            case R.id.text3:
                listview.smoothScrollToPosition(pos[1] + 9);
                mHandler.sendEmptyMessageDelayed(3, 500);
                break;
            case R.id.text4:
                listview.smoothScrollToPosition(pos[2] + 9);
                mHandler.sendEmptyMessageDelayed(4, 500);
                break;
            case R.id.delte:
                edit.setText("");
                break;
            case R.id.text5:
                listview.smoothScrollToPosition(pos[3] + 9);
                // Only this label also jumps at once with setSelection before the delayed message
                // repeats it.
                listview.setSelection(pos[3]);
                mHandler.sendEmptyMessageDelayed(5, 500);

                break;
            case R.id.text6:
                listview.smoothScrollToPosition(pos[4] + 9);
                mHandler.sendEmptyMessageDelayed(6, 500);
                break;
            case R.id.text7:
                listview.smoothScrollToPosition(pos[5] + 9);
                mHandler.sendEmptyMessageDelayed(7, 500);
                break;
        }
    }

    /**
     * setSelection jumps without animation and puts the given row at the top, cancelling the
     * smooth scroll's end position.
     */
    private void setpos(int posion) {

        listview.setSelection(posion);
    }

    /**
     * Handler() attaches to the looper of the thread that builds the activity, so these updates
     * run on the UI thread. Message numbers 1–7 are the label numbers: label k selects pos[k-2],
     * and label 1 selects row 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setpos(0);
                    list_text_top.setText("非洲");
                    break;
                case 2:

                    setpos(pos[0]);
                    list_text_top.setText("南美洲");
                    break;
                case 3:
                    setpos(pos[1]);
                    list_text_top.setText("欧洲");
                    break;
                case 4:
                    setpos(pos[2]);
                    list_text_top.setText("大洋洲");
                    break;
                case 5:
                    setpos(pos[3]);
                    list_text_top.setText("两极");
                    break;
                case 6:
                    setpos(pos[4]);
                    list_text_top.setText("亚洲");
                    break;
                case 7:
                    setpos(pos[5]);
                    list_text_top.setText("北美洲");
                    break;

            }
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of the back key is taken here, and super is not called for it.
        // In stage 1 this returns to the continent list instead of leaving.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {

            if (step == 1) {
                step = 0;
                seltag.setVisibility(View.VISIBLE);
                allRel.setVisibility(View.VISIBLE);
                listviewCity.setVisibility(View.GONE);
                edit.setText("");

            } else if (step == 0) {


                finish();


            }

        } else {
            return super.dispatchKeyEvent(event);
        }
        // Reached only after handling the back press above; every other key event has already
        // returned the result of super.
        return false;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Every edit with text runs a fresh database search. Emptying the box restores the
            // first stage, but step is left as it was.
            if (s.length() > 0) {
                delte.setVisibility(View.VISIBLE);
                search(s.toString());
            } else {
                delte.setVisibility(View.GONE);
                seltag.setVisibility(View.VISIBLE);
                allRel.setVisibility(View.VISIBLE);
                listviewCity.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same page name, so the
        // analytics count time between the two.
        MobclickAgent.onPageStart("selcontry"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("selcontry");
        MobclickAgent.onPause(this);
    }






}
