/*
 * Edits the price and stock rows (SingleStockInfo) of one plan for one day that the user picks on
 * a month calendar. Rows live in the static Config.planStockInfoMap, keyed by the yyyy-MM-dd
 * string held in time, so they outlast this activity; Config.seldate collects the keys of days
 * that have been priced. A calendar tap switches time and shows that day's rows. add_price appends
 * a blank row, and a "com.task.updateprice1" broadcast writes edited values into a row by index.
 * rightbt checks the shown day's rows, marks every priced day, broadcasts "com.task.updatecalend"
 * and finishes.
 */
package com.bralabex.ui.CalendarView;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.PriceStorkAdapter;
import com.valvatec.mod.vo.SingleStockInfo;
import com.raldarel.bean.TicketStorkAdapter;
import com.bralabex.Calendar.CalendarViewNew3;
import com.bralabex.bean.Config;
import com.bralabex.util.NoScrollListview;
import com.bralabex.util.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import visitor.qmh.com.guide.R;

public class CalendarPlanPriceOnedayNew extends Activity {

    /**
     * Rebuilt whenever the shown list changes; the broadcast receiver refreshes only this adapter.
     */
    PriceStorkAdapter priceadapter;
    TicketStorkAdapter ticketStorkAdapter;
    String uid="";
    /**
     * Stays "0" unless the intent supplies a non-empty planid; each new row parses it with
     * Integer.valueOf, so a non-numeric extra throws there.
     */
    String planid="0";

    /**
     * Key of the day being edited, always the first 10 characters of a date string in yyyy-MM-dd
     * form; it starts as today and changes only on an accepted calendar tap.
     */
    String time="";
    /**
     * Today's date as set in initcalend; the left-arrow check compares its month (characters 5 to
     * 7) to decide when to hide that arrow.
     */
    String todaytime="";
    /**
     * Month offset from the starting month: calendarRight adds one, calendarLeft subtracts one,
     * and reaching 11 hides the right arrow, so at most twelve months can be shown.
     */
    int posion=0;
    /**
     * Empty list shown after a month change, so no day's rows are visible until a day is tapped.
     */
    List<SingleStockInfo> singleStockInfos=new ArrayList<>();

    private SimpleDateFormat format;

