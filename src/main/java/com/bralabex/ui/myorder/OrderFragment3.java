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

import com.bralabex.adapter.OrderAdapter;
import com.bralabex.vo.OrdersVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import visitor.qmh.com.guide.R;

/**
 * 待接单: the order-list tab of the orders in one status (status(): "2" waiting to be accepted;
 * OrderFragment4 and OrderFragment5 show "3" and "4"). As in OrderFragment1 and OrderFragment2,
 * no order-list service is declared in ApiService, so the rows are placeholders in this tab's
 * status; a tap opens OrderDetail at that status.
 */
public class OrderFragment3 extends Fragment {

    private ListView listview;
    private SwipeRefreshLayout swipeContainer;
    private Context context;
    private final List<OrdersVo> list = new ArrayList<>();
    private Timer timer;

    /** The OrderAdapter status code this tab lists. */
    protected String status() {
        return "2";
    }

    /** The list's layout; the guide side's tabs have their own. */
    protected int layout() {
        return R.layout.activity_orders_list;
    }

    /** The screen a row opens. */
    protected Class<?> detail() {
        return OrderDetail.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View tab = inflater.inflate(layout(), container, false);
        listview = (ListView) tab.findViewById(R.id.listview);
        swipeContainer = (SwipeRefreshLayout) tab.findViewById(R.id.swipe_container);
        return tab;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
                Intent intent = new Intent(context, detail());
                intent.putExtra("type", list.get(i).getType());
                context.startActivity(intent);
            }
        });

        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, 500);
    }

    /** Fills the list anew, so a refresh does not add rows. */
    private void getdata() {
        list.clear();
        for (int i = 0; i < 3; i++) {
            OrdersVo v = new OrdersVo();
            v.setType(status());
            list.add(v);
        }
        listview.setAdapter(new OrderAdapter(context, list));
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // the view may be gone by the time the timer fires
            if (msg.what != 1 || listview == null || getActivity() == null) {
                return;
            }
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
            getdata();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
        listview = null;
        swipeContainer = null;
    }
}
