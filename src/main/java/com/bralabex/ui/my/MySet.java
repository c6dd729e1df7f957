/*
 * Runs the personal-centre settings page. On open it fetches the guider details for the stored
 * user id and caches them in Config.info, where MyQrCodeImg reads them. It also records whether a
 * mobile number and a WeChat id are bound. Clicks on back, account, about and logout are routed by
 * view id. Account leads to login when no user id is stored, and logout blanks the saved login
 * keys before closing. The WeChat text changes its label and color once the details contain an id.
 */
package com.bralabex.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.vo.ResposeGuideInfoVo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.login.LoginActivity;
import com.bralabex.util.PrefInstance;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * 个人中心我的设置页面
 */
public class MySet extends Activity  {

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.set_rel)
    RelativeLayout setRel;
    @Bind(R.id.account_rel)
    RelativeLayout account_rel;
    /**
     * Read from preferences in onCreate; it is empty when nobody is logged in.
     */
    String userid = "";
    /**
     * Stays 0 until the details report a non-empty mobile number, then becomes 1; nothing here
     * sets it back to 0.
     */
    int isbind = 0;
    @Bind(R.id.profile_login_out)
    RelativeLayout profileLoginOut;
    @Bind(R.id.bindwebchat)
    TextView bindwebchat;
    int isbindwbchat = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_set);
        ButterKnife.bind(this);
        // This must be read before init(), which sends it in the detail request.
        userid = PrefInstance.getInstance(MySet.this).getString("userid", "");
        init();
    }

    private void init() {
        // The same id is passed for both arguments. Retrofit delivers the callback on the main
        // thread, so it may update the views directly.
        ApiService.getHttpService().getGuiderDetail(userid, userid, new Callback<ResposeGuideInfoVo>() {
            @Override
            public void success(ResposeGuideInfoVo resposeGuideInfoVo, Response response) {
                if (!(resposeGuideInfoVo == null || resposeGuideInfoVo.getDatas() == null)) {
                    resposeGuideInfoVo.getDatas();
                    // Replaces the shared Config.info every time a response with data arrives.
                    Config.info = resposeGuideInfoVo.getDatas();
                    // Both null and "" count as not bound, and the same rule applies to the WeChat
                    // id below.
                    if (resposeGuideInfoVo.getDatas().getUserMobile() != null && !resposeGuideInfoVo.getDatas().getUserMobile().equals("")) {
                        isbind = 1;
                    }
                    if (resposeGuideInfoVo.getDatas().getWeChatID() != null && !resposeGuideInfoVo.getDatas().getWeChatID().equals("")) {
                        isbindwbchat = 1;
                        // Keeps the WeChat id from the server in the threeid field, which is
                        // separate from the "threeid" preference that logout clears.
                        threeid = resposeGuideInfoVo.getDatas().getWeChatID();
                        bindwebchat.setText("解除绑定");
                        bindwebchat.setTextColor(getResources().getColor(R.color.cardDel));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }



    @OnClick({R.id.leftback_lin, R.id.account_rel, R.id.set_rel, R.id.profile_login_out, R.id.bindwebchat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.account_rel:
                // Reads the preference again on each click instead of using the userid field, so
                // the value stored at that moment decides between login and account.
                uid = PrefInstance.getInstance(MySet.this).getString("userid", "");
                if (uid == null || uid.equals("")) {
                    Intent intent = new Intent(MySet.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MySet.this, Account.class);
                    startActivity(intent);
                }
                break;
            case R.id.set_rel:
                // The about row opens without any login check.
                Intent intent = new Intent(MySet.this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.profile_login_out:
                // Logout blanks the stored userid and what the next start logs in with (area code,
                // WeChat id). Config.info and other preferences are left as they are.
                PrefInstance.getInstance(MySet.this).saveString("userid", "");
                PrefInstance.getInstance(MySet.this).saveString("areacode", "");
                PrefInstance.getInstance(MySet.this).saveString("threeid", "");
                finish();
                break;
            case R.id.bindwebchat:
                break;
        }
    }

    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    /**
     * Holds the WeChat id from the latest detail response and stays empty until one with an id
     * arrives.
     */
    private String threeid = "";
    private boolean is_onclick = false;
    /**
     * Holds the user id read on an account click.
     */
    String uid = "";

}
