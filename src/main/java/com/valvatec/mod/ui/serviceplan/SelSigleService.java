/*
 * Loads the list of service types from the remote API and shows them once the reply arrives. A tap
 * opens the matching creation screen. The success callback replaces lists and sends message 1 to
 * mHandler, which builds the adapter from the new list. The click handler picks the target screen
 * by looking for keywords in the type's name and passes the server's serviceTypeId as the "type"
 * extra. Each launch resets Config.city and finishes this screen.
 */
package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.SigleServiceSelAdapter;
import com.valvatec.mod.vo.ResposeServiceType;
import com.valvatec.mod.vo.ServiceTypeVo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.vo.SchedulePlaceBean;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class SelSigleService extends Activity {
    SigleServiceSelAdapter adapter;
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.listview)
    ListView listview;
    /**
     * Replaced as a whole by the server's list on success rather than filled in, so the adapter
     * must be rebuilt afterwards.
     */
    private List<ServiceTypeVo> lists = new ArrayList<ServiceTypeVo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_sel_sigleservice);
        ButterKnife.bind(this);
        initdata();
    }

    private void initdata() {
        // The request is asynchronous. Until it succeeds the list has no adapter, so there is
        // nothing to click. On failure the list stays empty and a short message is shown.
        ApiService.getHttpService().getServiceTypes(new Callback<ResposeServiceType>() {
            @Override
            public void success(ResposeServiceType resposeServiceType, Response response) {
                // All three levels must be non-null. Otherwise nothing happens: no message is
                // sent, no toast is shown and the list stays empty.
                if (resposeServiceType != null && resposeServiceType.getDatas() != null && resposeServiceType.getDatas().getServiceTypeList() != null) {
                    lists = resposeServiceType.getDatas().getServiceTypeList();
                    // Hands adapter creation to mHandler's message 1 instead of setting the
                    // adapter here.
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(SelSigleService.this, "失败请重试！", Toast.LENGTH_SHORT).show();
            }
        });
        // Registered at once, before any data arrives. Rows, and so clicks, exist only after
        // message 1 has set the adapter.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Config.city = new SchedulePlaceBean();
                // The checks are separate ifs, not else-if. A name with more than one keyword
                // starts one screen per match, and a name with none starts nothing and leaves this
                // screen open.
                if (lists.get(position).getTypeName().contains("包车") || lists.get(position).getTypeName().contains("车船")) {
                    Intent intent = new Intent(SelSigleService.this, SendCharteredCarServiceAdd.class);
                    intent.putExtra("title", "车船服务");
                    // Appending "" turns the server id into its string, so id 3 becomes the extra
                    // "3".
                    intent.putExtra("type", lists.get(position).getServiceTypeId() + "");
                    SelSigleService.this.startActivity(intent);
                    SelSigleService.this.finish();
                }
                if (lists.get(position).getTypeName().contains("接机")) {
                    Intent intent = new Intent(SelSigleService.this, SendAirportServiceAdd.class);
                    intent.putExtra("title", "接机服务");
                    intent.putExtra("type", lists.get(position).getServiceTypeId() + "");
                    SelSigleService.this.startActivity(intent);
                    SelSigleService.this.finish();
                }
                // Same screen as the pickup branch; only the title and the id differ.
                if (lists.get(position).getTypeName().contains("送机")) {
                    Intent intent = new Intent(SelSigleService.this, SendAirportServiceAdd.class);
                    intent.putExtra("title", "送机服务");
                    intent.putExtra("type", lists.get(position).getServiceTypeId() + "");
                    SelSigleService.this.startActivity(intent);
                    SelSigleService.this.finish();
                }
                if (lists.get(position).getTypeName().contains("陪游")) {
                    Intent intent = new Intent(SelSigleService.this, SendCompanionServiceAdd.class);
                    intent.putExtra("title", "陪游服务");
                    intent.putExtra("type", lists.get(position).getServiceTypeId() + "");
                    SelSigleService.this.startActivity(intent);
                    SelSigleService.this.finish();
                }
                if (lists.get(position).getTypeName().contains("民宿")) {
                    Intent intent = new Intent(SelSigleService.this, SendHostelServiceAdd.class);
                    intent.putExtra("title", "民宿服务");
                    intent.putExtra("type", lists.get(position).getServiceTypeId() + "");
                    SelSigleService.this.startActivity(intent);
                    SelSigleService.this.finish();
                }
                if (lists.get(position).getTypeName().contains("其他")) {
                    Intent intent = new Intent(SelSigleService.this, SendOtherServiceAdd.class);
                    intent.putExtra("title", "其他服务");
                    intent.putExtra("type", lists.get(position).getServiceTypeId() + "");
                    SelSigleService.this.startActivity(intent);
                    SelSigleService.this.finish();
                }
            }
        });
    }

    /**
     * Created with the activity instance, before onCreate runs, so it already exists when the
     * request callback sends its message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Wraps whatever lists holds at this moment, which is the list just taken from
                    // the response.
                    adapter = new SigleServiceSelAdapter(SelSigleService.this, lists);
                    listview.setAdapter(adapter);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The back row is the only view bound to this handler, so every click here closes the screen.
     */
    @OnClick(R.id.leftback_lin)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;

            default:
                break;
        }
    }
}
