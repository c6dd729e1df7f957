/*
 * Lets the user pick a date, a stock option, adult and child counts and a day count for a plan
 * before ordering. onCreate resets the shared order state in Config, requests the plan detail and
 * builds a date-to-stock map from it, then requests the guide's profile. Each picker runs as a
 * child activity whose result comes back through onActivityResult, which updates the labels and
 * recomputes the total from Config.selstock prices times Config.orderpnum1 and orderpnum2. This
 * class only resets those two counts and reads them. The next-step button checks every choice,
 * writes the day count into Config.planDetailBean and hands over to PlanUpOrder.
 */
package com.bralabex.ui.plantab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.StockAdapter;
import com.valvatec.mod.ui.bottomdialog.SelSigle;
import com.valvatec.mod.vo.Guider;
import com.valvatec.mod.vo.ResposeGuideInfoVo;
import com.valvatec.mod.vo.SingleStockInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.photosel.NoScrollGridView;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.PlanDetailResposeVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class PlanSelBeforeOrderNew extends Activity {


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
    //儿童

    @Bind(R.id.peoplenum1)
    TextView peoplenum1;
    @Bind(R.id.people_sel1)
    RelativeLayout peopleSel1;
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
    @Bind(R.id.days_sel)
    RelativeLayout days_sel;
    @Bind(R.id.days)
    TextView days;
    @Bind(R.id.price_text1)
    TextView price_text1;
    @Bind(R.id.price_text2)
    TextView price_text2;


    /**
     * These start as empty strings and are overwritten only by non-null intent extras. The request
     * and the extras passed to PlanUpOrder therefore never get null from these fields.
     */
    String planid = "";
    String guideid = "";
    LoadToast lt;
    @Bind(R.id.edit_stock)
    NoScrollGridView edit_image;
    /**
     * Holds the stock options for the chosen date. The map lookup on each date result replaces it
     * and can leave it null when that date has no entry.
     */
    List<SingleStockInfo> mList = new ArrayList<>();
    /**
     * Holds at most one key: the grid position of the chosen stock, as a string. It is only
     * cleared and refilled, never replaced, so any reference StockAdapter keeps to it stays
     * current.
     */
    private Map<String, String> sel = new HashMap<>();
    /**
     * Stays null until the first date result creates it. The grid has no items before then, so the
     * item click listener cannot reach it while it is null.
     */
    StockAdapter stockAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_sel_new);
        // Binding must follow setContentView because the views are looked up in the inflated
        // content. It must also precede any use of the bound fields, such as edit_image below.
        ButterKnife.bind(this);
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext))
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.holo_green));

        if (getIntent().getStringExtra("planid") != null) {
            planid = getIntent().getStringExtra("planid");
        }
        if (getIntent().getStringExtra("guideid") != null) {
            guideid = getIntent().getStringExtra("guideid");
        }
        // Clears the order choices left in the static Config from an earlier visit. This must
        // happen before the request, whose success callback fills seldate and planStockInfoMap.
        Config.ordertime = "";
        Config.orderpnum1 = 0;
        Config.orderpnum2 = 0;
        Config.planDetailBean = new PlanDetailBean();
        Config.seldate.clear();
        Config.planStockInfoMap.clear();
        Config.selstock = new SingleStockInfo();
        // The call is asynchronous, so the labels keep their layout defaults until success runs. A
        // failure leaves the date map empty, and then no chosen date finds any stock.
        ApiService.getHttpService().getPlanDetail(planid, guideid, new Callback<PlanDetailResposeVo>() {
            @Override
            public void success(PlanDetailResposeVo planDetailResposeVo, Response response) {
                if (planDetailResposeVo.getDatas() != null && planDetailResposeVo.getDatas().getPlanDetailBean() != null) {
                    Config.planDetailBean = planDetailResposeVo.getDatas().getPlanDetailBean();
                    money.setText("总价：--");
                    // The day label uses the form "N天". The next-step handler strips "天" to parse
                    // it back, so for example "3天" becomes 3.
                    days.setText(Config.planDetailBean.getPlanSchedule().getDays() + "天");
                    if (Config.planDetailBean.getPlanStockInfoList() != null && Config.planDetailBean.getPlanStockInfoList().size() > 0) {
                        for (int i = 0; i < Config.planDetailBean.getPlanStockInfoList().size(); i++) {
                            String time = Config.planDetailBean.getPlanStockInfoList().get(i).getScheduleDate();
                            // Entries whose date is not exactly eight characters are skipped. The
                            // key built here must equal the chosenDate string that
                            // PlanOrderSelDate returns, because the date result looks stock up by
                            // that exact string. A repeated date overwrites the earlier stock
                            // list.
                            if (time != null && time.length() == 8) {
                                // yyyyMMdd -> yyyy-MM-dd
                                String dateKey = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8);
                                Config.seldate.put(dateKey, dateKey);
                                Config.planStockInfoMap.put(dateKey, Config.planDetailBean.getPlanStockInfoList().get(i).getStockInfoList());
                            }
                        }
                    }
                    // The request is nested so it runs only after the plan detail supplies the
                    // user id, which is passed for both parameters. A failure leaves the name,
                    // tags and avatar unset.
                    ApiService.getHttpService().getGuiderDetail("" + Config.planDetailBean.getUserID(), "" + Config.planDetailBean.getUserID(), new Callback<ResposeGuideInfoVo>() {
                        @Override
                        public void success(ResposeGuideInfoVo resposeGuideInfoVo, Response response) {
                            if (resposeGuideInfoVo != null && resposeGuideInfoVo.getDatas() != null) {
                                Guider info = resposeGuideInfoVo.getDatas();
                                if (info != null) {
                                    name.setText(info.getUserName());
                                    if (info.getLabels() != null) {
                                        // Labels are stored separated by ";" and are shown
                                        // separated by two spaces, so "a;b" becomes "a  b".
                                        tags.setText(info.getLabels().replace(";", "  "));
                                    }
                                    ImageLoader.getInstance().displayImage(Config.imgUrl + info.getAvatarPicURL(), ava);
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });


                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });

        // Enforces single selection: sel is cleared before the new position is stored, and it is
        // updated before notifyDataSetChanged so the redraw sees the new choice. Config.selstock
        // must be set before initprice and the total, since both read it.
        edit_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                sel.clear();
                sel.put("" + position, "" + position);
                stockAdapter.notifyDataSetChanged();
                Config.selstock = mList.get(position);
                initprice();
                // Total = adult price × orderpnum1 + child price × orderpnum2. With prices of 100
                // and 50 and counts of 2 and 1, this gives 100×2 + 50×1 = 250, shown as "总价：250元".
                money.setText("总价：" + (Config.selstock.getAdultPrice() * Config.orderpnum1 + Config.selstock.getKidPrice() * Config.orderpnum2) + "元");


            }
        });


        money.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so Android's normal handling
                // of the touch continues.
                return false;
            }
        });


    }

    /**
     * Shows the per-person prices of Config.selstock, so callers must set that field first.
     */
    private void initprice() {
            price_text1.setText("成人："+Config.selstock.getAdultPrice()+"元/人");
            price_text2.setText("儿童："+Config.selstock.getKidPrice()+"元/人");

    }



    @OnClick({R.id.leftbt, R.id.time_sel, R.id.days_sel, R.id.people_sel, R.id.next_step, R.id.service_sel, R.id.people_sel1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.time_sel:
                // Request code 3 marks the date result, which also loads that date's stock into
                // the grid.
                Intent intent3 = new Intent(this, PlanOrderSelDate.class);
                startActivityForResult(intent3, 3);
                break;
            case R.id.people_sel:
                // People counts can be picked only once a date label is filled and a stock with a
                // non-null, non-empty spend name is chosen. Request 1 returns the adult count,
                // shown in peoplenum, and request 2 returns the child count, shown in peoplenum1.
                if(time.getText().toString().equals("")){
                    Toast.makeText(this,"请选择时间！",Toast.LENGTH_SHORT).show();
                }else {
                    if(Config.selstock!=null&&Config.selstock.getSpendName()!=null&&!Config.selstock.getSpendName().equals("")) {
                        Intent intent = new Intent(this, SelSigle.class);
                        intent.putExtra("type", "8");
                        intent.putExtra("hintdata", peoplenum.getText().toString());
                        startActivityForResult(intent, 1);
                    }else {
                        Toast.makeText(this,"请选择选择库存！",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.people_sel1:
                if(time.getText().toString().equals("")){
                    Toast.makeText(this,"请选择时间！",Toast.LENGTH_SHORT).show();
                }else {
                    if(Config.selstock!=null&&Config.selstock.getSpendName()!=null&&!Config.selstock.getSpendName().equals("")) {
                        Intent intent1 = new Intent(this, SelSigle.class);
                        intent1.putExtra("type", "9");
                        intent1.putExtra("hintdata", peoplenum1.getText().toString());
                        startActivityForResult(intent1, 2);
                    }else {
                        Toast.makeText(this,"请选择选择库存！",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.days_sel:
                Intent intent4 = new Intent(this, SelSigle.class);
                intent4.putExtra("type", "3");
                intent4.putExtra("hintdata", days.getText().toString());
                startActivityForResult(intent4, 4);
                break;
            case R.id.next_step:
                // Checks run in this order: date, stock, day count, then a non-zero adult count. A
                // child count of zero is accepted.
                if(time.getText().toString().equals("")){
                    Toast.makeText(this,"请选择时间！",Toast.LENGTH_SHORT).show();
                }else {
                    if(Config.selstock!=null&&Config.selstock.getSpendName()!=null&&!Config.selstock.getSpendName().equals("")) {
                        if(days.getText().toString().equals("")){
                            Toast.makeText(this,"请选择天数！",Toast.LENGTH_SHORT).show();
                        }else {
                            if (Config.orderpnum1 == 0) {
                                Toast.makeText(this, "请选择人数！", Toast.LENGTH_SHORT).show();
                            } else {
                                // Integer.valueOf throws NumberFormatException if the label, once
                                // "天" is removed, is not a whole number. The parsed value is
                                // written into the shared planDetailBean so that PlanUpOrder can
                                // read it.
                                Config.planDetailBean.getPlanSchedule().setDays(Integer.valueOf(days.getText().toString().replace("天", "")));
                                Intent intent2 = new Intent(this, PlanUpOrder.class);
                                intent2.putExtra("planid", planid);
                                intent2.putExtra("guideid", guideid);
                                startActivity(intent2);
                                // Finishing this screen removes it from the back stack, so going
                                // back from PlanUpOrder skips it.
                                finish();
                            }
                        }
                    }else {
                        Toast.makeText(this,"请选择选择库存！",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.service_sel:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label shows the returned text, but the total is recomputed from the counts held in
        // Config, not parsed from that text.
        if(requestCode == 1 && resultCode==RESULT_OK){
            peoplenum.setText(data.getStringExtra("sel"));
            money.setText("总价：" + (Config.selstock.getAdultPrice() * Config.orderpnum1 + Config.selstock.getKidPrice() * Config.orderpnum2) + "元");
        }

        if(requestCode == 2 && resultCode==RESULT_OK){
            peoplenum1.setText(data.getStringExtra("sel"));
            money.setText("总价：" + (Config.selstock.getAdultPrice() * Config.orderpnum1 + Config.selstock.getKidPrice() * Config.orderpnum2) + "元");
        }
        // The day label changes only when the result carries a non-null value.
        if(requestCode == 4 && resultCode==RESULT_OK){
            String result = data.getStringExtra("sel");
            if(result!=null) {
                days.setText(result);
            }
        }
        // The first stock for the chosen date is auto-selected as position "0". When the date has
        // no stock, selstock becomes an empty SingleStockInfo and the price labels and total keep
        // their earlier text. The adapter is rebuilt on every date result, even with a null list.
        if(requestCode == 3 && resultCode==RESULT_OK){
            time.setText(data.getStringExtra("chosenDate"));
            Config.ordertime = data.getStringExtra("chosenDate");
            mList = Config.planStockInfoMap.get(data.getStringExtra("chosenDate"));
            sel.clear();
            sel.put("0", "0");
            if(mList!=null && mList.size()>0 ) {
                Config.selstock = mList.get(0);
                initprice();
                money.setText("总价：" + (Config.selstock.getAdultPrice() * Config.orderpnum1 + Config.selstock.getKidPrice() * Config.orderpnum2) + "元");
            }else{
                Config.selstock = new SingleStockInfo();
            }
            stockAdapter = new StockAdapter(this, mList,sel);
            edit_image.setAdapter(stockAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the time the screen is visible in the
        // Umeng analytics, under the same page name.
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
