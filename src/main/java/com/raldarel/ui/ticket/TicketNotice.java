/*
 * Lists ticket alerts for the logged-in user in a grid and links to TicketNoticeEdit for adding
 * one. onCreate binds views and reads the user id once. onResume requests the alerts every time
 * the screen comes back to the front, so returning from the edit screen reloads the grid. Each
 * successful reply with a list replaces notices and builds a new adapter, while a failed or
 * incomplete reply leaves the grid as it was.
 */
package com.raldarel.ui.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldarel.adapter.TicketNoticeAdapter;
import com.raldarel.bean.ResposeTicketNoticeVo;
import com.raldarel.bean.TicketNoticeVo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class TicketNotice extends Activity {
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.right_add)
    LinearLayout rightAdd;
    @Bind(R.id.gv_tag)
    GridView gvTag;
    private TicketNoticeAdapter noticeAdapter;

    private List<TicketNoticeVo> notices = new ArrayList<>();

    /**
     * User id from preferences under "userid", empty if absent. onCreate reads it before
     * onResume's first request uses it.
     */
    String uid="";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenicsport_activity_ticket_notice);
        ButterKnife.bind(this);
        uid = PrefInstance.getInstance(this).getString("userid","");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not just the first, so the grid picks up alerts added in
        // TicketNoticeEdit.
        ApiService.getHttpService().getTickAlarmInfo(uid, new Callback<ResposeTicketNoticeVo>() {
            @Override
            public void success(ResposeTicketNoticeVo resposeTicketNoticeVo, Response response) {
                if(resposeTicketNoticeVo!=null&&resposeTicketNoticeVo.getDatas()!=null){
                    // The grid is only replaced when the list itself is present. An empty list
                    // still gets an adapter and so clears the grid.
                    if(resposeTicketNoticeVo.getDatas().getTickAlarmInfoList()!=null){
                        notices = resposeTicketNoticeVo.getDatas().getTickAlarmInfoList();
                        noticeAdapter = new TicketNoticeAdapter(TicketNotice.this, notices, false);
                        gvTag.setAdapter(noticeAdapter);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Back closes the screen. Add opens TicketNoticeEdit without expecting a result and relies on
     * onResume to refresh on return.
     */
    @OnClick({R.id.leftback_lin, R.id.right_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                this.finish();
                break;
            case R.id.right_add:
                Intent intent = new Intent(this, TicketNoticeEdit.class);
                startActivity(intent);
                break;
        }
    }
}
