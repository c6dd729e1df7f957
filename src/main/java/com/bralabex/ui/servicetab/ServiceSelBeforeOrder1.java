/*
 * Runs the screen where a user picks a date and party size before ordering a service. onCreate
 * reads the plan, guide and type extras, resets the shared order state in Config and requests the
 * service detail. A successful response fills Config.planDetailBean and Config.guideInfoListItem
 * and shows the guide card. Each click opens a picker activity for a result, and onActivityResult
 * writes the returned value back to the screen. A date result also recomputes the total as the
 * base price times the number of days. "Next step" stores that total in Config.planDetailBean and
 * opens ServiceUpOrder, so the order screen depends on state shared through the static Config
 * fields.
 */
package com.bralabex.ui.servicetab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.vo.FacilitiesModel;
import com.valvatec.mod.vo.Guider;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.bottomdialog.SelPeople;
import com.bralabex.ui.plantab.DataSigleSelService;
import com.bralabex.vo.GuideInfoListItem;
import com.bralabex.vo.GuiderCar;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.ResponseServiceDetail;
import com.bralabex.vo.ServiceDetailResponseVo;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class ServiceSelBeforeOrder1 extends Activity {
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(com.cjj.R.id.time)
    TextView time;
    @Bind(R.id.time_sel)
    RelativeLayout timeSel;
    @Bind(R.id.peoplenum)
    TextView peoplenum;
    @Bind(R.id.people_sel)
    RelativeLayout peopleSel;
    @Bind(R.id.service_sel)
    RelativeLayout serviceSel;
    @Bind(R.id.next_step)
    TextView nextStep;
    @Bind(R.id.ava)
    ImageView ava;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.tags)
    TextView tags;
    @Bind(R.id.cars)
    TextView cars;
    @Bind(R.id.guide_re)
    RelativeLayout guideRe;
    /**
     * These empty-string defaults mean getServiceDetail receives "" rather than null whenever an
     * extra is absent.
     */
    String planid = "", guideid = "", type = "";
    @Bind(R.id.money)
    TextView money;
    /**
     * Holds a count with a "天" or "次" suffix, such as "3天". It is stripped and parsed after a date
     * result. Because it is static, it keeps its last value across instances of this activity.
     */
    public static String day = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_sel);

        ButterKnife.bind(this);
        // Each extra replaces its default only when it is present in the intent.
        if (getIntent().getStringExtra("planid") != null)
            planid = getIntent().getStringExtra("planid");
        if (getIntent().getStringExtra("guideid") != null)
            guideid = getIntent().getStringExtra("guideid");
        if (getIntent().getStringExtra("type") != null)
            type = getIntent().getStringExtra("type");

        // The service-picker row is hidden, although its click case is still wired in onClick.
        serviceSel.setVisibility(View.GONE);
        // Clears the shared order fields before the request, so values from an earlier order don't
        // carry over. The party defaults of 4 and 0 match the "成人4人,儿童0人" hint sent to the people
        // picker.
        Config.ordertime = "";
        Config.orderpnum1 = 4;
        Config.orderpnum2 = 0;
        // Config.planDetailBean is replaced with an empty bean, so it is non-null even if the
        // request fails or returns no services.
        Config.planDetailBean = new PlanDetailBean();
        ApiService.getHttpService().getServiceDetail(planid, guideid, type, new Callback<ServiceDetailResponseVo>() {
            @Override
            public void success(ServiceDetailResponseVo serviceDetailResponseVo, Response response) {
                // If the response has no datas or no services, nothing is updated and the guide
                // card keeps its layout visibility.
                if (serviceDetailResponseVo.getDatas() != null && serviceDetailResponseVo.getDatas().getServices() != null) {
                    Config.planDetailBean = new PlanDetailBean();
                    ResponseServiceDetail reser = serviceDetailResponseVo.getDatas();
                    Config.planDetailBean.setPlanID(reser.getServices().getServiceID());
                    Config.planDetailBean.setPlanName(reser.getServices().getServiceName());
                    // This line requires type to be a numeric string, because Integer.valueOf
                    // throws on anything else, including the empty default.
                    Config.planDetailBean.setPlanType(Integer.valueOf(type));
                    Config.planDetailBean.setPlanPriceBase(reser.getServices().getPrimaryPrice());
                    // The unit price is cached here so a later date result can multiply it. Until
                    // a date is chosen, the total shown is this base price.
                    priceBase = Config.planDetailBean.getPlanPriceBase();
                    Config.planDetailBean.setPicURL(reser.getServices().getPicURL());
                    money.setText("总价：" + Config.planDetailBean.getPlanPriceBase() + "元");
                    if (reser.getGuider() != null) {
                        Config.guideInfoListItem = new GuideInfoListItem();
                        Guider guide = new Guider();
                        guide.setUserName(reser.getGuider().getUserName());
                        // Labels default to "", so the replace call below never runs on null.
                        if (reser.getGuider().getLabels() != null)
                            guide.setLabels(reser.getGuider().getLabels());
                        else
                            guide.setLabels("");
                        guide.setAvatarPicURL(reser.getGuider().getAvatarPicURL());
                        List<GuiderCar> guiderCars = new ArrayList<GuiderCar>();
                        GuiderCar car = new GuiderCar();
                        List<FacilitiesModel> facilitieslist = reser.getFacilitiesList();
                        // Only the first facility is used, and it becomes the guide's single car
                        // both in the list and in the text line.
                        if (facilitieslist != null && facilitieslist.size() > 0) {
                            car.setBrand(facilitieslist.get(0).getBrand());
                            car.setModel(facilitieslist.get(0).getModel());
                            car.setSeats(facilitieslist.get(0).getSeats());
                            guiderCars.add(car);
                            Log.d("name__:", facilitieslist.get(0).getBrand());
                            cars.setText(facilitieslist.get(0).getBrand() + "  " + facilitieslist.get(0).getModel() + "  " + facilitieslist.get(0).getSeats() + "座  舒适");
                        } else
                            cars.setText("");
                        Config.guideInfoListItem.setPlanServiceList(guiderCars);
                        Config.guideInfoListItem.setGuider(guide);
                        name.setText(Config.guideInfoListItem.getGuider().getUserName());
                        // Labels are separated by ";" and shown with double spaces, so "a;b" is
                        // displayed as "a  b".
                        tags.setText(Config.guideInfoListItem.getGuider().getLabels().replace(";", "  "));
                        // The avatar path is relative and is prefixed with Config.imgUrl to build
                        // the full image address.
                        ImageLoader.getInstance().displayImage(Config.imgUrl + Config.guideInfoListItem.getGuider().getAvatarPicURL(), ava);
                        guideRe.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Failure only shows a toast. Config.planDetailBean stays the empty bean created
                // above, and the guide card stays as laid out.
                Toast.makeText(ServiceSelBeforeOrder1.this, "加载失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A single handler serves every clickable id. The generated binder routes each view's listener
     * here as well.
     */
    @OnClick({R.id.leftbt, R.id.time_sel, R.id.people_sel, R.id.service_sel, R.id.next_step, R.id.two_time_sel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.time_sel:
                // Request code 3 means a date pick. Both time rows send the same intent, including
                // the current date text.
                Intent intent3 = new Intent(ServiceSelBeforeOrder1.this, SelDatayActivityService.class);
                intent3.putExtra("type", "1");
                intent3.putExtra("servicetype", type);
                intent3.putExtra("time", time.getText().toString());
                startActivityForResult(intent3, 3);
                break;
            case R.id.two_time_sel:
                Intent intenttwo = new Intent(ServiceSelBeforeOrder1.this, SelDatayActivityService.class);
                intenttwo.putExtra("type", "1");
                intenttwo.putExtra("servicetype", type);
                intenttwo.putExtra("time", time.getText().toString());
                startActivityForResult(intenttwo, 3);
                break;
            case R.id.people_sel:
                Intent intent = new Intent(ServiceSelBeforeOrder1.this, SelPeople.class);
                intent.putExtra("type", "1");
                // While the label still shows the placeholder "选择人数", the picker is sent the
                // default 4 adults and 0 children instead.
                intent.putExtra("hintdata", peoplenum.getText().toString().equals("选择人数") ? "成人4人,儿童0人" : peoplenum.getText().toString());
                startActivityForResult(intent, 1);
                break;
            case R.id.service_sel:
                Intent intent1 = new Intent(ServiceSelBeforeOrder1.this, DataSigleSelService.class);
                intent1.putExtra("planid", planid);
                startActivityForResult(intent1, 2);
                break;
            case R.id.next_step:
                // Two checks come first: the date text must be non-empty, and the guide card must
                // be visible, which shows that detail data has arrived.
                if (!time.getText().toString().equals("")) {
                    if (guideRe.getVisibility() != View.GONE) {
                        // This overwrites the bean's base price with the total. The priceBase
                        // field keeps the unit price, so coming back and picking again still
                        // multiplies the original value.
                        Config.planDetailBean.setPlanPriceBase(moneyall);
                        Intent intent2 = new Intent(ServiceSelBeforeOrder1.this, ServiceUpOrder.class);
                        intent2.putExtra("planid", planid);
                        intent2.putExtra("guideid", guideid);
                        startActivity(intent2);
                    } else {
                        Toast.makeText(ServiceSelBeforeOrder1.this, "请选择服务！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ServiceSelBeforeOrder1.this, "请选择时间！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are 1 for people, 2 for the service or guide, and 3 for the date. Each
        // result is applied only when it comes back RESULT_OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            peoplenum.setText(data.getStringExtra("sel"));
        }
        // Code 2 redraws from the shared Config.guideInfoListItem rather than from the result
        // intent. The car line changes only when that list is non-empty; otherwise the previous
        // text stays.
        if (requestCode == 2 && resultCode == RESULT_OK && Config.guideInfoListItem != null) {
            name.setText(Config.guideInfoListItem.getGuider().getUserName());
            tags.setText(Config.guideInfoListItem.getGuider().getLabels().replace(";", "  "));
            ImageLoader.getInstance().displayImage(Config.imgUrl + Config.guideInfoListItem.getGuider().getAvatarPicURL(), ava);
            if (Config.guideInfoListItem.getPlanServiceList() != null && Config.guideInfoListItem.getPlanServiceList().size() > 0) {
                GuiderCar car = Config.guideInfoListItem.getPlanServiceList().get(0);
                cars.setText(car.getBrand() + "  " + car.getModel() + "  " + car.getSeats() + "座  舒适");
            }
            guideRe.setVisibility(View.VISIBLE);
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            time.setText(data.getStringExtra("chosenDate"));
            Config.ordertime = data.getStringExtra("chosenDate");
            // For example, "3天" becomes 3, and a priceBase of 200.0 gives moneyall 600.0, shown as
            // "总价：600.0元". Any other text left after stripping the suffixes makes Integer.valueOf
            // throw.
            int d = Integer.valueOf(day.replace("天", "").replace("次", ""));
            // The day-count label is updated only for types 7, 106 and 101. The price is
            // multiplied for every type.
            if (type.equals("7") || type.equals("106") || type.equals("101"))
                alltime.setText("共" + d);
            moneyall = priceBase * d;
            money.setText("总价：" + moneyall + "元");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name "planseltime" is started here and ended in onPause, so this analytics page
        // is timed while the activity is in the foreground.
        MobclickAgent.onPageStart("planseltime");
        MobclickAgent.onResume(ServiceSelBeforeOrder1.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("planseltime");
        MobclickAgent.onPause(ServiceSelBeforeOrder1.this);
    }

    /**
     * The position of this field doesn't matter to binding, because the binder assigns it by id
     * together with the others.
     */
    @Bind(R.id.alltime)
    TextView alltime;
    /**
     * moneyall stays 0 until a date result arrives. priceBase stays 0 until the detail loads, so a
     * date picked before the response gives a total of 0.
     */
    private double moneyall = 0;
    private double priceBase = 0;
}
