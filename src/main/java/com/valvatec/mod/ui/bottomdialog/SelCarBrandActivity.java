/*
 * Loads the vehicle brand list from the remote API and shows it in a list. A tapped brand goes
 * back to the caller as the "result" extra with RESULT_OK, while the back row returns
 * RESULT_CANCELED. Binding must finish before initdata runs, because initdata uses listview at
 * once.
 */
package com.valvatec.mod.ui.bottomdialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.BrandAdapter;
import com.valvatec.mod.vo.ResposeBrandListVo;
import com.valvatec.mod.vo.VehicleBean;
import com.bralabex.apiservice.ApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class SelCarBrandActivity extends Activity {

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.listview)
    ListView listview;
    private List<VehicleBean>lists=new ArrayList<>();
    BrandAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_selcarbrand);
        ButterKnife.bind(this);
        initdata();
    }

    private void initdata() {
        ApiService.getHttpService().getVehicleBrands(new Callback<ResposeBrandListVo>() {
            @Override
            public void success(ResposeBrandListVo resposeBrandListVo, Response response) {
                // Every level of the response is null-checked; if any level is missing, no adapter
                // is set and the list stays empty.
                if (resposeBrandListVo!=null&&resposeBrandListVo.getDatas()!=null&&resposeBrandListVo.getDatas().getVehicleBeanList()!=null){
                    // The field is replaced by the response's list, so the adapter and the item
                    // click handler index the same list.
                    lists=resposeBrandListVo.getDatas().getVehicleBeanList();
                    adapter=new BrandAdapter(SelCarBrandActivity.this,lists);
                    listview.setAdapter(adapter);
                }
            }

            // On failure nothing is shown or returned; the screen stays open with an empty list.
            @Override
            public void failure(RetrofitError error) {

            }
        });
        // Registered before the response arrives; rows, and so clicks, exist only once the adapter
        // is set, so position i refers to the loaded list.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                setResult(RESULT_OK,new Intent().putExtra("result",lists.get(i).getBrand()));
                finish();
            }
        });
    }

    @OnClick(R.id.leftback_lin)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }
}
