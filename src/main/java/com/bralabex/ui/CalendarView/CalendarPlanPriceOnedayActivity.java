/*
 * Edits the stock and price entries for one calendar day of a plan, read from and written back to
 * the shared Config.planStockInfoMap keyed by that day's string. onCreate reads the planid, time
 * and type extras, registers a receiver for the update broadcast, and fills the list from the map
 * or, in typed mode, with one blank entry. A broadcast carrying a row position and values
 * overwrites that entry. The right button validates every entry, stores the list in Config,
 * broadcasts a calendar update and closes. onDestroy unregisters the receiver.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.PriceStorkAdapter;
import com.valvatec.mod.vo.SingleStockInfo;
import com.raldarel.bean.TicketStorkAdapter;
import com.bralabex.bean.Config;
import com.bralabex.util.NoScrollListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

public class CalendarPlanPriceOnedayActivity extends Activity {
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.rightbt)
    LinearLayout rightbt;
    @Bind(R.id.add_line)
    LinearLayout add_line;
    @Bind(com.cjj.R.id.title)
    TextView title;
    @Bind(R.id.pricelistvie)
    NoScrollListview pricelistvie;
    @Bind(R.id.add_price)
    TextView addPrice;
    PriceStorkAdapter priceadapter;
    TicketStorkAdapter ticketStorkAdapter;

    /**
     * Entries copied in by addAll are the same objects held in Config, so setter calls on them
     * change the stored data even before saving. On save, this list reference itself is put into
     * the map.
     */
    private List<SingleStockInfo> list =new ArrayList<SingleStockInfo>();
    /**
     * Stays "0" when the extra is missing or empty. It is parsed with Integer.valueOf whenever an
     * entry's plan id is set.
     */
    String planid="0";
    String time="",type="";
    Map<String,List<SingleStockInfo>> mapotherday=new HashMap<String, List<SingleStockInfo>>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_oneday);
        ButterKnife.bind(this);
        // The receiver is registered before the list is filled and must be unregistered in
        // onDestroy, or the activity leaks.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.task.updateprice1");
        registerReceiver( updateprice1,mFilter);

        if(getIntent().getStringExtra("planid")!=null&&!getIntent().getStringExtra("planid").equals(""))
            planid=getIntent().getStringExtra("planid");
        if(getIntent().getStringExtra("time")!=null&&!getIntent().getStringExtra("time").equals(""))
            time=getIntent().getStringExtra("time");
        if(getIntent().getStringExtra("type")!=null&&!getIntent().getStringExtra("type").equals(""))
            type=getIntent().getStringExtra("type");

        title.setText(time+"的报价");
        // A day already in the map is copied for editing. A non-empty type selects the ticket
        // adapter and hides add_line, and an empty type selects the price adapter.
        if(Config.planStockInfoMap.containsKey(time)){
            list.addAll(Config.planStockInfoMap.get(time));
            if(!type.equals("")){
                add_line.setVisibility(View.GONE);
                ticketStorkAdapter=new TicketStorkAdapter(this,list);
                pricelistvie.setAdapter(ticketStorkAdapter);
            }
            else{
                priceadapter=new PriceStorkAdapter(this,list);
                pricelistvie.setAdapter(priceadapter);
            }
        }
        else{
            // With no stored day and no type, the list stays empty and no adapter is set until the
            // add button is pressed.
            if(!type.equals("")){
                SingleStockInfo splin=new SingleStockInfo();
                splin.setSpendName("");
                splin.setPlanID(Integer.valueOf(planid));
                // A price of -1.0 marks it as not entered. Stock 0 still passes the save check,
                // which only rejects negative stock.
                splin.setAdultPrice(-1.0);
                splin.setKidPrice(-1.0);
                splin.setScheduleDate("");
                splin.setStockQuantity(0);
                list.add(splin);
                ticketStorkAdapter=new TicketStorkAdapter(this,list);
                pricelistvie.setAdapter(ticketStorkAdapter);
                add_line.setVisibility(View.GONE);
            }
        }


    }

    /*选择价格*/
    private BroadcastReceiver updateprice1=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Every value arrives as a string, and posion is the row index into list.
            String posion=intent.getStringExtra("posion");
            String name=intent.getStringExtra("name");
            String price1=intent.getStringExtra("price1");
            String price2=intent.getStringExtra("price2");
            String price3=intent.getStringExtra("price3");
            if(action.equals("com.task.updateprice1")){
                if(posion!=null&&price1!=null&&price2!=null&&price3!=null){
                    int index;
                    double adultPrice;
                    double kidPrice;
                    int stock;
                    // One unparsable value, for example price1 "abc", makes the whole broadcast
                    // ignored, leaving the entry unchanged.
                    try{
                        index=Integer.parseInt(posion);
                        adultPrice=Double.parseDouble(price1);
                        kidPrice=Double.parseDouble(price2);
                        stock=Integer.parseInt(price3);
                    }catch(NumberFormatException e){
                        return;
                    }
                    // The index must be inside the list. With three entries only 0, 1 and 2 are
                    // applied.
                    if(index<0||index>=list.size())
                        return;
                    list.get(index).setSpendName( name);
                    list.get(index).setAdultPrice(adultPrice);
                    list.get(index).setKidPrice(kidPrice);
                    list.get(index).setStockQuantity(stock);
                    list.get(index).setPlanID(Integer.valueOf(planid));

                    for(int i=0;i<list.size();i++)
                        Log.d("onRecdfd",list.get(i).getSpendName()+"---"+list.get(i).getAdultPrice()+"---"+list.get(i).getKidPrice());
                    // Only the price adapter is refreshed here, and the ticket adapter is not
                    // notified.
                    if(priceadapter!=null)
                        priceadapter.notifyDataSetChanged();
                }

            }

        }
    };

    @OnClick({R.id.leftbt, R.id.rightbt,R.id.add_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                this.finish();
                break;
            case R.id.rightbt:
                // An empty list cannot be saved, so a day is never stored with no entries.
                if(list.size()==0){
                    Toast.makeText(this,"请添加报价！",Toast.LENGTH_SHORT).show();
                }
                else{
                    for(int i=0;i<list.size();i++){
                        // The name check is skipped only when type is exactly "ticket". Other
                        // non-empty types still need a name.
                        if(!type.equals("ticket")&&list.get(i).getSpendName().equals("")){
                            Toast.makeText(this,"请添加名称！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(list.get(i).getStockQuantity()<0){
                            Toast.makeText(this,"请添加库存！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // An entry passes if at least one price is non-negative. Adult -1.0 with
                        // kid 50 passes, while both at -1.0 fail. NaN also fails because every
                        // comparison with NaN is false.
                        if(!(list.get(i).getAdultPrice()>=0)&&!(list.get(i).getKidPrice()>=0)){
                            Toast.makeText(this,"请添加价格！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if(list.size()>0){
                        // seldate marks the day as chosen, and planStockInfoMap now holds this
                        // activity's list object.
                        Config.seldate.put(time,time);
                        Config.planStockInfoMap.put(time,list);
                    }
                    else{
                        Config.seldate.remove(time);
                        Config.planStockInfoMap.remove(time);
                    }

                    Intent intentend = new Intent();
                    // Listeners for the calendar update action are told to refresh before this
                    // screen closes.
                    intentend.setAction("com.task.updatecalend");
                    sendBroadcast(intentend);
                    finish();
                }

                break;
            case R.id.add_price://添加报价
                // At most 10 entries per day. Each add appends a blank entry and builds a new
                // PriceStorkAdapter, replacing whatever adapter the list view had.
                if(list.size()<10){
                    SingleStockInfo splin=new SingleStockInfo();
                    splin.setSpendName("");
                    splin.setPlanID(Integer.valueOf(planid));
                    splin.setAdultPrice(-1.0);
                    splin.setKidPrice(-1.0);
                    splin.setScheduleDate("");
                    splin.setStockQuantity(0);
                    list.add(splin);
                    priceadapter=new PriceStorkAdapter(this,list);
                    pricelistvie.setAdapter(priceadapter);
                }
                else{
                    Toast.makeText(this,"每天最多10个报价！",Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(updateprice1);
    }
}
