/*
 * Edits one travel plan against the server. On start it creates an empty plan, copies the plan
 * whose id arrives in the intent, or opens that plan directly, then loads its details into the
 * form through getdetail once an id is known. State is shared through static Config fields:
 * getdetail fills Config.planDetailBean, Config.city, Config.noticemap and the stock maps, and
 * pickers started for a result write back in onActivityResult. The save tap gathers the form into
 * Config.planDetailBean and sends it. Leaving a newly created plan through back deletes it on the
 * server, and a calendar broadcast re-marks the priced dates.
 */
package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.CitiesLocalAdapter;
import com.valvatec.mod.adapter.PriceAdapter;
import com.valvatec.mod.adapter.TagsAdapter;
import com.valvatec.mod.ui.base.WebViewLocation;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.ui.bottomdialog.SelSigle;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.valvatec.mod.vo.DailyStockInfo;
import com.valvatec.mod.vo.RequestPlanDetail;
import com.valvatec.mod.vo.SingleStockInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.bralabex.Calendar.CalendarViewNewShowPrice;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.photosel.NoScrollGridView;
import com.bralabex.ui.CalendarView.CalendarPlanPriceActivity;
import com.bralabex.ui.CalendarView.CalendarPlanPriceOnedayActivity;
import com.bralabex.ui.CalendarView.CalendarPlanPriceOnedayNew;
import com.bralabex.ui.edit.EditActivity;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.util.NoScrollListview;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.CopyPlanResposeVo;
import com.bralabex.vo.PlanDetailResposeVo;
import com.bralabex.vo.PlanPassCityInfo;
import com.bralabex.vo.PlanPictureBean;
import com.bralabex.vo.PlanSchedule;
import com.bralabex.vo.PlanSpendInfo;
import com.bralabex.vo.PlanSummary;
import com.bralabex.vo.PrivatePlanExInfo;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.SchedulePlaceBean;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import visitor.qmh.com.guide.R;

/**
 * Every clickable view reaches the single onClick below, which branches on view id. Results of the
 * pickers started from here come back to onActivityResult under request codes 1 to 7.
 */
public class PlanAddOne extends Activity {


