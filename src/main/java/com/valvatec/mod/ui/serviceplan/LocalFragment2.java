/*
 * Shows a pull-to-refresh list of spots fetched from a remote service for the stored user id, and
 * opens a detail web view when a row is tapped. Each load goes through message 1 on mHandler:
 * onResume sends it at once, while a pull sends it after a two-second timer. The handler stops the
 * refresh spinner and calls getdata, whose callback replaces both list and the adapter. Views are
 * bound in onCreateView and unbound in onDestroyView, and init runs in onActivityCreated after
 * binding, because it dereferences the bound fields.
 */
package com.valvatec.mod.ui.serviceplan;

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

import com.valvatec.mod.adapter.LocalAdapter;
import com.valvatec.mod.vo.ResposePoiListVo;
import com.valvatec.mod.vo.TravelSpots;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class LocalFragment2 extends Fragment {

    Context context;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    private View rootView;
    private LocalAdapter localAdapter;
    /**
     * Each successful load replaces this list rather than appending to it. Click positions index
     * into it, so it must stay the same list the adapter was built from.
     */
    private List<TravelSpots> list=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         rootView = inflater.inflate(R.layout.guide_activity_service_list,container, false);
        // Binding must come before init, which sets listeners on listview and swipeContainer.
        ButterKnife.bind(this,rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Unbinding nulls the view fields, and the handler and callback check for that before
        // using them.
        ButterKnife.unbind(this);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The click listener and getdata both depend on this context.
        context = getActivity();
        init();
    }

    private void init() {
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The timer task runs off the UI thread, so it posts a message instead of touching
                // views. Cancelling after its single run ends the timer's thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1);
                        timer.cancel();
                    }
                }, 2000);
            }
        });

        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(context, PlanDetailWebView.class);
                // Concatenating with an empty string turns the ids into string extras.
                intent.putExtra("planid", "" + list.get(position).getSpotsID());

                intent.putExtra("plantype", "" + list.get(position).getSpotsTypeID());
                intent.putExtra("url", "guide_index.html#!/guideRecommendDetail?itemID=");

                // A status of 2 maps to "yes", and any other value maps to "no".
                intent.putExtra("status", list.get(position).getStatus() == 2 ? "yes" : "no");
                intent.putExtra("sport","yes");
                intent.putExtra("addtype", "sport");
                context.startActivity(intent);
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled, and other what values are ignored.
            switch (msg.what) {
                case 1:
                    // The null check covers messages that arrive after unbinding. For loads
                    // triggered by onResume, isRefreshing is false, so the spinner is left alone.
                    if (swipeContainer != null && swipeContainer.isRefreshing()) {
                        swipeContainer.setRefreshing(false);
                    }
                    getdata();
                    break;
            }
        }
    };

    LoadToast lt;

    private void getdata() {
        // When no user id is stored, an empty string is used and the request is still sent.
        String uid = PrefInstance.getInstance(context).getString("userid","");
        Map<String, String> para = new HashMap<>();
        para.put("guiderID", uid);
        para.put("status", "1");

        ApiService.getHttpService().getSpotsForVisitorPOI(para,new retrofit.Callback<ResposePoiListVo>() {
            @Override
            public void success(ResposePoiListVo resposePoiListVo, Response response) {
              // A null listview drops responses that arrive after the view is gone. A null at any
              // level of the response keeps the current list and adapter.
              if(listview!=null&&resposePoiListVo!=null&& resposePoiListVo.getDatas()!=null&&resposePoiListVo.getDatas().getSpotsList()!=null) {
                  list = resposePoiListVo.getDatas().getSpotsList();
                  localAdapter=new LocalAdapter(context, list);
                  listview.setAdapter(localAdapter);
              }
            }

            // Failures are ignored, so the previously shown list stays in place.
            @Override
            public void failure(RetrofitError error) {

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume reloads immediately, without the two-second delay that a pull uses.
        mHandler.sendEmptyMessage(1);
    }
}
