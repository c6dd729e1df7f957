/*
 * Account settings screen. On creation it reads the stored user id and fetches the user's details,
 * and from them sets two 0/1 flags saying whether a phone number and a WeChat account are bound.
 * The WeChat row does one of three things: it unbinds through the API, sends the user to bind a
 * phone first, or starts ShareSDK authorization, whose listener callbacks then send the bind
 * request. Toasts posted through UIHandler come back in handleMessage, and a phone bind finished
 * in BindPhoneActivity returns through onActivityResult. The is_onclick flag and the LoadToast are
 * shared across these callbacks so that a second authorization cannot start while one is pending.
 */
package com.bralabex.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.valvatec.mod.vo.ResposeGuideInfoVo;
import com.mob.tools.utils.UIHandler;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.login.BindPhoneActivity;
import com.bralabex.ui.login.EditPswActivityNew;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResposeThreeLogin;

import java.util.HashMap;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * The activity is its own ShareSDK listener and UIHandler callback, so authorization results and
 * queued messages both land on this instance and can change its flags and views.
 */
public class Account extends Activity implements Handler.Callback, PlatformActionListener{
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.set_rel)
    RelativeLayout setRel;
    @Bind(R.id.profile_login_out)
    RelativeLayout profileLoginOut;
    @Bind(R.id.edit_psw)
    RelativeLayout edit_psw;
    @Bind(R.id.bindwebchat)
    TextView bindwebchat;
    @Bind(R.id.bind_phone_re)
    RelativeLayout bind_phone_re;
    @Bind(R.id.bindphone)
    TextView bindphone;

    /**
     * Progress indicator for the WeChat bind flow. It is shown when authorization starts and ended
     * with success or error by whichever callback finishes the flow.
     */
    LoadToast lt;
    /**
     * Stored user id read in onCreate; it is sent as both arguments of getGuiderDetail and as the
     * owner in the bind and unbind requests, and stays empty when nothing is stored.
     */
    String  userid="";
    int  isbind=0;//0未绑定，1已绑定
    int  isbindwbchat=0;//0未绑定，1已绑定
    /**
     * WeChat id used for unbinding. It is filled either from the server details in init or from
     * the ShareSDK platform database in onComplete.
     */
    private String threeid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
        userid = PrefInstance.getInstance(Account.this).getString("userid", "");
        lt = new LoadToast(this);
        // The LoadToast is placed 200 pixels down and themed here because show() is only called
        // later, from the WeChat branch of onClick.
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.alahgreen));
        // ShareSDK is initialised before init and before any click can reach authorize.
        ShareSDK.initSDK(this);
        init();
    }
    private void init(){
        // Retrofit 1 delivers these callbacks on the Android main thread, which is why success can
        // update the labels directly.
        ApiService.getHttpService().getGuiderDetail(userid, userid, new Callback<ResposeGuideInfoVo>() {
            @Override
            public void success(ResposeGuideInfoVo information, Response response) {
                if (information != null && information.getDatas() != null){
                   information.getDatas();
                   // Caches the details in Config.info; FeedBackActivity reads that object for the
                   // user id it sends with feedback.
                   Config.info = information.getDatas();
                    // A null or empty mobile counts as unbound, so isbind keeps its default 0 and
                    // the label keeps its layout text.
                    if(information.getDatas().getUserMobile()!=null &&!information.getDatas().getUserMobile().equals("")){
                        isbind=1;
                        bindphone.setText("已绑定");
                        bindphone.setTextColor(getResources().getColor(R.color.cardDel));
                    }
                    // The same rule applies to the WeChat id. A non-empty id is also kept in
                    // threeid, so an unbind can be sent without authorizing again.
                    if(information.getDatas().getWeChatID()!=null && !information.getDatas().getWeChatID().equals("")){
                        isbindwbchat=1;
                        threeid=information.getDatas().getWeChatID();
                        bindwebchat.setText("解除绑定");
                        bindwebchat.setTextColor(getResources().getColor(R.color.cardDel));
                    }
                }
            }
            // On a failed request both flags stay 0, so the screen behaves as if neither a phone
            // nor WeChat is bound.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
    @OnClick({R.id.leftback_lin, R.id.set_rel, R.id.profile_login_out, R.id.edit_psw, R.id.bindwebchat, R.id.bind_phone_re})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.set_rel:
                Intent intent=new Intent(Account.this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.bind_phone_re:
                // Request code 1 lets onActivityResult recognise the return. The status extra
                // passes the current phone flag as "1" or "0".
                Intent intentt=new Intent(this,BindPhoneActivity.class);
                intentt.putExtra("type","set");
                intentt.putExtra("status",isbind==1?"1":"0");
                startActivityForResult(intentt,1);
                break;
            case R.id.bindwebchat:
                // WeChat row, three cases: if it is bound and a phone is bound, send the unbind
                // request; if it is bound but no phone is bound, send the user to bind one first;
                // if it is not bound, start authorization.
                if(isbindwbchat==1){
                    if(isbind==1) {
                        // The request sends threeid, the literal "0" and userid. A reply with
                        // status 0 counts as success and resets the row to its bind state with
                        // isbindwbchat back to 0; any other reply or a network failure only shows
                        // a toast.
                        ApiService.getHttpService().thirdpartyunbind(threeid, "0", userid,new Callback<ResposeThreeLogin>() {
                            @Override
                            public void success(ResposeThreeLogin resposeThreeLogin, Response response) {
                                if (resposeThreeLogin != null&&resposeThreeLogin.getStatus()==0) {
                                    Toast.makeText(Account.this, "操作成功！", Toast.LENGTH_SHORT).show();
                                    bindwebchat.setText("绑定微信");
                                    bindwebchat.setTextColor(getResources().getColor(R.color.alahgreen));
                                    isbindwbchat=0;
                                } else {
                                    Toast.makeText(Account.this, "操作失败！", Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void failure(RetrofitError error) {
                                Toast.makeText(Account.this, "操作失败！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else{
                            Toast.makeText(Account.this, "请先绑定手机号！", Toast.LENGTH_SHORT).show();
                            // This launch carries no status extra. Because it reuses request code
                            // 1, a successful result still marks the phone as bound in
                            // onActivityResult.
                            Intent intentt1=new Intent(this,BindPhoneActivity.class);
                            intentt1.putExtra("type","set");
                            startActivityForResult(intentt1,1);
                    }
                }else{
                    // is_onclick stays true from here until a cancel, an error or the bind reply
                    // clears it, so repeated taps cannot open a second authorization while one is
                    // pending.
                    if (!User.isFastDoubleClick() && !is_onclick) {
                        is_onclick = true;
                        lt.show();
                        authorize(new Wechat(this));
                    }
                }
                break;
            case R.id.edit_psw:
                Intent intente=new Intent(Account.this, EditPswActivityNew.class);
                startActivity(intente);
                break;
            case R.id.profile_login_out:
                // Logout clears the stored userid and what the next start logs in with (area code, WeChat id).
                PrefInstance.getInstance(Account.this).saveString("userid", "");
                PrefInstance.getInstance(Account.this).saveString("areacode", "");
                PrefInstance.getInstance(Account.this).saveString("threeid", "");
                finish();
                break;
        }
    }

    /**
     * Registers this activity for the platform's result callbacks before starting authorization.
     * onComplete, onError or onCancel then continues the flow.
     */
    private void authorize(Platform plat) {
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.authorize();
    }

    /**
     * Values for Message.what, read in handleMessage. The callbacks post them through UIHandler
     * with this activity as the callback.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * Runs the messages queued by the listener callbacks. Per Handler.Callback, returning false
     * lets the Handler's own handleMessage run as well.
     */
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            case MSG_USERID_FOUND:
            {
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_LOGIN:
            {
                // The logining string is formatted with msg.obj, which login sets to the platform
                // name.
                String text = this.getString(R.string.logining, new Object[]{msg.obj});
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                System.out.println("---------------");
            }
            break;
            case MSG_AUTH_CANCEL:
            {
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_CANCEL--------");
                lt.error();
                is_onclick=false;
            }
            break;
            case MSG_AUTH_ERROR:
            {
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_ERROR--------");
                lt.error();
                is_onclick=false;
            }
            break;
            case MSG_AUTH_COMPLETE:
            {
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                System.out.println("--------MSG_AUTH_COMPLETE-------");
            }
            break;
        }
        return false;
    }

    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // Only ACTION_USER_INFOR posts a toast. The bind request below is sent for every completed action.
        if(action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            login(plat.getName(), plat.getDb().getUserId(), res);
        }
        // threeid is taken from the platform database before the request, so a later unbind in the
        // same session uses this id.
        threeid=plat.getDb().getUserId();
        ApiService.getHttpService().thirdpartybind(threeid, "0", userid,new Callback<ResposeThreeLogin>() {
            @Override
            public void success(ResposeThreeLogin resposeThreeLogin, Response response) {
                // Status 0 switches the row to its unbind state and sets isbindwbchat to 1. Each
                // outcome, including a network failure, clears is_onclick and ends the progress
                // toast.
                if (resposeThreeLogin != null&&resposeThreeLogin.getStatus()==0) {
                    Toast.makeText(Account.this, "操作成功！", Toast.LENGTH_SHORT).show();
                    bindwebchat.setText("解除绑定");
                    bindwebchat.setTextColor(getResources().getColor(R.color.cardDel));
                    isbindwbchat=1;
                    is_onclick=false;
                    lt.success();
                } else {
                    Toast.makeText(Account.this, "操作失败！", Toast.LENGTH_SHORT).show();
                    is_onclick=false;
                    lt.error();
                }
            }
            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(Account.this, "操作失败！", Toast.LENGTH_SHORT).show();
                is_onclick=false;
                lt.error();
            }
        });
    }

    /**
     * Error and cancel end a pending authorization the same way. The toast is only posted for
     * ACTION_USER_INFOR, but is_onclick is cleared and the progress toast ends for every action.
     */
    public void onError(Platform plat, int action, Throwable t) {
        if(action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        is_onclick=false;
        lt.error();
        t.printStackTrace();

    }

    public void onCancel(Platform platform, int action) {
        if(action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
        is_onclick=false;
        lt.error();
    }
    /**
     * Only plat reaches the message, where handleMessage uses it as the format argument; userId
     * and userInfo are not read here.
     */
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Guard for the WeChat authorization. It is set in onClick and cleared by every callback that
     * ends the flow.
     */
    private boolean is_onclick = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both phone-binding launches use request code 1.
        if(requestCode==1&& resultCode==RESULT_OK){
            bindphone.setText("已绑定");
            isbind=1;
            bindphone.setTextColor(getResources().getColor(R.color.cardDel));
        }
    }
}
