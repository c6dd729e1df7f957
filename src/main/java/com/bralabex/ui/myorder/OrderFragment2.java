/*
 * Shows a second order list on the same pattern as the first tab. onActivityCreated wires refresh
 * and row clicks, then schedules message 1 after 500 ms. mHandler stops any refresh spinner and
 * calls getdata to rebuild list and adapter with sample orders. A pull-to-refresh posts the same
 * message after 1 s. A row tap opens OrderDetail with the order's type, and mHandler ignores
 * messages arriving after the view's fields have been cleared.
 */
package com.bralabex.ui.myorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralabex.adapter.OrderAdapter;
import com.bralabex.vo.OrdersVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.steamcrafted.loadtoast.LoadToast;

import visitor.qmh.com.guide.R;

public class OrderFragment2 extends Fragment {


    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    OrderAdapter adapter;
    Context context;
    LoadToast lt;

    private View tab1;

    /**
     * getdata adds the object v at both position 0 and position 1, so those two rows share one
     * OrdersVo.
     */
    private List<OrdersVo> list = new ArrayList<>();
    private Timer timer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        tab1 = inflater.inflate(R.layout.activity_orders_list, container, false);
        ButterKnife.bind(this, tab1);
        return tab1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancelling ends both the initial task and any refresh task. A message already queued is
        // still delivered, which is why mHandler checks for null.
        timer.cancel();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        init();
        timer = new Timer();
        timer.schedule(new TimerTask() {

            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, 500);

    }


    private void init() {
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh here waits 1 s before posting, half the delay of the first tab.
                timer.schedule(new TimerTask() {
                    public void run() {
                        mHandler.sendEmptyMessage(1);
                    }
                }, 1000);
            }
        });
        swipeContainer.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, OrderDetail.class);
                intent.putExtra("type", list.get(i).getType());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Every entry has type "1", so any row opens OrderDetail with the indicator left at its
     * default look.
     */
    private void getdata() {
        list.clear();
        OrdersVo v = new OrdersVo();
        v.setType("1");
        list.add(v);
        v.setType("1");
        list.add(v);
        OrdersVo v2 = new OrdersVo();
        v2.setType("1");
        list.add(v2);
        OrdersVo v3 = new OrdersVo();
        v3.setType("1");
        OrdersVo v4 = new OrdersVo();
        v4.setType("1");
        list.add(v4);
        OrdersVo v5 = new OrdersVo();
        v5.setType("1");
        list.add(v5);
        adapter = new OrderAdapter(context, list);
        listview.setAdapter(adapter);
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // After onDestroyView unbinds the fragment, swipeContainer is null. A message
                    // that is still queued is dropped here instead of reaching getdata.
                    if (swipeContainer == null) {
                        break;
                    }
                    if (swipeContainer.isRefreshing()) {
                        swipeContainer.setRefreshing(false);
                    }
                    getdata();
                    break;
                }

            }
        }

    };
}
