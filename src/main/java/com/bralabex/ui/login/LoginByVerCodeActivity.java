/*
 * Logs a user in with a phone number, a country area code and an SMS verification code, then
 * starts an IM session for that user. Tapping the code area opens VerifyImageCode; its result
 * (request 3) triggers the server call that sends the SMS and starts a 60-second countdown in
 * datarelay, driven by runable_HB and mHandler. The confirm button validates the fields through
 * paramsCheck and calls loginByVerCode. On success, loginByVerCode saves the user id and phone
 * number to preferences, then chains gettocken, connect and a profile fetch. The shared is_click
 * flag ignores new taps while a request is running, and areacode comes from the country picker's
 * result (request 1).
 */
package com.bralabex.ui.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.receive.MyReceiveMessageListener;
import com.bralabex.ui.dialog.SelCountry;
import com.bralabex.util.MD5Util;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.StringUtil;
import com.bralabex.vo.ImResponseVo;
import com.bralabex.vo.InfoResposeVo;
import com.bralabex.vo.RegistVerVo;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class LoginByVerCodeActivity extends Activity {

    private LinearLayout mobileAuthLayout;
    private TextView datarelay;

    @Bind(R.id.pwd_edit)
    EditText pwdEdit;
    @Bind(R.id.confirmPwdBtn)
    LinearLayout confirmPwdBtn;
    private EditText mobileEdit;
    private EditText mobileAuthEdit;
    private String mobile = "sasda";
    private String mobileAuth;
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    /**
     * Progress toast for the login call; loginByVerCode shows it, and its callbacks end it with
     * success or error.
     */
    LoadToast lt;
    /**
     * Index string returned by the country picker, used to look up an entry in
     * Config.areaCodeList.
     */
    private String countrycode = "";

    @Bind(R.id.selcountry)
    TextView selcountry;
    /**
     * Seconds left in the resend countdown; runable_HB decrements it, and it is reset to 60 by the
     * handler at 0 or by a successful send.
     */
    private int dnum = 60;
    /**
     * True while a send-code or login request is running, so repeated taps are ignored; every
     * callback of those requests clears it.
     */
    private boolean is_click = false;
    private View.OnClickListener clkListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.leftbt:
                    finish();
                    break;
                case R.id.selcountry:
                    // Request code 1 routes the picked country back to onActivityResult; the
                    // current label is passed as a hint.
                    Intent intent = new Intent(LoginByVerCodeActivity.this,SelCountry.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("hintdata",selcountry.getText().toString());
                    startActivityForResult(intent, 1);
                    break;
                case R.id.mobile_auth:
                    // A code can be requested only when a number is typed, the label shows the
                    // send-code text rather than a countdown digit, and no request is running. The
                    // image check comes first, and its result arrives in onActivityResult with
                    // request code 3.
                    if (!mobileEdit.getText().toString().equals("") && datarelay.getText().toString().equals("发送验证码") && !is_click) {
                        Intent intent1 = new Intent(LoginByVerCodeActivity.this, VerifyImageCode.class);
                        intent1.putExtra("areacode", areacode);
                        intent1.putExtra("mobile", mobileEdit.getText().toString());
                        startActivityForResult(intent1, 3);
                    } else {
                        if (mobileEdit.getText().toString().equals("")) {
                            is_click = false;
                            Toast.makeText(LoginByVerCodeActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                case R.id.confirmPwdBtn:
                    // paramsCheck shows its own toast for the first empty field; is_click is set
                    // before the call, so a second tap during the request does nothing.
                    if (paramsCheck() && !is_click) {
                        is_click = true;
                        loginByVerCode();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    private BroadcastReceiver receviesms = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.task.receviesms")) {
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_byvercode);
        // Must follow setContentView, because it looks up ids in the inflated layout, and precede
        // initView, which sets listeners on the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("com.task.receviesms");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(receviesms, mFilter1);
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.alahgreen));
        // The China code is the default, so a login without the picker still sends an area code;
        // the label and areacode are set together so they match.
        selcountry.setText("中国0086");
        areacode = "0086";
        mobileEdit = (EditText) findViewById(R.id.mobile_edit);
        mobileAuthEdit = (EditText) findViewById(R.id.mobile_auth_edit);
        mobileAuthLayout = (LinearLayout) findViewById(R.id.mobile_auth);
        datarelay = (TextView) findViewById(R.id.datarelay);
        mobileAuthLayout.setOnClickListener(clkListener);
        mobileEdit.addTextChangedListener(textWatcher);
        mobileAuthEdit.addTextChangedListener(textWatcher);
        leftbt.setOnClickListener(clkListener);
        confirmPwdBtn.setOnClickListener(clkListener);
        selcountry.setOnClickListener(clkListener);
        // uidNo holds the phone number saved by the last successful login, so a returning user
        // finds it pre-filled.
        uid = PrefInstance.getInstance(this).getString("uidNo","");
        if(StringUtil.isNotNull(uid)){
            mobileEdit.setText(uid);
        }else{
            mobileEdit.setText("");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The picker returns a decimal index into Config.areaCodeList; for example "3" selects
            // element 3, and both the area code and the display name come from that entry. When
            // the list is empty, the previous code and label stay. A non-numeric result makes
            // Integer.valueOf throw.
            countrycode = data.getStringExtra("result");
            if (Config.areaCodeList.size() > 0) {
                areacode = Config.areaCodeList.get(Integer.valueOf(countrycode)).getAreaCode();
                selcountry.setText(Config.areaCodeList.get(Integer.valueOf(countrycode)).getName());
            }
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // Blocks further taps while the SMS request runs; both callbacks clear it again.
            is_click = true;
            String picuid = data.getStringExtra("picuid");
            String imgvercode = data.getStringExtra("imgvercode");
            ApiService.getHttpService().verifyhavepic(areacode, mobileEdit.getText().toString(), picuid, imgvercode, new retrofit.Callback<RegistVerVo>() {
                public void success(RegistVerVo getVerificationCodeVo, Response response) {
                    is_click = false;
                    Log.d("tag__:", getVerificationCodeVo.getStatus() + "");
                    // Success is read from the nested status inside getDatas(), not from the
                    // top-level status that is only logged.
                    if (getVerificationCodeVo.getDatas() != null && getVerificationCodeVo.getDatas().getStatus() == 0) {
                        // Setting 60 and posting runable_HB starts the countdown. The label now
                        // shows digits, which disables the send-code branch in clkListener until
                        // the handler restores the label.
                        dnum = 60;
                        datarelay.setText("60");
                        datarelay.setTextColor(getResources().getColor(R.color.alahgreen));
                        mHandler.post(runable_HB);
                        Toast.makeText(LoginByVerCodeActivity.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginByVerCodeActivity.this, "发送失败请重试", Toast.LENGTH_SHORT).show();
                    }
                }

                public void failure(RetrofitError error) {
                    is_click = false;
                    Toast.makeText(LoginByVerCodeActivity.this, "发送失败请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Area code sent with the SMS and login requests; set to the default in initView and replaced
     * by the picker.
     */
    String areacode = "";
    /**
     * MD5 of the typed code.
     */
    String vmd = "";
    /**
     * Phone number read back from preferences in initView.
     */
    String uid = "";

    private void loginByVerCode() {
        lt.show();
        // Only the MD5 hash of the typed code is sent, not the code itself.
        vmd = MD5Util.getMD5String(mobileAuthEdit.getText().toString());
        is_click=true;
        ApiService.getHttpService().loginbyvercode(areacode, mobileEdit.getText().toString(), "1", vmd, new retrofit.Callback<RegistVerVo>() {
            public void success(RegistVerVo registVerVo, Response response) {
                is_click=false;
                // Here the top-level status decides success, unlike the send-code call, and
                // getDatas() must also be non-null.
                if (registVerVo.getDatas() != null && registVerVo.getStatus() == 0) {
                    // userid is saved before gettocken runs, because gettocken reads it back from
                    // preferences to request the IM token.
                    PrefInstance.getInstance(LoginByVerCodeActivity.this).saveString("userid", registVerVo.getDatas().getUserID() + "");
                    PrefInstance.getInstance(LoginByVerCodeActivity.this).saveString("uidNo", mobileEdit.getText().toString());
                    gettocken();
                    // RESULT_OK tells the screen that started this one for a result that login
                    // succeeded; finish does not wait for the token request.
                    setResult(RESULT_OK);
                    lt.success();
                    finish();
                } else {
                    lt.error();
                    Toast.makeText(LoginByVerCodeActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
                }
            }

            // On a network failure only the progress toast shows the error; no text toast appears.
            public void failure(RetrofitError error) {
                lt.error();
                is_click = false;
            }
        });
    }

    /**
     * Exchanges the stored user id for an IM token. When a token comes back, it is saved under
     * "token", used to connect, and a message listener bound to this activity is installed. A
     * failure or a missing token does nothing more.
     */
    private void gettocken() {
        ApiService.getHttpService().getimtoken(PrefInstance.getInstance(this).getString("userid", ""), new retrofit.Callback<ImResponseVo>() {
            public void success(ImResponseVo imResponseVo, Response response) {
                if (imResponseVo.getDatas() != null && imResponseVo.getDatas().getImToken() != null) {
                    PrefInstance.getInstance(getApplicationContext()).saveString("token", imResponseVo.getDatas().getImToken());
                    connect(imResponseVo.getDatas().getImToken());
                    RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener(LoginByVerCodeActivity.this));
                }
            }

            public void failure(RetrofitError error) {
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable and message 1 stops the countdown from updating datarelay
        // after the screen is destroyed; the receiver registered in initView is released here.
        mHandler.removeCallbacks(runable_HB);
        mHandler.removeMessages(1);
        unregisterReceiver(receviesms);
    }

    /**
     * Copies both inputs into mobile and mobileAuth, and returns true only when both are
     * non-empty. The phone number is checked first, so with both fields empty only the phone toast
     * appears.
     */
    private boolean paramsCheck() {
        boolean ret = false;
        mobile = mobileEdit.getText().toString();
        mobileAuth = mobileAuthEdit.getText().toString();
        if (StringUtil.isNull(mobile)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isNull(mobileAuth)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            ret = true;
        }

        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mobileEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mobileAuthEdit.getWindowToken(), 0);
        return super.onTouchEvent(event);
    }

    /***
     * 页面统计
     */
    @Override
    public void onResume() {

        super.onResume();
        // The "regist" page is started here and ended in onPause, so the two calls stay paired.
        MobclickAgent.onPageStart("regist");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPageEnd("regist");

        MobclickAgent.onPause(this);

    }

    /**
     * Message 1 shows the current dnum. When dnum reaches 0, the count is reset to 60 and the
     * send-code label is restored, which ends the countdown and lets the user request a new code.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 1:
                    datarelay.setText(dnum + "");
                    if (dnum == 0) {
                        dnum = 60;
                        datarelay.setText("发送验证码");
                        datarelay.setTextColor(getResources().getColor(R.color.alahgreen));
                    }
                    break;

                default:
                    break;
            }

        }

    };
    /**
     * Each run lowers dnum. While dnum is at least 0 and the label is not the send-code text, it
     * reschedules itself one second later and asks the handler to redraw. Trace: after a send,
     * dnum is 60; the first run makes it 59 and shows 59. The run that reaches 0 shows 0, and the
     * handler restores the label, so the next run lowers dnum to 59 and stops.
     */
    Runnable runable_HB = new Runnable() {

        @Override
        public void run() {
            try {
                dnum--;
                if (dnum >= 0 && !datarelay.getText().toString().equals("发送验证码")) {
                    mHandler.postDelayed(runable_HB, 1000);
                    mHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (StringUtil.isNotNull(mobileEdit.getText().toString())) {
            }
            if (StringUtil.isNotNull(mobileAuthEdit.getText().toString())) {
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Connects to the RongIM server with the token. On success it fetches the profile for the
     * stored userid, keeps the name in Config.username, and refreshes the IM user cache with id,
     * name and an avatar URL built from Config.imgUrl. Token and connection errors get no further
     * handling.
     */
    private void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userid) {
                Log.d("LoginActivity", "--onSuccess" + userid);

                // The null check guards the later refreshUserInfoCache call on the same instance.
                if (RongIM.getInstance() != null){
                    ApiService.getHttpService().getinfo(PrefInstance.getInstance(LoginByVerCodeActivity.this).getString("userid",""), new retrofit.Callback<InfoResposeVo>() {
                        public void success(InfoResposeVo infoResposeVo, Response response) {
                            if (infoResposeVo.getDatas() != null && infoResposeVo.getDatas().getTourist() != null) {
                                String uid = infoResposeVo.getDatas().getTourist().getUserID() + "";
                                String name = infoResposeVo.getDatas().getTourist().getUserName();
                                String avaimg = infoResposeVo.getDatas().getTourist().getAvatarPicURL();
                                Config.username = name;
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(uid, name, Uri.parse(Config.imgUrl + avaimg)));
                            }
                        }
                        public void failure(RetrofitError error) {
                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
