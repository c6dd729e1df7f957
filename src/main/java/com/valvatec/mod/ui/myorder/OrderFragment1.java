/*
 * Shows orders in a pull-to-refresh list and opens OrderDetail for the tapped order. Once the view
 * is bound, onActivityCreated wires the listeners and schedules message 1 on a Timer after 500 ms;
 * each pull schedules it again after 2000 ms. mHandler runs on the main thread: it stops the
 * refresh spinner and rebuilds the list with getdata. The list field is shared state: getdata
 * fills it, and the item click reads the tapped position from it.
 */
package com.valvatec.mod.ui.myorder;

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

import com.valvatec.mod.adapter.OrderAdapter;
import com.valvatec.mod.vo.OrdersVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.steamcrafted.loadtoast.LoadToast;

import visitor.qmh.com.guide.R;

public class OrderFragment1 extends Fragment {

    private View tab1;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    OrderAdapter adapter;
    Context context;

    private List<OrdersVo> list = new ArrayList<OrdersVo>();
    private Timer timer;
    LoadToast lt;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        tab1 = inflater.inflate(R.layout.guide_activity_orders_list, container, false);
        ButterKnife.bind(this, tab1);
        return tab1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancelling here runs after unbind and drops any tasks still waiting on the timer.
        timer.cancel();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Kept for building the adapter and for starting OrderDetail from the click listener.
        context = getActivity();

        init();
        // The task does not cancel the timer, so the refresh listener can keep scheduling on this
        // same instance.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);

            }
        }, 500);
    }

    private void init() {
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reuses the timer from onActivityCreated. Each pull adds one more delayed message
                // 1.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1);
                    }
                }, 2000);
            }
        });
        swipeContainer.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i=new Intent(context, OrderDetail.class);
                // Passes the order's type, which OrderDetail.init uses to choose the step
                // colouring and buttons. The position maps straight to the list index because the
                // adapter wraps this same list; for example, position 0 sends "4".
                i.putExtra("type",list.get(position).getType());
                context.startActivity(i);
            }
        });

    }
    private void getdata() {
        // Clearing first keeps every refresh at five entries instead of growing by five each time:
        // after two refreshes the list still holds 5.
        list.clear();
        OrdersVo orders = new OrdersVo();
        orders.setType("4");
        list.add(orders);
        orders = new OrdersVo();
        orders.setType("2");
        list.add(orders);
        orders = new OrdersVo();
        orders.setType("1");
        list.add(orders);
        new OrdersVo().setType("1");
        orders = new OrdersVo();
        orders.setType("1");
        list.add(orders);
        orders = new OrdersVo();
        orders.setType("2");
        list.add(orders);
        // Each call sets a new adapter rather than updating the old one.
        adapter=new OrderAdapter(context,list);
        listview.setAdapter(adapter);
    }
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // After onDestroyView, unbind sets swipeContainer to null, so a message that
                    // arrives late is ignored instead of touching a view that no longer exists.
                    if (swipeContainer == null) {
                        break;
                    }
                    if (swipeContainer.isRefreshing()) {
                        swipeContainer.setRefreshing(false);
                    }
                    getdata();
                    break;
                case 2:

                    break;
            }

        }

        ;

    };
}
