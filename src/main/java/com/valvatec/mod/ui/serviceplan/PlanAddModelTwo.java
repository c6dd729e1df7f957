/*
 * Lets a guide create, copy or edit a plan and submit it to the server. onCreate binds the views
 * and resets shared Config and Bimp state. It then copies a plan, loads an existing one or creates
 * an empty one, and in each successful case getdetail fills the form and the price calendar from
 * the plan detail. Child screens report back through onActivityResult by request code, or write
 * into static state such as Config.city, reqPlanSchedule and Config.planStockInfoMap, which
 * onResume, onActivityResult and the save handler read. The right button gathers the form,
 * pictures, schedule and prices into Config.planDetailBean and posts it. Leaving while type is
 * still empty asks the server to delete the plan.
 */
package com.valvatec.mod.ui.serviceplan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.ImageAdapter;
import com.valvatec.mod.adapter.TagsAdapter;
import com.valvatec.mod.ui.base.WebViewLocation;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.ui.bottomdialog.SelSigle;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.valvatec.mod.vo.DailyStockInfo;
import com.valvatec.mod.vo.ImageVo;
import com.valvatec.mod.vo.RequestPlanDetail;
import com.valvatec.mod.vo.SingleStockInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.bralabex.Calendar.CalendarViewNewShowPrice;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.photosel.Bimp;
import com.bralabex.photosel.FileUtils;
import com.bralabex.photosel.NoScrollGridView;
import com.bralabex.photosel.PhotoActivity;
import com.bralabex.photosel.PhotoAlbumActivity;
import com.bralabex.ui.CalendarView.CalendarPlanPriceActivity;
import com.bralabex.ui.CalendarView.CalendarPlanPriceOnedayActivity;
import com.bralabex.ui.CalendarView.CalendarPlanPriceOnedayNew;
import com.bralabex.ui.edit.EditActivity;
import com.bralabex.ui.plantab.PlanEdite;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.CopyPlanResposeVo;
import com.bralabex.vo.PlanDetailResposeVo;
import com.bralabex.vo.PlanPictureBean;
import com.bralabex.vo.PlanSchedule;
import com.bralabex.vo.PlanSummary;
import com.bralabex.vo.PrivatePlanExInfo;
import com.bralabex.vo.Region;
import com.bralabex.vo.RequestPlanSchedule;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.SchedulePlaceBean;

import java.io.File;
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
 * new planadd
 */
public class PlanAddModelTwo extends Activity {