    @Bind(R.id.pricelistvie)
    NoScrollListview pricelistvie;
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.edit1)
    EditText edit1;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.img_re)
    RelativeLayout imgRe;
    @Bind(R.id.img_car)
    ImageView imgCar;
    @Bind(R.id.img_re_car)
    RelativeLayout imgReCar;
    @Bind(R.id.gv_tag)
    NoScrollGridView gvTag;
    @Bind(R.id.gv_cities)
    NoScrollGridView gv_cities;
    @Bind(R.id.day_text)
    TextView dayText;
    @Bind(R.id.day_sel)
    RelativeLayout daySel;
    @Bind(R.id.city_text)
    TextView cityText;
    @Bind(R.id.city_sel)
    RelativeLayout citySel;
    @Bind(R.id.plan_descripe_sel)
    RelativeLayout planDescripeSel;
    @Bind(R.id.edit_sel)
    RelativeLayout editSel;
    @Bind(R.id.save)
    TextView save;
    @Bind(R.id.send)
    TextView send;
    @Bind(R.id.right)
    TextView right;
    /**
     * Pictures to upload, keyed "1" for the image shown in img and "2" for the one in imgCar.
     * Filled when the server images finish loading and again when the user picks a new one; the
     * save turns each present entry into Base64.
     */
    Map<String, Bitmap> imagemap = new HashMap<>();
    TypedFile coverimg;
    /**
     * Most recent bitmap decoded by displayImg. imagemap keeps the bitmap that counts for each
     * slot.
     */
    private Bitmap image = null;
    /**
     * Upper bound in pixels for the longest side of a picked picture, passed to both thumbnail
     * helpers.
     */
    private int mWidth = 960;
    /**
     * Price rows shown by priceadapter. getdetail replaces this with the server's list or an empty
     * one, and the save stores this same list object back into the plan.
     */
    private List<PlanSpendInfo> list = new ArrayList<PlanSpendInfo>();
    PriceAdapter priceadapter;
    /**
     * Set while a save request is running and cleared in both of its callbacks. Until the server
     * answers, further save taps are ignored.
     */
    boolean isclick = false;
    private TagsAdapter adapter;
    /**
     * Fixed label choices added in onCreate. Their positions match the tag grid items used by the
     * tap handler.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Selected labels, each mapped to itself; the tag grid adapter reads it to mark items. Taps
     * keep it at three entries at most, but getdetail adds every label the server returns.
     */
    private Map<String, String> mapsel = new HashMap<>();
    private CitiesLocalAdapter adapterCities;
    /**
     * Passing cities shown in gv_cities. adapterCities holds a reference to this list, so
     * replacing the list needs a new adapter, as getdetail does.
     */
    private List<PlanPassCityInfo> cities = new ArrayList<>();
    String uid = "";
    /**
     * Server id of the plan being edited, as a decimal string. It is empty until the create or
     * copy request answers, and it is reset to empty when copying fails, which makes the save
     * ignore taps.
     */
    String planid = "";
    /**
     * Null or empty means a new plan is created on open; "copy" means the plan in the intent is
     * copied. Any other value means that plan is edited directly.
     */
    String type = "";
    LoadToast lt;
    @Bind(R.id.cancelmonth)
    TextView cancelmonth;
    @Bind(R.id.calendarCenter)
    TextView calendarCenter;
    @Bind(R.id.calendarLeft)
    TextView calendarLeft;
    @Bind(R.id.calendarRight)
    TextView calendarRight;
    @Bind(R.id.calendar)
    CalendarViewNewShowPrice calendar;

    /**
     * Today's date as yyyy-MM-dd, the first ten characters of User.gettime(). Its month part
     * decides when the left arrow hides.
     */
    String todaytime = "";
    int posion = 0;
    /**
     * Months moved forward from the starting month. The right arrow hides at 11, so twelve months
     * including the current one can be browsed.
     */
    int currentmonth = 0;
    private SimpleDateFormat format;
    @Bind(R.id.add_more)
    TextView addMore;
    @Bind(R.id.add_byday)
    TextView add_byday;

    /**
     * "yes" when a successful save should open the plan list, otherwise empty.
     */
    String gotoplanlist = "";
    /**
     * Config.city as it was before the passing-city picker opened. It is put back after that
     * picker returns, so the start city survives the pick.
     */
    private SchedulePlaceBean startCity;

    @Bind(R.id.is_show_price)
    LinearLayout is_show_price;
    @Bind(R.id.is_can_copy)
    TextView is_can_copy;
    @Bind(R.id.price_switch)
    TextView price_switch;
    @Bind(R.id.isprice)
    LinearLayout isprice;
    @Bind(R.id.price_edit)
    EditText price_edit;
    @Bind(R.id.edit11)
    EditText edit11;
    @Bind(R.id.edit2)
    EditText edit2;
    @Bind(R.id.edit3)
    EditText edit3;
    @Bind(R.id.edit4)
    EditText edit4;
    @Bind(R.id.edit5)
    EditText edit5;
    @Bind(R.id.edit_sel_1)
    RelativeLayout edit_sel_1;
    @Bind(R.id.edit_sel_2)
    RelativeLayout edit_sel_2;
    @Bind(R.id.edit_sel_3)
    RelativeLayout edit_sel_3;
    @Bind(R.id.edit_sel_4)
    RelativeLayout edit_sel_4;
    @Bind(R.id.edit_sel_5)
    RelativeLayout edit_sel_5;

    /**
     * Mirror the two switch states. getdetail seeds them from the plan, and the save turns them
     * into the ifCopy, needPay and cost values.
     */
    boolean is_price = false;
    boolean is_cancopy = true;


    /**
     * Sets up the form, then chooses one of three start paths by type. getdetail runs only once a
     * plan id is known, which for the create and copy paths means inside their success callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_add_plan1);
        ButterKnife.bind(this);
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.holo_green_light));
        // User id saved in preferences. When absent it is empty, and it is sent as empty in the
        // requests below.
        uid = PrefInstance.getInstance(PlanAddOne.this).getString("userid", "");
        type = getIntent().getStringExtra("type");
        // Only the exact value "yes" is kept; any other value leaves gotoplanlist empty.
        if (getIntent().getStringExtra("gotoplanlist") != null) {
            if (getIntent().getStringExtra("gotoplanlist").equals("yes")) {
                gotoplanlist = getIntent().getStringExtra("gotoplanlist");
            }
        }

        // Both receivers are unregistered in onDestroy, which keeps their registration tied to
        // this activity's life.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.task.updateprice");
        registerReceiver(updateprice, mFilter);
        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("com.task.updatecalend");
        registerReceiver(updatecalend, mFilter1);
        tags.add("观光旅游");
        tags.add("艺术");
        tags.add("轻探险");
        tags.add("亲子");
        tags.add("浪漫");
        tags.add("游学");
        tags.add("传统文化");
        tags.add("自然风光");
        tags.add("美食");
        tags.add("商务与投资");

        // The adapter shares mapsel with the tap handler below, so notifyDataSetChanged is enough
        // to redraw the marks.
        adapter = new TagsAdapter(PlanAddOne.this, tags, mapsel);
        gvTag.setAdapter(adapter);
        // A fresh notice map, so texts from an earlier plan are not carried into this one.
        // getdetail and the save fill it.
        Config.noticemap = new HashMap<>();

        //添加本地选择的城市
        adapterCities = new CitiesLocalAdapter(this, cities);
        gv_cities.setAdapter(adapterCities);
        gv_cities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position one past the last city opens the picker; with two cities that
                // is position 2. Taps on the cities themselves do nothing.
                if (position == cities.size()) {
                    // The picker writes its choice into Config.city, which holds the start city,
                    // so the start city is kept here and put back in onActivityResult.
                    startCity = Config.city;
                    Intent intentes = new Intent(PlanAddOne.this, SelCountryActivity.class);
                    intentes.putExtra("type", "1");
                    startActivityForResult(intentes, 4);
                }
            }
        });
        // Stock entries and marked dates from a previous plan are dropped before the calendar is
        // set up. getdetail clears and refills them once the plan arrives.
        Config.planStockInfoMap.clear();
        Config.seldate.clear();
        // Must run before any getdetail callback, because that callback calls intmonth on the
        // calendar configured here.
        initcalend();
        // Closed by lt.success in getdetail or by lt.error in a failure branch. When a response
        // carries no data, no branch closes it and it stays shown.
        lt.show();
        if (type == null || type.equals("")) {
            // Creates an empty plan for this user, passing the two fixed string arguments
            // unchanged. The returned plan id is then loaded like an existing plan.
            ApiService.getHttpService().createNewPlan(uid, "2", "2", new Callback<PlanDetailResposeVo>() {
                @Override
                public void success(PlanDetailResposeVo newPlanResposeVo, Response response) {
                    if (newPlanResposeVo.getDatas() != null) {
                        planid = newPlanResposeVo.getDatas().getPlanDetailBean().getPlanID() + "";
                        getdetail();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    lt.error();
                }
            });
        } else {
            // Id of the plan to edit, or of the source plan when copying.
            planid = getIntent().getStringExtra("planid");
            if (type.equals("copy")) {
                ApiService.getHttpService().copyOnePlan(planid, uid, "2", new Callback<CopyPlanResposeVo>() {
                    @Override
                    public void success(CopyPlanResposeVo copyPlanResposeVo, Response response) {
                        // Status 0 counts as success. The copy's own id replaces the source id, so
                        // later edits and the save apply to the copy.
                        if (copyPlanResposeVo != null && copyPlanResposeVo.getStatus() == 0) {
                            if (copyPlanResposeVo.getDatas() != null) {
                                planid = copyPlanResposeVo.getDatas().getPlanID() + "";
                                getdetail();
                            }
                        } else {
                            // Clearing the id makes the save guard ignore taps, since there is no
                            // plan to write.
                            planid = "";
                            lt.error();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        planid = "";
                        lt.error();
                    }
                });
            } else {
                getdetail();
            }
        }

        // Toggles a label. A selected one is removed; an unselected one is added only while fewer
        // than three are selected. With three chosen, tapping a fourth only shows the limit toast.
        gvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mapsel.containsKey(tags.get(position))) {
                    mapsel.remove(tags.get(position));
                } else {
                    if (mapsel.size() < 3) {
                        mapsel.put(tags.get(position), tags.get(position));
                    } else {
                        Toast.makeText(PlanAddOne.this, "最多选择3个！", Toast.LENGTH_SHORT).show();
                    }

                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Fetches the plan for planid and spreads it over the form and the Config fields that other
     * screens and the save read. Nothing happens on success unless the response carries data with
     * a plan bean.
     */
    private void getdetail() {

        ApiService.getHttpService().getPlanDetail(planid, uid, new Callback<PlanDetailResposeVo>() {
            @Override
            public void success(PlanDetailResposeVo planDetailResposeVo, Response response) {
                if (planDetailResposeVo.getDatas() != null && planDetailResposeVo.getDatas().getPlanDetailBean() != null) {
                    // Takes the id the server reports, so planid matches the loaded plan.
                    planid = planDetailResposeVo.getDatas().getPlanDetailBean().getPlanID() + "";
                    // The steps below and the save edit this shared bean in place.
                    Config.planDetailBean = planDetailResposeVo.getDatas().getPlanDetailBean();
                    edit1.setText(Config.planDetailBean.getPlanName() != null ? Config.planDetailBean.getPlanName() : "");

                    //是否可复制、是否收费
                    if (Config.planDetailBean.getPrivatePlanExInfo() != null) {
                        if (Config.planDetailBean.getPrivatePlanExInfo().getIfCopy() == 0) {
                            is_cancopy = false;
                            is_can_copy.setBackgroundResource(R.drawable.btn_switch_off);
                            is_show_price.setVisibility(View.GONE);
                        } else {
                            is_cancopy = true;
                            is_can_copy.setBackgroundResource(R.drawable.btn_switch_on);
                            is_show_price.setVisibility(View.VISIBLE);
                        }
                        if (Config.planDetailBean.getPrivatePlanExInfo().getNeedPay() == 0) {
                            is_price = false;
                            price_switch.setBackgroundResource(R.drawable.btn_switch_off);
                            isprice.setVisibility(View.GONE);
                        } else {
                            is_price = true;
                            price_switch.setBackgroundResource(R.drawable.btn_switch_on);
                            price_edit.setText(Config.planDetailBean.getPrivatePlanExInfo().getCost() + "");
                            isprice.setVisibility(View.VISIBLE);
                        }

                    }

                    //图片path
                    ImageLoader.getInstance().displayImage(Config.imgUrl + Config.planDetailBean.getPicURL(), img, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            imagemap.put("1", bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });
                    ImageLoader.getInstance().displayImage(Config.imgUrl + Config.planDetailBean.getCarURL(), imgCar, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            imagemap.put("2", bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });
                    //已选择的tag
                    if (Config.planDetailBean.getPlanSummary() != null && Config.planDetailBean.getPlanSummary().getPlanLabels() != null) {
                        // Labels arrive comma-separated: "a,b" marks a and b.
                        String tag2[] = Config.planDetailBean.getPlanSummary().getPlanLabels().split(",");
                        for (int f = 0; f < tag2.length; f++) {
                            mapsel.put(tag2[f], tag2[f]);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    //天数
                    if (Config.planDetailBean.getPlanSchedule() != null) {
                        // Concatenating with an empty string turns a null day count into the text
                        // "null". This sets missing days to 0 before the day text below is built.
                        if ((Config.planDetailBean.getPlanSchedule().getDays() + "").equals("null")) {
                            Config.planDetailBean.getPlanSchedule().setDays(0);
                        }
                    } else {
                        // A plan without a schedule gets one with zero days, so the
                        // getPlanSchedule reads below do not hit null.
                        PlanSchedule planSchedule = new PlanSchedule();
                        planSchedule.setDays(0);
                        Config.planDetailBean.setPlanSchedule(planSchedule);
                    }
                    //选中的城市
                    if (Config.planDetailBean.getPlanPassCityInfoList() != null && Config.planDetailBean.getPlanPassCityInfoList().size() > 0) {
                        // The old adapter still holds the old list, so a new adapter is bound to
                        // the server's list.
                        cities = Config.planDetailBean.getPlanPassCityInfoList();
                        adapterCities = new CitiesLocalAdapter(PlanAddOne.this, cities);
                        gv_cities.setAdapter(adapterCities);
                    }
                    //去哪里
                    dayText.setText(Config.planDetailBean.getPlanSchedule().getDays() + "天");
                    // A missing name becomes empty text on its side of the bar.
                    cityText.setText((Config.planDetailBean.getPlanSchedule().getStartCountryCn() != null ? Config.planDetailBean.getPlanSchedule().getStartCountryCn() : "") + "|" + (Config.planDetailBean.getPlanSchedule().getStartCityCn() != null ? Config.planDetailBean.getPlanSchedule().getStartCityCn() : ""));
                    // The save takes the start city from Config.city, so it starts as the plan's own.
                    Config.city = new SchedulePlaceBean();
                    Config.city.setCountryID(Config.planDetailBean.getPlanSchedule().getStartCountryID());
                    Config.city.setCountryNameCn(Config.planDetailBean.getPlanSchedule().getStartCountryCn());
                    Config.city.setCountryNameEn(Config.planDetailBean.getPlanSchedule().getStartCountryEn());
                    Config.city.setCityID(Config.planDetailBean.getPlanSchedule().getStartCityID());
                    Config.city.setCityNameCn(Config.planDetailBean.getPlanSchedule().getStartCityCn());
                    Config.city.setCityNameEn(Config.planDetailBean.getPlanSchedule().getStartCityEn());
                    //附加说明
                    if (Config.planDetailBean.getPolicy() != null) {
                        // Notice keys: "1" policy, "2" cost included, "3" cost excluded, "4" visa
                        // notice, "5" notice. The save maps them back the same way.
                        Config.noticemap.put("1", Config.planDetailBean.getPolicy());
                    }
                    if (Config.planDetailBean.getCostInclude() != null) {
                        Config.noticemap.put("2", Config.planDetailBean.getCostInclude());
                    }
                    if (Config.planDetailBean.getCostExclude() != null) {
                        Config.noticemap.put("3", Config.planDetailBean.getCostExclude());
                    }
                    if (Config.planDetailBean.getVisaNotice() != null) {
                        Config.noticemap.put("4", Config.planDetailBean.getVisaNotice());
                    }
                    if (Config.planDetailBean.getNotice() != null) {
                        Config.noticemap.put("5", Config.planDetailBean.getNotice());
                    }
                    if (Config.noticemap.size() > 0) {
                        Set<Map.Entry<String, String>> set = Config.noticemap.entrySet();
                        Iterator<Map.Entry<String, String>> iter = set.iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, String> entry = iter.next();
                            String posion = entry.getKey();
                            String value = entry.getValue();
                            // Keys are the strings "1" to "5" put just above, so each one parses
                            // and fills its matching text field.
                            switch (Integer.valueOf(posion)) {
                                case 1:
                                    edit11.setText(value);
                                    break;
                                case 2:
                                    edit2.setText(value);
                                    break;
                                case 3:
                                    edit3.setText(value);
                                    break;
                                case 4:
                                    edit4.setText(value);
                                    break;
                                case 5:
                                    edit5.setText(value);
                                    break;
                            }
                        }
                    }

                    //选中的价格列表
                    list = Config.planDetailBean.getPlanSpendInfoList();
                    if (list != null && list.size() > 0) {
                        priceadapter = new PriceAdapter(PlanAddOne.this, list);
                        pricelistvie.setAdapter(priceadapter);
                    } else {
                        list = new ArrayList<PlanSpendInfo>();
                        priceadapter = new PriceAdapter(PlanAddOne.this, list);
                        pricelistvie.setAdapter(priceadapter);
                    }
                    // Clearing before the refill makes a reload replace the marks instead of
                    // adding to them.
                    Config.planStockInfoMap.clear();
                    Config.seldate.clear();
                    if (Config.planDetailBean.getPlanStockInfoList() != null && Config.planDetailBean.getPlanStockInfoList().size() > 0) {
                        for (int i = 0; i < Config.planDetailBean.getPlanStockInfoList().size(); i++) {
                            String time = Config.planDetailBean.getPlanStockInfoList().get(i).getScheduleDate();
                            if (time != null && time.length() == 8) {
                                // Dates arrive as eight characters and become dashed keys:
                                // characters 0-3, 4-5 and 6-7 joined by dashes, the form the
                                // calendar and the save use. Nulls and other lengths are skipped.
                                String dateKey = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8);
                                Config.seldate.put(dateKey, dateKey);
                                Config.planStockInfoMap.put(dateKey, Config.planDetailBean.getPlanStockInfoList().get(i).getStockInfoList());
                            }
                        }
                    }

                    // Redraws the calendar marks from the seldate entries just filled, then ends
                    // the loading toast.
                    intmonth();
                    lt.success();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                lt.error();


            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Acts only on the first down event of the back key; a held key repeats with a higher count
     * and is passed on. A plan created on open is deleted without waiting for the answer, since it
     * was never saved. Returning false keeps super from seeing this event.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (type == null || type.equals("")) {
                ApiService.getHttpService().deleteOnePlan(uid, planid, new Callback<ResposePartVo>() {
                    @Override
                    public void success(ResposePartVo resposePartVo, Response response) {
                        if (resposePartVo != null && resposePartVo.getStatus() == 0) {
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
            }
            finish();
            return false;
        }

        return super.dispatchKeyEvent(event);

    }


    @OnClick({R.id.img_re, R.id.img_re_car, R.id.add_byday, R.id.add_more, R.id.day_sel, R.id.city_sel, R.id.plan_descripe_sel, R.id.edit_sel, R.id.save, R.id.send, R.id.help, R.id.right, R.id.cancelmonth, R.id.calendarLeft, R.id.calendarRight, R.id.leftback_lin, R.id.edit_sel_1, R.id.edit_sel_2, R.id.edit_sel_3, R.id.edit_sel_4, R.id.edit_sel_5, R.id.is_can_copy, R.id.price_switch})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Same exit as the back key: a plan created on open is deleted on the server without
            // waiting for the answer, then the screen closes.
            case R.id.leftback_lin:
                if (type == null || type.equals("")) {
                    ApiService.getHttpService().deleteOnePlan(uid, planid, new Callback<ResposePartVo>() {
                        @Override
                        public void success(ResposePartVo resposePartVo, Response response) {
                            if (resposePartVo != null && resposePartVo.getStatus() == 0) {
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });
                }
                finish();
                break;
            case R.id.right:
                // Ignored while a save is running, on a fast repeat tap, or with no plan id.
                if (isclick || User.isFastDoubleClick() || planid == null || planid.equals("")) {
                } else {
                    // Set before the request, so taps made during it fall into the empty branch
                    // above.
                    isclick = true;
                    lt.show();
                    //处理名称、天数、目的地以及复选框的内容值
                    Config.planDetailBean.setPlanName(edit1.getText().toString());
                    Config.planDetailBean.setPlanSpendInfoList(list);

                    // Refreshes the label only when both names are set; otherwise the label keeps
                    // its text.
                    if (Config.city.getCountryNameCn() != null && Config.city.getCityNameCn() != null) {
                        cityText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
                    }

                    // The city list sent with the schedule holds the start city only, not the
                    // passing cities.
                    List<String> citys = new ArrayList<>();
                    citys.add(Config.city.getCityNameCn());

                    // A new schedule takes the place of the loaded one, so only the values set
                    // here are sent with it.
                    PlanSchedule planSchedule = new PlanSchedule();
                    planSchedule.setDays(Integer.valueOf(dayText.getText().toString().replace("天", "")));
                    planSchedule.setStartCountryID(Config.city.getCountryID());
                    planSchedule.setStartCountryCn(Config.city.getCountryNameCn());
                    planSchedule.setStartCountryEn(Config.city.getCountryNameEn());
                    planSchedule.setStartCityID(Config.city.getCityID());
                    planSchedule.setStartCityCn(Config.city.getCityNameCn());
                    planSchedule.setStartCityEn(Config.city.getCityNameEn());
                    planSchedule.setCityList(citys);
                    Config.planDetailBean.setPlanSchedule(planSchedule);

                    // All five keys are overwritten from the text fields, then copied into the
                    // bean with the same key-to-field mapping getdetail used.
                    Config.noticemap.put("1", edit11.getText().toString());
                    Config.noticemap.put("2", edit2.getText().toString());
                    Config.noticemap.put("3", edit3.getText().toString());
                    Config.noticemap.put("4", edit4.getText().toString());
                    Config.noticemap.put("5", edit5.getText().toString());
                    Set<Map.Entry<String, String>> set = Config.noticemap.entrySet();
                    Iterator<Map.Entry<String, String>> iter = set.iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = iter.next();
                        String posion = entry.getKey();
                        String value = entry.getValue();
                        if (posion.equals("1")) {
                            Config.planDetailBean.setPolicy(value);
                        }
                        if (posion.equals("2")) {
                            Config.planDetailBean.setCostInclude(value);
                        }
                        if (posion.equals("3")) {
                            Config.planDetailBean.setCostExclude(value);
                        }
                        if (posion.equals("4")) {
                            Config.planDetailBean.setVisaNotice(value);
                        }
                        if (posion.equals("5")) {
                            Config.planDetailBean.setNotice(value);
                        }
                    }
                    // Joins the selected labels with commas, putting each later key in front. If
                    // the iterator yields a then b, the result is "b,a"; no selection sends an
                    // empty string.
                    String tags = "";
                    set = mapsel.entrySet();
                    iter = set.iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = iter.next();
                        String posion = entry.getKey();
                        String value = entry.getValue();
                        if (tags.equals("")) {
                            tags = posion;
                        } else {
                            tags = posion + "," + tags;
                        }
                    }
                    PlanSummary planSummary = new PlanSummary();
                    // planid must be a numeric string here. An empty one, as before a create
                    // request has returned, is kept out by the check at the top of this branch.
                    planSummary.setPlanID(Long.valueOf(planid + ""));
                    planSummary.setPlanName(edit1.getText().toString());
                    planSummary.setPlanLabels(tags);
                    Config.planDetailBean.setPlanSummary(planSummary);
                    Config.planDetailBean.setPlanPassCityInfoList(cities);

                    // Only slots present in imagemap get a Base64 picture. A slot whose image
                    // never loaded and was never picked is left unset.
                    PlanPictureBean planPictureBean = new PlanPictureBean();
                    planPictureBean.setPlanID(Long.valueOf(planid + ""));
                    if (imagemap.containsKey("1")) {
                        planPictureBean.setCovPicBase64(User.bitmapToBase64(imagemap.get("1")));
                    }
                    if (imagemap.containsKey("2")) {
                        planPictureBean.setCarPicBase64(User.bitmapToBase64(imagemap.get("2")));
                    }
                    Config.planDetailBean.setPlanPictureBean(planPictureBean);

                    // Each date key in the stock map becomes one daily entry. Its dashes are
                    // removed, turning the date back into the eight-character form getdetail read.
                    List<DailyStockInfo> planStockInfoList = new ArrayList<>();
                    Iterator<Map.Entry<String, List<SingleStockInfo>>> stockIter = Config.planStockInfoMap.entrySet().iterator();
                    while (stockIter.hasNext()) {
                        Map.Entry<String, List<SingleStockInfo>> entry = stockIter.next();
                        String posion = entry.getKey();
                        List<SingleStockInfo> values = Config.planStockInfoMap.get(posion);
                        DailyStockInfo dailyStockInfo = new DailyStockInfo();
                        dailyStockInfo.setPlanID(Integer.valueOf(planid));
                        dailyStockInfo.setScheduleDate(posion.replace("-", ""));
                        dailyStockInfo.setStockInfoList(values);
                        planStockInfoList.add(dailyStockInfo);
                    }
                    // The passed-city names are sent as an empty string.
                    String passcity = "";
                    PrivatePlanExInfo privatePlanExInfo = new PrivatePlanExInfo();
                    if (is_cancopy) {
                        privatePlanExInfo.setIfCopy(1);
                    } else {
                        privatePlanExInfo.setIfCopy(0);
                    }
                    // An empty price is filled with 10 before parsing. With the price switch off,
                    // the cost is 0.0 and needPay is not set here.
                    if (is_price) {
                        privatePlanExInfo.setNeedPay(1);
                        if (price_edit.getText().toString().equals("")) {
                            price_edit.setText("10");
                        }
                        privatePlanExInfo.setCost(Double.valueOf(price_edit.getText().toString()));
                    } else {
                        privatePlanExInfo.setCost(0.0);
                    }
                    Config.planDetailBean.setPrivatePlanExInfo(privatePlanExInfo);


                    Config.planDetailBean.setPlanStockInfoList(planStockInfoList);
                    Config.planDetailBean.setPassCityNames(passcity);
                    final RequestPlanDetail planDetail = new RequestPlanDetail();
                    planDetail.setPlanDetailBean(Config.planDetailBean);
                    // On status 0 the screen closes, first opening the plan list when gotoplanlist
                    // is "yes". On another status or a failure it stays open, and isclick is
                    // cleared so the user can save again.
                    ApiService.getHttpService().editPlanDetail(planDetail, new Callback<ResposePartVo>() {
                        @Override
                        public void success(ResposePartVo resposePartVo, Response response) {
                            isclick = false;
                            if (resposePartVo.getStatus() == 0) {
                                lt.success();
                                Toast.makeText(PlanAddOne.this, "成功！", Toast.LENGTH_SHORT).show();
                                if (gotoplanlist.equals("yes")) {
                                    Intent intent = new Intent(PlanAddOne.this, PlanFragmenActivity.class);
                                    startActivity(intent);
                                }
                                finish();
                            } else {
                                lt.error();
                                Toast.makeText(PlanAddOne.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            isclick = false;
                            lt.error();
                            Toast.makeText(PlanAddOne.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case R.id.help:
                Intent intenth = new Intent(PlanAddOne.this, HelpPlanAdd.class);
                intenth.putExtra("type", "plan1");
                startActivity(intenth);
                break;
            // Asks for confirmation in a dialog. A RESULT_OK on request 6 clears the shown month's
            // stock entries.
            case R.id.cancelmonth:
                Intent intentcmonth = new Intent(this, NoticeDialogCommon.class);
                intentcmonth.putExtra("type", "9");
                startActivityForResult(intentcmonth, 6);
                break;
            // Both picture slots use the same picker. Request code 1 or 2 tells onActivityResult
            // which view and which imagemap key to fill.
            case R.id.img_re:
                intent = new Intent(PlanAddOne.this, SelImgActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.img_re_car:
                intent = new Intent(PlanAddOne.this, SelImgActivity.class);
                startActivityForResult(intent, 2);
                break;
            // Both price editors receive the plan id. The calendar marks here are redrawn when the
            // updatecalend broadcast arrives.
            case R.id.add_byday:
                Intent intentday = new Intent(PlanAddOne.this, CalendarPlanPriceOnedayNew.class);
                intentday.putExtra("planid", planid);
                startActivity(intentday);
                break;
            case R.id.add_more:
                Intent intentadd = new Intent(PlanAddOne.this, CalendarPlanPriceActivity.class);
                intentadd.putExtra("planid", planid);
                startActivity(intentadd);
                break;
            // Passes the shown day text as a hint. The chosen text comes back in the "sel" extra
            // on request 3.
            case R.id.day_sel:
                Intent intent3 = new Intent(PlanAddOne.this, SelSigle.class);
                intent3.putExtra("type", "3");
                intent3.putExtra("hintdata", dayText.getText().toString());
                startActivityForResult(intent3, 3);
                break;
            // The start-city picker sets Config.city itself. Request 5 only refreshes the label,
            // and the save reads Config.city.
            case R.id.city_sel:
                Intent intent2 = new Intent(PlanAddOne.this, SelCountryActivity.class);
                intent2.putExtra("type", "1");
                startActivityForResult(intent2, 5);
                break;
            case R.id.plan_descripe_sel:
                Intent intentdes = new Intent(PlanAddOne.this, WebViewLocation.class);
                intentdes.putExtra("planid", planid);
                startActivity(intentdes);
                break;
            case R.id.edit_sel:
                Intent intente = new Intent(PlanAddOne.this, EditNoticeActivity.class);
                startActivity(intente);
                break;
            // Turning copying off hides the price block but leaves is_price as it was, so the save
            // still sends the price setting.
            case R.id.is_can_copy:
                if (is_cancopy) {
                    is_cancopy = false;
                    is_can_copy.setBackgroundResource(R.drawable.btn_switch_off);
                    is_show_price.setVisibility(View.GONE);
                } else {
                    is_cancopy = true;
                    is_can_copy.setBackgroundResource(R.drawable.btn_switch_on);
                    is_show_price.setVisibility(View.VISIBLE);
                }
                break;
            // Only flips the flag and the block's visibility. The cost is read from price_edit
            // when the plan is saved.
            case R.id.price_switch:
                if (is_price) {
                    is_price = false;
                    price_switch.setBackgroundResource(R.drawable.btn_switch_off);
                    isprice.setVisibility(View.GONE);
                } else {
                    is_price = true;
                    price_switch.setBackgroundResource(R.drawable.btn_switch_on);
                    isprice.setVisibility(View.VISIBLE);
                }
                break;
            // Each of the five rows opens the editor with its key and current text. Request 7
            // returns that key in "pos" and the new text in "result".
            case R.id.edit_sel_1:
                Intent intenth1 = new Intent(PlanAddOne.this, EditActivity.class);
                intenth1.putExtra("pos", "1");
                intenth1.putExtra("content", edit11.getText().toString());
                startActivityForResult(intenth1, 7);
                break;
            case R.id.edit_sel_2:
                Intent intenth2 = new Intent(PlanAddOne.this, EditActivity.class);
                intenth2.putExtra("pos", "2");
                intenth2.putExtra("content", edit2.getText().toString());
                startActivityForResult(intenth2, 7);
                break;
            case R.id.edit_sel_3:
                Intent intenth3 = new Intent(PlanAddOne.this, EditActivity.class);
                intenth3.putExtra("pos", "3");
                intenth3.putExtra("content", edit3.getText().toString());
                startActivityForResult(intenth3, 7);
                break;
            case R.id.edit_sel_4:
                Intent intenth4 = new Intent(PlanAddOne.this, EditActivity.class);
                intenth4.putExtra("pos", "4");
                intenth4.putExtra("content", edit4.getText().toString());
                startActivityForResult(intenth4, 7);
                break;
            case R.id.edit_sel_5:
                Intent intenth5 = new Intent(PlanAddOne.this, EditActivity.class);
                intenth5.putExtra("pos", "5");
                intenth5.putExtra("content", edit5.getText().toString());
                startActivityForResult(intenth5, 7);
                break;
            case R.id.calendarLeft:
                // clickLeftMonth returns year and month joined by a dash, and the month may be a
                // single digit. It is padded to two digits, so month 3 gives the prefix year-03-.
                // The left arrow hides again once year and month equal today's.
                currentmonth--;
                String leftYearAndmonth = calendar.clickLeftMonth();
                String ya[] = leftYearAndmonth.split("-");
                // Config.months1 is the yyyy-MM- prefix of the shown month. The day-tap check and
                // the month clear in onActivityResult compare against it.
                Config.months1 = ya[0] + "-" + (ya[1].length() == 1 ? "0" + ya[1] : ya[1]) + "-";
                calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
                if (ya[0].equals(User.gettime().substring(0, 4))) {
                    if ((ya[1].length() == 1 ? "0" + ya[1] : ya[1]).equals(todaytime.substring(5, 7))) {
                        calendarLeft.setVisibility(View.GONE);
                    }
                }
                calendarRight.setVisibility(View.VISIBLE);
                break;
            case R.id.calendarRight:
                currentmonth++;
                String rightYearAndmonth = calendar.clickRightMonth();
                String ya1[] = rightYearAndmonth.split("-");
                Config.months1 = ya1[0] + "-" + (ya1[1].length() == 1 ? "0" + ya1[1] : ya1[1]) + "-";
                calendarCenter.setText(ya1[0] + "年" + ya1[1] + "月");
                calendarLeft.setVisibility(View.VISIBLE);
                // currentmonth counts steps from the start month, so reaching 11 hides the right
                // arrow.
                if (currentmonth == 11) {
                    calendarRight.setVisibility(View.GONE);
                }
                break;

        }


    }

    /**
     * Dispatches on the request codes set in onClick and in the city grid. Codes 1 and 2 run
     * whatever the resultCode; codes 3 to 7 act on their data only on RESULT_OK, while code 4
     * restores Config.city in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // resultCode is not checked for images. displayImg does nothing when no data comes
                // back; without a URI it takes the bitmap in the "data" extra.
                displayImg(data, img, "1");
                break;
            case 2:
                displayImg(data, imgCar, "2");
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Null data or a missing "sel" extra leaves the shown days unchanged.
                        if (data.getStringExtra("sel") != null) {
                            dayText.setText(data.getStringExtra("sel"));
                        }
                    }
                }
                break;
            case 4:
                // The new city is appended only when both of its names are set. A cancelled pick
                // adds nothing.
                if (resultCode == RESULT_OK) {
                    if (Config.city.getCountryNameCn() != null && Config.city.getCityNameCn() != null) {
                        PlanPassCityInfo passCity = new PlanPassCityInfo();
                        passCity.setCountry(Config.city.getCountryNameCn());
                        passCity.setCity(Config.city.getCityNameCn());
                        passCity.setCityID(Config.city.getCityID());
                        passCity.setCountryID(Config.city.getCountryID());
                        cities.add(passCity);
                        adapterCities.notifyDataSetChanged();
                    }
                }
                // The picker leaves the passing city in Config.city, where the save reads the start city.
                Config.city = startCity;
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    // Config.city keeps the pick, so the save uses it as the start city.
                    if (Config.city.getCountryNameCn() != null && Config.city.getCityNameCn() != null) {
                        cityText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
                    }
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    // Drops each stock entry whose key is the shown month prefix followed by a
                    // two-digit day from 00 to 31.
                    for (int i = 0; i < 32; i++) {
                        String day = i < 10 ? "0" + i : "" + i;
                        if (Config.planStockInfoMap.containsKey(Config.months1 + day)) {
                            Config.planStockInfoMap.remove(Config.months1 + day);
                        }
                    }
                    // After the map entries are removed, the calendar view's cancelmonth is called
                    // so the display follows.
                    calendar.cancelmonth();
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    // pos and result come from the editor started with request 7. pos "1" to "5"
                    // picks edit11 or edit2 to edit5, matching the keys used in onClick.
                    String pos = data.getStringExtra("pos");
                    String result = data.getStringExtra("result");
                    if (pos.equals("1")) {
                        edit11.setText(result);
                    }
                    if (pos.equals("2")) {
                        edit2.setText(result);
                    }
                    if (pos.equals("3")) {
                        edit3.setText(result);
                    }
                    if (pos.equals("4")) {
                        edit4.setText(result);
                    }
                    if (pos.equals("5")) {
                        edit5.setText(result);
                    }

                }
                break;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A content URI is decoded at reduced size through getThumbnail. Without a URI, a bitmap in
     * the "data" extra is scaled with getImgThumbnail. The result is shown in img and stored under
     * type in imagemap; decode errors are printed and leave both as they were.
     */
    private void displayImg(Intent intent, ImageView img, String type) {
        if (intent != null) {
            Uri mImgUri = intent.getData();
            System.out.println("uri____:" + mImgUri);
            if (mImgUri != null) {
                try {
                    image = getThumbnail(mImgUri, mWidth);
                    if (image != null) {
                        img.setImageBitmap(image);
                        imagemap.put(type, image);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getExtras() != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // When the extra holds no bitmap, getImgThumbnail returns null, which
                    // setImageBitmap shows as an empty view.
                    Bitmap camImage = extras.getParcelable("data");
                    image = getImgThumbnail(camImage, mWidth);
                    img.setImageBitmap(image);
                    imagemap.put(type, image);
                }
            }
        }
    }


    /**
     * 从Uri中加载图片的缩略图
     *
     * @param uri
     * @param size 缩略图的尺寸
     * @return
     * @throws java.io.FileNotFoundException
     * @throws IOException
     */
    private Bitmap getThumbnail(Uri uri, int size) throws FileNotFoundException,
            IOException {

        Bitmap bitmap = null;
        InputStream input = this.getContentResolver().openInputStream(uri);

        // The first pass reads only the image size, so no pixel memory is allocated.
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;// optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional

        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();

        // A width or height of -1 means the stream could not be decoded as an image.
        if ((onlyBoundsOptions.outWidth == -1)
                || (onlyBoundsOptions.outHeight == -1)) {
            return null;
        }

        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
                : onlyBoundsOptions.outWidth;

        // A 3000-pixel longest side with size 960 gives 3000 / 960 = 3 in integer division, then
        // sample size 2 and a 1500-pixel result. Sides up to size keep ratio 1.
        double ratio = (originalSize > size) ? (originalSize / size) : 1.0;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true;// optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional

        // The first decode consumed the stream, so it is opened again for the real decode.
        input = this.getContentResolver().openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        return bitmap;
    }

    /**
     * 缩略图处理
     *
     * @param source 原始图片
     * @param size   指定缩略图的大小
     * @return
     */
    private Bitmap getImgThumbnail(Bitmap source, int size) {

        if (source == null) {
            return null;
        }

        // Scales so the longer side equals size: 1920 by 1080 with size 960 gives ratio 0.5 and a
        // 960 by 540 result. Bitmaps no larger than size keep scale 1.
        int w = source.getWidth();
        int h = source.getHeight();
        float ratio;
        float max = (h > w) ? h : w;
        if (max > size) {
            ratio = size / max;
        } else {
            ratio = 1;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);

        // 生成缩略图
        source = Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
        return source;
    }

    /**
     * Rounds the ratio down to a power of two: 3.0 gives 2 and 5.0 gives 4. Anything below 1 gives
     * 0, which becomes 1, meaning no downsampling.
     */
    private int getPowerOfTwoForSampleRatio(double ratio) {
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0)
            return 1;
        else
            return k;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the two registerReceiver calls in onCreate.
        unregisterReceiver(updateprice);
        unregisterReceiver(updatecalend);
    }

    private BroadcastReceiver updateprice = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String posion = intent.getStringExtra("posion");
            String name = intent.getStringExtra("name");
            String price1 = intent.getStringExtra("price1");
            String price2 = intent.getStringExtra("price2");
            if (action.equals("com.task.updateprice")) {
            }
        }

    };
    /**
     * On the com.task.updatecalend action it shows a done toast and re-marks the calendar from
     * Config.seldate through intmonth.
     */
    private BroadcastReceiver updatecalend = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.task.updatecalend")) {
                Toast.makeText(PlanAddOne.this, "报价完成！", Toast.LENGTH_SHORT).show();
                intmonth();
            }
        }

    };

    /**
     * Starts the calendar at today's month with multiple selection allowed. The left arrow starts
     * hidden because earlier months cannot be browsed.
     */
    private void initcalend() {
        format = new SimpleDateFormat("yyyy-MM-dd");
        calendarLeft.setVisibility(View.GONE);
        calendar.setSelectMore(true);
        todaytime = User.gettime().substring(0, 10);
        // The first eight characters of today form the yyyy-MM- prefix of the shown month.
        Config.months1 = todaytime.substring(0, 8);
        //设置日历 初始化数据
        Date date = null;
        try {
            date = format.parse(todaytime);
            calendar.setCalendarData(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String ya[] = calendar.getYearAndmonth().split("-");
        calendarCenter.setText(ya[0] + "年" + ya[1] + "月");

        calendar.setOnItemClickListener(new CalendarViewNewShowPrice.OnItemClickListener() {

            @Override
            public void OnItemClick(Map<String, String> seldate, Date downDate) {
                // Opens the one-day price editor only for a day inside the shown month, and only
                // when User.getTime of now against the end of that day, "24:00", is positive.
                // Other taps do nothing.
                if (Config.months1.equals(format.format(downDate).substring(0, 8)) && User.getTime(User.gettime(), format.format(downDate) + " 24:00") > 0) {
                    Intent intent = new Intent(PlanAddOne.this, CalendarPlanPriceOnedayActivity.class);
                    intent.putExtra("time", format.format(downDate));
                    intent.putExtra("planid", planid);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Hands the calendar a single date key, the last one the seldate iterator returns. With no
     * marked dates, the calendar is not called.
     */
    private void intmonth() {
        String months = "";
        Set<Map.Entry<String, String>> set = Config.seldate.entrySet();
        Iterator<Map.Entry<String, String>> iter = set.iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String posion = entry.getKey();
            String value = entry.getValue();
            months = posion;
        }

        if (!months.equals("")) {
            calendar.intMoth(months);
        }

    }


}
