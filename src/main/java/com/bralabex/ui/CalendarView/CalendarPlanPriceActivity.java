/*
 * Holds a list of quotes (name, adult price, kid price, stock) and applies them to dates chosen in
 * a twelve-month calendar that starts at the current month. onCreate seeds the list with one row,
 * builds the month grid and fills the static seldate with every day from today onward, so all
 * future days start selected. A broadcast with action com.task.updateprice1 writes edited values
 * into a row by index. onClick handles month paging, whole-month select and cancel, adding rows
 * and saving. Saving copies every row into Config.planStockInfoMap under each date key in seldate,
 * then broadcasts com.task.updatecalend and finishes.
 */
package com.bralabex.ui.CalendarView;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.PriceStorkAdapter;
import com.valvatec.mod.adapter.SelMonthAdapter;
import com.valvatec.mod.vo.SingleStockInfo;
import com.raldarel.bean.TicketStorkAdapter;
import com.bralabex.Calendar.CalendarViewNew;
import com.bralabex.bean.Config;
import com.bralabex.db.DB_StockInfo;
import com.bralabex.util.NoScrollGridView;
import com.bralabex.util.NoScrollListview;
import com.bralabex.util.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import visitor.qmh.com.guide.R;

/***
 * 日历价设置页面，type不为空时使用门票库存列表
 */
