/*
 * Lets the user book a ticket. The screen loads the ticket's per-date price and stock, shows a
 * three-month calendar, and sends an order for the chosen date and quantity. getdetail fills the
 * shared Config.planStockInfoMap with keys of the form yyyy-MM-dd and then builds the calendar
 * adapter. A date picked in that calendar comes back through a "com.task.updatedate" broadcast,
 * which sets seldate and calls initprice to refresh the unit price, stock and total. The next_step
 * click checks the form and the login, builds a RequestAddOrder from those values, and on success
 * opens PlanOrderSelPayOld with the returned order number.
 */
package com.valvatec.mod.ui.ticket;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.TicketOrderAdapter;
import com.valvatec.mod.vo.SingleStockInfo;
import com.raldarel.bean.ResposeTicketDetailVo;
import com.raldarel.bean.TicketDetail;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.login.LoginActivity;
import com.bralabex.ui.plantab.PlanOrderSelPayOld;
import com.bralabex.util.NoScrollListview;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.AddOrderResultResposeVo;
import com.bralabex.vo.CalendarDateVo;
import com.bralabex.vo.OrderDetail;
import com.bralabex.vo.RequestAddOrder;
import com.bralabex.vo.ResposePartVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * 选票之后预定
 */

public class TicketSelBeforeOrder extends Activity {
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.ticketname)
    TextView ticketname;
    @Bind(R.id.ticketprice)
    TextView ticketprice;
    @Bind(R.id.lastnum)
    TextView lastnum;
    @Bind(R.id.ticketdate)
    TextView ticketdate;
    @Bind(R.id.calendarlistview)
    NoScrollListview calendarlistview;
    @Bind(R.id.subduction)
    TextView subduction;
    @Bind(R.id.ticketnum)
    TextView ticketnum;
    @Bind(R.id.add) TextView add;
    @Bind(R.id.look_msg)
    RelativeLayout lookMsg;
    @Bind(R.id.nameedit)
    EditText nameedit;
    @Bind(R.id.phoneedit)
    EditText phoneedit;
    @Bind(R.id.emailedit)
    EditText emailedit;
    @Bind(R.id.title_remark)
    TextView titleRemark;
    @Bind(R.id.remarkedit)
    EditText remarkedit;
    @Bind(R.id.next_step)
    TextView nextStep;
    @Bind(R.id.money)
    TextView money;
    /**
     * Calendar pages go into list and are filled once by initallmonth. ticketnumint starts at 1
     * ticket, and seldate stays empty until a date broadcast arrives.
     */
    TicketOrderAdapter adapter;
    List<CalendarDateVo> list = new ArrayList<>();
    int ticketnumint = 1;
    String seldate = "";
    String ticketid="";
    /**
     * price and lastnumint hold the unit price and stock for seldate. initprice resets both to 0
     * when the date has no stock entry.
     */
    double price = 0;
    int lastnumint = 0;
    private TicketDetail ticketDetail = new TicketDetail();
    LoadToast lt;
    /**
     * isclick is set while an order request is in flight and cleared in both request callbacks.
     * This blocks a second submission until the first one completes.
     */
    boolean isclick = false;
    double totalmoney = 0;
    public static Map<String, String> downdate = new HashMap<>();
    String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_order_sel_new);
        ButterKnife.bind(this);
        // The loading toast is set up before getdetail runs, because getdetail shows it right
        // away.
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.holo_green));
        // Without a "ticketid" extra, ticketid stays as the empty string and the detail request is
        // sent with it.
        if (getIntent().getStringExtra("ticketid") != null) {
            ticketid = getIntent().getStringExtra("ticketid");
        }
        getdetail();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.task.updatedate");
        // The receiver is registered here and unregistered in onDestroy, so dates are only taken
        // while this activity exists.
        registerReceiver(updatedate, mFilter);
        uid = PrefInstance.getInstance(this).getString("userid", "");
    }

    /**
     * Fetches the ticket detail. It turns each daily stock record into a one-element
     * SingleStockInfo list in Config.planStockInfoMap, keyed by its reformatted date.
     */
    private void getdetail() {
        lt.show();
        // The shared map is cleared before the request so that entries left from an earlier ticket
        // cannot be priced for this one.
        Config.planStockInfoMap.clear();
        ApiService.getHttpService().getTicketDetail(ticketid, new Callback<ResposeTicketDetailVo>() {
            @Override
            public void success(ResposeTicketDetailVo resposeTicketDetailVo, Response response) {
                // The name and calendar are filled only when the response, its datas and its
                // ticket detail are all non-null. lt.success still runs when any of them is
                // missing.
                if (resposeTicketDetailVo != null && resposeTicketDetailVo.getDatas() != null && resposeTicketDetailVo.getDatas().getTicketDetail() != null) {
                    ticketDetail = resposeTicketDetailVo.getDatas().getTicketDetail();
                    ticketname.setText(ticketDetail.getTicketType());
                    if (ticketDetail.getTicketDailyStockInfoList() != null && ticketDetail.getTicketDailyStockInfoList().size() > 0) {
                        for (int i = 0; i < ticketDetail.getTicketDailyStockInfoList().size(); i++) {
                            // A fresh list is created for each record, so each date key holds
                            // exactly one entry. A later record with the same date replaces the
                            // earlier one.
                            List<SingleStockInfo> singleStockInfos = new ArrayList<SingleStockInfo>();
                            SingleStockInfo singleStockInfo = new SingleStockInfo();
                            String time = ticketDetail.getTicketDailyStockInfoList().get(i).getScheduleDate();
                            // schedule dates come as yyyyMMdd and are keyed as yyyy-MM-dd
                            if (time != null && time.length() == 8) {
                                // The dashes give the same yyyy-MM-dd form that initallmonth
                                // writes into calendar days. Records whose date is null or not 8
                                // characters long are skipped.
                                String dateKey = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8);
                                singleStockInfo.setAdultPrice(ticketDetail.getTicketDailyStockInfoList().get(i).getTicketPrice());
                                singleStockInfo.setStockQuantity(ticketDetail.getTicketDailyStockInfoList().get(i).getStockQuantity());
                                singleStockInfos.add(singleStockInfo);
                                Config.planStockInfoMap.put(dateKey, singleStockInfos);
                            }
                        }
                        // The calendar is built only when at least one stock record exists; an
                        // empty list leaves calendarlistview without an adapter.
                        initallmonth();
                    }
                }
                lt.success();
            }

            @Override
            public void failure(RetrofitError error) {
                lt.error();
            }
        });

    }

    /**
     * Reads the first stock entry for seldate to set the price, stock label, lastnumint and price.
     * It then writes the total as ticketnumint × price; for example, 2 tickets at 50.0 show 100.0.
     */
    private void initprice() {
        // A seldate that is missing from the map, or maps to a null or empty list, gives price 0
        // and an empty price label. The order button later rejects a zero total.
        if (Config.planStockInfoMap.containsKey(seldate)) {
            List<SingleStockInfo> singleStockInfos = Config.planStockInfoMap.get(seldate);
            if (singleStockInfos != null && singleStockInfos.size() > 0) {
                ticketprice.setText(singleStockInfos.get(0).getAdultPrice() + "");
                lastnum.setText("余" + singleStockInfos.get(0).getStockQuantity() + "张");
                lastnumint = singleStockInfos.get(0).getStockQuantity();
                price = singleStockInfos.get(0).getAdultPrice();
            } else {
                lastnumint = 0;
                price = 0;
                ticketprice.setText("");
                lastnum.setText("余0张");
            }

        } else {
            ticketprice.setText("");
            lastnum.setText("余0张");
            lastnumint = 0;
            price = 0;
        }
        money.setText("订单总价：¥ " + ticketnumint * price);
    }

    // builds three months of calendar pages starting at the current month, continuing into next year if needed
    private void initallmonth() {
        // Takes the first seven characters of User.gettime(), reading the year from positions 0–3
        // and the month from 5–6.
        String time = User.gettime().substring(0, 7);
        int year = Integer.valueOf(time.substring(0, 4));
        int month = Integer.valueOf(time.substring(5, 7));
        for (int i = month; i <= 12; i++) {
            CalendarDateVo calendarDateVo = new CalendarDateVo();
            // month is zero-padded so that page dates and day strings match the yyyy-MM-dd keys in
            // Config.planStockInfoMap.
            calendarDateVo.setDate(year + "-" + (month >= 10 ? month : "0" + month));
            List<String> days = new ArrayList<>();
            int daycount = Integer.valueOf(User.getdayCount(year + "-" + (month >= 10 ? month : "0" + month)));
            int offindex = User.getWeekint(year + "-" + (month >= 10 ? month : "0" + month) + "-01");
            // User.getWeekint for the first of the month, minus one, gives the number of "-1"
            // placeholder entries placed before day 1.
            for (int m = 0; m < offindex - 1; m++) {
                days.add("-1");
            }
            for (int t = 1; t <= daycount; t++) {
                days.add(year + "-" + (month >= 10 ? month : "0" + month) + "-" + (t >= 10 ? t : "0" + t));
            }
            calendarDateVo.setDays(days);
            list.add(calendarDateVo);
            // The check uses list.size(), so pages already in list count toward the limit of
            // three.
            if (list.size() >= 3) {
                break;
            }
            month++;
        }
        // Worked case: starting in month 11 adds pages 11 and 12, and the first loop ends with two
        // pages. This block then moves to the next year and adds month 01.
        if (list.size() < 3) {
            year++;
            month = 0;
            // Only the list.size() < 3 check limits how many pages are added here; the loop's
            // 12-step bound never decides the count.
            for (int i = list.size(); i < 12; i++) {
                if (list.size() < 3) {
                    month++;
                    CalendarDateVo calendarDateVo = new CalendarDateVo();
                    calendarDateVo.setDate(year + "-" + (month >= 10 ? month : "0" + month));
                    List<String> days = new ArrayList<>();
                    int daycount = Integer.valueOf(User.getdayCount(year + "-" + (month >= 10 ? month : "0" + month)));
                    int offindex = User.getWeekint(year + "-" + (month >= 10 ? month : "0" + month) + "-01");
                    for (int m = 0; m < offindex - 1; m++) {
                        days.add("-1");
                    }
                    for (int t = 1; t <= daycount; t++) {
                        days.add(year + "-" + (month >= 10 ? month : "0" + month) + "-" + (t >= 10 ? t : "0" + t));
                    }
                    calendarDateVo.setDays(days);
                    list.add(calendarDateVo);
                }
            }
        }
        // The adapter gets the same list instance, so pages added to list later would appear in
        // it.
        adapter = new TicketOrderAdapter(this, list);
        calendarlistview.setAdapter(adapter);
    }

    private BroadcastReceiver updatedate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String date = intent.getStringExtra("date");
            // Only the registered action is handled. seldate takes the "date" extra as given, so
            // it finds a price only when it matches a yyyy-MM-dd map key.
            if (action.equals("com.task.updatedate")) {
                seldate = date;
                ticketdate.setText("日期：" + seldate);
                initprice();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updatedate);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking under "tickorder" starts here and ends in onPause, so the two calls must
        // stay paired.
        MobclickAgent.onPageStart("tickorder");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("tickorder");
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.leftbt, R.id.subduction, R.id.add, R.id.look_msg, R.id.next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.add:
                    // add has no upper bound in this handler. It increments the count and calls
                    // initprice to refresh the total.
                    ticketnumint++;
                    ticketnum.setText(ticketnumint + "");
                    initprice();
                break;
            case R.id.subduction:
                // The count can drop to 0, and the toast appears only when it is already 0. A zero
                // count then makes the total 0, which next_step rejects.
                if (ticketnumint > 0) {
                    ticketnumint--;
                    ticketnum.setText(ticketnumint + "");
                    initprice();
                } else {
                    Toast.makeText(this, "请至少选择一份！", Toast.LENGTH_SHORT).show();
                }

                break;
            // Checks run in this order: name, phone, nonzero total, then login. Each failure shows
            // a toast and returns before any request is sent.
            case R.id.next_step:
                if (nameedit.getText().toString().equals("")){
                    Toast.makeText(this, "请输入姓名!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phoneedit.getText().toString().equals("")){
                    Toast.makeText(this, "请输入手机!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A zero product covers three cases: no date chosen, a date with no stock entry,
                // or a quantity of 0.
                if (ticketnumint * price == 0) {
                    Toast.makeText(this, "请选择报价!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // uid is read again from preferences because the user may have logged in through
                // LoginActivity after onCreate.
                uid = PrefInstance.getInstance(this).getString("userid", "");
                if (uid == null||uid.equals("")){
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isclick) {
                    // User.isFastDoubleClick is a second guard on top of isclick. When it reports
                    // a fast repeat, nothing is sent and isclick stays false.
                    if (!User.isFastDoubleClick()) {
                        isclick = true;
                        MobclickAgent.onEvent(this, "planorder");
                        lt.show();
                        RequestAddOrder requestAddOrder = new RequestAddOrder();
                        requestAddOrder.setVisitid(Long.valueOf(uid));
                        requestAddOrder.setUsername(nameedit.getText().toString());
                        requestAddOrder.setServicetripid(ticketDetail.getTicketID());
                        requestAddOrder.setServicetripname(ticketDetail.getTicketType());
                        requestAddOrder.setGuideid(ticketDetail.getUserID());
                        // Both cost and real cost are set to the plain product of count and unit
                        // price, and no discount is applied.
                        requestAddOrder.setCostmoney(ticketnumint * price);
                        requestAddOrder.setRealcostmoney(ticketnumint * price);
                        requestAddOrder.setTraveldays(1);
                        requestAddOrder.setOrdertype(3);
                        requestAddOrder.setAmount(ticketnumint);
                        requestAddOrder.setRemarks(remarkedit.getText().toString());
                        List<OrderDetail> orderDetails = new ArrayList<>();
                        OrderDetail orderDetail = new OrderDetail();
                        // The order always carries one detail with one schedule date, seldate. The
                        // adult and kid prices are both set to the same unit price.
                        List<String> schedules = new ArrayList<>();
                        schedules.add(seldate);
                        orderDetail.setSchedules(schedules);
                        orderDetail.setPrimaryprice(price);
                        orderDetail.setFullname(nameedit.getText().toString());
                        orderDetail.setMobilephone(phoneedit.getText().toString());
                        orderDetail.setEmail(emailedit.getText().toString());
                        orderDetail.setAdultPrice(price);
                        orderDetail.setKidPrice(price);
                        // The stock id and spend name from Config.selstock are attached only when
                        // its spend name is non-null and non-empty.
                        if (Config.selstock != null && Config.selstock.getSpendName() != null&&!Config.selstock.getSpendName().equals("")) {
                            orderDetail.setStockID(Config.selstock.getStockID());
                            orderDetail.setSpendName(Config.selstock.getSpendName());
                        }
                        orderDetails.add(orderDetail);
                        if (Config.guide==1){
                            requestAddOrder.setIfDistribute(1);
                        }
                        requestAddOrder.setOrderdetails(orderDetails);
                        requestAddOrder.setRemarks(remarkedit.getText().toString());
                        ApiService.getHttpService().addOrder(requestAddOrder, new Callback<AddOrderResultResposeVo>() {
                            @Override
                            public void success(AddOrderResultResposeVo addOrderResultResposeVo, Response response) {
                                isclick=false;
                                // Success requires datas and an order number to be present. The
                                // payment screen receives orderid and costMoney as strings, and
                                // this activity then finishes.
                                if (addOrderResultResposeVo.getDatas() != null&&addOrderResultResposeVo.getDatas().getOrderNo()!=null) {
                                    lt.success();
                                    Intent intent = new Intent(TicketSelBeforeOrder.this, PlanOrderSelPayOld.class);
                                    intent.putExtra("orderNo", addOrderResultResposeVo.getDatas().getOrderNo());
                                    intent.putExtra("orderid", addOrderResultResposeVo.getDatas().getOrderid() + "");
                                    intent.putExtra("ordername", ticketDetail.getTicketType());
                                    intent.putExtra("costMoney", addOrderResultResposeVo.getDatas().getCostMoney() + "");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(TicketSelBeforeOrder.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                                    lt.error();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                lt.error();
                                isclick=false;
                            }
                        });
                    }

                }
                break;
        }
    }

    /**
     * Sends seldate, uid, ticketid and the count as a string. Both callbacks have empty bodies, so
     * the response changes no state on this screen.
     */
    private void getticketMoney() {
        ApiService.getHttpService().getticketfinalmoney(seldate, uid, ticketid, ticketnumint + "",
                new Callback<ResposePartVo>() {

                    @Override
                    public void success(ResposePartVo resposePartVo, Response response) {
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }
}
