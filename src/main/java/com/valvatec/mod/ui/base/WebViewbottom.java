/*
 * Lets the guide tick any of their plans and hands the ticked ids back to the caller. The extra
 * "sel" seeds mapsel, row taps add or remove ids there, and loadPlans fills lists in the
 * background one page per request. Both lists and mapsel are the same objects given to
 * PlansSelAdapter, so each change to them is followed by notifyDataSetChanged. On confirm,
 * mapsel's keys are joined in the order they were ticked.
 */
package com.valvatec.mod.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;
import com.valvatec.mod.adapter.PlansSelAdapter;
import com.valvatec.mod.vo.PlanListBean;
import com.valvatec.mod.vo.ResposePlanListVo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * 选择方案: the plans linked to a recommendation (food / hotel forms, request 14). Lists the
 * guide's plans with the ids of the extra "sel" (comma-separated) ticked; "确定" returns
 * RESULT_OK with the ticked ids in "sel", comma-separated.
 */
public class WebViewbottom extends Activity {

    private List<PlanListBean> lists = new ArrayList<PlanListBean>();
    /**
     * Ticked plans, ""+planID as key and value, in the order they were ticked.
     */
    private Map<String, String> mapsel = new LinkedHashMap<String, String>();
    private PlansSelAdapter adapter;
    private String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_sel_plan);
        // Pieces are trimmed and blank ones skipped, e.g. " 12,,7 " gives the keys "12" and "7". A
        // repeated id is stored once. Ids that match no listed plan stay in mapsel and are still
        // returned on confirm.
        String sel = getIntent().getStringExtra("sel");
        if (sel != null) {
            for (String id : sel.split(",")) {
                if (!id.trim().equals("")) {
                    mapsel.put(id.trim(), id.trim());
                }
            }
        }
        ListView listview = (ListView) findViewById(R.id.listview);
        // The adapter holds these same list and map objects rather than copies, so the later edits
        // to them show once notifyDataSetChanged is called.
        adapter = new PlansSelAdapter(this, lists, mapsel);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is turned into a string with "" + so that it matches the string keys
                // parsed from "sel".
                String planId = "" + lists.get(position).getPlanID();
                // Tapping a row toggles it. Removing a plan and ticking it again moves its id to
                // the end of the tick order.
                if (mapsel.containsKey(planId)) {
                    mapsel.remove(planId);
                } else {
                    mapsel.put(planId, planId);
                }
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.leftback_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.right_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with nothing ticked is refused, so a RESULT_OK result always carries
                // at least one id.
                if (mapsel.size() == 0) {
                    Toast.makeText(WebViewbottom.this, "请选择方案！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String result = "";
                // LinkedHashMap iterates in insertion order. Ticking 7, then 12, then 3 gives
                // "7,12,3".
                for (String planId : mapsel.keySet()) {
                    result = result.equals("") ? planId : result + "," + planId;
                }
                setResult(RESULT_OK, new Intent().putExtra("sel", result));
                finish();
            }
        });
        // uid is a field because loadPlans reads it on every page request, not only the first.
        uid = PrefInstance.getInstance(this).getString("userid", "");
        loadPlans(1);
    }

    /**
     * Loads the guide's plans page by page until a page brings no plan not already listed.
     */
    private void loadPlans(final int page) {
        // Paging starts at page 1 and moves up one page per successful response.
        ApiService.getHttpService().getAllPlanList(uid, "0", page, new Callback<ResposePlanListVo>() {
            @Override
            public void success(ResposePlanListVo vo, Response response) {
                // An empty or malformed response ends paging quietly, with no toast.
                if (vo == null || vo.getDatas() == null || vo.getDatas().getPlanList() == null) {
                    return;
                }
                // Paging ends when a page adds nothing new. For example, pages 1 and 2 bring 10
                // and 3 new plans, page 3 brings only repeats or nothing, so page 4 is never
                // requested.
                int before = lists.size();
                for (PlanListBean plan : vo.getDatas().getPlanList()) {
                    if (!isListed(plan)) {
                        lists.add(plan);
                    }
                }
                adapter.notifyDataSetChanged();
                if (lists.size() > before) {
                    loadPlans(page + 1);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(WebViewbottom.this, "获取方案失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Compares ids by their string form, the same form used for the mapsel keys. Each check scans
     * the whole list.
     */
    private boolean isListed(PlanListBean plan) {
        for (PlanListBean listed : lists) {
            if (("" + listed.getPlanID()).equals("" + plan.getPlanID())) {
                return true;
            }
        }
        return false;
    }
}
