/*
 * Lets the user fill in one plan and send it. With no type extra it copies the plan whose id it is
 * given; with add it creates a plan; with edit it uses the given id. Each path then calls
 * getdetail, which fills the form and the shared Config state. Pickers and editors opened under
 * request codes 1 to 8 report back through onActivityResult. The right button writes form, tags,
 * pictures, notes and dated stock into Config.planDetailBean and sends it; on success save sends
 * the schedule and role, and the screen closes. The back key deletes a plan copied on entry.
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
import com.bralabex.ui.dialog.SelSex;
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
import com.bralabex.vo.RequestPlanSchedule;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.ResultResposeVo;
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

public class PlanAddOneGuest extends Activity {
    @Bind(R.id.pricelistvie)
    NoScrollListview pricelistvie;
    /**
     * Pictures to send as base64 on save, keyed 1 for the cover in img and 2 for the picture in
     * imgCar. displayImg fills an entry after a pick, and so does the image loader once
     * getdetail's download of the existing picture completes, so an unchanged picture is still
     * sent back.
     */
    Map<String, Bitmap> imagemap = new HashMap<>();
    /**
     * Last bitmap decoded by displayImg. The same bitmap also goes into imagemap, which is what
     * the save reads.
     */
    private Bitmap image = null;
    /**
     * Longest side, in pixels, that a picked picture is scaled toward before it is kept.
     */
    private int mWidth = 960;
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
    @Bind(R.id.add_more)
    TextView addMore;
    @Bind(R.id.add_byday)
    TextView add_byday;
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
    @Bind(R.id.plansel)
    LinearLayout plansel;
    @Bind(R.id.bind_phone_re)
    RelativeLayout bind_phone_re;
    @Bind(R.id.bindphone)
    TextView bindphone;
    @Bind(R.id.is_show_price1)
    LinearLayout is_show_price;
    @Bind(R.id.price_switch1)
    TextView price_switch;
    @Bind(R.id.isprice1)
    LinearLayout isprice;
    @Bind(R.id.price_edit1)
    EditText price_edit;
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
     * Spend items shown by pricelistvie. getdetail replaces this with the plan's list or a fresh
     * empty one, and the right button writes it back into the plan unchanged.
     */
    private List<PlanSpendInfo> list = new ArrayList<>();
    PriceAdapter priceadapter;
    LoadToast lt;
    /**
     * Set when the right button starts a send and cleared in both editplan callbacks, so another
     * tap while the request runs is ignored.
     */
    boolean isclick = false;
    private List<String> tags = new ArrayList<String>();
    private TagsAdapter adapter;
    /**
     * Selected tags, each stored with itself as both key and value. The same map object is handed
     * to TagsAdapter, and the tag grid's click handler caps it at three entries.
     */
    private Map<String, String> mapsel = new HashMap<>();
    /**
     * Passing cities for gv_cities. getdetail may swap in the plan's own list, and request code 4
     * appends to whichever list is current.
     */
    private List<PlanPassCityInfo> cities = new ArrayList<>();
    private CitiesLocalAdapter adapterCities;
    String uid = "";
    /**
     * Empty until the copy, create or edit path supplies an id. The right button and the back key
     * both check for empty before using it.
     */
    String planid = "";
    String type = "";
    private SimpleDateFormat format;
    /**
     * Today as yyyy-MM-dd, set in initcalend. The left-arrow check reads its month from characters
     * 5 to 7.
     */
    String todaytime = "";
    int posion = 0;
    /**
     * Number of months the calendar has moved forward from the current month. The right arrow is
     * hidden at 11.
     */
    int currentmonth = 0;
    /**
     * Holds yes only when the intent extra equals yes; otherwise it stays empty.
     */
    String gotoplanlist = "";
    /**
     * Config.city as it was before the pass-city picker opened. It is put back when request code 4
     * returns.
     */
    private SchedulePlaceBean startCity;
    /**
     * Mirrors the price switch. It is read when the role and price block is built on send.
     */
    boolean is_price = false;
    /**
     * Allows sending the role and price block. It starts true, and getdetail sets it true again
     * when the plan has private-plan info.
     */
    boolean is_can_sel_plan = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_add_schule1);
        // The bound fields are usable only after this call, so everything below depends on it
        // coming first.
        ButterKnife.bind(this);
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext))
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.holo_green_light));
        uid = PrefInstance.getInstance(this).getString("userid", "");
        // A null or empty type selects the copy path below; add creates a plan, and edit loads the
        // given planid.
        type = getIntent().getStringExtra("type");
        if (getIntent().getStringExtra("gotoplanlist") != null && getIntent().getStringExtra("gotoplanlist").equals("yes")) {
            gotoplanlist = getIntent().getStringExtra("gotoplanlist");
        }
        //注册广播
        IntentFilter mFilter = new IntentFilter();
        // Both receivers stay registered for the life of the screen and are unregistered in
        // onDestroy.
        mFilter.addAction("com.task.updateprice");
        registerReceiver(updateprice, mFilter);
        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("com.task.updatecalend");
        registerReceiver(updatecalend, mFilter1);
        // The ten tag labels in grid order. The grid click handler indexes this list by position,
        // and getdetail puts saved labels into mapsel as the same kind of string.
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
        adapter = new TagsAdapter(this, tags, mapsel);
        gvTag.setAdapter(adapter);
        // A new notes map for this screen. getdetail fills it from the plan, and the right button
        // overwrites all five keys.
        Config.noticemap = new HashMap<>();
        adapterCities = new CitiesLocalAdapter(PlanAddOneGuest.this, cities);
        gv_cities.setAdapter(adapterCities);
        gv_cities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Only a click at position cities.size(), one past the last city, opens the
                // picker; clicks on existing cities do nothing here. Config.city is kept in
                // startCity first, because the picker writes its choice there.
                if (position == cities.size()) {
                    startCity = Config.city;
                    Intent intentes = new Intent(PlanAddOneGuest.this, SelCountryActivity.class);
                    intentes.putExtra("type", "1");
                    startActivityForResult(intentes, 4);
                }
            }
        });
        // Stock entries and marked dates from an earlier screen are dropped before the calendar is
        // built. getdetail fills them again for this plan.
        Config.planStockInfoMap.clear();
        Config.seldate.clear();
        initcalend();
        // The loading toast stays up until getdetail ends in success or error, or until a failed
        // copy or create closes the screen.
        lt.show();
        if (type == null || type.equals("")) {
            String sourceid = getIntent().getStringExtra("planid");
            // The copy's new id goes into planid before details are loaded. The back key later
            // deletes this copy again.
            ApiService.getHttpService().copyOnePlan(sourceid, uid, "3", new Callback<CopyPlanResposeVo>() {
                @Override
                public void success(CopyPlanResposeVo copyPlanResposeVo, Response response) {
                    // A reply with no data does nothing further and planid stays empty, so the
                    // right button keeps returning early.
                    if (copyPlanResposeVo.getDatas() != null) {
                        planid = "" + copyPlanResposeVo.getDatas().getPlanID();
                        getdetail();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    lt.error();
                    Toast.makeText(PlanAddOneGuest.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {
            if (type.equals("add")) {
                //创建行程
                ApiService.getHttpService().createNewPlan(uid, "2", "3", new Callback<PlanDetailResposeVo>() {
                    @Override
                    public void success(PlanDetailResposeVo newPlanResposeVo, Response response) {
                        if (newPlanResposeVo.getDatas() != null) {
                            planid = "" + newPlanResposeVo.getDatas().getPlanDetailBean().getPlanID();
                            getdetail();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        lt.error();
                        Toast.makeText(PlanAddOneGuest.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            } else if (type.equals("edit")) {
                // In edit mode the given id is loaded directly and nothing is copied or created,
                // so the back key deletes nothing.
                planid = getIntent().getStringExtra("planid");
                getdetail();
            }
        }
        gvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Tapping a selected tag removes it, and an unselected tag is added only while
                // fewer than three are chosen. With three selected, tapping a fourth shows the
                // limit toast and leaves the map as it is.
                if (mapsel.containsKey(tags.get(position))) {
                    mapsel.remove(tags.get(position));
                } else {
                    if (mapsel.size() < 3) {
                        mapsel.put(tags.get(position), tags.get(position));
                    } else {
                        Toast.makeText(PlanAddOneGuest.this, "最多选择3个！", Toast.LENGTH_SHORT).show();
                    }
                }
                // The adapter redraws from mapsel after every tap, including a refused one.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the first key-down of the back key. Key repeats, key-up events and other
        // keys go on to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (null != event && event.getRepeatCount() == 0) {
                // A plan copied on entry is deleted on the way out, but only once the copy reply
                // has supplied an id. The screen finishes without waiting, so the delete's result
                // is never used.
                if ((type == null || type.equals("")) && !planid.equals("")) {
                    ApiService.getHttpService().deleteOnePlan(uid, planid, new Callback<ResposePartVo>() {
                        @Override
                        public void success(ResposePartVo resposePartVo, Response response) {
                            if (resposePartVo != null) {
                                if (resposePartVo.getStatus() == 0) {

                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });
                }
                finish();
                // Returning false after finishing keeps the back event from reaching the default
                // handler.
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @OnClick({R.id.leftback_lin, R.id.right, R.id.save, R.id.send, R.id.edit_sel,
            R.id.plan_descripe_sel, R.id.city_sel, R.id.day_sel, R.id.add_more,
            R.id.add_byday, R.id.img_re, R.id.img_re_car, R.id.calendarRight,
            R.id.calendarLeft, R.id.cancelmonth, R.id.help, R.id.bind_phone_re,
            R.id.edit_sel_1, R.id.edit_sel_2, R.id.edit_sel_3,
            R.id.edit_sel_4, R.id.edit_sel_5, R.id.price_switch1, R.id.is_can_copy})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.calendarLeft:
                currentmonth--;
                // clickLeftMonth returns year and month joined by a dash, and the month may have
                // one digit. The month is padded so Config.months1 becomes year-MM-; a month of 3
                // becomes 03. Stock keys, the day-click check and the month cancel all use this
                // prefix.
                String leftYearAndmonth = calendar.clickLeftMonth();
                String[] ya1 = leftYearAndmonth.split("-");
                Config.months1 = ya1[0] + "-" + (ya1[1].length() == 1 ? ("0" + ya1[1]) : ya1[1]) + "-";
                calendarCenter.setText(ya1[0] + "年" + ya1[1] + "月");
                // Going back stops at the current month: when the shown year and padded month
                // equal today's, the left arrow hides. Any step to the left makes the right arrow
                // usable again.
                if ((ya1[0].equals(User.gettime().substring(0, 4))) && ((ya1[1].length() == 1 ? ("0" + ya1[1]) : ya1[1])).equals(todaytime.substring(5, 7))) {
                    calendarLeft.setVisibility(View.GONE);
                }

                calendarRight.setVisibility(View.VISIBLE);
                break;
            case R.id.calendarRight:
                currentmonth++;
                String rightYearAndmonth = calendar.clickRightMonth();
                String[] ya2 = rightYearAndmonth.split("-");
                Config.months1 = ya2[0] + "-" + (ya2[1].length() == 1 ? ("0" + ya2[1]) : ya2[1]) + "-";
                calendarCenter.setText(ya2[0] + "年" + ya2[1] + "月");
                calendarLeft.setVisibility(View.VISIBLE);
                // The right arrow hides once currentmonth reaches 11, so the user can go at most
                // eleven months ahead of the starting month. For example, at 10 one more tap gives
                // 11 and hides the arrow.
                if (currentmonth == 11) {
                    calendarRight.setVisibility(View.GONE);
                }
                break;
            case R.id.leftback_lin://返回
                // The header back button sends a synthetic back-key press, so it shares the copy
                // deletion in dispatchKeyEvent.
                dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            case R.id.right:
                // Nothing is sent while a send is running or before any plan id is known. A second
                // tap inside User.isFastDoubleClick's window is dropped as well.
                if (isclick || "".equals(planid)) {
                    return;
                }
                if (User.isFastDoubleClick()) {
                    return;
                }
                isclick = true;
                lt.show();
                // Everything below writes into the shared Config.planDetailBean that getdetail
                // loaded, so fields this screen does not touch keep their loaded values.
                Config.planDetailBean.setPlanName(edit1.getText().toString());
                Config.planDetailBean.setPlanSpendInfoList(list);
                if ((Config.city.getCountryNameCn() != null) && (Config.city.getCityNameCn() != null)) {
                    cityText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
                }
                // The schedule's city list holds only the start city's Chinese name.
                List<String> citys = new ArrayList<>();
                citys.add(Config.city.getCityNameCn());
                PlanSchedule planSchedule = new PlanSchedule();
                // The day count is read back from the label, so a text of 5天 gives 5. getdetail
                // writes the label in that number-plus-天 form.
                planSchedule.setDays(Integer.valueOf(dayText.getText().toString().replace("天", "")));
                planSchedule.setStartCountryID(Config.city.getCountryID());
                planSchedule.setStartCountryCn(Config.city.getCountryNameCn());
                planSchedule.setStartCountryEn(Config.city.getCountryNameEn());
                planSchedule.setStartCityID(Config.city.getCityID());
                planSchedule.setStartCityCn(Config.city.getCityNameCn());
                planSchedule.setStartCityEn(Config.city.getCityNameEn());
                planSchedule.setCityList(citys);
                Config.planDetailBean.setPlanSchedule(planSchedule);
                // All five note keys are rewritten from the edit fields, so the loop below sets
                // every note field on the plan, using an empty string for an empty field. Keys 1
                // to 5 go to policy, cost included, cost excluded, visa notice and notice, in that
                // order.
                Config.noticemap.put("1", edit11.getText().toString());
                Config.noticemap.put("2", edit2.getText().toString());
                Config.noticemap.put("3", edit3.getText().toString());
                Config.noticemap.put("4", edit4.getText().toString());
                Config.noticemap.put("5", edit5.getText().toString());
                Iterator iter = Config.noticemap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String posion = (String) entry.getKey();
                    String value = (String) entry.getValue();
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
                // Tags are joined with commas, each new one placed in front. If the map yields A,
                // then B, then C, the result is C,B,A. The order follows the HashMap, and with no
                // tags the result is an empty string.
                String tags = "";
                iter = mapsel.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String posion = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    if (tags.equals("")) {
                        tags = posion;
                    } else {
                        tags = posion + "," + tags;
                    }
                }
                PlanSummary planSummary = new PlanSummary();
                // planid must hold a number here. An empty one, before the copy or create reply,
                // is kept out by the check at the top of this case.
                planSummary.setPlanID(Long.valueOf("" + planid));
                planSummary.setPlanName(edit1.getText().toString());
                planSummary.setPlanLabels(tags);
                Config.planDetailBean.setPlanSummary(planSummary);
                // cities goes into the plan as the same list object the grid shows.
                Config.planDetailBean.setPlanPassCityInfoList(cities);
                PlanPictureBean planPictureBean = new PlanPictureBean();
                planPictureBean.setPlanID(Long.valueOf("" + planid));
                // A picture missing from imagemap leaves its base64 field unset. That happens when
                // neither a pick nor the initial download supplied it.
                if (imagemap.containsKey("1")) {
                    planPictureBean.setCovPicBase64(User.bitmapToBase64(imagemap.get(("1"))));
                }
                if (imagemap.containsKey("2")) {
                    planPictureBean.setCarPicBase64(User.bitmapToBase64(imagemap.get(("2"))));
                }
                Config.planDetailBean.setPlanPictureBean(planPictureBean);

                //计算日期的关系，
                List<DailyStockInfo> planStockInfoList = new ArrayList<>();
                // Each date key yyyy-MM-dd becomes a yyyyMMdd schedule date, the reverse of
                // getdetail's conversion, with that day's stock list attached.
                iter = Config.planStockInfoMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String posion = (String) entry.getKey();
                    List<SingleStockInfo> value = Config.planStockInfoMap.get(posion);
                    DailyStockInfo dailyStockInfo = new DailyStockInfo();
                    dailyStockInfo.setPlanID(Integer.valueOf(planid));
                    dailyStockInfo.setScheduleDate(posion.replace("-", ""));
                    dailyStockInfo.setStockInfoList(value);
                    planStockInfoList.add(dailyStockInfo);
                }
                // The pass-city names field is sent as an empty string.
                String passcity = "";
                PrivatePlanExInfo privatePlanExInfo = new PrivatePlanExInfo();
                if (is_can_sel_plan) {
                    privatePlanExInfo.setPlanID(Config.planDetailBean.getPlanID());
                    // The role follows the label text. 游客 gives role 1 with no payment fields; any
                    // other label gives role 2, and the switch decides NeedPay and cost.
                    if ((bindphone.getText().toString()).equals("游客")) {
                        privatePlanExInfo.setRoleType(1);
                    } else {
                        privatePlanExInfo.setRoleType(2);
                        if (is_price) {
                            privatePlanExInfo.setNeedPay(1);
                            // With the switch on, an empty price is taken as 10, as the guide's form does.
                            if (price_edit.getText().toString().equals("")) {
                                price_edit.setText("10");
                            }
                            privatePlanExInfo.setCost(Double.valueOf(price_edit.getText().toString()));
                        } else {
                            privatePlanExInfo.setNeedPay(0);
                        }
                    }
                }
                Config.planDetailBean.setPrivatePlanExInfo(privatePlanExInfo);
                Config.planDetailBean.setPlanStockInfoList(planStockInfoList);
                Config.planDetailBean.setPassCityNames(passcity);
                // A fresh request wraps the shared bean and goes to editplan. On success editplan
                // calls save, which reads the same bean.
                planDetail = new RequestPlanDetail();
                planDetail.setPlanDetailBean(Config.planDetailBean);
                editplan(planDetail);
                break;
            case R.id.bind_phone_re:
                // Role picker, seeded with the current label. Its result arrives under request
                // code 7.
                Intent intentre = new Intent(PlanAddOneGuest.this, SelSex.class);
                intentre.putExtra("type", "7");
                intentre.putExtra("hintdata", (bindphone.getText().toString()));
                startActivityForResult(intentre, 7);
                break;
            case R.id.help:
                Intent intenth = new Intent(this, HelpPlanAdd.class);
                intenth.putExtra("type", "plan1");
                startActivity(intenth);
                break;
            case R.id.cancelmonth:
                // Asks for confirmation before the shown month is cleared. Request code 6 does the
                // clearing on RESULT_OK.
                Intent intentcmonth = new Intent(this, NoticeDialogCommon.class);
                intentcmonth.putExtra("type", "9");
                startActivityForResult(intentcmonth, 6);
                break;
            case R.id.img_re:
                // The cover and the second picture use the same picker and differ only by request
                // code, 1 or 2. That code decides the image view and the imagemap key.
                Intent mIntent = new Intent(this, SelImgActivity.class);
                startActivityForResult(mIntent, 1);
                break;
            case R.id.img_re_car:
                Intent mIntent1 = new Intent(this, SelImgActivity.class);
                startActivityForResult(mIntent1, 2);
                break;
            case R.id.add_byday:
                //打开日历
                Intent intentday = new Intent(this, CalendarPlanPriceOnedayNew.class);
                // Both calendar screens receive planid and are started without a request code, so
                // nothing comes back through onActivityResult.
                intentday.putExtra("planid", planid);
                startActivity(intentday);
                break;
            case R.id.add_more:
                //打开日历
                Intent intentadd = new Intent(this, CalendarPlanPriceActivity.class);
                intentadd.putExtra("planid", planid);
                startActivity(intentadd);
                break;
            case R.id.day_sel:
                //天数选中
                Intent intent3 = new Intent(this, SelSigle.class);
                // Day-count picker under request code 3, seeded with the current label.
                intent3.putExtra("type", "3");
                intent3.putExtra("hintdata", (dayText.getText().toString()));
                startActivityForResult(intent3, 3);
                break;
            case R.id.city_sel:
                //起始城市。
                intent = new Intent(this, SelCountryActivity.class);
                // Start-city picker under request code 5. Unlike the pass-city pick, Config.city
                // is not restored afterwards, so the choice becomes the start city used on send.
                intent.putExtra("type", "1");
                startActivityForResult(intent, 5);
                break;
            case R.id.plan_descripe_sel:
                //行程说明
                Intent intentdes = new Intent(this, WebViewLocation.class);
                intentdes.putExtra("planid", planid);
                startActivity(intentdes);
                break;
            case R.id.edit_sel://注意事项
                Intent intente = new Intent(this, EditNoticeActivity.class);
                startActivity(intente);
                break;
            case R.id.edit_sel_1:
                Intent intenth1 = new Intent(this, EditActivity.class);
                // Each note row opens the same editor with its key, 1 to 5, and the current text.
                // Request code 8 returns the key together with the edited text.
                intenth1.putExtra("pos", "1");
                intenth1.putExtra("content", edit11.getText().toString());
                startActivityForResult(intenth1, 8);
                break;
            case R.id.edit_sel_2:
                Intent intenth2 = new Intent(this, EditActivity.class);
                intenth2.putExtra("pos", "2");
                intenth2.putExtra("content", edit2.getText().toString());
                startActivityForResult(intenth2, 8);
                break;
            case R.id.edit_sel_3:
                Intent intenth3 = new Intent(this, EditActivity.class);
                intenth3.putExtra("pos", "3");
                intenth3.putExtra("content", edit3.getText().toString());
                startActivityForResult(intenth3, 8);
                break;
            case R.id.edit_sel_4:
                Intent intenth4 = new Intent(this, EditActivity.class);
                intenth4.putExtra("pos", "4");
                intenth4.putExtra("content", edit4.getText().toString());
                startActivityForResult(intenth4, 8);
                break;
            case R.id.edit_sel_5:
                Intent intenth5 = new Intent(this, EditActivity.class);
                intenth5.putExtra("pos", "5");
                intenth5.putExtra("content", edit5.getText().toString());
                startActivityForResult(intenth5, 8);
                break;
            case R.id.price_switch1:
                // Turning the switch off only hides the price row; the text in price_edit stays.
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
            default:
                break;
        }
    }

    /**
     * Request sent by the right button, replaced by a new one on each send.
     */
    private RequestPlanDetail planDetail = new RequestPlanDetail();//行程详情对象

    /**
     * 获取行程的详细。根据planid获取
     */
    private void getdetail() {
        ApiService.getHttpService().getPlanDetail(planid, uid, new Callback<PlanDetailResposeVo>() {
            @Override
            public void success(PlanDetailResposeVo planDetailResposeVo, Response response) {
                // A reply without data or a detail bean changes nothing and leaves the loading
                // toast showing.
                if (planDetailResposeVo.getDatas() != null && planDetailResposeVo.getDatas().getPlanDetailBean() != null) {
                    // planid is taken again from the reply, so the right button uses the id the
                    // server returned.
                    planid = "" + planDetailResposeVo.getDatas().getPlanDetailBean().getPlanID();
                    // The loaded bean becomes the shared object that the right button and save
                    // later fill and send.
                    Config.planDetailBean = planDetailResposeVo.getDatas().getPlanDetailBean();
                    edit1.setText(Config.planDetailBean.getPlanName() != null ? Config.planDetailBean.getPlanName() : "");
                    // With private-plan info the role row shows. Role 1 hides the price section
                    // and any other role shows it. NeedPay 0 turns the switch off; any other value
                    // turns it on and writes the cost, so a cost of 10.0 shows as 10.0.
                    if (Config.planDetailBean.getPrivatePlanExInfo() != null) {
                        is_can_sel_plan = true;
                        plansel.setVisibility(View.VISIBLE);
                        is_show_price.setVisibility(View.GONE);
                        PrivatePlanExInfo p = Config.planDetailBean.getPrivatePlanExInfo();
                        if (p.getRoleType() == 1) {
                            bindphone.setText("游客");
                            is_show_price.setVisibility(View.GONE);
                        } else {
                            bindphone.setText("旅游达人");
                            is_show_price.setVisibility(View.VISIBLE);
                            if (p.getNeedPay() == 0) {
                                is_price = false;
                                price_switch.setBackgroundResource(R.drawable.btn_switch_off);
                                isprice.setVisibility(View.GONE);
                            } else {
                                is_price = true;
                                price_switch.setBackgroundResource(R.drawable.btn_switch_on);
                                price_edit.setText("" + p.getCost());
                                isprice.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The picture loads in the background, and only a completed load puts the
                    // bitmap into imagemap under key 1. After a failed or cancelled load the cover
                    // is left out of the send unless the user picks one.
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
                    // The second picture loads the same way and is stored under key 2.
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
                    if (Config.planDetailBean.getPlanSummary() != null && Config.planDetailBean.getPlanSummary().getPlanLabels() != null) {
                        // Saved labels are split on commas into mapsel, so a saved A,B selects
                        // both. The three-tag limit applies only to taps.
                        String[] tags = Config.planDetailBean.getPlanSummary().getPlanLabels().split(",");
                        for (int i = 0; i < tags.length; i++) {
                            mapsel.put(tags[i], tags[i]);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (Config.planDetailBean.getPlanSchedule() != null) {
                        // A missing day count, which concatenates to the text null, is stored as
                        // 0. The label and the send's number parse then get a digit.
                        if (("" + Config.planDetailBean.getPlanSchedule().getDays()).equals("null")) {
                            Config.planDetailBean.getPlanSchedule().setDays(0);
                        }
                    } else {
                        // A plan without a schedule gets an empty one with 0 days, so the lines
                        // below can read it.
                        PlanSchedule planSchedule = new PlanSchedule();
                        planSchedule.setDays(0);
                        Config.planDetailBean.setPlanSchedule(planSchedule);
                    }
                    if (Config.planDetailBean.getPlanPassCityInfoList() != null && Config.planDetailBean.getPlanPassCityInfoList().size() > 0) {
                        // The grid gets a new adapter because cities now points to the plan's own
                        // list, while the first adapter still holds the old one.
                        cities = Config.planDetailBean.getPlanPassCityInfoList();
                        adapterCities = new CitiesLocalAdapter(PlanAddOneGuest.this, cities);
                        gv_cities.setAdapter(adapterCities);
                    }
                    dayText.setText(Config.planDetailBean.getPlanSchedule().getDays() + "天");
                    // The label shows country and city separated by |, with an empty side for a
                    // missing name.
                    cityText.setText((Config.planDetailBean.getPlanSchedule().getStartCountryCn() != null ? Config.planDetailBean.getPlanSchedule().getStartCountryCn() : "") + "|" + (Config.planDetailBean.getPlanSchedule().getStartCityCn() != null ? Config.planDetailBean.getPlanSchedule().getStartCityCn() : ""));
                    // The save takes the start city from Config.city, so it starts as the plan's own.
                    Config.city = new SchedulePlaceBean();
                    Config.city.setCountryID(Config.planDetailBean.getPlanSchedule().getStartCountryID());
                    Config.city.setCountryNameCn(Config.planDetailBean.getPlanSchedule().getStartCountryCn());
                    Config.city.setCountryNameEn(Config.planDetailBean.getPlanSchedule().getStartCountryEn());
                    Config.city.setCityID(Config.planDetailBean.getPlanSchedule().getStartCityID());
                    Config.city.setCityNameCn(Config.planDetailBean.getPlanSchedule().getStartCityCn());
                    Config.city.setCityNameEn(Config.planDetailBean.getPlanSchedule().getStartCityEn());
                    //填入返回值参数
                    if (Config.planDetailBean.getPolicy() != null) {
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
                        Iterator<Map.Entry<String, String>> iter = Config.noticemap.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, String> entry = iter.next();
                            String posion = entry.getKey();
                            String value = entry.getValue();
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
                    list = Config.planDetailBean.getPlanSpendInfoList();
                    // A plan without spend items gets a new empty list, so the right button never
                    // sends null for it.
                    if (list != null && list.size() > 0) {
                        priceadapter = new PriceAdapter(PlanAddOneGuest.this, list);
                        pricelistvie.setAdapter(priceadapter);
                    } else {
                        list = new ArrayList<>();
                        priceadapter = new PriceAdapter(PlanAddOneGuest.this, list);
                        pricelistvie.setAdapter(priceadapter);
                    }
                    // Stock entries and marked dates are rebuilt from the plan. A schedule date of
                    // eight characters, yyyyMMdd, becomes the key yyyy-MM-dd; null dates and dates
                    // of any other length are skipped.
                    Config.planStockInfoMap.clear();
                    Config.seldate.clear();
                    if (Config.planDetailBean.getPlanStockInfoList() != null && Config.planDetailBean.getPlanStockInfoList().size() > 0) {
                        for (int i = 0; i < Config.planDetailBean.getPlanStockInfoList().size(); i++) {
                            String time = Config.planDetailBean.getPlanStockInfoList().get(i).getScheduleDate();
                            if (time != null && time.length() == 8) {
                                String dateKey = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8);
                                Config.seldate.put(dateKey, dateKey);
                                Config.planStockInfoMap.put(dateKey, Config.planDetailBean.getPlanStockInfoList().get(i).getStockInfoList());
                            }
                        }
                    }
                    // The calendar moves to a month with marks before the load is shown as done.
                    intmonth();
                    lt.success();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only the loading toast changes; the form keeps its defaults.
                lt.error();
            }
        });
    }

    /**
     * update
     *
     * @param planDetail1 请求的参数
     */
    private void editplan(RequestPlanDetail planDetail1) {
        ApiService.getHttpService().editPlanDetail(planDetail1, new Callback<ResposePartVo>() {
            @Override
            public void success(ResposePartVo resposePartVo, Response response) {
                // isclick is cleared on both outcomes, so the user can retry after a failure.
                isclick = false;
                // Status 0 counts as success. save then sends the schedule and role, the caller
                // gets RESULT_OK with planid, and the screen closes without waiting for save's
                // reply.
                if (resposePartVo.getStatus() == 0) {
                    lt.success();
                    save();
                    setResult(Activity.RESULT_OK, new Intent().putExtra("planid", planid));
                    Toast.makeText(PlanAddOneGuest.this, "成功！", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Any other status shows the error toast and keeps the screen open.
                    lt.error();
                    Toast.makeText(PlanAddOneGuest.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                isclick = false;
                lt.error();
                Toast.makeText(PlanAddOneGuest.this, "失败请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    TypedFile coverimg;

    /**
     * Sends the plan name, the schedule just saved (with the plan id), and the private-plan role
     * and price. The reply is ignored.
     */
    private void save() {
        RequestPlanSchedule requestPlanSchedule = new RequestPlanSchedule();
        requestPlanSchedule.setPlanName(edit1.getText().toString());
        // This is the schedule object the right button just built into the shared bean. It gets
        // the plan id and is sent as it is.
        PlanSchedule planSchedule = Config.planDetailBean.getPlanSchedule();
        PlanSchedule p = Config.planDetailBean.getPlanSchedule();
        planSchedule.setPlanID(Config.planDetailBean.getPlanID());
        requestPlanSchedule.setPlanScheduleInfo(planSchedule);
        Config.planDetailBean.setPlanSchedule(planSchedule);
        if (is_can_sel_plan) {
            PrivatePlanExInfo privatePlanExInfo = new PrivatePlanExInfo();
            privatePlanExInfo.setPlanID(Config.planDetailBean.getPlanID());
            if ((bindphone.getText().toString()).equals("游客")) {
                privatePlanExInfo.setRoleType(1);
            } else {
                privatePlanExInfo.setRoleType(2);
                if (is_price) {
                    privatePlanExInfo.setNeedPay(1);
                    // price_edit is read again here. Before editplan ran, the right button had
                    // already replaced an empty price with 10.
                    privatePlanExInfo.setCost(Double.valueOf(price_edit.getText().toString()));
                } else {
                    privatePlanExInfo.setNeedPay(0);
                }
            }
            requestPlanSchedule.setPrivatePlanExInfo(privatePlanExInfo);
        }
        ApiService.getHttpService().editPlanScheduleDetail(requestPlanSchedule, new Callback<ResultResposeVo>() {
            @Override
            public void success(ResultResposeVo resultResposeVo, Response response) {
                if (resultResposeVo.getStatus() == 0) {

                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Picture results go to displayImg whatever the result code, and displayImg does
            // nothing for a null intent.
            case 1:
                displayImg(data, img, "1");
                break;
            case 2:
                displayImg(data, imgCar, "2");
                break;
            case 3://天数选中
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getStringExtra("sel") != null) {
                        // The day label is replaced with the picker's text as given.
                        dayText.setText(data.getStringExtra("sel"));
                    }
                }
                break;
            case 4://经过城市的选中
                if (resultCode == Activity.RESULT_OK) {
                    // A pass city is added only when the picker left both names set in
                    // Config.city.
                    if ((Config.city.getCountryNameCn() != null) && (Config.city.getCityNameCn() != null)) {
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
                if (resultCode == Activity.RESULT_OK) {
                    // The start city stays in Config.city, where the right button reads it; only
                    // the label changes here.
                    if ((Config.city.getCountryNameCn() != null) && (Config.city.getCityNameCn() != null)) {
                        cityText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
                    }
                }
                break;
            case 6://取消当前的月份
                if (resultCode == Activity.RESULT_OK) {
                    // Removes stock entries whose key is months1 followed by a two-digit day 00 to 31,
                    // then clears the month in the calendar view.
                    for (int i = 0; i < 32; i++) {
                        // With months1 as year-03-, the value i = 5 gives the key year-03-05,
                        // which matches the keys getdetail builds.
                        String day = Config.months1 + (i < 10 ? "0" + i : "" + i);
                        if (Config.planStockInfoMap.containsKey(day)) {
                            Config.planStockInfoMap.remove(day);
                        }
                    }
                    calendar.cancelmonth();
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getStringExtra("result") != null) {
                        bindphone.setText(data.getStringExtra("result"));
                        // As in getdetail, the price section shows for any role label except 游客.
                        if (bindphone.getText().toString().equals("游客")) {
                            is_show_price.setVisibility(View.GONE);
                        } else {
                            is_show_price.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 8:
                if (resultCode == Activity.RESULT_OK) {
                    // RESULT_OK is taken to carry an intent with pos set. pos 1 maps to edit11,
                    // and 2 to 5 map to edit2 to edit5.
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

    private void displayImg(Intent intent, ImageView img, String type) {
        if (intent != null) {
            // A content Uri in the data, as a gallery pick gives, is decoded from its source at
            // reduced size. Without one, a bitmap under the extra named data, as a camera
            // thumbnail gives, is scaled instead.
            if (intent.getData() != null || intent.getExtras() != null) {
                Uri mImgUri = intent.getData();
                System.out.println("uri____:" + mImgUri);
                if (mImgUri != null) {
                    try {
                        image = getThumbnail(mImgUri, mWidth);
                        if (image != null) {
                            img.setImageBitmap(image);
                            // Only a decoded bitmap replaces the view's image and the imagemap
                            // entry. A failed decode or a thrown error leaves both as they were.
                            imagemap.put(type, image);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (intent.getExtras() != null) {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            Bitmap camImage = extras.getParcelable("data");
                            image = getImgThumbnail(camImage, mWidth);
                            img.setImageBitmap(image);
                            imagemap.put(type, image);
                        }
                    }
                }
            }
        }
    }


    private Bitmap getThumbnail(Uri uri, int size) throws FileNotFoundException,
            IOException {
        InputStream input = this.getContentResolver().openInputStream(uri);

        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        // The first pass reads only the size, so no pixels are allocated. The stream is then
        // closed and opened again for the real decode, because the first pass used it up.
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;// optional
        onlyBoundsOptions.inPreferredConfig =Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();


        // A size of -1 means the data could not be decoded, and null is returned.
        if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
            return null;


        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
                : onlyBoundsOptions.outWidth;


        // The ratio is whole-number division of the longest side by size. A 4000-pixel side with
        // size 960 gives 4, a 1900-pixel side gives 1, and a side at or below size gives 1.0.
        double ratio = (originalSize > size) ? (originalSize / size) : 1.0;


        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // inSampleSize takes the ratio rounded down to a power of two. A value of 4 decodes a
        // 4000-pixel side at 1000, and 1 decodes at full size.
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig =Bitmap.Config.ARGB_8888;//optional
        input = this.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }

    /**
     * Returns the bitmap scaled by pixel/max. A 1920-pixel side with pixel 960 gives a factor of
     * 0.5. Returns null for a null source.
     */
    private Bitmap getImgThumbnail(Bitmap source, int pixel) {
        if (source == null)
            return null;
        int picHeight = source.getHeight();
        int picWidth = source.getWidth();
        Matrix m = new Matrix();
        float ratio = 1;
        int max = picHeight > picWidth ? picHeight : picWidth;
        if (max > pixel) {
            ratio = (float) pixel / max;
        }
        m.postScale(ratio, ratio);
        // createBitmap applies the scale with filtering. When the picture is already within pixel,
        // the ratio stays 1 and the copy keeps the original size.
        return Bitmap.createBitmap(source, 0, 0, picWidth, picHeight, m, true);
    }

    private int getPowerOfTwoForSampleRatio(double ratio) {
        // The ratio is rounded down to a whole number, then to the highest power of two not above
        // it, so 6.0 gives 4 and 1.0 gives 1. A result of 0 becomes 1, the smallest sample size.
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0)
            return 1;
        else
            return k;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the two receivers that onCreate registered.
        unregisterReceiver(updateprice);
        unregisterReceiver(updatecalend);
    }

    //region 日历的方法

    /**
     * 日历初始化
     */
    private void initcalend() {
        format = new SimpleDateFormat("yyyy-MM-dd");
        // The calendar starts on the current month, so there is nothing to go back to yet.
        calendarLeft.setVisibility(View.GONE);
        calendar.setSelectMore(true);
        todaytime = User.gettime().substring(0, 10);
        // months1 starts as today's yyyy-MM- prefix, the first eight characters of todaytime.
        Config.months1 = todaytime.substring(0, 8);
        try {
            Date date = format.parse(todaytime);
            // If today's text does not parse, the error is printed and the calendar keeps its own
            // start data.
            calendar.setCalendarData(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The header shows year 年 month 月, using the calendar's own year and month.
        String[] ya = calendar.getYearAndmonth().split("-");
        calendarCenter.setText(ya[0] + "年" + ya[1] + "月");

        calendar.setOnItemClickListener(new CalendarViewNewShowPrice.OnItemClickListener() {
            @Override
            public void OnItemClick(Map<String, String> seldate, Date downDate) {
                // A tapped date opens the one-day price screen only when it lies in the shown
                // month, with its yyyy-MM- prefix equal to months1. User.getTime, comparing now
                // with 24:00 of that day, must also return more than 0. The seldate map passed in
                // is not used.
                if ((Config.months1).equals((format.format(downDate)).substring(0, 8)) && ((User.getTime(User.gettime(), format.format(downDate) + " 24:00")) > 0)) {
                    Intent intent = new Intent(PlanAddOneGuest.this, CalendarPlanPriceOnedayActivity.class);
                    intent.putExtra("time", format.format(downDate));
                    intent.putExtra("planid", planid);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化日历的月份
     */
    private void intmonth() {
        // The loop keeps the last key the set yields, and the calendar moves to that date's month.
        // With no marked dates nothing changes.
        Set<Map.Entry<String, String>> set = Config.seldate.entrySet();
        Iterator<Map.Entry<String, String>> iter = set.iterator();
        String s = "";
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String posion = entry.getKey();
            String value = entry.getValue();
            s = posion;
        }
        if (!s.equals("")) {
            calendar.intMoth(s);
        }
    }

    private BroadcastReceiver updateprice = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String posion2 = intent.getStringExtra("posion");
            String name = intent.getStringExtra("name");
            String price1 = intent.getStringExtra("price1");
            String price2 = intent.getStringExtra("price2");
            if (action.equals("com.task.updateprice")) {
            }
        }
    };

    private BroadcastReceiver updatecalend = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On the update broadcast, intmonth moves the calendar again using Config.seldate as
            // it is at that moment.
            if (action.equals("com.task.updatecalend")) {
                intmonth();
            }
        }
    };
    //endregion
}
