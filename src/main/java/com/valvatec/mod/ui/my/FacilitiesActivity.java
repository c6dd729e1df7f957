/*
 * Lists the logged-in guide's facilities and sends taps on cars to the edit screen. The list is
 * fetched again in onResume, so coming back from SendCarAdd or SendFacilitySel shows their
 * changes. lists is the same object given to SelCarAdapter and is refilled in place on each
 * successful response.
 */
package com.valvatec.mod.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.valvatec.mod.adapter.SelCarAdapter;
import com.valvatec.mod.ui.serviceplan.SendCarAdd;
import com.valvatec.mod.ui.serviceplan.SendFacilitySel;
import com.valvatec.mod.vo.FacilitiesModel;
import com.valvatec.mod.vo.ResposeFacilityListVo;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * 我的设备 (from the "mine" menu): every facility of the logged-in guide, reloaded on each
 * resume. "添加设备" opens the facility-type picker; tapping a car (facility type 1) opens it for
 * editing in SendCarAdd.
 */
public class FacilitiesActivity extends Activity {

    private ListView listview;
    private List<FacilitiesModel> lists = new ArrayList<FacilitiesModel>();
    private SelCarAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_facilities);
        listview = (ListView) findViewById(R.id.listview);
        // Refilling lists in place, rather than assigning a new list, is what lets the adapter
        // show the new data.
        adapter = new SelCarAdapter(this, lists, null);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FacilitiesModel model = lists.get(position);
                // Only type 1 opens anything; taps on other facility types are ignored.
                if (model.getFacilityType() == 1) {
                    // SendCarAdd fills its edit form from Config.facilitiesModel.
                    Config.facilitiesModel = model;
                    Intent intent = new Intent(FacilitiesActivity.this, SendCarAdd.class);
                    // The type and edit flag are passed as string extras ("1", "yes"), not as
                    // numbers or booleans.
                    intent.putExtra("type", "1");
                    intent.putExtra("title", "编辑车辆");
                    intent.putExtra("isedit", "yes");
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.leftback_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FacilitiesActivity.this, SendFacilitySel.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user id is read again on each resume; it is "" when none is stored.
        String uid = PrefInstance.getInstance(this).getString("userid", "");
        ApiService.getHttpService().getFacilitiesByUserID(uid, new Callback<ResposeFacilityListVo>() {
            @Override
            public void success(ResposeFacilityListVo vo, Response response) {
                // Clearing happens only on success, so after a failed request the previous list
                // stays on screen. A successful response without facilities empties the list.
                lists.clear();
                if (vo != null && vo.getDatas() != null && vo.getDatas().getUserFacilities() != null) {
                    lists.addAll(vo.getDatas().getUserFacilities());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure, only the toast shows; the next resume tries the request again.
                Toast.makeText(FacilitiesActivity.this, "获取设备失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
