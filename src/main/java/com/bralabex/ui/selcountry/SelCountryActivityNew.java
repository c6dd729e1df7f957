/*
 * Lets the user pick countries from seven tabs, one per continent code sent to the database, plus
 * day ranges and themes, and returns them as comma-joined ID and name strings. Lists load on a
 * timer thread into map, keyed by tab index. item holds the shown tab, and tab taps or drag
 * releases at either scroll end change it and rebuild the grid adapter. Picks live in static maps,
 * one per tab plus the union selmap, and the num badges are recounted from them. Typing swaps in a
 * search grid whose tap ends the screen, and step lets Back leave that grid first.
 */
package com.bralabex.ui.selcountry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.adapter.SelCountryAdapterNew;
import com.bralabex.adapter.SelThemeAdapterNew;
import com.bralabex.bean.Config;
import com.bralabex.db.DB_Country;
import com.bralabex.util.NoScrollGridView;
import com.bralabex.util.NoScrollListview;
import com.bralabex.vo.Region;
import com.bralabex.vo.SchedulePlaceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import visitor.qmh.com.guide.R;

public class SelCountryActivityNew extends Activity {
    @Bind(R.id.listview)
    NoScrollGridView listview;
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
    /**
     * The seven tab rows. Tab k (0 to 6) is text{k+1}_re, which matches item == k, the map key "k"
     * and the pick map selmap{k+1}.
     */
    @Bind(R.id.text1_re)
    RelativeLayout text1_re;
    @Bind(R.id.text2_re)
    RelativeLayout text2_re;
    @Bind(R.id.text3_re)
    RelativeLayout text3_re;
    @Bind(R.id.text4_re)
    RelativeLayout text4_re;
    @Bind(R.id.text5_re)
    RelativeLayout text5_re;
    @Bind(R.id.text6_re)
    RelativeLayout text6_re;
    @Bind(R.id.text7_re)
    RelativeLayout text7_re;
    /**
     * Count badges, one per tab, hidden while that tab's pick map is empty; num6 also adds the
     * size of Config.moreselcities.
     */
    @Bind(R.id.num1)
    TextView num1;
    @Bind(R.id.num2)
    TextView num2;
    @Bind(R.id.num3)
    TextView num3;
    @Bind(R.id.num4)
    TextView num4;
    @Bind(R.id.num5)
    TextView num5;
    @Bind(R.id.num6)
    TextView num6;
    @Bind(R.id.num7)
    TextView num7;

