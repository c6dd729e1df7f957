/*
 * Runs phone-number registration in two stages. To request an SMS code, the user first passes a
 * picture check in VerifyImageCode (request 3). Its result triggers verifyhavepic, and on success
 * a one-second countdown on the datarelay label blocks new requests until the label returns to its
 * idle text. Registering then validates the inputs and calls registlogin with the MD5 of the SMS
 * code. For a new account it stores the credentials in preferences and sends the MD5 password
 * through resetpassword, then opens BaseInfoEdit (request 2). The is_click flag is shared by both
 * stages so that taps are ignored while a request is in flight.
 */
package com.bralabex.ui.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.valvatec.mod.ui.my.BaseInfoEdit;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.dialog.SelCountry;
import com.bralabex.util.MD5Util;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.StringUtil;
import com.bralabex.vo.RegistVerVo;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class RegisterActivityNew extends Activity {

    @Bind(R.id.confirmPwdBtn)
    LinearLayout confirmPwdBtn;
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.pwd_edit)
    EditText pwdEdit;
    @Bind(R.id.psw_lin)
    LinearLayout psw_lin;
    private String mobile = "sasda";
    private EditText mobileEdit;
    private String mobileAuth;
    private EditText mobileAuthEdit;
    private LinearLayout mobileAuthLayout;

    private TextView datarelay;
    private String countrycode = "";
    @Bind(R.id.selcountry)
    TextView selcountry;


    /**
     * Seconds left in the SMS countdown. runable_HB decrements it, and the handler resets it to 60
     * once it reaches 0.
     */
    private int dnum = 60;
    /**
     * True while a verification or registration request is pending, and both the send-code and
     * register taps are ignored while it is set. The verifyhavepic and registlogin callbacks clear
     * it on both success and failure.
     */
    private boolean is_click = false;
    /**
     * Dial prefix sent with every request. initView defaults it to 0086, and a country pick
     * replaces it with an entry from Config.areaCodeList.
     */
    String areacode = "";

    /**
     * MD5Util digests of the SMS code and of the password, computed in registLogin just before the
     * requests that use them.
     */
    String vmd = "";
    String pswmd = "";

    String inviteCode = "";
    /**
     * Reused for every resetpassword call. put overwrites the three keys, so a repeated
     * registration sends only the latest values.
     */
    Map<String, String> param = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_new);
        // Fields must be bound before initView, which dereferences psw_lin, selcountry, leftbt and
        // confirmPwdBtn.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The receiver registered here is unregistered in onDestroy, and the two calls must stay
        // paired. Android reports a leaked receiver if the unregister is dropped, and it throws if
        // a receiver is unregistered without having been registered.
        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("com.task.receviesms");
        registerReceiver(receviesms, mFilter1);
        psw_lin.setVisibility(View.VISIBLE);
        // The label and areacode start in sync on the China prefix until SelCountry returns a
        // choice.
        selcountry.setText("中国0086");
        areacode = "0086";

        mobileEdit = (EditText) findViewById(R.id.mobile_edit);
        mobileAuthEdit = (EditText) findViewById(R.id.mobile_auth_edit);
        mobileAuthLayout = (LinearLayout) findViewById(R.id.mobile_auth);
        datarelay = (TextView) findViewById(R.id.datarelay);
        // mobileAuthLayout acts as the send-code button and shares clkListener, which dispatches
        // on the view id.
        mobileAuthLayout.setOnClickListener(clkListener);
        mobileEdit.addTextChangedListener(textWatcher);
        mobileAuthEdit.addTextChangedListener(textWatcher);
        leftbt.setOnClickListener(clkListener);
        confirmPwdBtn.setOnClickListener(clkListener);
        selcountry.setOnClickListener(clkListener);
    }

    private View.OnClickListener clkListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.leftbt:
                    finish();
                    break;
                case R.id.selcountry:
                    // Uses request code 1, and onActivityResult reads the chosen index from the
                    // result extra. hintdata passes the current label text along.
                    Intent intent = new Intent(RegisterActivityNew.this, SelCountry.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("hintdata", selcountry.getText().toString());
                    startActivityForResult(intent, 1);
                    break;
                case R.id.mobile_auth: // 图片验证后获取验证码
                    // A picture check opens only when a number is entered, the label shows its
                    // idle text (no countdown running) and no request is pending. For example,
                    // while the label reads 42 the tap does nothing. Request code 3 carries
                    // areacode and mobile to VerifyImageCode.
                    if (!mobileEdit.getText().toString().equals("") && datarelay.getText().toString().equals("发送验证码") && !is_click) {
                        Intent intent2 = new Intent(RegisterActivityNew.this, VerifyImageCode.class);
                        intent2.putExtra("areacode", areacode);
                        intent2.putExtra("mobile", mobileEdit.getText().toString());
                        startActivityForResult(intent2, 3);
                    } else {
                        // Of the failed conditions, only an empty number gets a message. Taps
                        // during a countdown or a pending request are silently ignored.
                        if (mobileEdit.getText().toString().equals("")) {
                            is_click = false;
                            Toast.makeText(RegisterActivityNew.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.confirmPwdBtn:// 注册
                    // paramsCheck shows its toast whenever the input is invalid. Only valid input
                    // with no pending request starts registLogin, and is_click is raised before
                    // the call so a quick second tap is dropped.
                    if (paramsCheck() && !is_click) {
                        is_click = true;
                        registLogin();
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

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (StringUtil.isNotNull(mobileEdit.getText().toString())) {
            }
            if (StringUtil.isNotNull(mobileAuthEdit.getText().toString())) {
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    datarelay.setText(dnum + "");
                    // Message 1 shows the current dnum. When dnum reaches 0, the pending tick is
                    // removed, dnum goes back to 60, and the label returns to its idle text and
                    // color, which re-enables the send-code tap.
                    if (dnum == 0) {
                        mHandler.removeCallbacks(runable_HB);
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

    // 验证码倒计时，每秒一次
    Runnable runable_HB = new Runnable() {
        @Override
        public void run() {
            try {
                // Trace: verifyhavepic success sets the label to 60 and posts this at once, so
                // dnum goes from 60 to 59 and 59 is shown. Each tick reschedules itself one second
                // later, and the tick that brings dnum to 0 lets the handler reset everything. The
                // idle-label check stops the chain if the label was reset some other way.
                dnum--;
                if (dnum >= 0 && !datarelay.getText().toString().equals("发送验证码")) {
                    mHandler.postDelayed(runable_HB, 1000);
                    mHandler.sendEmptyMessage(1);
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Country pick: the result extra is a decimal index into Config.areaCodeList, which
        // SplashScreen fills. With an empty list, the previous areacode and label are kept. A
        // non-numeric extra makes Integer.valueOf throw.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            countrycode = data.getStringExtra("result");

            if (Config.areaCodeList.size() > 0) {
                areacode = Config.areaCodeList.get(Integer.valueOf(countrycode)).getAreaCode();
                selcountry.setText(Config.areaCodeList.get(Integer.valueOf(countrycode)).getName());
            }

        }
        // Coming back from BaseInfoEdit, either OK or cancel closes registration and reports
        // RESULT_OK to the caller. Other result codes leave this screen open.
        if (requestCode == 2 && resultCode == RESULT_OK)// 返回登录界面
        {
            setResult(RESULT_OK);
            finish();
        }
        if (requestCode == 2 && resultCode == RESULT_CANCELED)// 返回登录界面
        {
            setResult(RESULT_OK);
            finish();
        }
        if (requestCode == 3 && resultCode == RESULT_OK) // 验证图片验证码
        {
            // The picture-check result supplies picuid and imgvercode. is_click blocks further
            // taps until verifyhavepic answers, and each outcome clears it.
            is_click = true;
            String picuid = data.getStringExtra("picuid");
            String imgvercode = data.getStringExtra("imgvercode");
            ApiService.getHttpService().verifyhavepic(areacode, mobileEdit.getText().toString(), picuid, imgvercode,
                    new retrofit.Callback<RegistVerVo>() {
                        @Override
                        public void success(RegistVerVo result, Response response) {
                            is_click = false;
                            // errcode 0 means the SMS was sent, and only then does the countdown
                            // start. Otherwise the label stays idle so the user can retry at once.
                            if (result.getErrcode() == 0) {
                                datarelay.setText("60");
                                datarelay.setTextColor(getResources().getColor(R.color.alahgreen));
                                mHandler.post(runable_HB);
                                Toast.makeText(RegisterActivityNew.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RegisterActivityNew.this, "图片验证码无效", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            is_click = false;
                            Toast.makeText(RegisterActivityNew.this, "发送失败请重试", Toast.LENGTH_SHORT).show();
                        }
                    });

        }
    }


    private void registLogin() {
        // Both values are hashed here. The SMS code hash goes to registlogin, and the password
        // hash is held in pswmd for the follow-up resetpassword call.
        vmd = MD5Util.getMD5String(mobileAuthEdit.getText().toString());
        pswmd = MD5Util.getMD5String(pwdEdit.getText().toString());
        is_click = true;
        ApiService.getHttpService().registlogin(areacode, mobileEdit.getText().toString(), "1", vmd, new
                retrofit.Callback<RegistVerVo>() {
                    @Override
                    public void success(RegistVerVo registVerVo, Response response) {
                        is_click = false;
                        // A missing datas block counts as failure, the same as a nonzero errcode.
                        // getLogType 0 is the branch that proceeds as a new account, and any other
                        // value shows the already-exists message.
                        if (registVerVo.getDatas() != null && registVerVo.getErrcode() == 0) {
                            if (registVerVo.getDatas().getLogType() == 0) {
                                // SplashScreen reads the saved areacode, uidNo and raw uinPassword
                                // at the next start to log in automatically. It also clears userid
                                // and refills it.
                                PrefInstance.getInstance(RegisterActivityNew.this).saveString
                                        ("userid", "" + registVerVo.getDatas().getUserID());
                                PrefInstance.getInstance(RegisterActivityNew.this).saveString
                                        ("uidNo", mobileEdit.getText().toString());
                                PrefInstance.getInstance(RegisterActivityNew.this).saveString("areacode", areacode);
                                PrefInstance.getInstance(RegisterActivityNew.this).saveString
                                        ("uinPassword", pwdEdit.getText().toString());
                                param.put("userId", "" + registVerVo.getDatas().getUserID());
                                param.put("passWordMD5", pswmd);
                                param.put("inviteCode", inviteCode);
                                // Sets the password for the new userId. is_click was already
                                // cleared above, so this nested request does not block taps.
                                ApiService.getHttpService().resetpassword(param, new retrofit.Callback<RegistVerVo>() {
                                    @Override
                                    public void success(RegistVerVo resetVo, Response response) {
                                        Log.d("tag__setpsw:", "" + (resetVo != null ? resetVo.getStatus() : null));
                                        // errcode 0 opens BaseInfoEdit with request code 2, whose
                                        // result finishes this screen. errcode 206 gets its own
                                        // invite-code message, and anything else, including a null
                                        // body, gets the generic failure.
                                        if (resetVo != null && resetVo.getErrcode() == 0) {
                                            Toast.makeText(RegisterActivityNew.this, "注册成功！", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(RegisterActivityNew.this, BaseInfoEdit.class);
                                            startActivityForResult(intent, 2);

                                        } else if (resetVo != null && resetVo.getErrcode() == 206) { // 邀请码错误
                                            Toast.makeText(RegisterActivityNew.this, "邀请码错误请重试！，请重试！", Toast.LENGTH_SHORT)
                                                    .show();
                                        } else {
                                            Toast.makeText(RegisterActivityNew.this, "操作失败，请重试！", Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        Toast.makeText(RegisterActivityNew.this, "操作失败，请重试！", Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                });
                            } else {
                                Toast.makeText(RegisterActivityNew.this, "账号已存在，请重新输入！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(RegisterActivityNew.this, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        is_click = false;
                        Toast.makeText(RegisterActivityNew.this, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void registsetpsw() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping all callbacks and messages stops a running countdown, so no tick touches the
        // label after destruction.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(receviesms);
    }

    /**
     * Reads the fields in a fixed order and stops at the first problem, showing one toast: number,
     * SMS code, password presence, then length. It also stores the number and code in mobile and
     * mobileAuth.
     */
    private boolean paramsCheck() {
        mobile = mobileEdit.getText().toString();
        mobileAuth = mobileAuthEdit.getText().toString();
        if (StringUtil.isNull(mobile)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtil.isNull(mobileAuth)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            String pwd = pwdEdit.getText().toString();
            if (StringUtil.isNull(pwd)) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                // Length is checked inclusively, so 6 and 16 characters pass while 5 or 17 fail.
                if (pwd.length() < 6 || pwd.length() > 16) {
                    Toast.makeText(this, "密码格式错误", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    return true;
                }

            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches not consumed by a child view reach here. Each one hides the keyboard for
        // both text fields before normal handling.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mobileEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mobileAuthEdit.getWindowToken(), 0);
        return super.onTouchEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking under the name regist. onPause ends the same page, so the two
        // names must match.
        MobclickAgent.onPageStart("regist");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("regist");
        MobclickAgent.onPause(this);
    }

}