public class CalendarPlanPriceActivity extends Activity {
    /**
     * Static map of selected dates, with key and value both in yyyy-MM-dd form. onCreate replaces
     * it with a new map, initallmonth fills it, and the save path reads its keys as the dates to
     * write.
     */
    public static Map<String, String> seldate = new HashMap<String, String>();
    @Bind(R.id.calendarCenter)
    TextView calendarCenter;
    @Bind(R.id.calendarLeft)
    TextView calendarLeft;
    @Bind(R.id.calendarRight)
    TextView calendarRight;
    @Bind(R.id.sel_all)
    TextView sel_all;
    @Bind(R.id.cancelmonth)
    TextView cancelmonth;
    @Bind(R.id.calendar)
    CalendarViewNew calendar;
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.rightbt)
    LinearLayout rightbt;
    @Bind(R.id.pricelistvie)
    NoScrollListview pricelistvie;
    /**
     * Quote rows shown in pricelistvie. add_price allows at most 10, and edits arrive through
     * updateprice1 by index.
     */
    private List<SingleStockInfo> list = new ArrayList<SingleStockInfo>();
    /**
     * Stays empty unless the intent carries a non-empty type. Any non-empty value switches to the
     * ticket adapter and hides add_line, while only the exact value ticket skips the save
     * validation.
     */
    private String type = "";
    /**
     * Plan id from the intent, 0 by default; Integer.valueOf turns it into the planID of every new
     * or edited row.
     */
    String planid = "0";
    @Bind(R.id.add_line)
    LinearLayout add_line;
    @Bind(R.id.add_price)
    TextView addPrice;
    @Bind(R.id.sel_day)
    NoScrollGridView sel_day;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * First ten characters of User.gettime(), parsed as yyyy-MM-dd. It is compared as text with
     * the day keys, which sort correctly because both are zero-padded.
     */
    String todaytime = "";
    /**
     * Twelve yyyy-MM strings from the current month onward; grid positions and currentpos index
     * into it.
     */
    List<String> monthlist = new ArrayList<String>();
    /*** 全年 月份显示 */
    private Map<String, String> selmonth = new HashMap<String, String>();
    /**
     * Index into monthlist of the month the calendar shows, from 0 to 11. Arrow clicks and grid
     * clicks move it, and the arrows hide at either end.
     */
    private int currentpos = 0;
    SelMonthAdapter monthAdapter;
    TicketStorkAdapter ticketStorkAdapter;
    PriceStorkAdapter priceadapter;
    private SimpleDateFormat format;
    /**
     * Applies an edited row sent as the string extras posion, name, price1, price2 and price3. Any
     * missing, unparsable or out-of-range value drops the whole message and leaves the list
     * unchanged.
     */
    private BroadcastReceiver updateprice1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String posion = intent.getStringExtra("posion");
            String name = intent.getStringExtra("name");
            String price1 = intent.getStringExtra("price1");
            String price2 = intent.getStringExtra("price2");
            String price3 = intent.getStringExtra("price3");
            if ("com.task.updateprice1".equals(action) && posion != null) {
                // 收到修改
                if (name == null || price1 == null || price2 == null || price3 == null) {
                    return;
                }
                int index;
                Double adultPrice;
                Double kidPrice;
                Integer stockQuantity;
                // All values are parsed before any row is touched, so a bad number cannot leave a
                // row half-updated.
                try {
                    index = Integer.parseInt(posion);
                    adultPrice = Double.valueOf(price1);
                    kidPrice = Double.valueOf(price2);
                    stockQuantity = Integer.valueOf(price3);
                } catch (NumberFormatException e) {
                    return;
                }
                if (index < 0 || index >= list.size()) {
                    return;
                }
                list.get(index).setSpendName(name);
                list.get(index).setAdultPrice(adultPrice);
                list.get(index).setKidPrice(kidPrice);
                list.get(index).setStockQuantity(stockQuantity);
                // The row's planID is overwritten with the activity's planid, because the message
                // does not carry one.
                list.get(index).setPlanID(Integer.valueOf(planid));
                for (int i = 0; i < list.size(); i++) {
                    Log.d("onRecdfd", list.get(i).getSpendName() + "---" + list.get(i).getAdultPrice() + "---"
                            + list.get(i).getKidPrice());
                }

                // priceadapter is null in ticket mode, and then no adapter is refreshed here.
                if (priceadapter != null) {
                    priceadapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_calendar);
        ButterKnife.bind(this);
        DB_StockInfo.getInstance().delteAll();
        // A fresh map on each launch, so dates from an earlier screen do not carry into this
        // selection.
        seldate = new HashMap<String, String>();
        IntentFilter mFilter01 = new IntentFilter();
        mFilter01.addAction("com.task.updateprice1");
        // 添加广播
        registerReceiver(updateprice1, mFilter01);
        if (getIntent().getStringExtra("planid") != null && !getIntent().getStringExtra("planid").equals("")) {
            planid = getIntent().getStringExtra("planid");
        }
        if (getIntent().getStringExtra("type") != null && !getIntent().getStringExtra("type").equals("")) {
            type = getIntent().getStringExtra("type");
        }
        if (type.equals("")) {
            // Price mode with saved data. The first date in HashMap iteration order whose list is
            // non-empty seeds one row with the prices and stock of its first quote. The name is
            // left blank, so the user has to enter it again before saving.
            if (Config.planStockInfoMap.size() > 0) {


                // 遍历Map，取第一个非空报价列表的首条作为模板
                Set<Map.Entry<String, List<SingleStockInfo>>> set = Config.planStockInfoMap.entrySet();
                Iterator<Map.Entry<String, List<SingleStockInfo>>> iter = set.iterator();

                while (iter.hasNext()) {
                    Map.Entry<String, List<SingleStockInfo>> entry = iter.next();
                    String key = entry.getKey();
                    List<SingleStockInfo> value = entry.getValue();
                    if (Config.planStockInfoMap.get(key).size() > 0) {
                        SingleStockInfo splin = new SingleStockInfo();
                        splin.setSpendName("");
                        splin.setPlanID(Integer.valueOf(planid));
                        splin.setAdultPrice(Config.planStockInfoMap.get(key).get(0).getAdultPrice());
                        splin.setKidPrice(Config.planStockInfoMap.get(key).get(0).getKidPrice());
                        splin.setScheduleDate("");
                        splin.setStockQuantity(Config.planStockInfoMap.get(key).get(0).getStockQuantity());
                        list.add(splin);
                        priceadapter = new PriceStorkAdapter(CalendarPlanPriceActivity.this, list);
                        pricelistvie.setAdapter(priceadapter);
                        break;
                    }
                }

            } else {
                // 生成一条默认数据
                SingleStockInfo splin = new SingleStockInfo();
                splin.setSpendName("");
                splin.setPlanID(Integer.valueOf(planid));
                splin.setAdultPrice(-1.0);
                splin.setKidPrice(-1.0);
                splin.setScheduleDate("");
                splin.setStockQuantity(0);
                list.add(splin);
                priceadapter = new PriceStorkAdapter(CalendarPlanPriceActivity.this, list);
                pricelistvie.setAdapter(priceadapter);
            }

        } else {
            // 生成一条默认数据
            SingleStockInfo splin = new SingleStockInfo();
            splin.setSpendName("");
            splin.setPlanID(Integer.valueOf(planid));
            splin.setAdultPrice(-1.0);
            splin.setKidPrice(-1.0);
            splin.setScheduleDate("");
            splin.setStockQuantity(0);
            list.add(splin);
            ticketStorkAdapter = new TicketStorkAdapter(CalendarPlanPriceActivity.this, list);
            pricelistvie.setAdapter(ticketStorkAdapter);
            add_line.setVisibility(View.GONE);
        }
        format = new SimpleDateFormat("yyyy-MM-dd");
        // The calendar opens on the current month, which is also the earliest month, so the back
        // arrow starts hidden.
        calendarLeft.setVisibility(View.GONE);
        calendar.setSelectMore(true);
        todaytime = User.gettime().substring(0, 10);
        // Config.months2 holds the shown month as a yyyy-MM- prefix, and every month change below
        // rewrites it in the same form.
        Config.months2 = todaytime.substring(0, 8);

        try {

            Date date = format.parse(todaytime);
            calendar.setCalendarData(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // getYearAndmonth returns the year and month joined by a dash, and the header shows them
        // with the 年 and 月 suffixes.
        String[] ya = calendar.getYearAndmonth().split("-");
        calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
        calendar.setOnItemClickListener(new CalendarViewNew.OnItemClickListener() {

            @Override
            public void OnItemClick(Map<String, String> seldate, Date downDate) {
                if (calendar.isSelectMore()) {


                }
            }
        });
        initallmonth();

        // 遍历map
        Set<Map.Entry<String, String>> set = seldate.entrySet();
        Iterator<Map.Entry<String, String>> iter = set.iterator();
        String s = "";
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String value = entry.getValue();
            s = entry.getKey();
        }
        if (!s.equals("")) {
            calendar.intMoth(s);
        }


    }

    /**
     * Handles clicks from the seven views wired in the binder; leftbt closes the screen without
     * saving.
     */
    @OnClick({R.id.leftbt, R.id.rightbt, R.id.calendarLeft, R.id.calendarRight, R.id.add_price, R.id.sel_all, R.id
            .cancelmonth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.rightbt:
                // Save path. Every row is checked first, and the first row that fails shows a
                // toast and stops the save with nothing written.
                if (list.size() == 0) {
                    Toast.makeText(CalendarPlanPriceActivity.this, "请添加报价！", Toast.LENGTH_SHORT).show();
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        // Only the exact type ticket skips these checks.
                        if (!type.equals("ticket")) {
                            if (list.get(i).getSpendName().equals("")) {
                                Toast.makeText(CalendarPlanPriceActivity.this, "请添加名称！", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (list.get(i).getStockQuantity() < 0) {
                                Toast.makeText(CalendarPlanPriceActivity.this, "请添加库存！", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (!(list.get(i).getAdultPrice() >= 0)
                                    && !(list.get(i).getKidPrice() >= 0)) {
                                Toast.makeText(CalendarPlanPriceActivity.this, "请添加价格！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                    // 遍历Map
                    Set<Map.Entry<String, String>> set = seldate.entrySet();
                    Iterator<Map.Entry<String, String>> iter = set.iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = iter.next();
                        String date = entry.getKey();
                        String value = entry.getValue();
                        Config.seldate.put(date, date);
                        // Each date gets its own copies of the rows, with scheduleDate set to that
                        // date, so lists under different dates share no objects. With three
                        // selected dates and two rows, six objects are stored.
                        List<SingleStockInfo> lis = new ArrayList<>();
                        for (SingleStockInfo quote : list) {
                            SingleStockInfo day = new SingleStockInfo();
                            day.setSpendName(quote.getSpendName());
                            day.setPlanID(quote.getPlanID());
                            day.setAdultPrice(quote.getAdultPrice());
                            day.setKidPrice(quote.getKidPrice());
                            day.setStockQuantity(quote.getStockQuantity());
                            day.setScheduleDate(date);
                            lis.add(day);
                        }
                        // put replaces any earlier list for the same date; dates not in seldate
                        // keep the lists already stored.
                        Config.planStockInfoMap.put(date, lis);
                    }
                    // The broadcast is sent only after the map is filled, so its receivers see the
                    // new data.
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.updatecalend");
                    sendBroadcast(intentend);
                    finish();
                }

                break;
            case R.id.calendarLeft:
                // currentpos goes down with each backward page, so it stays aligned with the month
                // shown.
                currentpos--;
                String[] times = calendar.clickLeftMonth().split("-");
                // The calendar may return a one-digit month. Padding keeps Config.months2 as Y-05-
                // rather than Y-5-.
                String month = times[1].length() == 1 ? "0" + times[1] : times[1];
                Config.months2 = times[0] + "-" + month + "-";
                calendarCenter.setText(times[0] + "年" + times[1] + "月");
                calendarRight.setVisibility(View.VISIBLE);
                // The back arrow hides again when the shown year and month equal today's, which is
                // the first entry of monthlist.
                if (times[0].equals(User.gettime().substring(0, 4)) && (times[1].length() == 1 ?
                        "0" + times[1] : times[1]).equals(todaytime.substring(5, 7))) {
                    calendarLeft.setVisibility(View.GONE);
                }
                break;
            case R.id.calendarRight:
                currentpos++;
                String[] timesr = calendar.clickRightMonth().split("-");
                String monthr = timesr[1].length() == 1 ? "0" + timesr[1] : timesr[1];
                Config.months2 = timesr[0] + "-" + monthr + "-";
                calendarCenter.setText(timesr[0] + "年" + timesr[1] + "月");
                calendarLeft.setVisibility(View.VISIBLE);
                // Index 11 is the last of the twelve months, so forward paging stops there.
                if (currentpos == 11) {
                    calendarRight.setVisibility(View.GONE);
                }
                break;
            case R.id.sel_all:
                calendar.allMoth();
                break;
            case R.id.cancelmonth:
                calendar.cancelmonth();
                break;
            case R.id.add_price:
                // Rows are capped at 10, and the adapter is rebuilt on every add.
                if (list.size() < 10) {
                    SingleStockInfo splin = new SingleStockInfo();
                    splin.setSpendName("");
                    splin.setPlanID(Integer.valueOf(planid));
                    splin.setAdultPrice(-1.0);
                    splin.setKidPrice(-1.0);
                    splin.setScheduleDate("");
                    splin.setStockQuantity(0);
                    list.add(splin);
                    priceadapter = new PriceStorkAdapter(CalendarPlanPriceActivity.this, list);
                    pricelistvie.setAdapter(priceadapter);
                    // The scroll to the bottom waits for the next layout pass, so the new row has
                    // its height. The listener removes itself so it runs once, and post delays the
                    // scroll until that pass is over.
                    scrollview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                            .OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            scrollview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            scrollview.post(new Runnable() {
                                public void run() {
                                    scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });
                        }
                    });
                } else {
                    Toast.makeText(CalendarPlanPriceActivity.this, "每天最多10个报价！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateprice1);

    }

    /**
     * Builds monthlist and selmonth, preselects every day from today onward, and wires the month
     * grid.
     */
    private void initallmonth() {
        selmonth = new HashMap<String, String>();
        String time = User.gettime().substring(0, 7);
        int year = Integer.valueOf(time.substring(0, 4));
        int month = Integer.valueOf(time.substring(5, 7));
        // Example: if the current month is 10 of year Y, this loop adds Y-10, Y-11 and Y-12, and
        // the next loop adds (Y+1)-01 through (Y+1)-09, twelve months in all. If the current month
        // is 1, the next loop adds nothing.
        for (int i = month; i <= 12; i++) {
            String objm = "";
            if (month >= 10) {
                objm = month + "";
            } else {
                objm = "0" + month;
            }
            monthlist.add(year + "-" + objm);
            month = month + 1;
        }
        int nextYearMonth = 0;
        for (int i = monthlist.size(); i < 12; i++) {
            String objm = "";
            nextYearMonth = nextYearMonth + 1;
            if (nextYearMonth >= 10) {
                objm = nextYearMonth + "";
            } else {
                objm = "0" + nextYearMonth;
            }
            monthlist.add(year + 1 + "-" + objm);
        }
        // seldate is cleared and then refilled with every day of the twelve months that is not
        // before todaytime. User.getdayCount gives the number of days in each month.
        seldate.clear();

        for (int i = 0; i < monthlist.size(); i++) {
            // Every month starts in selmonth, so each grid cell starts out selected.
            selmonth.put(monthlist.get(i), monthlist.get(i));
            int daycount = User.getdayCount(monthlist.get(i));
            Log.d("daycount___:", monthlist.get(i) + "----" + daycount);
            for (int t = 1; t <= daycount; t++) {
                String dayobj = "";
                if (t >= 10) {
                    dayobj = t + "";
                } else {
                    dayobj = "0" + t;
                }
                if ((monthlist.get(i) + "-" + dayobj).compareTo(todaytime) >= 0) {
                    seldate.put(monthlist.get(i) + "-" + dayobj, monthlist.get(i) + "-" + dayobj);
                }
            }
        }
        monthAdapter = new SelMonthAdapter(CalendarPlanPriceActivity.this, monthlist, selmonth);
        sel_day.setAdapter(monthAdapter);
        sel_day.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid click: the calendar steps one month at a time toward the clicked position,
                // and the header and Config.months2 are updated only on the last step. Going from
                // currentpos 2 to position 5 calls clickRightMonth three times.
                if (position > currentpos) {
                    for (int i = 0; i < (position - currentpos); i++) {
                        String arraytime = calendar.clickRightMonth();
                        if (i == (position - currentpos - 1)) {
                            String[] timesr = arraytime.split("-");
                            String monthr = timesr[1].length() == 1 ? "0" + timesr[1] : timesr[1];
                            Config.months2 = timesr[0] + "-" + monthr + "-";
                            calendarCenter.setText(timesr[0] + "年" + timesr[1] + "月");
                        }
                    }

                } else {
                    for (int i = 0; i < (currentpos - position); i++) {
                        String arraytime = calendar.clickLeftMonth();
                        if (i == (currentpos - position - 1)) {
                            String[] times = arraytime.split("-");
                            String month = times[1].length() == 1 ? "0" + times[1] : times[1];
                            Config.months2 = times[0] + "-" + month + "-";
                            calendarCenter.setText(times[0] + "年" + times[1] + "月");
                        }
                    }

                }


                // Then the clicked month's selection toggles. If it is absent from selmonth, it is
                // added and allMoth is called; if it is present, it is removed and cancelmonth is
                // called.
                if (!selmonth.containsKey(monthlist.get(position))) {
                    selmonth.put(monthlist.get(position), monthlist.get(position));
                    calendar.allMoth();
                } else {
                    selmonth.remove(monthlist.get(position));
                    calendar.cancelmonth();
                }
                monthAdapter.notifyDataSetChanged();
                // currentpos is set only after the stepping, so the arrow visibility below uses
                // the new position.
                currentpos = position;
                if (position == 0) {
                    calendarLeft.setVisibility(View.GONE);
                } else {
                    calendarLeft.setVisibility(View.VISIBLE);
                }

                if (currentpos == 11) {
                    calendarRight.setVisibility(View.GONE);
                } else {
                    calendarRight.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