    /**
     * allRel scrolls the tab grid and the pickers and is hidden while search results show.
     * listviewCity shows both search results and the city rows built by getdatacity.
     */
    @Bind(R.id.all_rel)
    ScrollView allRel;
    @Bind(R.id.listview_city)
    GridView listviewCity;
    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.right_click)
    TextView right_click;
    @Bind(R.id.delte)
    TextView delte;
    @Bind(R.id.yes)
    TextView yes;
    @Bind(R.id.restart)
    TextView restart;

    /**
     * The three header rows that open the country panel, the day picker and the theme picker; each
     * righticon shows the on or off drawable for its header.
     */
    @Bind(R.id.country_click)
    RelativeLayout country_click;
    @Bind(R.id.country_text)
    TextView country_text;
    @Bind(R.id.righticon1)
    TextView righticon1;
    @Bind(R.id.day_click)
    RelativeLayout day_click;
    @Bind(R.id.day_text)
    TextView day_text;
    @Bind(R.id.righticon2)
    TextView righticon2;
    @Bind(R.id.theme_click)
    RelativeLayout theme_click;
    @Bind(R.id.theme_text)
    TextView theme_text;
    @Bind(R.id.righticon3)
    TextView righticon3;
    @Bind(R.id.sel_country)
    RelativeLayout sel_country;


    @Bind(R.id.days_list)
    NoScrollListview days_list;

    /**
     * Built in setday from dayOptions and pickedDays, and refreshed after every change to
     * pickedDays.
     */
    SelThemeAdapterNew dayAdapter;
    @Bind(R.id.theme_list)
    NoScrollListview theme_list;

    SelThemeAdapterNew themeAdapter;

    @Bind(R.id.selpicker1_lin1)
    RelativeLayout selpicker1_lin1;
    @Bind(R.id.selpicker1_lin2)
    RelativeLayout selpicker1_lin2;

    @Bind(R.id.yes1)
    TextView yes1;
    @Bind(R.id.yes2)
    TextView yes2;



    /**
     * Set and cleared inside one tap in the search result handler, around the child-region lookup.
     */
    boolean isclick = false;
    /**
     *    0 国家列表
     *    1 城市/搜索列表
     */
    private int step=0;

    /**
     * Option labels filled by setday and settheme; a list click position indexes straight into
     * them.
     */
    String dayOptions[] = null;
    String themeOptions[] = null;
    /**
     * Each chosen label is stored as both key and value. The keys, comma-joined, become day_text
     * or theme_text, and from there the daysID and titleID results.
     */
    private Map<String, String> pickedDays = new HashMap<String, String>();
    private Map<String, String> pickedThemes = new HashMap<String, String>();

    /**
     * selmap{k+1} holds the region IDs picked while item was k, with the ID string as both key and
     * value. They are static, so picks outlive this activity instance; onCreate does not clear
     * them, and only restart does.
     */
    public static Map<String, String> selmap1 = new HashMap<String, String>();
    public static Map<String, String> selmap2 = new HashMap<String, String>();
    public static Map<String, String> selmap3 = new HashMap<String, String>();
    public static Map<String, String> selmap4 = new HashMap<String, String>();
    public static Map<String, String> selmap5 = new HashMap<String, String>();
    public static Map<String, String> selmap6 = new HashMap<String, String>();
    public static Map<String, String> selmap7 = new HashMap<String, String>();

    /**
     * Union of the picked IDs across all tabs, given to every country adapter. getdatacity adds or
     * removes an ID here in the same step as in the tab's own map.
     */
    public static Map<String, String> selmap = new HashMap<String, String>();


    private SelCountryAdapterNew adapter;
    /**
     * mList is the current tab's list, and listview click positions index into it. map holds one
     * list per tab key "0" to "6", filled once by mHandler.
     */
    private List<Region> mList = new ArrayList<Region>();
    private Map<String, List<Region>> map = new HashMap<String, List<Region>>();

    private SelCountryAdapterNew adaptercity;
    /**
     * Rows of listviewCity; getdatacity and search each clear and refill it before building a new
     * adapter.
     */
    private List<Region> mListcity = new ArrayList<Region>();
    /**
     * The "type" extra. "1" blanks right_click, and "editplan" makes a search tap on a city send a
     * broadcast instead of a result.
     */
    private String type="";

    private  String posion="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, since bind looks up every required view in it.
        setContentView(R.layout.sel_plan_new);
        ButterKnife.bind(this);
        // Added after bind, when edit is non-null; from then on each change to the text runs
        // search or restores the tabs.
        edit.addTextChangedListener(textWatcher);

        // Null when the caller passes no "type" extra, so each comparison checks for null first.
        type= getIntent().getStringExtra("type");
        if (type != null && type.equals("1")) {
            right_click.setText("");
            right_click.setBackgroundResource(R.color.white);
        } else if (type != null && type.equals("2")) {
              is_selcountry=true;
        }else if (type != null && type.equals("editplan")) {
        }
        // Hidden whatever type is, right after the "1" branch has restyled it.
        right_click.setVisibility(View.GONE);
        is_selcountry=true;
        initview();

        // Starts each visit with no extra picks, so num6 and the yes check see none left over. The
        // static selmap maps are not cleared here.
        Config.moreselcities.clear();

        // The country lists are loaded on the Timer's background thread after a 500 ms delay.
        // getdataAll then hands the lists to mHandler, so map and the grid adapter are set on the
        // main thread.
        final Timer timer = new Timer();
        timer.schedule((new TimerTask() {
            public void run() {
                getdataAll();
                // Cancelling after the single run ends the timer's thread.
                timer.cancel();
            }
        }), 500);

        // Both pickers are built at once on the main thread and do not wait for the country lists.
        setday();
        settheme();
    }


    boolean is_selcountry=false;

    /**
     * Hides the soft keyboard using edit's window token; initview calls it first so the screen
     * opens without the keyboard.
     */
    private void closeImm() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//隐藏输入框
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * Also decides which tab map getdatacity toggles, and is sent to SelCityActivityNew as the
     * "item" extra.
     */
    private int item=5;
    private void initview() {
        closeImm();
        allRel.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;

            public boolean onTouch(View v, MotionEvent event) {
                {
                    // The scroll view's content. Its measured height equals scrollY plus the view
                    // height only when the content is scrolled fully to the bottom.
                    View childView=allRel.getChildAt(0);
                    // Only a finger release is acted on, and the listener returns false so the
                    // ScrollView still handles the touch itself.
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // 滑到底部时切换列表
                        if(childView!=null&&childView.getMeasuredHeight() == allRel.getScrollY() + allRel.getHeight())
                        {
                            // Releasing at the bottom steps through the tabs in the order 5, 2, 3,
                            // 0, 6, 1, 4. Starting at 5, a release at the bottom shows tab 2. At 4
                            // item stays, but setitem still rebuilds the list and scrolls to the
                            // top.
                            switch (item) {
                                case 0:
                                    item=6;
                                    break;
                                case 1:
                                    item=4;
                                    break;
                                case 2:
                                    item=3;
                                    break;
                                case 3:
                                    item=0;
                                    break;
                                case 5:
                                    item=2;
                                    break;
                                case 6:
                                    item=1;
                                    break;
                                default:
                                    break;
                            }
                            setitem();
                            // Leaving the action switch here keeps a release that matched the
                            // bottom test from being tested against the top as well.
                            break;
                        }
                        // 滑到顶部时切换列表
                        if(allRel.getScrollY()==0)
                        {
                            // Releasing at the top walks the same order backwards: 4, 1, 6, 0, 3,
                            // 2, 5. From 0 a release at the top shows tab 3, and at 5 item stays.
                            switch (item) {
                                case 0:
                                    item=3;
                                    break;
                                case 1:
                                    item=6;
                                    break;
                                case 2:
                                    item=5;
                                    break;
                                case 3:
                                    item=2;
                                    break;
                                case 4:
                                    item=1;
                                    break;
                                case 6:
                                    item=0;
                                    break;
                                default:
                                    break;
                            }
                            setitem();
                            break;
                        }
                        break;
                    default:
                        break;
                    }
                }
                return false;
            }
        });


        // Only rows whose Region type is "2" open a child screen; taps on rows of any other type
        // are ignored.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if(mList.get(position).getType().equals("2")) {
                    // Region 20559 opens SelCountryActivitySigleChina, passing the current size of
                    // selmap as "num". It is started with request code 1, so the sixth badge is
                    // recounted in onActivityResult when it closes.
                    if(mList.get(position).getRegionID()==SelCountryActivitySigleChina.CHINA_ID){
                        int num=selmap.size();
                        Intent intent = new Intent(SelCountryActivityNew.this, SelCountryActivitySigleChina.class);
                        intent.putExtra("type","moresel");
                        intent.putExtra("num",""+num);
                        startActivityForResult(intent, 1);
                    }else {
                        // Other regions open SelCityActivityNew with request code 2 and the
                        // current tab index. When it closes, all seven badges are recounted in
                        // onActivityResult.
                        Intent intent = new Intent(SelCountryActivityNew.this, SelCityActivityNew.class);
                        // regionid and item are sent as strings built by concatenating with "".
                        intent.putExtra("regionid", "" + mList.get(position).getRegionID());
                        intent.putExtra("title", mList.get(position).getRegionCnName());
                        intent.putExtra("item", "" + item);
                        startActivityForResult(intent, 2);
                    }
                }
            }
        });


    }



    /**
     * Builds the day-range options and their multi-select click handling. Each chosen label is
     * kept as both key and value in pickedDays.
     */
    private void setday() {
        // Positions in dayOptions are the list positions. Position 0 must stay the catch-all
        // entry, because the click handler treats it apart from the rest.
        dayOptions = new String[6];
        for (int i = 0; i < dayOptions.length; i++) {
            switch (i) {
                case 0:
                    dayOptions[i] = "不限";
                    break;
                case 1:
                    dayOptions[i] = "1-2天";
                    break;
                case 2:
                    dayOptions[i] = "3-5天";
                    break;
                case 3:
                    dayOptions[i] = "6-8天";
                    break;
                case 4:
                    dayOptions[i] = "9-11天";
                    break;
                case 5:
                    dayOptions[i] = "11-30天";
                    break;
                default:
                    break;
            }
        }

        dayAdapter = new SelThemeAdapterNew(this, dayOptions, pickedDays);
        days_list.setAdapter(dayAdapter);
        days_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Tapping a chosen entry deselects it. "不限" at position 0 excludes the rest:
                // picking it clears pickedDays, and picking any other entry drops it.
                if (pickedDays.containsKey(dayOptions[position])) {
                    // A second tap on a chosen label removes it and skips the exclusivity rules
                    // below.
                    pickedDays.remove(dayOptions[position]);
                } else {
                    if(position==0) {
                        pickedDays.clear();
                    }else {
                        pickedDays.remove(dayOptions[0]);
                    }
                    // With {"1-2天","3-5天"} chosen, tapping position 0 clears both and leaves
                    // {"不限"}. Tapping position 2 then removes "不限" and adds "3-5天".
                    pickedDays.put(dayOptions[position], dayOptions[position]);
                }
                dayAdapter.notifyDataSetChanged();
                // Labels are joined in HashMap order, which need not follow list order, for
                // example "6-8天,1-2天".
                String textshow = "";
                Set set = pickedDays.entrySet();
                Iterator iter = set.iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String label = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    if (textshow.equals("")) {
                        textshow = label;
                    } else {
                        textshow = textshow + "," + label;
                    }
                }
                day_text.setText(textshow);
                // The placeholder must stay exactly "选择天数", because yes and the search handler
                // compare day_text with it to send an empty daysID.
                if (pickedDays.size() == 0) {
                    day_text.setText("选择天数");
                }
            }
        });
    }

    private void settheme() {
        // Unlike the day list, no theme entry excludes the others, so any mix of the six can be
        // picked.
        themeOptions = new String[6];

        for (int i = 0; i < themeOptions.length; i++) {
            switch (i) {
                case 0:
                    themeOptions[i] = "商务与投资";
                    break;
                case 1:
                    themeOptions[i] = "经典行程";
                    break;
                case 2:
                    themeOptions[i] = "艺术";
                    break;
                case 3:
                    themeOptions[i] = "轻探险";
                    break;
                case 4:
                    themeOptions[i] = "音乐";
                    break;
                case 5:
                    themeOptions[i] = "蜜月";
                    break;
                default:
                    break;
            }
        }
        themeAdapter = new SelThemeAdapterNew(this, themeOptions, pickedThemes);
        theme_list.setAdapter(themeAdapter);
        theme_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Tapping toggles a label: it is removed if present, otherwise added.
                if (pickedThemes.containsKey(themeOptions[position])) {
                    pickedThemes.remove(themeOptions[position]);
                } else {
                    pickedThemes.put(themeOptions[position], themeOptions[position]);
                }
                themeAdapter.notifyDataSetChanged();
                  String textshow = "";
                Set set = pickedThemes.entrySet();
                Iterator iter = set.iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String label = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    if (textshow.equals("")) {
                        textshow = label;
                    } else {
                        textshow = textshow + "," + label;
                    }
                }
                theme_text.setText(textshow);
                // The placeholder must stay exactly "选择主题", because yes and the search handler
                // compare theme_text with it to send an empty titleID.
                if (pickedThemes.size() == 0) {
                    theme_text.setText("选择主题");
                }
            }
        });
    }

    /**
     * Created on the main thread, so its messages run there. Message 1 carries the loaded country
     * lists, which are stored in map before mList is set for the grid.
     */
    private Handler mHandler = new Handler() {
        // Only getdataAll sends what == 1, and msg.obj holds the Map it built; the cast relies on
        // that.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Merges into the field map, which differs from getdataAll's local map of the
                    // same name; a key received twice keeps its newer list.
                    map.putAll((Map<String, List<Region>>) msg.obj);
                    mList = map.containsKey("5") ? map.get("5") : new ArrayList<Region>();
                    // Same adapter arguments as a tab tap: the country-grid flag true and selmap
                    // for the picked marks.
                    adapter = new SelCountryAdapterNew(SelCountryActivityNew.this, mList, true,selmap);
                    listview.setAdapter(adapter);
                    break;
                default:
                    break;
            }
        }

    };

    private void getdataAll() {
        // Local map that shadows the field; it leaves this thread only through the message below.
        final Map<String, List<Region>> map = new HashMap<String, List<Region>>();
        // Tab key i holds the list for continent code i+1. A null result leaves the key out, so
        // map.get for that tab later returns null.
        List<Region> lr = DB_Country.getInstance().getConutryByContinent("1");
        if (lr != null) {
            map.put("0",  lr);
        }
        List<Region> lr1 = DB_Country.getInstance().getConutryByContinent("2");
        if (lr1 != null) {
            map.put("1",  lr1);
        }
        List<Region> lr2 = DB_Country.getInstance().getConutryByContinent("3");
        if (lr2 != null) {
            map.put("2",  lr2);
        }
        List<Region> lr3 = DB_Country.getInstance().getConutryByContinent("4");
        if (lr3 != null) {
            map.put("3",  lr3);
        }
        List<Region> lr4 = DB_Country.getInstance().getConutryByContinent("5");
        if (lr4 != null) {
            map.put("4",  lr4);
        }
        List<Region> lr5 = DB_Country.getInstance().getConutryByContinent("6");
        if (lr5 != null) {
            map.put("5",  lr5);
            // The grid opens on continent "6", which is why item starts at 5. If that query
            // returns null, mHandler shows an empty list instead.
        }
        List<Region> lr6 = DB_Country.getInstance().getConutryByContinent("7");
        if (lr6 != null) {
            map.put("6",  lr6);
        }
        // obtainMessage ties the message to mHandler, so the lists reach map on the main thread.
        // This thread does not touch the local map afterwards.
        mHandler.obtainMessage(1, map).sendToTarget();
    }

    /**
     * Sets step to 1 so Back returns to the tabs. Unlike search, it leaves allRel visible.
     */
    private void getdatacity(Region region) {
        step=1;
        mListcity.clear();
        // The region itself becomes the first row, and it and each child are marked type "3",
        // changing the Region objects passed in.
        region.setType("3");
        mListcity.add(region);
        List<Region> lr = DB_Country.getInstance().getConutryByCountry("" + region.getRegionID());
        if (lr != null) {
            for (int i = 0; i < lr.size(); i++) {
                lr.get(i).setType("3");
            }
            mListcity.addAll(lr);
        }

        // Given selmap rather than an empty map, so already picked cities show as picked.
        adaptercity = new SelCountryAdapterNew(SelCountryActivityNew.this, mListcity, false,selmap);
        listviewCity.setAdapter(adaptercity);
        listviewCity.setVisibility(View.VISIBLE);

        listviewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

             // Toggles the tapped ID in the current tab's map and in selmap together. With item 2
             // and ID 40, the first tap adds "40" to selmap3 and selmap, and a second tap removes
             // it from both.
             switch (item){
                 case 0:
                     if (selmap1.containsKey("" + mListcity.get(position).getRegionID())) {
                         selmap1.remove("" + mListcity.get(position).getRegionID());
                         selmap.remove("" + mListcity.get(position).getRegionID());
                     } else {
                         selmap1.put("" + mListcity.get(position).getRegionID(), "" + mListcity.get(position).getRegionID());
                         selmap.put("" + mListcity.get(position).getRegionID(), "" + mListcity.get(position).getRegionID());
                     }
                     break;
                 case 1:
                     if (selmap2.containsKey("" + mListcity.get(position).getRegionID())) {
                         selmap2.remove("" + mListcity.get(position).getRegionID());
                         selmap.remove("" + mListcity.get(position).getRegionID());
                     } else {
                         selmap2.put("" + mListcity.get(position).getRegionID(), "" + mListcity.get(position).getRegionID());
                         selmap.put("" + mListcity.get(position).getRegionID(), "" + mListcity.get(position).getRegionID());
                     }
                     break;
                 case 2:
                     if (selmap3.containsKey("" + mListcity.get(position).getRegionID())) {
                         selmap3.remove("" + mListcity.get(position).getRegionID());
                         selmap.remove("" + mListcity.get(position).getRegionID());
                     } else {
                         selmap3.put("" + mListcity.get(position).getRegionID(), "" + mListcity.get(position).getRegionID());
                         selmap.put("" + mListcity.get(position).getRegionID(), "" + mListcity.get(position).getRegionID());
                     }
                     break;
                 case 3:
                     if (selmap4.containsKey("" + mListcity.get(position).getRegionID())) {
                         selmap4.remove("" + mListcity.get(position).getRegionID());
                         selmap.remove("" + mListcity.get(position).getRegionID());
                     } else {
                         selmap4.put("" + mListcity.get(position).getRegionID(), "" + mListcity.get(position).getRegionID());
                         selmap.put("" + mListcity.get(position).getRegionID(), "" + mListcity.get(position).getRegionID());
                     }
                        break;
                 case 4:
                     if (selmap5.containsKey("" + mListcity.get(position).getRegionID())) {
                         selmap5.remove("" + mListcity.get(position).getRegionID());
                         selmap.remove("" + mListcity.get(position).getRegionID());
                     } else {
                         selmap5.put("" + mListcity.get(position).getRegionID(), "" + mListcity.get(position).getRegionID());
                         selmap.put("" + mListcity.get(position).getRegionID(), "" + mListcity.get(position).getRegionID());
                     }
                        break;
                 case 5:
                     if (selmap6.containsKey("" + mListcity.get(position).getRegionID())) {
                         selmap6.remove("" + mListcity.get(position).getRegionID());
                         selmap.remove("" + mListcity.get(position).getRegionID());
                     } else {
                         selmap6.put("" + mListcity.get(position).getRegionID(), "" + mListcity.get(position).getRegionID());
                         selmap.put("" + mListcity.get(position).getRegionID(), "" + mListcity.get(position).getRegionID());
                     }

                     break;
                 case 6:
                     if (selmap7.containsKey("" + mListcity.get(position).getRegionID())) {
                         selmap7.remove("" + mListcity.get(position).getRegionID());
                         selmap.remove("" + mListcity.get(position).getRegionID());
                     } else {
                         selmap7.put("" + mListcity.get(position).getRegionID(), "" + mListcity.get(position).getRegionID());
                         selmap.put("" + mListcity.get(position).getRegionID(), "" + mListcity.get(position).getRegionID());
                     }
                    break;
                 default:
                     break;
             }
              adaptercity.notifyDataSetChanged();

                // All seven badges are recounted after each toggle, not only the current tab's;
                // num6 adds Config.moreselcities.
                if(selmap1.size()>0){
                    num1.setText(""+selmap1.size());
                    num1.setVisibility(View.VISIBLE);
                }else{
                    num1.setVisibility(View.GONE);
                }

                if(selmap2.size()>0){
                    num2.setText(""+selmap2.size());
                    num2.setVisibility(View.VISIBLE);
                }else{
                    num2.setVisibility(View.GONE);
                }

                if(selmap3.size()>0){
                    num3.setText(""+selmap3.size());
                    num3.setVisibility(View.VISIBLE);
                }else{
                    num3.setVisibility(View.GONE);
                }

                if(selmap4.size()>0){
                    num4.setText(""+selmap4.size());
                    num4.setVisibility(View.VISIBLE);
                }else{
                    num4.setVisibility(View.GONE);
                }

                if(selmap5.size()>0){
                    num5.setText(""+selmap5.size());
                    num5.setVisibility(View.VISIBLE);
                }else{
                    num5.setVisibility(View.GONE);
                }

                if(selmap6.size()>0||Config.moreselcities.size()>0){
                    num6.setText(""+(selmap6.size()+Config.moreselcities.size()));
                    num6.setVisibility(View.VISIBLE);
                }else{
                    num6.setVisibility(View.GONE);
                }

                if(selmap7.size()>0){
                    num7.setText(""+selmap7.size());
                    num7.setVisibility(View.VISIBLE);
                }else{
                    num7.setVisibility(View.GONE);
                }
            }
        });

    }

    private void search(String search) {
        // Sets step to 1 for Back. A null or empty result leaves mListcity empty and
        // Config.regionlast unchanged.
        step=1;
        mListcity.clear();
        List<Region> lr = DB_Country.getInstance().getConutryBySerch(search);
        if (lr != null&&lr.size()>0) {
            mListcity.addAll(lr);
            // Config.regionlast gets the first hit when it has no parent (parentID 0). Otherwise
            // it gets the first row found for the hit's parent; a hit with parentID 40 stores the
            // first row of getConutryByCity("40").
            if(lr.get(0).getParentID()==0){
                Config.regionlast=lr.get(0);
            }else{
                List<Region> regions = DB_Country.getInstance().getConutryByCity(""+lr.get(0).getParentID());
                if(regions!=null&&regions.size()>0){
                    Config.regionlast=regions.get(0);
                }
            }
        }
        // A fresh empty map, so no search row appears picked.
        adaptercity = new SelCountryAdapterNew(SelCountryActivityNew.this, mListcity, false,new HashMap<String, String>());
        listviewCity.setAdapter(adaptercity);
        allRel.setVisibility(View.GONE);
        listviewCity.setVisibility(View.VISIBLE);
        listviewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tap on a top-level row returns that country, with its child region IDs
                // comma-joined as countryID. Children 101 and 102 give "101,102", and no children
                // give "".
                if (mListcity.get(position).getParentID() == 0 && !isclick) {
                        isclick = true;
                        String countryID = "";
                        String countryName = mListcity.get(position).getRegionCnName();
                        List<Region> lr = DB_Country.getInstance().getConutryByCountry("" + mListcity.get(position).getRegionID());
                        if (lr != null && lr.size() > 0) {
                            for (int i = 0; i < lr.size(); i++) {
                                if (countryID.equals("")) {
                                    countryID = "" + lr.get(i).getRegionID();
                                } else {
                                    countryID = countryID + "," + lr.get(i).getRegionID();
                                }
                            }
                        }
                        // Cleared before the handler returns, so isclick is false again at the
                        // start of the next tap.
                        isclick = false;
                        setResult(Activity.RESULT_OK, new Intent().putExtra("countryID", countryID).
                                putExtra("countryName", countryName).putExtra("daysID", day_text.getText().toString().equals("选择天数") ? ""
                                : day_text.getText().toString()).
                                putExtra("titleID", theme_text.getText().toString().equals("选择主题") ? ""
                                        : theme_text.getText().toString()));
                } else {
                    // Any other row replaces Config.city with a new bean for the tapped city; the
                    // country name is filled only when the parent lookup finds a row.
                    Config.city = new SchedulePlaceBean();
                    Config.city.setCityNameCn(mListcity.get(position).getRegionCnName());
                    Config.city.setCityID(mListcity.get(position).getRegionID());
                    Config.city.setCountryID(mListcity.get(position).getParentID());
                    // Here countryID holds the city's own ID and countryName the city's name.
                    String countryID = ""+mListcity.get(position).getRegionID();
                    String countryName =   mListcity.get(position).getRegionCnName();
                    List<Region> regions = DB_Country.getInstance().getConutryByCity("" + mListcity.get(position).getParentID());
                    if(regions!=null&&regions.size()>0){
                        Config.city.setCountryNameCn(regions.get(0).getRegionCnName());
                    }
                    // For "editplan" a broadcast with action "com.task.addcity" carries this
                    // screen's own "posion" extra. No setResult is called, so the caller receives
                    // RESULT_CANCELED.
                    if (type != null && type.equals("editplan")) {
                        Intent intentend = new Intent();
                        intentend.setAction("com.task.addcity");
                        intentend.putExtra("posion",getIntent().getStringExtra("posion"));
                        intentend.putExtra("type", type);
                        intentend.putExtra("sechetype", "1");
                        sendBroadcast(intentend);
                    }else{
                        setResult(Activity.RESULT_OK, new Intent().putExtra("countryID", countryID).
                                putExtra("countryName", countryName).putExtra("daysID", day_text.getText().toString().equals("选择天数") ? ""
                                : day_text.getText().toString()).
                                putExtra("titleID", theme_text.getText().toString().equals("选择主题") ? ""
                                        : theme_text.getText().toString()));
                    }
                }
                // Every tap on a search row closes the screen, whichever branch ran.
                finish();
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // Each change with text left runs a fresh database search and rebuilds the result
            // grid.
            if (s.length() > 0) {
                delte.setVisibility(View.VISIBLE);
                search(s.toString());
            } else {
                // Empty text shows the tabs again and sets step back to 0; delte and Back reach
                // this branch by clearing the text.
                step=0;
                delte.setVisibility(View.GONE);
                allRel.setVisibility(View.VISIBLE);
                listviewCity.setVisibility(View.GONE);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
          // Only the first Back press is handled here; repeats, key-up events and all other keys
          // go to super. At step 0 the screen finishes without setResult, so the caller sees
          // RESULT_CANCELED.
          if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if(step==1){
                step=0;
                allRel.setVisibility(View.VISIBLE);
                listviewCity.setVisibility(View.GONE);
                // Clearing the text also fires the watcher's empty branch, which repeats the steps
                // above.
                edit.setText("");
            }else if(step==0){
                finish();
            }
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    /**
     * The binder wires each of these IDs to this method through a debouncing listener; right_click
     * is listed but has no case below.
     */
    @OnClick({R.id.leftbt, R.id.delte, R.id.text1_re,R.id.text2_re,R.id.text3_re,R.id.text4_re,R.id.text5_re,
    R.id.text6_re,R.id.text7_re,R.id.yes,R.id.country_click,R.id.day_click,R.id.theme_click,R.id.restart,R.id.right_click})
    public void onClick(View view) {
      switch (view.getId()) {
          case R.id.leftbt:
              // The back button reports cancellation explicitly before closing.
              setResult(Activity.RESULT_CANCELED);
              finish();
              break;
          case R.id.delte:
              edit.setText("");
              break;
          case R.id.yes:
              String countryID = "";
              String countryName = "";
                // Config.moreselcities counts as a pick too. With nothing picked anywhere, a toast
                // is shown and the screen stays open.
                if(selmap1.size()<=0&&selmap2.size()<=0&&selmap3.size()<=0&&selmap4.size()<=0&&
                        selmap5.size()<=0&&selmap6.size()<=0&&selmap7.size()<=0&&Config.moreselcities.size() <= 0){
                    Toast.makeText(this,"请选择国家！",Toast.LENGTH_SHORT).show();
                }else {

                    // IDs are gathered from selmap1 to selmap7, then from Config.moreselcities,
                    // each map in HashMap order. With selmap1 {"12"} and selmap3 {"40","41"},
                    // countryID is "12,40,41" or "12,41,40".
                    Set<Map.Entry<String, String>> set = selmap1.entrySet();
                    Iterator<Map.Entry<String, String>> iter = set.iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = iter.next();
                        String regionId = entry.getKey();
                        String value = entry.getValue();
                        if (countryID.equals("")) {
                            countryID = regionId ;
                        } else {
                            countryID = countryID + "," + regionId ;
                        }
                        // A name is added only when the lookup returns a row, so countryName can
                        // hold fewer entries than countryID.
                        List<Region> regions =DB_Country.getInstance().getConutryByCity(regionId);
                        if(regions!=null&&regions.size()>0){
                            // Config.city's country name is overwritten for each resolved ID and
                            // ends with the last one found in selmap1 to selmap7.
                            Config.city.setCountryNameCn(regions.get(0).getRegionCnName());
                            if (countryName.equals("")) {
                                countryName = regions.get(0).getRegionCnName() ;
                            }else {
                                countryName = countryName + "," + regions.get(0).getRegionCnName() ;
                            }
                        }
                    }

                    Set<Map.Entry<String, String>> set1 = selmap2.entrySet();
                    Iterator<Map.Entry<String, String>> iter1 = set1.iterator();
                    while (iter1.hasNext()) {
                        Map.Entry<String, String> entry = iter1.next();
                        String regionId = entry.getKey();
                        String value = entry.getValue();
                        if (countryID.equals("")) {
                            countryID = regionId ;
                        } else {
                            countryID = countryID + "," + regionId ;
                        }
                        List<Region> regions =DB_Country.getInstance().getConutryByCity(regionId);
                        if(regions!=null&&regions.size()>0){
                            Config.city.setCountryNameCn(regions.get(0).getRegionCnName());
                            if (countryName.equals("")) {
                                countryName = regions.get(0).getRegionCnName() ;
                            }else {
                                countryName = countryName + "," + regions.get(0).getRegionCnName() ;
                            }
                        }
                    }

                    Set<Map.Entry<String, String>> set2 = selmap3.entrySet();
                    Iterator<Map.Entry<String, String>> iter2 = set2.iterator();
                    while (iter2.hasNext()) {
                        Map.Entry<String, String> entry = iter2.next();
                        String regionId = entry.getKey();
                        String value = entry.getValue();
                        if (countryID.equals("")) {
                            countryID = regionId ;
                        } else {
                            countryID = countryID + "," + regionId ;
                        }
                        List<Region> regions =DB_Country.getInstance().getConutryByCity(regionId);
                        if(regions!=null&&regions.size()>0){
                            Config.city.setCountryNameCn(regions.get(0).getRegionCnName());
                            if (countryName.equals("")) {
                                countryName = regions.get(0).getRegionCnName() ;
                            }else {
                                countryName = countryName + "," + regions.get(0).getRegionCnName() ;
                            }
                        }
                    }

                    Set<Map.Entry<String, String>> set3 = selmap4.entrySet();
                    Iterator<Map.Entry<String, String>> iter3 = set3.iterator();
                    while (iter3.hasNext()) {
                        Map.Entry<String, String> entry = iter3.next();
                        String regionId = entry.getKey();
                        String value = entry.getValue();
                        if (countryID.equals("")) {
                            countryID = regionId ;
                        } else {
                            countryID = countryID + "," + regionId ;
                        }
                        List<Region> regions =DB_Country.getInstance().getConutryByCity(regionId);
                        if(regions!=null&&regions.size()>0){
                            Config.city.setCountryNameCn(regions.get(0).getRegionCnName());
                            if (countryName.equals("")) {
                                countryName = regions.get(0).getRegionCnName() ;
                            }else {
                                countryName = countryName + "," + regions.get(0).getRegionCnName() ;
                            }
                        }
                    }

                    Set<Map.Entry<String, String>> set4 = selmap5.entrySet();
                    Iterator<Map.Entry<String, String>> iter4 = set4.iterator();
                    while (iter4.hasNext()) {
                        Map.Entry<String, String> entry = iter4.next();
                        String regionId = entry.getKey();
                        String value = entry.getValue();
                        if (countryID.equals("")) {
                            countryID = regionId ;
                        } else {
                            countryID = countryID + "," + regionId ;
                        }
                        List<Region> regions =DB_Country.getInstance().getConutryByCity(regionId);
                        if(regions!=null&&regions.size()>0){
                            Config.city.setCountryNameCn(regions.get(0).getRegionCnName());
                            if (countryName.equals("")) {
                                countryName = regions.get(0).getRegionCnName() ;
                            }else {
                                countryName = countryName + "," + regions.get(0).getRegionCnName() ;
                            }
                        }
                    }

                    Set<Map.Entry<String, String>> set5 = selmap6.entrySet();
                    Iterator<Map.Entry<String, String>> iter5 = set5.iterator();
                    while (iter5.hasNext()) {
                        Map.Entry<String, String> entry = iter5.next();
                        String regionId = entry.getKey();
                        String value = entry.getValue();
                        if (countryID.equals("")) {
                            countryID = regionId ;
                        } else {
                            countryID = countryID + "," + regionId ;
                        }
                        List<Region> regions =DB_Country.getInstance().getConutryByCity(regionId);
                        if(regions!=null&&regions.size()>0){
                            Config.city.setCountryNameCn(regions.get(0).getRegionCnName());
                            if (countryName.equals("")) {
                                countryName = regions.get(0).getRegionCnName() ;
                            }else {
                                countryName = countryName + "," + regions.get(0).getRegionCnName() ;
                            }
                        }
                    }

                    Set<Map.Entry<String, String>> set6 = selmap7.entrySet();
                    Iterator<Map.Entry<String, String>> iter6 = set6.iterator();
                    while (iter6.hasNext()) {
                        Map.Entry<String, String> entry = iter6.next();
                        String regionId = entry.getKey();
                        String value = entry.getValue();
                        if (countryID.equals("")) {
                            countryID = regionId ;
                        } else {
                            countryID = countryID + "," + regionId ;
                        }
                        List<Region> regions =DB_Country.getInstance().getConutryByCity(regionId);
                        if(regions!=null&&regions.size()>0){
                            Config.city.setCountryNameCn(regions.get(0).getRegionCnName());
                            if (countryName.equals("")) {
                                countryName = regions.get(0).getRegionCnName() ;
                            }else {
                                countryName = countryName + "," + regions.get(0).getRegionCnName() ;
                            }
                        }
                    }

                    // Extra picks are appended last, and this loop does not update Config.city.
                    Set<Map.Entry<String, String>> set7 = Config.moreselcities.entrySet();
                    Iterator<Map.Entry<String, String>> iter7 = set7.iterator();
                    while (iter7.hasNext()) {
                        Map.Entry<String, String> entry = iter7.next();
                        String regionId = entry.getKey();
                        String value = entry.getValue();
                        if (countryID.equals("")) {
                            countryID = regionId ;
                        } else {
                            countryID = countryID + "," + regionId ;
                        }
                        List<Region> regions =DB_Country.getInstance().getConutryByCity(regionId);
                        if(regions!=null&&regions.size()>0){
                            if (countryName.equals("")) {
                                countryName = regions.get(0).getRegionCnName() ;
                            }else {
                                countryName = countryName + "," + regions.get(0).getRegionCnName() ;
                            }
                        }
                    }

                    // daysID and titleID carry the picker texts, or "" while a placeholder is
                    // showing.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("countryID",countryID).
                            putExtra("countryName", countryName).putExtra("daysID", day_text.getText().toString().equals("选择天数")? ""
                            : day_text.getText().toString()).
                            putExtra("titleID", theme_text.getText().toString().equals("选择主题") ? ""
                                    : theme_text.getText().toString()));
                    finish();
                }
              break;
          // Each tab tap sets item, swaps in that tab's list with a new adapter and recolours the
          // tabs. Unlike setitem, it keeps the scroll position.
          case R.id.text1_re:
              item=0;
              mList = map.get("0");
              adapter = new SelCountryAdapterNew(SelCountryActivityNew.this, mList, true,selmap);
              listview.setAdapter(adapter);
              highlightTab(0);
              break;
          case R.id.text2_re:
              item=1;
              mList = map.get("1");
              adapter = new SelCountryAdapterNew(SelCountryActivityNew.this, mList, true,selmap);
              listview.setAdapter(adapter);
              highlightTab(1);
              break;
          case R.id.text3_re:
              item=2;
              mList = map.get("2");
              adapter = new SelCountryAdapterNew(SelCountryActivityNew.this, mList, true,selmap);
              listview.setAdapter(adapter);
              highlightTab(2);
              break;
          case R.id.text4_re:
              item=3;
              mList = map.get("3");
              adapter = new SelCountryAdapterNew(SelCountryActivityNew.this, mList, true,selmap);
              listview.setAdapter(adapter);
              highlightTab(3);
              break;
          case R.id.text5_re:
              item=4;
              mList = map.get("4");
              adapter = new SelCountryAdapterNew(SelCountryActivityNew.this, mList, true,selmap);
              listview.setAdapter(adapter);
              highlightTab(4);
              break;
          case R.id.text6_re:
              item=5;
              mList = map.get("5");
              adapter = new SelCountryAdapterNew(SelCountryActivityNew.this, mList, true,selmap);
              listview.setAdapter(adapter);
              highlightTab(5);
              break;
          case R.id.text7_re:
              item=6;
              mList = map.get("6");
              adapter = new SelCountryAdapterNew(SelCountryActivityNew.this, mList, true,selmap);
              listview.setAdapter(adapter);
              highlightTab(6);
              break;

          // At most one of the three panels stays open. Opening the country panel sets the other
          // two icons off and hides both pickers; a second tap closes it.
          case R.id.country_click:
              if(sel_country.getVisibility()==View.VISIBLE){
                  sel_country.setVisibility(View.GONE);
                  righticon1.setBackgroundResource(R.drawable.listitem_icon_off);

              }else{
                  sel_country.setVisibility(View.VISIBLE);
                  righticon1.setBackgroundResource(R.drawable.listitem_icon_on);

                  righticon2.setBackgroundResource(R.drawable.listitem_icon_off);
                  righticon3.setBackgroundResource(R.drawable.listitem_icon_off);
              }
              selpicker1_lin1.setVisibility(View.GONE);
              selpicker1_lin2.setVisibility(View.GONE);
              break;
          // The day picker closes the country panel and the theme picker, and sets the icons of
          // both other headers off when it opens.
          case R.id.day_click:
              sel_country.setVisibility(View.GONE);
              if(selpicker1_lin1.getVisibility()==View.VISIBLE){
                  selpicker1_lin1.setVisibility(View.GONE);
                  righticon2.setBackgroundResource(R.drawable.listitem_icon_off);
              }else{
                  selpicker1_lin1.setVisibility(View.VISIBLE);
                  righticon2.setBackgroundResource(R.drawable.listitem_icon_on);

                  righticon1.setBackgroundResource(R.drawable.listitem_icon_off);
                  righticon3.setBackgroundResource(R.drawable.listitem_icon_off);
              }
              selpicker1_lin2.setVisibility(View.GONE);
              break;
          // The theme picker closes the country panel and the day picker, and sets the icons of
          // both other headers off when it opens.
          case R.id.theme_click:
              sel_country.setVisibility(View.GONE);
              if(selpicker1_lin2.getVisibility()==View.VISIBLE){
                  selpicker1_lin2.setVisibility(View.GONE);
                  righticon3.setBackgroundResource(R.drawable.listitem_icon_off);
              }else{
                  selpicker1_lin2.setVisibility(View.VISIBLE);
                  righticon3.setBackgroundResource(R.drawable.listitem_icon_on);

                  righticon1.setBackgroundResource(R.drawable.listitem_icon_off);
                  righticon2.setBackgroundResource(R.drawable.listitem_icon_off);
              }
              selpicker1_lin1.setVisibility(View.GONE);
              break;
          // Clears every static pick map. Afterwards badges 1 to 5 and 7 are always hidden, while
          // num6 still counts Config.moreselcities, which restart leaves in place.
          case R.id.restart:
              selmap1.clear();
              selmap2.clear();
              selmap3.clear();
              selmap4.clear();
              selmap5.clear();
              selmap6.clear();
              selmap7.clear();
              selmap.clear();
              if(selmap1.size()>0){
                  num1.setText(""+selmap1.size());
                  num1.setVisibility(View.VISIBLE);
              }else{
                  num1.setVisibility(View.GONE);
              }

              if(selmap2.size()>0){
                  num2.setText(""+selmap2.size());
                  num2.setVisibility(View.VISIBLE);
              }else{
                  num2.setVisibility(View.GONE);
              }

              if(selmap3.size()>0){
                  num3.setText(""+selmap3.size());
                  num3.setVisibility(View.VISIBLE);
              }else{
                  num3.setVisibility(View.GONE);
              }

              if(selmap4.size()>0){
                  num4.setText(""+selmap4.size());
                  num4.setVisibility(View.VISIBLE);
              }else{
                  num4.setVisibility(View.GONE);
              }

              if(selmap5.size()>0){
                  num5.setText(""+selmap5.size());
                  num5.setVisibility(View.VISIBLE);
              }else{
                  num5.setVisibility(View.GONE);
              }

              if(selmap6.size()>0||Config.moreselcities.size() > 0){
                  num6.setText(""+(selmap6.size()+Config.moreselcities.size()));
                  num6.setVisibility(View.VISIBLE);
              }else{
                  num6.setVisibility(View.GONE);
              }

              if(selmap7.size()>0){
                  num7.setText(""+selmap7.size());
                  num7.setVisibility(View.VISIBLE);
              }else{
                  num7.setVisibility(View.GONE);
              }

              // Redraws the current tab grid after the maps are cleared, then resets both pickers
              // and their placeholder texts.
              adapter.notifyDataSetChanged();
              pickedDays.clear();
              dayAdapter.notifyDataSetChanged();
              pickedThemes.clear();
              themeAdapter.notifyDataSetChanged();
              day_text.setText("选择天数");
              theme_text.setText("选择主题");
              break;
          default:
              break;
      }
    }

    /**
     * Resets all seven tabs to the unselected colours, then highlights the one at index. A value
     * outside 0 to 6 leaves none highlighted.
     */
    private void highlightTab(int index){
            // The first pass sets all seven tabs to the dark background, hometext label and
            // alahgreen badge, so only the switch below marks one.
            text1_re.setBackgroundColor(getResources().getColor(R.color.text_bg_dark));
            text1.setTextColor(getResources().getColor(R.color.hometext));
            num1.setTextColor(getResources().getColor(R.color.alahgreen));

            text2_re.setBackgroundColor(getResources().getColor(R.color.text_bg_dark));
            text2.setTextColor(getResources().getColor(R.color.hometext));
            num2.setTextColor(getResources().getColor(R.color.alahgreen));

            text3_re.setBackgroundColor(getResources().getColor(R.color.text_bg_dark));
            text3.setTextColor(getResources().getColor(R.color.hometext));
            num3.setTextColor(getResources().getColor(R.color.alahgreen));

            text4_re.setBackgroundColor(getResources().getColor(R.color.text_bg_dark));
            text4.setTextColor(getResources().getColor(R.color.hometext));
            num4.setTextColor(getResources().getColor(R.color.alahgreen));

            text5_re.setBackgroundColor(getResources().getColor(R.color.text_bg_dark));
            text5.setTextColor(getResources().getColor(R.color.hometext));
            num5.setTextColor(getResources().getColor(R.color.alahgreen));

            text6_re.setBackgroundColor(getResources().getColor(R.color.text_bg_dark));
            text6.setTextColor(getResources().getColor(R.color.hometext));
            num6.setTextColor(getResources().getColor(R.color.alahgreen));

            text7_re.setBackgroundColor(getResources().getColor(R.color.text_bg_dark));
            text7.setTextColor(getResources().getColor(R.color.hometext));
            num7.setTextColor(getResources().getColor(R.color.alahgreen));

        // index follows item; tab k recolours text{k+1}_re, text{k+1} and num{k+1}.
        switch (index){
            case 0:
                text1_re.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                text1.setTextColor(getResources().getColor(R.color.white));
                num1.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                text2_re.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                text2.setTextColor(getResources().getColor(R.color.white));
                num2.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                text3_re.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                text3.setTextColor(getResources().getColor(R.color.white));
                num3.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                text4_re.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                text4.setTextColor(getResources().getColor(R.color.white));
                num4.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                text5_re.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                text5.setTextColor(getResources().getColor(R.color.white));
                num5.setTextColor(getResources().getColor(R.color.white));
                break;
            case 5:
                text6_re.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                text6.setTextColor(getResources().getColor(R.color.white));
                num6.setTextColor(getResources().getColor(R.color.white));
                break;
            case 6:
                text7_re.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                text7.setTextColor(getResources().getColor(R.color.white));
                num7.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }

    }
    private void setitem(){
        // Any item above 6 wraps to 0 before the lookup.
        if(item>6)item=0;
        mList = map.get("" + item);

        adapter = new SelCountryAdapterNew(SelCountryActivityNew.this, mList, true,selmap);
        listview.setAdapter(adapter);
        // Scrolling to the top puts the new list at its start; a later release that stays at the
        // top then matches the touch listener's top test.
        allRel.scrollTo(0, 0);

        highlightTab(item);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking; the "selcontry" start here pairs with the end in onPause.
        MobclickAgent.onPageStart("selcontry");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("selcontry");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not read, so the badges are recounted from the shared maps
        // whatever the child screen returned.
        if(requestCode==1){
            if(selmap6.size()>0||Config.moreselcities.size() > 0){
                num6.setText(""+(selmap6.size()+Config.moreselcities.size()));
                num6.setVisibility(View.VISIBLE);
            }else{
                num6.setVisibility(View.GONE);
            }
        }

        // A city screen can change any tab's picks, so all seven badges are recounted, num6 again
        // adding Config.moreselcities.
        if(requestCode==2){

            if(selmap1.size()>0){
                num1.setText(""+selmap1.size());
                num1.setVisibility(View.VISIBLE);
            }else{
                num1.setVisibility(View.GONE);
            }

            if(selmap2.size()>0){
                num2.setText(""+selmap2.size());
                num2.setVisibility(View.VISIBLE);
            }else{
                num2.setVisibility(View.GONE);
            }

            if(selmap3.size()>0){
                num3.setText(""+selmap3.size());
                num3.setVisibility(View.VISIBLE);
            }else{
                num3.setVisibility(View.GONE);
            }

            if(selmap4.size()>0){
                num4.setText(""+selmap4.size());
                num4.setVisibility(View.VISIBLE);
            }else{
                num4.setVisibility(View.GONE);
            }

            if(selmap5.size()>0){
                num5.setText(""+selmap5.size());
                num5.setVisibility(View.VISIBLE);
            }else{
                num5.setVisibility(View.GONE);
            }

            if(selmap6.size()>0||Config.moreselcities.size() > 0){
                num6.setText(""+(selmap6.size()+Config.moreselcities.size()));
                num6.setVisibility(View.VISIBLE);
            }else{
                num6.setVisibility(View.GONE);
            }

            if(selmap7.size()>0){
                num7.setText(""+selmap7.size());
                num7.setVisibility(View.VISIBLE);
            }else{
                num7.setVisibility(View.GONE);
            }
        }
    }
}
