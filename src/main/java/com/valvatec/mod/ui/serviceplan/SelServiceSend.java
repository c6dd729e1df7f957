/*
 * Shows a menu of service codes and, on a tap, opens the creation screen that matches the code,
 * passing a title and a type extra, then closes itself. The incoming "type" extra decides which
 * codes appear: "oneservice" leaves out codes 1, 2, 3 and 9. Config.city is replaced with a fresh
 * SchedulePlaceBean both when the screen is created and before each launch, so the opened screen
 * starts with an empty place. A touch that no child view consumes closes the menu.
 */
package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvatec.mod.adapter.SelServiceAdapter;
import com.valvatec.mod.ui.ticket.TickeBuyHistoryActivity;
import com.bralabex.bean.Config;
import com.bralabex.vo.SchedulePlaceBean;

import java.util.ArrayList;
import java.util.List;

import visitor.qmh.com.guide.R;

public class SelServiceSend extends Activity {
    SelServiceAdapter adapter;
    @Bind(R.id.listview)
    ListView listview;
    /**
     * Holds the codes in display order, so a list position maps straight to its code in the click
     * handler.
     */
    private List<String> lists = new ArrayList<String>();
    String type = "";
    /**
     * Shows a short toast when it receives message 1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(SelServiceSend.this, "finish", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_sel_service);
        // Binding has to come before initdata, which reads listview.
        ButterKnife.bind(this);
        Config.city = new SchedulePlaceBean();
        initdata();
    }

    private void initdata() {
        // May be null when the caller sets no extra. Null is handled like any value other than
        // "oneservice".
        type = getIntent().getStringExtra("type");
        lists.clear();
        // With "oneservice" the list is 4, 10, 5, 6, 7, 8 (six rows). With anything else it is 1,
        // 2, 3, 4, 10, 5, 6, 7, 8, 9 (ten rows).
        if (type == null || !type.equals("oneservice")) {
            lists.add("1");
            lists.add("2");
            lists.add("3");
        }
        // Insertion order is display order, which is why "10" sits between "4" and "5".
        lists.add("4");
        lists.add("10");
        lists.add("5");
        lists.add("6");
        lists.add("7");
        lists.add("8");

        if (type == null || !type.equals("oneservice")) {
            lists.add("9");
        }
        adapter = new SelServiceAdapter(this, lists);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Config.city = new SchedulePlaceBean();
                // Fallback target, used only when the code matches none of the branches below.
                Intent intent = new Intent(SelServiceSend.this, SendLocatAdd.class);
                // The type extra is not always the list code: codes 1 and 9 pass their own code,
                // while, for example, code 4 sends "1", code 10 sends "2" and code 8 sends "118".
                if (lists.get(position).equals("1")) {
                    intent = new Intent(SelServiceSend.this, PlanAddStart.class);
                    intent.putExtra("type", lists.get(position));
                    intent.putExtra("title", "创建方案");
                } else if (lists.get(position).equals("2")) {
                    intent = new Intent(SelServiceSend.this, SendPlaySportAdd.class);
                    intent.putExtra("type", "6");
                    intent.putExtra("title", "玩乐活动");
                } else if (lists.get(position).equals("3")) {
                    intent = new Intent(SelServiceSend.this, SendRentsCarServiceAdd.class);
                    intent.putExtra("type", "5");
                    intent.putExtra("title", "租车服务");
                } else if (lists.get(position).equals("4")) {
                    intent = new Intent(SelServiceSend.this, SendCharteredCarServiceAdd.class);
                    intent.putExtra("title", "车船服务");
                    intent.putExtra("type", "1");
                } else if (lists.get(position).equals("10")) {
                    intent = new Intent(SelServiceSend.this, SendCompanionServiceAdd.class);
                    intent.putExtra("title", "陪游服务");
                    intent.putExtra("type", "2");
                } else if (lists.get(position).equals("5")) {
                    intent = new Intent(SelServiceSend.this, SendAirportServiceAdd.class);
                    intent.putExtra("title", "接机服务");
                    intent.putExtra("type", "3");

                } else if (lists.get(position).equals("6")) {
                    // Codes 5 and 6 open the same screen. Only the title and the type ("3" or "4")
                    // tell pickup from drop-off.
                    intent = new Intent(SelServiceSend.this, SendAirportServiceAdd.class);
                    intent.putExtra("title", "送机服务");
                    intent.putExtra("type", "4");

                } else if (lists.get(position).equals("7")) {
                    intent = new Intent(SelServiceSend.this, SendHostelServiceAdd.class);
                    intent.putExtra("title", "民宿服务");
                    intent.putExtra("type", "7");

                } else if (lists.get(position).equals("8")) {
                    intent = new Intent(SelServiceSend.this, SendOtherServiceAdd.class);
                    intent.putExtra("title", "其他服务");
                    intent.putExtra("type", "118");

                } else if (lists.get(position).equals("9")) {
                    intent = new Intent(SelServiceSend.this, LocalFragmenActivity.class);
                    intent.putExtra("type", lists.get(position));

                }else if(lists.get(position).equals("11")){
                    intent=new Intent(SelServiceSend.this, TickeBuyHistoryActivity.class);
                    intent.putExtra("type", lists.get(position));

                }
                startActivity(intent);
                // Finishing after the launch removes this menu from the back stack, so Back from
                // the new screen skips it.
                SelServiceSend.this.finish();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