    @Bind(R.id.edit_schuele)
    TextView editSchuele;
    @Bind(R.id.days)
    TextView days;
    @Bind(R.id.startcity)
    TextView startcity;
    @Bind(R.id.endcity)
    TextView endcity;
    @Bind(R.id.des)
    TextView des;
    @Bind(R.id.charact_edit)
    EditText charact_edit;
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
     * Grid of the pictures the plan already has on the server, filled in getdetail from their
     * URLs. Photos picked on this screen go to noScrollgridview instead.
     */
    @Bind(R.id.edit_image)
    NoScrollGridView edit_image;
    @Bind(R.id.cancelmonth)
    TextView cancelmonth;
    @Bind(R.id.calendarCenter)
    TextView calendarCenter;
    @Bind(R.id.calendarLeft)
    TextView calendarLeft;
    @Bind(R.id.calendarRight)
    TextView calendarRight;
    /**
     * Month view where dates with prices are marked. The arrows move it, and onClick copies the
     * shown month into Config.months1.
     */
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
    /**
     * Visible exactly when is_cancopy is true; getdetail and the is_can_copy switch keep the two
     * in step.
     */
    @Bind(R.id.is_show_price)
    LinearLayout is_show_price;
    @Bind(R.id.price_switch)
    TextView price_switch;
    @Bind(R.id.is_can_copy)
    TextView is_can_copy;
    /**
     * Visible exactly when is_price is true; getdetail and the price switch keep the two in step.
     */
    @Bind(R.id.isprice)
    LinearLayout isprice;
    @Bind(R.id.price_edit)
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
     * Grid of the photos picked on this screen, fed from Bimp.bmp. inti finds it with findViewById
     * rather than through the binder, so unbind does not clear it.
     */
    private NoScrollGridView noScrollgridview;
    private GridAdapter grideadapter;
    /**
     * Request code for the camera. onActivityResult matches it as the case between the day picker
     * (3) and the schedule editor (5).
     */
    private final static int TAKE_PICTURE = 4;
    /**
     * Target file of the last camera launch. photo() sets it before the camera starts, and the
     * TAKE_PICTURE result reads it; it starts empty.
     */
    private String path = "";
    /**
     * New bitmaps for the two single pictures: key "1" for the one shown in img and key "2" for
     * imgCar. A key being present makes save send that picture as base64 and blank its URL.
     * getdetail also fills both keys from the server images once they finish loading.
     */
    Map<String, Bitmap> imagemap = new HashMap<String, Bitmap>();
    private Bitmap image = null;
    private int mWidth = 960;
    TypedFile coverimg;
    /**
     * Set when a submit starts and cleared in both callbacks of editPlanDetail, so a second tap
     * while the request is running returns early.
     */
    boolean isclick = false;
    LoadToast lt;
    private TagsAdapter adapter;
    /**
     * Fixed label choices. Their order is the grid order, so the tag grid's click position indexes
     * this list.
     */
    private List<String> tags = new ArrayList<String>();
    /**
     * Selected labels, each stored as both key and value so that containsKey tests whether a label
     * is selected. Taps add a label only while fewer than three are selected, but labels loaded in
     * getdetail are put in as they come.
     */
    private Map<String, String> mapsel = new HashMap<String, String>();
    /**
     * Static and public, so other screens can reach it; onCreate replaces it with a fresh object.
     * Its schedule info sets the day count after the schedule editor returns (request 5), and it
     * is the schedule sent on save.
     */
    public static RequestPlanSchedule reqPlanSchedule = new RequestPlanSchedule();
    /**
     * Cities of the schedule. When the schedule editor returns and the list is not empty, the
     * first entry gives the start city text and the last entry gives the end city text.
     */
    public static List<SchedulePlaceBean> cityAllList = new ArrayList<SchedulePlaceBean>();
    private SimpleDateFormat format;
    String uid = "";
    String planid = "";
    /**
     * Null or empty for a brand-new plan, "copy" to copy the plan named in the planid extra, and
     * any other value to load that plan. It becomes "edit" once the schedule editor returns OK,
     * and from then on leaving the screen no longer deletes the plan.
     */
    String type = "";
    ImageAdapter imageAdapter;
    List<ImageVo> mList = new ArrayList<ImageVo>();
    /**
     * Today's date as the first ten characters of User.gettime(). Its first seven characters are
     * compared with a year and two-digit month to hide the left arrow, so the string must start in
     * yyyy-MM form.
     */
    String todaytime = "";
    /**
     * Either "yes", taken from the intent, or empty. When it is "yes", a successful save also
     * opens the plan list.
     */
    String gotoplanlist = "";
    /**
     * Switch states mirrored onto the price and copy views. They start as unpaid and copyable
     * until getdetail reads the plan's own values.
     */
    boolean is_price = false;
    boolean is_cancopy = true;
    /**
     * The order of steps matters. Views are bound before any field is used, shared state is reset
     * before the server requests whose callbacks refill it, and initcalend prepares the calendar
     * before those callbacks call intmonth on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_add_plan2);
        ButterKnife.bind(this);
        // Starts from an empty region in shared Config each time this screen opens.
        Config.regionlast = new Region();
        // onDestroy unregisters both receivers registered here. The calendar receiver marks the
        // price dates again whenever the updatecalend action is broadcast.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.task.updateprice");
        registerReceiver(updateprice, mFilter);

        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("com.task.updatecalend");
        registerReceiver(updatecalend, mFilter1);

        // The loading toast shown below is ended by success or error in the request callbacks.
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.holo_green_light));
        // User id from preferences, empty when none is stored; it is sent with every plan request.
        uid = PrefInstance.getInstance(PlanAddModelTwo.this).getString("userid", "");
        type = getIntent().getStringExtra("type");
        // Only the exact value "yes" is kept. gotoplanlist is therefore either "yes" or empty, and
        // its equals call on save never meets null.
        if (getIntent().getStringExtra("gotoplanlist") != null && getIntent().getStringExtra("gotoplanlist").equals("yes")) {
            gotoplanlist = getIntent().getStringExtra("gotoplanlist");
        }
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
        adapter = new TagsAdapter(PlanAddModelTwo.this, tags, mapsel);
        gvTag.setAdapter(adapter);
        // Notice texts and per-date prices are shared through Config. Clearing them here keeps
        // another plan's values out, and getdetail refills both.
        Config.noticemap = new HashMap<String, String>();
        Config.planStockInfoMap.clear();
        reqPlanSchedule = new RequestPlanSchedule();

        // Must run before getdetail's callback, which calls intmonth on the calendar that this
        // sets up.
        initcalend();

        lt.show();

        // There are three start paths. copy asks the server for a copy and then loads the copy's
        // detail under its new id. Any other non-empty type loads the given plan. No type creates
        // an empty plan and loads that.
        if (type != null && !type.equals("")) {
            planid = getIntent().getStringExtra("planid");
            if (type.equals("copy")) {
                ApiService.getHttpService().copyOnePlan(planid, uid, "2", new Callback<CopyPlanResposeVo>() {
                    @Override
                    public void success(CopyPlanResposeVo copyPlanResposeVo, Response response) {
                        // Status 0 means success. On any other status, or when the request fails,
                        // planid is set to empty, which makes the save button return at once.
                        if (copyPlanResposeVo != null && copyPlanResposeVo.getStatus() == 0) {
                            if (copyPlanResposeVo.getDatas() != null) {
                                planid = copyPlanResposeVo.getDatas().getPlanID() + "";
                                getdetail();
                            }
                        } else {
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
        } else {
            // The plan exists on the server as soon as this call succeeds. Because type stays
            // empty, leaving the screen before the schedule editor returns deletes it again.
            ApiService.getHttpService().createNewPlan(uid, "1", "2", new Callback<PlanDetailResposeVo>() {
                @Override
                public void success(PlanDetailResposeVo planDetailResposeVo, Response response) {
                    if (planDetailResposeVo.getDatas() != null) {
                        planid = planDetailResposeVo.getDatas().getPlanDetailBean().getPlanID() + "";
                        getdetail();
                    }


                }

                @Override
                public void failure(RetrofitError error) {
                    lt.error();
                }
            });
        }
        // Toggles a label. A selected label is removed; an unselected one is added only while
        // fewer than three are chosen, and otherwise a toast is shown. For example, with three
        // chosen, tapping a fourth changes nothing, while tapping one of the three frees a slot.
        gvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mapsel.containsKey(tags.get(i))) {
                    mapsel.remove(tags.get(i));
                } else {
                    if (mapsel.size() < 3) {
                        mapsel.put(tags.get(i), tags.get(i));
                    } else {
                        Toast.makeText(PlanAddModelTwo.this, "最多选择3个！", Toast.LENGTH_SHORT).show();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Resets the photo grid and its shared Bimp state after the form is set up.
        inti();

    }

    //从 http 请求中获取并设置数据
    private void getdetail() {
        // Needs planid to be set; create and copy call this only after their callbacks have stored
        // the new id. The form is filled only when the response carries a plan detail bean.
        ApiService.getHttpService().getPlanDetail(planid, uid, new Callback<PlanDetailResposeVo>() {
            @Override
            public void success(PlanDetailResposeVo planDetailResposeVo, Response response) {
                if (planDetailResposeVo.getDatas() != null && planDetailResposeVo.getDatas().getPlanDetailBean() != null) {
                    // The loaded bean becomes the shared Config.planDetailBean, which save later
                    // edits and sends back. Fields this screen does not touch therefore keep their
                    // server values.
                    Config.planDetailBean = planDetailResposeVo.getDatas().getPlanDetailBean();
                    edit1.setText(Config.planDetailBean.getPlanName() != null ? Config.planDetailBean.getPlanName() : "");//标题
                    if (Config.planDetailBean.getPrivatePlanExInfo() != null) {

                        // IfCopy 0 means copying is off, and any other value turns it on. NeedPay
                        // works the same way, and only its on case copies the cost into
                        // price_edit.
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
                            price_edit.setText(Config.planDetailBean.getPrivatePlanExInfo().getCost()+"");
                            isprice.setVisibility(View.VISIBLE);
                        }
                    }
                    // The cover is fetched from Config.imgUrl plus the relative URL. When loading
                    // finishes, the bitmap goes into imagemap under "1", so a later save resends
                    // it as base64 even if the user picked nothing new.
                    ImageLoader.getInstance().displayImage(Config.imgUrl + Config.planDetailBean.getPicURL(), img,
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    //加载完成以后将bitmap保存在队列中
                                    imagemap.put("1", loadedImage);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                    //加载封面摄影车
                    ImageLoader.getInstance().displayImage(Config.imgUrl + Config.planDetailBean.getCarURL(), imgCar,
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    //加载完成以后将bitmap保存在队列中
                                    imagemap.put("2", loadedImage);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                    if (Config.planDetailBean.getPlanSummary() != null) {//加载计划的标签
                        if (Config.planDetailBean.getPlanSummary().getPlanLabels() != null) {
                            // Labels arrive as one comma-separated string, so "a,b" selects both a
                            // and b. A label that is not in the fixed list is still put in mapsel,
                            // so it counts toward the limit of three.
                            String[] tags = Config.planDetailBean.getPlanSummary().getPlanLabels().split(",");
                            for (int i = 0; i < tags.length; i++) {
                                mapsel.put(tags[i], tags[i]);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    if (Config.planDetailBean.getPlanSchedule() != null) {//加载计划的时间
                        // getDays is turned into text and compared with "null", so a day count
                        // that prints as null is replaced by 0 before it is displayed.
                        if((Config.planDetailBean.getPlanSchedule().getDays()+"").equals("null")){
                            Config.planDetailBean.getPlanSchedule().setDays(0);
                        }
                    } else {
                        // When there is no schedule, a new one with 0 days is attached so that the
                        // lines below can read it.
                        PlanSchedule planSchedule = new PlanSchedule();
                        planSchedule.setDays(0);
                        Config.planDetailBean.setPlanSchedule(planSchedule);

                    }

                    if (Config.planDetailBean.getPlanSchedule() != null) {//加载计划的时间
                        days.setText(Config.planDetailBean.getPlanSchedule().getDays() + "天");
                        startcity.setText("出发：" + (Config.planDetailBean.getPlanSchedule().getStartCityCn() != null ? Config.planDetailBean.getPlanSchedule().getStartCityCn() : ""));
                        endcity.setText("结束：" + (Config.planDetailBean.getPlanSchedule().getEndCityCn() != null ? Config.planDetailBean.getPlanSchedule().getEndCityCn() : ""));
                    } else {
                        days.setText("0天");
                        startcity.setText("出发：");
                        endcity.setText("结束：");
                    }

                    // Reads the schedule without a check, relying on the block above to have
                    // attached one.
                    dayText.setText(Config.planDetailBean.getPlanSchedule().getDays() + "天");
                    // Shown as country|city. A missing side stays empty, so a plan with no start
                    // shows just "|".
                    cityText.setText((Config.planDetailBean.getPlanSchedule().getStartCountryCn() != null ? Config.planDetailBean.getPlanSchedule().getStartCountryCn() : "") + "|" + (Config.planDetailBean.getPlanSchedule().getStartCityCn() != null ? Config.planDetailBean.getPlanSchedule().getStartCityCn() : ""));

                    //加载自定义须知
                    if (Config.planDetailBean.getPolicy() != null) {
                        // Notice keys "1" to "5" stand for policy, cost included, cost excluded,
                        // visa notice and notice. They map, in that order, to edit11, edit2,
                        // edit3, edit4 and edit5, and save reads them back by the same keys.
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
                        Iterator iter = Config.noticemap.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            String posion = (String) entry.getKey();
                            String value = (String) entry.getValue();

                            // Each key picks its text field; a key outside 1 to 5 matches no case
                            // and is skipped.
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
                    //加载图片
                    if (Config.planDetailBean.getPlanPictureBean() != null) {
                        if (Config.planDetailBean.getPlanPictureBean().getPicUrls() != null) {

                            // Each server picture URL becomes an ImageVo whose id is its index in
                            // the list, so the first id is "0".
                            for (int i = 0; i < Config.planDetailBean.getPlanPictureBean().getPicUrls().size(); i++) {
                                ImageVo imageVo = new ImageVo();
                                imageVo.setImgid(i + "");
                                imageVo.setImgurl(Config.planDetailBean.getPlanPictureBean().getPicUrls().get(i));
                                mList.add(imageVo);
                            }
                            imageAdapter = new ImageAdapter(PlanAddModelTwo.this, mList);
                            edit_image.setAdapter(imageAdapter);

                        }
                    }
                    //加载价格

                    Config.planStockInfoMap.clear();
                    Config.seldate.clear();
                    if (Config.planDetailBean.getPlanStockInfoList() != null && Config.planDetailBean.getPlanStockInfoList().size() > 0) {
                        for (int i = 0; i < Config.planDetailBean.getPlanStockInfoList().size(); i++) {
                            String time = Config.planDetailBean.getPlanStockInfoList().get(i).getScheduleDate();
                            // Dates arrive as eight digits for year, month and day. They are
                            // rekeyed as yyyy-MM-dd, the form the calendar and the save loop use;
                            // any date of another length is skipped.
                            if (time != null && time.length() == 8) {
                                String dateKey = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8);
                                Config.seldate.put(dateKey, dateKey);
                                Config.planStockInfoMap.put(dateKey, Config.planDetailBean.getPlanStockInfoList().get(i).getStockInfoList());
                            }
                        }
                    }
                    // Marks the price dates on the calendar now that Config.seldate is filled.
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

    private void inti() {
        // Photo state lives in static Bimp and Config fields that outlive this activity, and
        // clearing them here starts each visit with no picked photos. Bimp.max counts how many
        // paths in Bimp.drr have been decoded into Bimp.bmp, so it goes back to 0 with them.
        Config.bmp.clear();
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gv_image);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grideadapter = new GridAdapter(this);
        grideadapter.update();
        noScrollgridview.setAdapter(grideadapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The last cell, at index Bimp.bmp.size(), is the add tile and opens the
                // camera-or-album popup. Any other cell opens PhotoActivity with its own index.
                if (position == Bimp.bmp.size()) {
                    new PopupWindows(PlanAddModelTwo.this, noScrollgridview);
                } else {
                    Intent intent = new Intent(PlanAddModelTwo.this, PhotoActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        // Returning from another screen reloads the grid, so paths added to Bimp.drr meanwhile are
        // decoded by loading.
        grideadapter.update();

        super.onRestart();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles only the first press of back, not repeats or the release. A plan created on this
        // screen, with type still empty, gets a delete request whose result is ignored. The
        // activity finishes without waiting, and false is returned instead of passing the event
        // on.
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
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Bottom popup for adding a photo; building it also shows it, anchored at the bottom of the
     * given parent and full screen over a translucent background. The camera button runs photo()
     * and the album button opens PhotoAlbumActivity. Each choice, like the dismiss text, closes
     * the popup.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.guide_foodselitem_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.foodselfade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.foodselpush_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(mContext.getResources().getDrawable(R.color.translucent));
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            TextView text_dismiss = (TextView) view
                    .findViewById(R.id.text_dismiss);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });

            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(PlanAddModelTwo.this,
                            PhotoAlbumActivity.class);
                    startActivity(intent);
                    dismiss();
                }
            });

            text_dismiss.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Every click id from the binder arrives here and is split by id; an id listed in the
     * annotation but without a case does nothing.
     */
    @OnClick({R.id.calendarLeft, R.id.edit_schuele, R.id.help, R.id.edit_sel_3, R.id.edit_sel_4, R.id.edit_sel_5, R.id.edit_sel_2, R.id.edit_sel_1, R.id.cancelmonth, R.id.edit_sel, R.id.plan_descripe_sel, R.id.right, R.id.leftback_lin, R.id.img_re, R.id.img_re_car, R.id.add_byday, R.id.add_more, R.id.calendarRight, R.id.day_sel, R.id.city_sel, R.id.is_can_copy, R.id.price_switch, R.id.save, R.id.send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calendarLeft: {
                // clickLeftMonth returns year-month, where the month may have one digit. It is
                // padded for Config.months1, so a year with month 3 gives "year-03-", while the
                // header shows the unpadded month.
                String left = calendar.clickLeftMonth();
                String[] ya = left.split("-");
                Config.months1 = ya[0] + "-" + (ya[1].length() == 1 ? ("0" + ya[1]) : ya[1]) + "-";
                calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
                String m = ya[1].length() == 1 ? "0" + ya[1] : ya[1];
                // The year and two-digit month are compared with today's to hide the left arrow.
                if ((ya[0] + "-" + m).equals(todaytime.substring(0, 7))) {
                    calendarLeft.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.edit_schuele: {
                // A plan name is required before the schedule editor opens; the name and planid
                // are passed along to it.
                if (edit1.getText().toString().equals("")) {
                    Toast.makeText(PlanAddModelTwo.this, "请输入名字", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The two intents differ only in their type extra: "edit" once a type is set, and
                // "addguide" for a plan just created. Request 5 brings the result back.
                if (type != null && !type.equals("")) {
                    Intent intentsch = new Intent(PlanAddModelTwo.this, PlanEdite.class);
                    intentsch.putExtra("planid", planid);
                    intentsch.putExtra("planname", edit1.getText().toString());
                    intentsch.putExtra("type", "edit");
                    intentsch.putExtra("from", "guide");
                    startActivityForResult(intentsch, 5);
                } else {

                    Intent intentsch = new Intent(PlanAddModelTwo.this, PlanEdite.class);
                    intentsch.putExtra("planid", planid);
                    intentsch.putExtra("planname", edit1.getText().toString());
                    intentsch.putExtra("type", "addguide");
                    intentsch.putExtra("from", "guide");
                    startActivityForResult(intentsch, 5);
                }
                break;
            }
            case R.id.help: {
                Intent intenth = new Intent(PlanAddModelTwo.this, HelpPlanAdd.class);
                intenth.putExtra("type", "plan2");
                startActivity(intenth);
                break;
            }
            // Opens a dialog for cancelling the shown month's prices. Only an OK result for
            // request 6 removes them.
            case R.id.cancelmonth: {
                Intent intentcmonth = new Intent(PlanAddModelTwo.this, NoticeDialogCommon.class);
                intentcmonth.putExtra("type", "9");
                startActivityForResult(intentcmonth, 6);
                break;
            }
            // Each notice row opens the text editor with its position and current text. The
            // position comes back with the result under request 7 and picks the field to fill.
            case R.id.edit_sel_2: {
                Intent intenth2 = new Intent(PlanAddModelTwo.this, EditActivity.class);
                intenth2.putExtra("pos", "2");
                intenth2.putExtra("content", edit2.getText().toString());
                startActivityForResult(intenth2, 7);
                break;
            }

            case R.id.edit_sel_3: {
                Intent intenth3 = new Intent(PlanAddModelTwo.this, EditActivity.class);
                intenth3.putExtra("pos", "3");
                intenth3.putExtra("content", edit3.getText().toString());
                startActivityForResult(intenth3, 7);
                break;
            }
            case R.id.edit_sel_4: {
                Intent intenth4 = new Intent(PlanAddModelTwo.this, EditActivity.class);
                intenth4.putExtra("pos", "4");
                intenth4.putExtra("content", edit4.getText().toString());
                startActivityForResult(intenth4, 7);
                break;
            }
            case R.id.edit_sel_5: {
                Intent intenth5 = new Intent(PlanAddModelTwo.this, EditActivity.class);
                intenth5.putExtra("pos", "5");
                intenth5.putExtra("content", edit5.getText().toString());
                startActivityForResult(intenth5, 7);
                break;
            }
            case R.id.edit_sel_1: {
                Intent intenth1 = new Intent(PlanAddModelTwo.this, EditActivity.class);
                intenth1.putExtra("pos", "1");
                intenth1.putExtra("content", edit11.getText().toString());
                startActivityForResult(intenth1, 7);
                break;
            }
            // Flips paid mode and shows or hides the price entry. The cost itself is read from
            // price_edit only on save.
            case R.id.price_switch: {//需要支付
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
            }
            // Flips whether the plan can be copied, and shows the price block only while copying
            // is allowed.
            case R.id.is_can_copy: {//是否可以复制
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
            }
            // Moving right always makes the left arrow visible again, and Config.months1 follows
            // the newly shown month.
            case R.id.calendarRight: {
                String right = calendar.clickRightMonth();
                String[] yar = right.split("-");
                Config.months1 = yar[0] + "-" + (yar[1].length() == 1 ? ("0" + yar[1]) : yar[1]) + "-";
                calendarCenter.setText(yar[0] + "年" + yar[1] + "月");
                calendarLeft.setVisibility(View.VISIBLE);
                break;
            }
            // Same as the back key: a plan with no type is deleted on the server, and then the
            // screen closes.
            case R.id.leftback_lin: {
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
            }
            case R.id.right: {
                if ("".equals(planid)) {
                    return;
                }
                // isclick blocks a new submit until the current request answers, and
                // User.isFastDoubleClick adds a time-based guard on top of it.
                if (!isclick && !User.isFastDoubleClick()) {
                    isclick = true;
                } else {
                    return;
                }
                lt.show();
                // Everything below writes into the shared Config.planDetailBean loaded by
                // getdetail, which is then wrapped and sent.
                Config.planDetailBean.setPlanName(edit1.getText().toString());

                if (Config.city.getCountryNameCn() != null && Config.city.getCityNameCn() != null) {
                    cityText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
                }
                // A one-city schedule is built from the city chosen on the country screen, held in
                // Config.city.
                List<String> citys = new ArrayList<String>();
                citys.add(Config.city.getCityNameCn());
                PlanSchedule planSchedule = new PlanSchedule();

                // dayText holds a number followed by 天, as in "5天". Removing the suffix leaves
                // "5", which is parsed as 5 days.
                planSchedule.setDays(Integer.valueOf(dayText.getText().toString().replace("天", "")));
                planSchedule.setStartCountryID(Config.city.getCountryID());
                planSchedule.setStartCountryCn(Config.city.getCountryNameCn());
                planSchedule.setStartCountryEn(Config.city.getCountryNameEn());
                planSchedule.setStartCityID(Config.city.getCityID());
                planSchedule.setStartCityCn(Config.city.getCityNameCn());
                planSchedule.setStartCityEn(Config.city.getCityNameEn());
                planSchedule.setCityList(citys);
                Config.planDetailBean.setPlanSchedule(planSchedule);


                // All five notice keys are written every time, empty strings included, so the loop
                // below sets all five bean fields from the text fields.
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
                // Joins the selected labels with commas, putting each new one in front: visiting a
                // then b gives "b,a". The order follows HashMap iteration, not the order of the
                // taps.
                String tags = "";
                Iterator seliter = mapsel.entrySet().iterator();
                while (seliter.hasNext()) {
                    Map.Entry entry = (Map.Entry) seliter.next();
                    String posion = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    if (tags.equals("")) {
                        tags = posion;
                    } else {
                        tags = posion + "," + tags;
                    }

                }
                PlanSummary planSummary = new PlanSummary();
                // planid must be numeric here and below. An empty one, before create or copy has
                // returned, is kept out by the check at the top of this case.
                planSummary.setPlanID(Long.valueOf("" + planid));
                planSummary.setPlanName(edit1.getText().toString());
                planSummary.setPlanLabels(tags);
                Config.planDetailBean.setPlanSummary(planSummary);

                PlanPictureBean planPictureBean = new PlanPictureBean();

                planPictureBean.setPlanID(Long.valueOf("" + planid));
                // Only pictures with a bitmap in imagemap are sent, as base64 with their URL
                // blanked; a missing key leaves that URL unset on the new bean.
                if (imagemap.containsKey("1")) {
                    planPictureBean.setPicURL("");
                    planPictureBean.setCovPicBase64(User.bitmapToBase64(imagemap.get("1")));
                }
                if (imagemap.containsKey("2")) {
                    planPictureBean.setCarURL("");
                    planPictureBean.setCarPicBase64(User.bitmapToBase64(imagemap.get("2")));
                }
                // Photos picked on this screen come first, from Bimp.bmp in grid order, followed
                // by any bitmaps in Config.bmp in that map's order.
                List<String> picBase64List = new ArrayList<String>();
                for (int i = 0; i < Bimp.bmp.size(); i++) {
                    picBase64List.add(User.bitmapToBase64(Bimp.bmp.get(i)));
                }
                Iterator pictureiter = Config.bmp.entrySet().iterator();


                while (pictureiter.hasNext()) {

                    Map.Entry entry = (Map.Entry) pictureiter.next();
                    String key = (String) entry.getKey();
                    picBase64List.add(User.bitmapToBase64((Bitmap) entry.getValue()));
                }
                // The URL list is sent empty; the pictures loaded by getdetail into mList are not
                // added to it.
                planPictureBean.setPicUrls(new ArrayList<String>());
                planPictureBean.setPicBase64List(picBase64List);
                Config.planDetailBean.setPlanPictureBean(planPictureBean);

                // Replaces the schedule built above from dayText and Config.city, so the schedule
                // sent is reqPlanSchedule's info.
                Config.planDetailBean.setPlanSchedule(reqPlanSchedule.getPlanScheduleInfo());

                List<DailyStockInfo> planStockInfoList = new ArrayList<DailyStockInfo>();

                // Each priced date becomes a DailyStockInfo. Its yyyy-MM-dd key loses its dashes
                // to become yyyyMMdd, the reverse of the conversion in getdetail.
                Iterator iterPlanStockInfoMap = Config.planStockInfoMap.entrySet().iterator();
                while (iterPlanStockInfoMap.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterPlanStockInfoMap.next();
                    String posion = (String) entry.getKey();
                    List<SingleStockInfo> value = Config.planStockInfoMap.get(posion);
                    DailyStockInfo dailyStockInfo = new DailyStockInfo();
                    dailyStockInfo.setPlanID(Integer.valueOf(planid));
                    dailyStockInfo.setScheduleDate(posion.replace("-", ""));
                    dailyStockInfo.setStockInfoList(value);
                    planStockInfoList.add(dailyStockInfo);
                }
                Config.planDetailBean.setPlanStockInfoList(planStockInfoList);

                PrivatePlanExInfo privatePlanExInfo = new PrivatePlanExInfo();
                if (is_cancopy) {
                    privatePlanExInfo.setIfCopy(1);
                } else {
                    privatePlanExInfo.setIfCopy(0);
                }
                // Paid mode needs a number in price_edit: a blank field is first set to "10", and
                // that text is then parsed as the cost. Unpaid mode sends cost 0.0 and does not
                // call setNeedPay.
                if (is_price) {
                    privatePlanExInfo.setNeedPay(1);
                    if(price_edit.getText().toString().equals("")){
                        price_edit.setText("10");
                    }

                    privatePlanExInfo.setCost(Double.valueOf(price_edit.getText().toString()));
                } else {
                    privatePlanExInfo.setCost(0.0);
                }
                Config.planDetailBean.setPrivatePlanExInfo(privatePlanExInfo);

                RequestPlanDetail planDetail = new RequestPlanDetail();
                planDetail.setPlanDetailBean(Config.planDetailBean);

                // Status 0 means success: the screen finishes, first opening the plan list when
                // gotoplanlist is "yes". Any other status, or a failed request, shows a retry
                // toast and keeps the form.
                ApiService.getHttpService().editPlanDetail(planDetail, new Callback<ResposePartVo>() {
                    @Override
                    public void success(ResposePartVo resposePartVo, Response response) {
                        isclick = false;
                        if (resposePartVo.getStatus() == 0) {
                            lt.success();


                            Toast.makeText(PlanAddModelTwo.this, "成功！", Toast.LENGTH_SHORT).show();
                            if (gotoplanlist.equals("yes")) {
                                Intent intent = new Intent(PlanAddModelTwo.this, PlanFragmenActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        } else {

                            lt.error();
                            Toast.makeText(PlanAddModelTwo.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isclick = false;
                        lt.error();
                        Toast.makeText(PlanAddModelTwo.this, "失败请重试！", Toast.LENGTH_SHORT).show();

                    }
                });


                break;
            }
            // Both pictures use the same image picker, and request code 1 or 2 decides which view
            // and which imagemap key the result goes to.
            case R.id.img_re: {
                Intent mIntent = new Intent(PlanAddModelTwo.this, SelImgActivity.class);
                startActivityForResult(mIntent, 1);

                break;
            }
            case R.id.img_re_car: {
                Intent mIntent = new Intent(PlanAddModelTwo.this, SelImgActivity.class);
                startActivityForResult(mIntent, 2);

                break;
            }
            // The price screens receive planid but return no result here. The calendar is marked
            // again when the updatecalend broadcast arrives.
            case R.id.add_byday: {
                Intent intentday = new Intent(PlanAddModelTwo.this, CalendarPlanPriceOnedayNew.class);
                intentday.putExtra("planid", planid);
                startActivity(intentday);
                break;
            }
            case R.id.add_more: {
                Intent intentadd = new Intent(PlanAddModelTwo.this, CalendarPlanPriceActivity.class);
                intentadd.putExtra("planid", planid);
                startActivity(intentadd);
                break;
            }
            // The day picker gets the current day text as a hint, and request 3 writes the chosen
            // text straight into dayText.
            case R.id.day_sel: {
                Intent intent3 = new Intent(PlanAddModelTwo.this, SelSigle.class);
                intent3.putExtra("type", "3");
                intent3.putExtra("hintdata",dayText.getText().toString());
                startActivityForResult(intent3, 3);
                break;
            }
            // The country picker returns nothing directly; onResume reads the chosen Config.city
            // when this screen is shown again.
            case R.id.city_sel: {
                Intent intent2 = new Intent(PlanAddModelTwo.this, SelCountryActivity.class);
                intent2.putExtra("type", "1");
                intent2.putExtra("editplanmodel", "editplanmodel");
                startActivity(intent2);
                break;
            }
            case R.id.plan_descripe_sel: {
                Intent intentdes = new Intent(PlanAddModelTwo.this, WebViewLocation.class);
                intentdes.putExtra("planid", planid);
                startActivity(intentdes);

                break;
            }
            case R.id.edit_sel: {
                Intent intente = new Intent(PlanAddModelTwo.this, EditNoticeActivity.class);
                startActivity(intente);
                break;
            }


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 cover, 2 second image, 3 days, 4 camera, 5 schedule, 6 month cancel, 7
        // notice text.
        switch (requestCode) {
            case 1:
                // Runs whatever the resultCode is, and displayImg ignores a null intent.
                displayImg(data, img, "1");

                break;
            case 2:
                displayImg(data, imgCar, "2");

                break;
            case 3://天数的返回

                if (resultCode == RESULT_OK) {
                    if(data!=null && data.getStringExtra("sel")!=null){
                        dayText.setText(data.getStringExtra("sel"));
                    }
                }
                break;
            case TAKE_PICTURE:
                // The photo path is queued only below Bimp.maxNum. The grid reload decodes it: the
                // one in onRestart ran before this result came.
                if (Bimp.drr.size() < Bimp.maxNum && resultCode == RESULT_OK) {
                    Bimp.drr.add(this.path);
                    grideadapter.update();
                }

                break;
            case 5://行程编辑的返回
                if (resultCode == RESULT_OK) {
                    // Switching type to "edit" marks the plan as kept, so both the back key and
                    // the back row stop deleting it.
                    days.setText(reqPlanSchedule.getPlanScheduleInfo().getDays() + "天");
                    if (cityAllList.size() > 0) {
                        startcity.setText("出发：" + cityAllList.get(0).getCityNameCn());
                        endcity.setText("结束：" + cityAllList.get(cityAllList.size() - 1).getCityNameCn());
                    }
                    type = "edit";
                }

                break;
            case 6://取消
                if (resultCode == RESULT_OK) {
                    // Removes prices whose key is months1 followed by each two-digit day 00–31.
                    for (int i = 0; i < 32; i++) {
                        String day = i < 10 ? "0" + i : "" + i;
                        if (Config.planStockInfoMap.containsKey(Config.months1 + day)) {
                            Config.planStockInfoMap.remove(Config.months1 + day);
                        }
                    }

                    // calendar.cancelmonth clears the marks, and the entries removed above are
                    // left out of the next save.
                    calendar.cancelmonth();
                }

                break;
            case 7://编辑
                if (resultCode == RESULT_OK) {
                    // pos is the string this screen put in the edit intent, "1" to "5", so it
                    // picks the matching text field.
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
        // Picks up a city chosen on the country screen. Both names must be set for the text to
        // change.
        if (Config.city.getCountryNameCn() != null && Config.city.getCityNameCn() != null) {
            cityText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
        }
    }


    /**
     * Adapter for the picked-photo grid, with one cell per bitmap in Bimp.bmp plus the add tile,
     * which is hidden once Bimp.maxNum photos are shown. update starts a background decode of any
     * new paths.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        public int getCount() {
            return (Bimp.bmp.size() + 1);
        }

        public Object getItem(int arg0) {

            return null;
        }

        public long getItemId(int arg0) {

            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.guide_foodselitem_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.cover_text = (TextView) convertView.findViewById(R.id.cover_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // This is the add tile. When its position equals Bimp.maxNum the grid is full, so the
            // tile's image is hidden.
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.foodselicon_addpic_unfocused));
                holder.cover_text.setVisibility(View.GONE);
                if (position == Bimp.maxNum) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(Bimp.bmp.get(position));
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public TextView cover_text;
        }

        /**
         * The handler is created with the adapter, which inti builds on the main thread, so it
         * runs there. Message 1 from the loader refreshes the grid.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        grideadapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * Decodes Bimp.drr entries on a new thread, one per pass, starting at index Bimp.max. Each
         * entry is scaled by Bimp.revitionImageSize, appended to Bimp.bmp and saved through
         * FileUtils under its base name, then Bimp.max advances and a refresh message is sent. The
         * loop stops once Bimp.max equals the size of drr. For example, with two paths and max 0
         * it decodes both and sends three refresh messages.
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    // One decoder at a time: two at once (onRestart's and a camera result's) would
                    // both take the same path.
                    synchronized (Bimp.class) {
                    while (true) {
                        if (Bimp.max == Bimp.drr.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            try {
                                String path = Bimp.drr.get(Bimp.max);
                                System.out.println(path);
                                Bitmap bm = Bimp.revitionImageSize(path);
                                Bimp.bmp.add(bm);
                                // The base name is the text between the last slash and the last
                                // dot, so "/dir/pic.jpg" is saved as "pic".
                                String baseName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                                FileUtils
                                        .saveBitmap(bm, "" + baseName);

                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            } catch (IOException e) {

                                e.printStackTrace();
                                // A failed decode removes that path instead of advancing Bimp.max,
                                // so the next pass tries the following path and the loop still
                                // ends.
                                Bimp.drr.remove(Bimp.max);
                            }
                        }
                    }
                    }
                }
            }).start();
        }
    }

    /**
     * Fills one of the two single pictures from a picker result. A content URI is scaled with
     * getThumbnail; otherwise a bitmap under the "data" extra is scaled with getImgThumbnail.
     * Either way the result is shown in img and stored in imagemap under type, "1" or "2", for
     * upload on save. Errors while reading the URI are printed and leave the view unchanged.
     */
    private void displayImg(Intent intent, ImageView img, String type) {
        if (null != intent) {
            if (intent.getData() != null || intent.getExtras() != null) {
                Uri mImgUri = intent.getData();
                System.out.println("uri____:" + mImgUri);
                if (null != mImgUri) {
                    try {
                        // 根据URI获取bitmap,并根据设置的宽度对图片进行缩放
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
                    if (null != extras) {
                        Bitmap camImage = (Bitmap) extras.getParcelable("data");
                        image = getImgThumbnail(camImage, mWidth);
                        img.setImageBitmap(image);
                        imagemap.put(type, image);
                    }
                }
            }
        }
    }

    /**
     * Reads the URI twice: first only the bounds, to pick a sample size, and then the scaled
     * bitmap. With size 960, a longest side of 3000 gives 3000 / 960 = 3 in integer division, and
     * highestOneBit(3) = 2, so the image decodes at 1500. A longest side of 960 or less keeps
     * ratio 1.0 and full size.
     */
    private Bitmap getThumbnail(Uri uri, int size) throws FileNotFoundException,
            IOException {
        Bitmap bitmap = null;

        InputStream input = getContentResolver().openInputStream(uri);

        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;// optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();

        // A bound of -1 means the stream could not be decoded as an image, so null is returned.
        if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1)) {
            return null;
        }

        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
                : onlyBoundsOptions.outWidth;

        double ratio = (originalSize > size) ? (originalSize / size) : 1.0;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true;// optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        input = getContentResolver().openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);

        input.close();

        return bitmap;

    }

    /**
     * Scales a bitmap so its longer side is at most size, keeping the aspect ratio. For example,
     * 1920 by 1080 with size 960 uses ratio 0.5 and gives 960 by 540. A smaller bitmap keeps ratio
     * 1, and a null source returns null.
     */
    private Bitmap getImgThumbnail(Bitmap source, int size) {
        Bitmap bitmap = null;

        if (source == null)
            return null;

        int width = source.getWidth(), height = source.getHeight();
        int originalSize = (height > width) ? height : width;

        float ratio = (originalSize > size) ? ((float) size / originalSize) : 1;
        Matrix m = new Matrix();
        m.postScale(ratio, ratio);
        bitmap = Bitmap.createBitmap(source, 0, 0, width, height, m, true);


        return bitmap;

    }

    /**
     * Rounds a ratio down to a power of two, since inSampleSize works in powers of two. For
     * example, 5.7 floors to 5, whose highest bit is 4. A ratio below 1 floors to 0 and maps to 1.
     */
    private int getPowerOfTwoForSampleRatio(double ratio) {

        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0)
            return 1;
        else
            return k;
    }

    /**
     * Starts the camera writing to a new file in the myimage folder of external storage, named by
     * the current time in milliseconds; the folder is created when missing. The file path is kept
     * in path for the TAKE_PICTURE result, which queues it in Bimp.drr.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        File fileimagecash = new File(Environment.getExternalStorageDirectory() + "/myimage/");
        if (!fileimagecash.exists()) {
            fileimagecash.mkdir();
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/myimage/"
                + String.valueOf(System.currentTimeMillis()) + ".jpg");
        path = file.getPath();
        Uri imageUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    private BroadcastReceiver updateprice = new BroadcastReceiver() {


        @Override
        public void onReceive(Context mContext, Intent mIntent) {
            String action = mIntent.getAction();
            String posion = mIntent.getStringExtra("posion");
            String name = mIntent.getStringExtra("name");
            String price1 = mIntent.getStringExtra("price1");
            String price2 = mIntent.getStringExtra("price2");

            if (action.equals("com.task.updateprice")) {


            }
        }
    };
    /**
     * When the updatecalend action arrives, a toast confirms it and intmonth marks the calendar
     * again from Config.seldate.
     */
    private BroadcastReceiver updatecalend = new BroadcastReceiver() {


        @Override
        public void onReceive(Context mContext, Intent mIntent) {
            String action = mIntent.getAction();

            if (action.equals("com.task.updatecalend")) {
                Toast.makeText(PlanAddModelTwo.this, "报价完成！", Toast.LENGTH_SHORT).show();
                intmonth();
            }
        }
    };

    /**
     * Unregisters the two receivers registered in onCreate, so each registration there needs its
     * matching call here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateprice);
        unregisterReceiver(updatecalend);
    }

    /**
     * Sets up the calendar on today's month. Config.months1 becomes the first eight characters of
     * today, in yyyy-MM- form, the left arrow starts hidden, and the header shows the year and
     * month taken from the calendar. Multi-select is turned on, and a date that fails to parse is
     * printed.
     */
    private void initcalend() {
        format = new SimpleDateFormat("yyyy-MM-dd");
        calendarLeft.setVisibility(View.GONE);

        calendar.setSelectMore(true);

        todaytime = User.gettime().substring(0, 10);
        Config.months1 = todaytime.substring(0, 8);
        try {
            Date data = format.parse(todaytime);


            calendar.setCalendarData(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String[] ya = calendar.getYearAndmonth().split("-");
        calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
        /*月历点击监听接口*/
        calendar.setOnItemClickListener(new CalendarViewNewShowPrice.OnItemClickListener() {
            @Override
            public void OnItemClick(Map<String, String> seldate, Date downDate) {
                // Only taps on days of the shown month act, found by matching the yyyy-MM- prefix
                // with Config.months1. The one-day price screen then opens when User.getTime of
                // the current time and that day's 24:00 is positive.
                if (Config.months1.equals(format.format(downDate).substring(0, 8))) {
                    if (User.getTime(User.gettime(), format.format(downDate) + " 24:00") > 0) {
                        Intent intent = new Intent(PlanAddModelTwo.this, CalendarPlanPriceOnedayActivity.class);
                        intent.putExtra("time", format.format(downDate));
                        intent.putExtra("planid", planid);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * Hands the calendar one marked date. The loop keeps the last key that iteration over
     * Config.seldate yields, and nothing is passed when the map is empty.
     */
    private void intmonth() {

        Set set = Config.seldate.entrySet();
        String s = "";
        Iterator itermonth = set.iterator();
        while (itermonth.hasNext()) {
            Map.Entry entry = (Map.Entry) itermonth.next();
            String posion = (String) entry.getKey();
            String value = (String) entry.getValue();

            s = posion;
        }
        if (!s.equals("")) {
            calendar.intMoth(s);
        }

    }


}