    /**
     * Empty means price mode with PriceStorkAdapter; any non-empty value shows TicketStorkAdapter
     * and hides add_line, while rightbt skips its checks only when it equals "ticket".
     */
    private  String type="";
    @Bind(R.id.pricelistvie)
    NoScrollListview pricelistvie;
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.add_price)
    TextView addPrice;
    @Bind(R.id.add_line)
    LinearLayout add_line;
    @Bind(R.id.calendarCenter)
    TextView calendarCenter;
    @Bind(R.id.calendarLeft)
    TextView calendarLeft;
    @Bind(R.id.calendarRight)
    TextView calendarRight;
    @Bind(R.id.calendar)
    CalendarViewNew3 calendar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_add_price_onedaynew);
        ButterKnife.bind(this);

        // A missing or empty extra keeps the field's default.
        if(getIntent().getStringExtra("planid")!=null&&!getIntent().getStringExtra("planid").equals("")){
            planid=getIntent().getStringExtra("planid");
        }
        if(getIntent().getStringExtra("type")!=null&&!getIntent().getStringExtra("type").equals("")){
            type=getIntent().getStringExtra("type");
        }

        // Registered before any list is built and unregistered in onDestroy; the two calls must
        // stay paired.
        IntentFilter mFilter = new IntentFilter();

        mFilter.addAction("com.task.updateprice1");
        registerReceiver(updateprice1, mFilter);

        initcalend();
        // time must be set after initcalend, which needs the views bound but does not read time.
        time=User.gettime().substring(0,10);
            // Because the map is static, rows for today left from an earlier visit are shown again
            // rather than reset.
            if(Config.planStockInfoMap.containsKey(time)){
                if(!type.equals("")){
                    add_line.setVisibility(View.GONE);
                    ticketStorkAdapter=new TicketStorkAdapter(CalendarPlanPriceOnedayNew.this,Config.planStockInfoMap.get(time));
                    pricelistvie.setAdapter(ticketStorkAdapter);
                }else{
                    priceadapter=new PriceStorkAdapter(CalendarPlanPriceOnedayNew.this,Config.planStockInfoMap.get(time));
                    pricelistvie.setAdapter(priceadapter);
                }
            }else{
                // Seeds one blank row: -1 for both prices marks it unpriced and stock 0 passes the
                // stock check, so rightbt rejects it only on name or price.
                if(!type.equals("")){
                    SingleStockInfo splin=new SingleStockInfo();
                    splin.setSpendName("");
                    splin.setPlanID(Integer.valueOf(planid));
                    splin.setAdultPrice(-1.0);
                    splin.setKidPrice(-1.0);
                    splin.setScheduleDate("");
                    splin.setStockQuantity(0);
                    // In ticket mode add_line is hidden right after, so this single row is the
                    // only one that mode offers.
                    Config.planStockInfoMap.put(time,new ArrayList<SingleStockInfo>());
                    Config.planStockInfoMap.get(time).add(splin);
                    ticketStorkAdapter=new TicketStorkAdapter(CalendarPlanPriceOnedayNew.this,Config.planStockInfoMap.get(time));
                    pricelistvie.setAdapter(ticketStorkAdapter);
                    add_line.setVisibility(View.GONE);
                }else{
                    SingleStockInfo splin=new SingleStockInfo();
                    splin.setSpendName("");
                    splin.setPlanID(Integer.valueOf(planid));
                    splin.setAdultPrice(-1.0);
                    splin.setKidPrice(-1.0);
                    splin.setScheduleDate("");
                    splin.setStockQuantity(0);
                    Config.planStockInfoMap.put(time,new ArrayList<SingleStockInfo>());
                    Config.planStockInfoMap.get(time).add(splin);
                    priceadapter=new PriceStorkAdapter(CalendarPlanPriceOnedayNew.this,Config.planStockInfoMap.get(time));
                    pricelistvie.setAdapter(priceadapter);
                }

            }

    }


    // Applies an edited price entry to the list of the selected day
    private BroadcastReceiver updateprice1 = new BroadcastReceiver() {
        // Applies one edited row to today's selected day: posion is the row index, price1 the
        // adult price, price2 the kid price and price3 the stock.
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            String posion = intent.getStringExtra("posion");
            String name = intent.getStringExtra("name");
            String price1 = intent.getStringExtra("price1");
            String price2 = intent.getStringExtra("price2");
            String price3 = intent.getStringExtra("price3");

            if (action.equals("com.task.updateprice1")) {
                // All four numeric extras must be present; name may be absent and is stored as
                // given.
                if (!(posion == null) && !(price1 == null)&& !(price2 == null)&&!(price3 == null)) {
                    List<SingleStockInfo> list = Config.planStockInfoMap.get(time);
                    int index;
                    double adultPrice;
                    double kidPrice;
                    int stockQuantity;
                    // Any unparsable number drops the whole broadcast, so a row is never half
                    // updated.
                    try {
                        // Example: posion "1", price1 "120.5", price2 "60", price3 "5" sets row 1
                        // to adult 120.5, kid 60 and stock 5.
                        index = Integer.valueOf(posion);
                        adultPrice = Double.valueOf(price1);
                        kidPrice = Double.valueOf(price2);
                        stockQuantity = Integer.valueOf(price3);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // An index outside the current day's list is ignored, such as an edit aimed at
                    // a day that is no longer shown.
                    if (list == null || index < 0 || index >= list.size()) {
                        return;
                    }
                    // The current day counts as selected as soon as any row is edited, even before
                    // rightbt is pressed.
                    Config.seldate.put(time,time);
                    list.get(index).setSpendName(name);
                    list.get(index).setAdultPrice(adultPrice);
                    list.get(index).setKidPrice(kidPrice);
                    list.get(index).setStockQuantity(stockQuantity);
                    // The row's plan id is overwritten with this activity's planid on each edit.
                    list.get(index).setPlanID(Integer.valueOf(planid));

                    if (priceadapter != null) {
                        priceadapter.notifyDataSetChanged();
                    }
                }
            }

        }
    };


    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * One handler for all bound clicks; each branch is chosen by the clicked view's id.
     */
    @OnClick({R.id.add_price, R.id.calendarLeft, R.id.calendarRight, R.id.leftback_lin,R.id.rightbt})
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the rows of the day in time are checked here, but the marking loop below walks
            // every day in the map.
            case R.id.rightbt:
                List<SingleStockInfo> list=Config.planStockInfoMap.get(time);
                if(list==null||list.size()==0){
                    Toast.makeText(CalendarPlanPriceOnedayNew.this,"请添加报价！",Toast.LENGTH_SHORT).show();
                }else{
                    for(int i=0;i<list.size();i++){
                        // Rows are checked one at a time, and the first failing rule shows its
                        // toast and stops without saving.
                        if(!type.equals("ticket")){
                            if(list.get(i).getSpendName().equals("")){
                                Toast.makeText(CalendarPlanPriceOnedayNew.this,"请添加名称！",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if(list.get(i).getStockQuantity()<0){
                                Toast.makeText(CalendarPlanPriceOnedayNew.this,"请添加库存！",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // At least one of the two prices must be 0 or more: adult -1 with kid
                            // 50 passes, but both at -1 (a new row) fails.
                            if(!(list.get(i).getAdultPrice()>=0)&&!(list.get(i).getKidPrice()>=0)){
                                Toast.makeText(CalendarPlanPriceOnedayNew.this,"请添加价格！",Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                    }
                    // Every day priced in this visit is marked, not only the one shown now; a day
                    // whose rows are all unpriced (below 0) is not.
                    for (Map.Entry<String, List<SingleStockInfo>> day : Config.planStockInfoMap.entrySet()) {
                        for (SingleStockInfo row : day.getValue()) {
                            if (row.getAdultPrice() >= 0 || row.getKidPrice() >= 0) {
                                Config.seldate.put(day.getKey(), day.getKey());
                            }
                        }
                    }
                    // Sent after seldate is updated, so whatever receives "com.task.updatecalend"
                    // sees the new marks.
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.updatecalend");
                    sendBroadcast(intentend);
                    finish();
                }
                break;
            // The list is blanked because the shown month changed; time itself is not reset, so
            // add_price and rightbt still act on the last selected day.
            case R.id.calendarLeft:
                singleStockInfos = new ArrayList<>();
                priceadapter = new PriceStorkAdapter(CalendarPlanPriceOnedayNew.this, singleStockInfos);
                pricelistvie.setAdapter(priceadapter);
                posion--;
                // clickLeftMonth gives "year-month" with the month possibly one digit; it is
                // padded for Config.months3, so month "3" gives a prefix ending "-03-", which is
                // what the tap check compares.
                String[] ya=calendar.clickLeftMonth().split("-");
                Config.months3=ya[0]+"-"+(ya[1].length()==1?"0"+ya[1]:ya[1])+"-";
                calendarCenter.setText(ya[0]+"年"+ya[1]+"月");
                // The left arrow hides again once the shown year and month equal the current ones,
                // so navigation never goes before the starting month.
                if(ya[0].equals(User.gettime().substring(0,4))&&(ya[1].length()==1?"0"+ya[1]:ya[1]).equals(todaytime.substring(5,7))){
                    calendarLeft.setVisibility(View.GONE);
                }
                calendarRight.setVisibility(View.VISIBLE);

                break;
            case R.id.calendarRight:
                singleStockInfos = new ArrayList<>();
                priceadapter = new PriceStorkAdapter(CalendarPlanPriceOnedayNew.this, singleStockInfos);
                pricelistvie.setAdapter(priceadapter);
                posion++;
                String[] ya2=calendar.clickRightMonth().split("-");
                Config.months3=ya2[0]+"-"+(ya2[1].length()==1?"0"+ya2[1]:ya2[1])+"-";
                calendarCenter.setText(ya2[0]+"年"+ya2[1]+"月");
                calendarLeft.setVisibility(View.VISIBLE);
                // Starting from 0, the eleventh right step hides the arrow.
                if(posion==11){
                    calendarRight.setVisibility(View.GONE);
                }

                break;
            case R.id.leftback_lin:
                    finish();
                break;
            // A day may hold at most 10 rows: with 9 a tenth is appended, and with 10 the toast is
            // shown.
            case R.id.add_price:
                if(Config.planStockInfoMap.get(time)!=null&&Config.planStockInfoMap.get(time).size()<10){
                    SingleStockInfo splin=new SingleStockInfo();
                    splin.setSpendName("");
                    splin.setPlanID(Integer.valueOf(planid));
                    splin.setAdultPrice(-1.0);
                    splin.setKidPrice(-1.0);
                    splin.setScheduleDate("");
                    splin.setStockQuantity(0);
                    Config.planStockInfoMap.get(time).add(splin);
                    // A new adapter is set instead of notifying, so the list redraws with the
                    // appended row.
                    priceadapter=new PriceStorkAdapter(CalendarPlanPriceOnedayNew.this,Config.planStockInfoMap.get(time));
                    pricelistvie.setAdapter(priceadapter);
                }else{
                    // A day with no list yet, such as one tapped but never edited, gets a new list
                    // holding one blank row.
                    if(Config.planStockInfoMap.get(time)==null){
                        SingleStockInfo splin=new SingleStockInfo();
                        splin.setSpendName("");
                        splin.setPlanID(Integer.valueOf(planid));
                        splin.setAdultPrice(-1.0);
                        splin.setKidPrice(-1.0);
                        splin.setScheduleDate("");
                        splin.setStockQuantity(0);
                        Config.planStockInfoMap.put(time,new ArrayList<SingleStockInfo>());
                        Config.planStockInfoMap.get(time).add(splin);
                        priceadapter=new PriceStorkAdapter(CalendarPlanPriceOnedayNew.this,Config.planStockInfoMap.get(time));
                        pricelistvie.setAdapter(priceadapter);
                    }else{
                        Toast.makeText(CalendarPlanPriceOnedayNew.this,"每天最多10个报价！",Toast.LENGTH_SHORT).show();
                    }

                }

                break;
        }
    }
    /**
     * Unregisters the receiver registered in onCreate; the static map keeps its rows after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateprice1);
    }

    /**
     * Sets up the calendar at today's month, hides the left arrow, and installs the tap listener
     * that picks the day being edited.
     */
    private void initcalend() {
        format = new SimpleDateFormat("yyyy-MM-dd");

        calendarLeft.setVisibility(View.GONE);
        // Multi-select is turned on here; the tap listener takes the seldate map and the tapped
        // date.
        calendar.setSelectMore(true);
        todaytime=User.gettime().substring(0, 10);
        // Config.months3 holds the "yyyy-MM-" prefix of the shown month and is updated by both
        // arrow handlers.
        Config.months3=todaytime.substring(0, 8);

        // If parsing fails, the stack trace is printed and the calendar keeps whatever data it
        // had.
        try {
            Date date = format.parse(todaytime);
            calendar.setCalendarData(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String[] ya=calendar.getYearAndmonth().split("-");
        calendarCenter.setText(ya[0]+"年"+ya[1]+"月");
        calendar.setOnItemClickListener(new CalendarViewNew3.OnItemClickListener() {
            @Override
            public void OnItemClick(Map<String, String> seldate, Date downDate) {


                    // A tap is accepted only if the day is in the shown month and User.getTime of
                    // the current time against the end of that day (its date plus " 24:00") is
                    // positive.
                    if(Config.months3.equals(format.format(downDate).substring(0, 8))&&User.getTime(User.gettime(), format.format(downDate)+" 24:00")>0){
                        time=format.format(downDate);

                            // A day with no stored rows gets a list not held in the map, so
                            // nothing is stored until add_price creates an entry.
                            priceadapter=new PriceStorkAdapter(CalendarPlanPriceOnedayNew.this,Config.planStockInfoMap.get(time)==null?new ArrayList<SingleStockInfo>():Config.planStockInfoMap.get(time));
                            pricelistvie.setAdapter(priceadapter);


                    }else{
                        // A rejected tap shows an empty list and leaves time at the previous day.
                        List<SingleStockInfo> singleStockInfos=new ArrayList<>();
                        priceadapter=new PriceStorkAdapter(CalendarPlanPriceOnedayNew.this,singleStockInfos);
                        pricelistvie.setAdapter(priceadapter);
                    }
                    // A negative result hides add_line; the list stays visible in both branches.
                    if(User.getTime(User.gettime().substring(0, 10)+" 24:00", format.format(downDate)+" 24:00")<0){
                        add_line.setVisibility(View.GONE);
                        pricelistvie.setVisibility(View.VISIBLE);
                    }else{
                        add_line.setVisibility(View.VISIBLE);
                        pricelistvie.setVisibility(View.VISIBLE);
                    }

            }
        });

        intmonth();
    }
    /**
     * Passes one key of Config.seldate to calendar.intMoth: the loop keeps whichever key the map's
     * iterator yields last, and with an empty map nothing is passed.
     */
    private void intmonth(){

        String s="";
        Set<Map.Entry<String, String>> set = Config.seldate.entrySet();
        Iterator<Map.Entry<String, String>> iter = set.iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String value=entry.getValue();
            s=entry.getKey();
        }
        if(!s.equals(""))
            calendar.intMoth(s);

    }



}
