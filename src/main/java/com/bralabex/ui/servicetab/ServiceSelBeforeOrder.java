/*
 * Lets the user pick a date, a head count or quantity, and a guide-backed service before placing
 * an order, and computes the price shown. onCreate resets shared order state in Config, then
 * fetches service details by plan id, guide id and type, and fills the price, policy, city and
 * guide panel from the response. Clicks launch picker activities whose results come back through
 * onActivityResult under request codes 1 (people), 2 (service) and 3 (date), each updating the
 * labels and the running total moneyall. The next-step click checks the selections, writes the
 * total into Config.planDetailBean and opens ServiceUpOrder with the ids and the response text.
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
import com.bralabex.util.User;
import com.bralabex.vo.GuideInfoListItem;
import com.bralabex.vo.GuiderCar;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.ResponseServiceDetail;
import com.bralabex.vo.ServiceActivityPrice;
import com.bralabex.vo.ServiceDetailResponseVo;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class ServiceSelBeforeOrder extends Activity {
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.time_sel)
    RelativeLayout timeSel;
    @Bind(R.id.peoplenum)
    TextView peoplenum;
    @Bind(R.id.people_sel)
    RelativeLayout peopleSel;
    @Bind(R.id.line)
    TextView line;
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
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.alltime)
    TextView alltime;
    String planid = "", guideid = "";
    /**
     * Static and shared: the date result reads it as a day count with the 天 suffix stripped, so it
     * must hold digits, optionally followed by that character; the default "1" gives a multiplier
     * of one.
     */
    public static String day = "1";
    /**
     * Service type code from the intent; the branches below compare it with "6", "7", "101" and
     * "106", and the detail response handling parses it with Integer.valueOf.
     */
    String type = "";
    String policytext = "";
    String cities = "";
    /**
     * Computed total; zero means no picker result has priced the order yet, which the next-step
     * click treats as the signal to fall back.
     */
    private double moneyall = 0;
    /**
     * Per-unit price from the detail response, kept separately because the base price in
     * Config.planDetailBean is overwritten with the total on next step.
     */
    private double priceBase = 0;
    /**
     * Starts as an empty instance so the type 6 pricing can read prices even when the response
     * carries no activity price.
     */
    ServiceActivityPrice activityPrice = new ServiceActivityPrice();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_sel);
        ButterKnife.bind(this);
        if (getIntent().getStringExtra("planid") != null) {
            planid = getIntent().getStringExtra("planid");
        }
        if (getIntent().getStringExtra("guideid") != null) {
            guideid = getIntent().getStringExtra("guideid");
        }
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        // For types 106 and 101 the people row and its divider are hidden, and the duration label
        // is reused for a quantity that the date result fills in.
        if (type.equals("106") || type.equals("101")) {
            alltime.setText("数量");
            peopleSel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        serviceSel.setVisibility(View.GONE);

        // Shared order state is reset on each entry so values from an earlier order do not carry
        // over; the counts of 4 adults and 0 children match the hint given to the people picker.
        Config.ordertime = "";
        Config.orderpnum1 = 4;
        Config.orderpnum2 = 0;

        Config.planDetailBean = new PlanDetailBean();

        // The callback runs after onCreate returns, so until it succeeds priceBase is zero and a
        // date result would compute a zero total.
        ApiService.getHttpService().getServiceDetail(planid, guideid, type, new Callback<ServiceDetailResponseVo>() {
            @Override
            public void success(ServiceDetailResponseVo serviceDetailResponseVo, Response response) {

                if (serviceDetailResponseVo.getDatas() != null && serviceDetailResponseVo.getDatas().getServices() != null) {
                    Config.planDetailBean = new PlanDetailBean();
                    ResponseServiceDetail reser = serviceDetailResponseVo.getDatas();
                    Config.planDetailBean.setPlanID(reser.getServices().getServiceID());
                    Config.planDetailBean.setPlanName(reser.getServices().getServiceName());
                    // Integer.valueOf throws NumberFormatException here if type is empty or not
                    // numeric, which ends the callback before the price label is set.
                    Config.planDetailBean.setPlanType(Integer.valueOf(type));
                    Config.planDetailBean.setServiceTypeName(reser.getServices().getServiceTypeName());
                    Config.planDetailBean.setPlanPriceBase(reser.getServices().getPrimaryPrice());
                    priceBase = Config.planDetailBean.getPlanPriceBase();
                    Config.planDetailBean.setPicURL(reser.getServices().getPicURL());
                    // Shows the per-unit base price until a picker result replaces it with a
                    // computed total.
                    money.setText("总价：" + Config.planDetailBean.getPlanPriceBase() + "元");

                    if (serviceDetailResponseVo.getDatas().getActivityPrice() != null) {
                        activityPrice = serviceDetailResponseVo.getDatas().getActivityPrice();
                    }

                    if (reser.getServicePolicys() != null && reser.getServicePolicys().size() > 0) {
                        // Only the first policy's name is passed on to the order screen.
                        policytext = reser.getServicePolicys().get(0).getPolicyName();
                    }
                    if (reser.getCityInfo() != null) {
                        // Joined as country|city and forwarded to the order screen as the cities
                        // extra.
                        cities = reser.getCityInfo().getCountryName() + "|" + reser.getCityInfo().getCityName();
                    }

                    // A fresh GuideInfoListItem replaces the shared one so later screens read this
                    // guide.
                    if (reser.getGuider() != null) {
                        Config.guideInfoListItem = new GuideInfoListItem();
                        Guider guide = new Guider();
                        guide.setUserName(reser.getGuider().getUserName());
                        if (reser.getGuider().getLabels() != null) {
                            guide.setLabels(reser.getGuider().getLabels());
                        } else {
                            // An empty string keeps the later replace call on the labels from
                            // failing on null.
                            guide.setLabels("");
                        }
                        guide.setAvatarPicURL(reser.getGuider().getAvatarPicURL());
                        List<GuiderCar> guiderCars = new ArrayList<>();
                        GuiderCar guiderCar = new GuiderCar();
                        List<FacilitiesModel> facilitiesModels = reser.getFacilitiesList();
                        // Only the first facility becomes the single car in the list; with none,
                        // the list stays empty and the car label is cleared.
                        if (facilitiesModels != null && facilitiesModels.size() > 0) {
                            guiderCar.setBrand(facilitiesModels.get(0).getBrand());
                            guiderCar.setModel(facilitiesModels.get(0).getModel());
                            guiderCar.setSeats(facilitiesModels.get(0).getSeats());
                            guiderCars.add(guiderCar);
                            Log.d("name__:", facilitiesModels.get(0).getBrand());
                            cars.setText(facilitiesModels.get(0).getBrand() + "  " + facilitiesModels.get(0).getModel() + "  " + facilitiesModels.get(0).getSeats() + "座  舒适");
                        } else {
                            cars.setText("");
                        }
                        Config.guideInfoListItem.setPlanServiceList(guiderCars);
                        Config.guideInfoListItem.setGuider(guide);
                        name.setText(Config.guideInfoListItem.getGuider().getUserName());
                        // Labels arrive separated by semicolons, so a;b is shown as a  b.
                        tags.setText(Config.guideInfoListItem.getGuider().getLabels().replace(";", "  "));
                        String url = Config.imgUrl + Config.guideInfoListItem.getGuider().getAvatarPicURL();
                        ImageLoader.getInstance().displayImage(url, ava);
                        // Showing the panel is what lets next step pass its service check.
                        guideRe.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(ServiceSelBeforeOrder.this, "加载失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.leftbt, R.id.time_sel, R.id.two_time_sel, R.id.people_sel, R.id.service_sel, R.id.next_step})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.time_sel: {
                Intent intent3 = new Intent(ServiceSelBeforeOrder.this, SelDatayActivityService.class);
                intent3.putExtra("type", "1");
                intent3.putExtra("servicetype", type);
                intent3.putExtra("time", time.getText().toString());
                // Request code 3 is shared with the second time row, so both land in the same date
                // branch of onActivityResult.
                startActivityForResult(intent3, 3);
            }
            break;
            case R.id.two_time_sel: {
                Intent intenttwo = new Intent(ServiceSelBeforeOrder.this, SelDatayActivityService.class);
                intenttwo.putExtra("type", "1");
                intenttwo.putExtra("servicetype", type);
                intenttwo.putExtra("time", time.getText().toString());
                startActivityForResult(intenttwo, 3);
            }
            break;
            case R.id.people_sel:
                Intent intent = new Intent(ServiceSelBeforeOrder.this, SelPeople.class);
                intent.putExtra("type", "1");
                // When the label still holds its placeholder, the picker is primed with the 4
                // adults, 0 children default that onCreate stored in Config.
                intent.putExtra("hintdata", peoplenum.getText().toString().equals("选择人数") ? "成人4人,儿童0人" : peoplenum.getText().toString());
                startActivityForResult(intent, 1);
                break;
            case R.id.service_sel:
                Intent intent1 = new Intent(ServiceSelBeforeOrder.this, DataSigleSelService.class);
                intent1.putExtra("planid", planid);
                // This result is read from the shared Config.guideInfoListItem rather than from
                // the result intent.
                startActivityForResult(intent1, 2);
                break;
            case R.id.next_step:
                // Types 106 and 101 skip the date check because their date result clears the time
                // label.
                if (!type.equals("106") && !type.equals("101")) {
                    if (time.getText().toString().equals("")) {
                        Toast.makeText(ServiceSelBeforeOrder.this, "请选择时间！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // guideRe visibility serves as the service-chosen flag; this code sets it VISIBLE
                // only after the detail response or a service result has filled the panel.
                if (guideRe.getVisibility() == View.GONE) {
                    Toast.makeText(ServiceSelBeforeOrder.this, "请选择服务！", Toast.LENGTH_SHORT).show();
                    break;
                }
                // This replaces the per-unit base price with the computed total. If no result has
                // set moneyall, type 6 uses the default people count and other types keep the base.
                if (moneyall == 0 && type.equals("6")) {
                    // With an adult price of 100 and a kid price of 50, the default counts give 4
                    // × 100 + 0 × 50 = 400 before getdoubleD.
                    moneyall = User.getdoubleD(Config.orderpnum1 * activityPrice.getAdultPrice() + activityPrice.getKidPrice() * Config.orderpnum2);
                }
                if (moneyall > 0) {
                    // Anything reading Config.planDetailBean after this point sees the total
                    // instead of the per-unit price, while priceBase keeps the original for later
                    // recomputation.
                    Config.planDetailBean.setPlanPriceBase(moneyall);
                }
                Intent intent2 = new Intent(ServiceSelBeforeOrder.this, ServiceUpOrder.class);
                intent2.putExtra("planid", planid);
                intent2.putExtra("guideid", guideid);
                intent2.putExtra("policytext", policytext);
                intent2.putExtra("cities", cities);
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1: the picker returns a string such as 成人2人,儿童1人, which for type 6 is split on
        // the comma and stripped to 2 and 1, giving 2 × adult price + 1 × kid price.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            peoplenum.setText(data.getStringExtra("sel"));

            if (!peoplenum.getText().toString().equals("") && type.equals("6")) {
                String[] stringsinit = peoplenum.getText().toString().split(",");
                // A string without exactly one comma leaves moneyall unchanged; parts that are not
                // numeric after stripping make Double.valueOf throw.
                if (stringsinit.length == 2) {
                    stringsinit[0] = stringsinit[0].replace("成人", "").replace("人", "");
                    stringsinit[1] = stringsinit[1].replace("儿童", "").replace("人", "");
                    double adults = Double.valueOf(stringsinit[0]);
                    double kid = Double.valueOf(stringsinit[1]);
                    moneyall = User.getdoubleD(adults * activityPrice.getAdultPrice() + activityPrice.getKidPrice() * kid);
                    money.setText("总价：" + moneyall + "元");
                }
            }
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // This branch reads the guide that the service picker placed in Config and returns
            // early if there is none.
            if (Config.guideInfoListItem == null) {
                return;
            }
            name.setText(Config.guideInfoListItem.getGuider().getUserName());
            tags.setText(Config.guideInfoListItem.getGuider().getLabels().replace(";", "  "));
            String url = Config.imgUrl + Config.guideInfoListItem.getGuider().getAvatarPicURL();
            ImageLoader.getInstance().displayImage(url, ava);
            if (Config.guideInfoListItem.getPlanServiceList() != null && Config.guideInfoListItem.getPlanServiceList().size() > 0) {
                GuiderCar guiderCar = Config.guideInfoListItem.getPlanServiceList().get(0);
                cars.setText(guiderCar.getBrand() + "  " + guiderCar.getModel() + "  " + guiderCar.getSeats() + "座  舒适");
            }
            guideRe.setVisibility(View.VISIBLE);
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            time.setText(data.getStringExtra("chosenDate"));
            Config.ordertime = data.getStringExtra("chosenDate");
            // The day count comes from the static day field, not from the intent: with day "3天", d
            // is 3, and a base price of 200 gives a total of 600 for types other than 6.
            int d = Integer.valueOf(day.replace("天", ""));

            // Type 7 shows the count as nights.
            if (type.equals("7")) {
                alltime.setText("共" + d + "晚");
            }
            if (type.equals("106") || type.equals("101")) {
                alltime.setText("数量：" + d);
                // These types show only the quantity, so the chosen date is kept in
                // Config.ordertime but removed from the label.
                time.setText("");
            }

            // Type 6 is priced by head count in the request 1 branch instead, so the date result
            // leaves its total alone.
            if (!type.equals("6")) {
                moneyall = priceBase * d;
                money.setText("总价：" + moneyall + "元");
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and resume are paired with page end and pause in onPause under the same page
        // name, so the analytics library can time the visit.
        MobclickAgent.onPageStart("planseltime");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("planseltime");
        MobclickAgent.onPause(this);
    }
}
