/*
 * Resets a forgotten password by SMS: the user picks a country code, asks for a verification code
 * for a phone number, then sends that code with a new password. One shared click listener
 * dispatches by view id. A Handler and Runnable run a 60-second resend countdown shown in
 * datarelay. is_click blocks a second request while one is in flight. The reset is two calls in
 * order: the code check returns a user ID, and the password reset needs that ID.
 */
package com.bralabex.ui.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.bralabex.ui.dialog.SelCountry;
import com.bralabex.util.MD5Util;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.StringUtil;
import com.bralabex.vo.RegistVerVo;
import com.bralabex.vo.ResposePartVo;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class ForgetPswActivityNew extends Activity {
    @Bind(R.id.pwd_edit)
    EditText pwdEdit;
    @Bind(R.id.confirmPwdBtn)
    LinearLayout confirmPwdBtn;
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.selcountry)
    TextView selcountry;

    private String mobile = "sasda";
    private EditText mobileEdit;
    private EditText mobileAuthEdit;
    private LinearLayout mobileAuthLayout;
    /**
     * Holds the list index returned by the country picker, as a string.
     */
    private String countrycode = "";
    private String mobileAuth;
    private TextView datarelay;
    /**
     * Seconds left in the resend countdown; handleMessage puts it back to 60 when it reaches zero.
     */
    private int dnum = 60;
    LoadToast lt;
    /**
     * Set before a send-code or reset request and cleared when that request's first callback
     * returns, so repeated taps don't send duplicates.
     */
    private boolean is_click = false;
    /**
     * Sent with both SMS calls; starts as "0086" and changes only when a country is picked.
     */
    String areacode = "";
    /**
     * Hashes are kept in fields because the nested reset callback reads pswmd after resetPassword
     * has returned.
     */
    String vmd = "";
    String pswmd = "";
    String uid = "";
    private View.OnClickListener clkListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.leftbt:
                    ForgetPswActivityNew.this.finish();
                    break;
                case R.id.selcountry:
                    Intent intent = new Intent(ForgetPswActivityNew.this, SelCountry.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("hintdata", selcountry.getText().toString());
                    // Request code 1 is the value onActivityResult checks for.
                    ForgetPswActivityNew.this.startActivityForResult(intent, 1);
                    break;
                case R.id.mobile_auth:
                    // A code is sent only if the phone field is not empty, the label shows the
                    // idle text (no countdown running) and no request is pending. Taps during a
                    // countdown do nothing unless the phone field is empty.
                    if (!mobileEdit.getText().toString().equals("") && datarelay.getText().toString().equals("发送验证码") && !is_click) {
                        is_click = true;
                        ApiService.getHttpService().verify(areacode,mobileEdit.getText().toString(), new Callback<RegistVerVo>() {
                            @Override
                            public void success(RegistVerVo result, Response response) {
                                is_click = false;
                                Log.d("tag__:", "" + result.getStatus());
                                // Success is judged by the nested datas status, not the top-level
                                // status that is only logged.
                                if (result.getDatas() != null && result.getDatas().getStatus() == 0) {
                                    datarelay.setText("60");
                                    datarelay.setTextColor(getResources().getColor(R.color.alahgreen));
                                    // post runs runable_HB at once, which drops dnum to 59 and
                                    // schedules the next tick.
                                    mHandler.post(runable_HB);
                                    Toast.makeText(ForgetPswActivityNew.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
                                } else
                                    Toast.makeText(ForgetPswActivityNew.this, "发送失败请重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                is_click = false;
                                Toast.makeText(ForgetPswActivityNew.this, "发送失败请重试", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else if(mobileEdit.getText().toString().equals("")) {
                        is_click = false;
                        Toast.makeText(ForgetPswActivityNew.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.confirmPwdBtn:
                    // Validation runs first, so a rejected form never sets is_click.
                    if (paramsCheck() && !is_click) {
                        is_click =true;
                        resetPassword();
                    }
                    break;
            }
        }
    };
    private BroadcastReceiver receviesms = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.task.receviesms")) {
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_psw);
        // Binding must come before initView, which attaches listeners to the bound fields.
        ButterKnife.bind(this);
        initView();
        uid = PrefInstance.getInstance(this).getString("userid", "");
    }

    private void initView() {
        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("com.task.receviesms");
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(receviesms, mFilter1);
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.alahgreen));
        selcountry.setText("中国0086");
        // Matches the default label set just above it.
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            countrycode = data.getStringExtra("result");
            // With an empty list, the earlier areacode and label stay as they are.
            if (Config.areaCodeList.size() > 0) {
                // The picker result is parsed as an index. For example, "2" takes element 2's area
                // code and name.
                areacode =  Config.areaCodeList.get(Integer.valueOf(countrycode)).getAreaCode();
                selcountry.setText(Config.areaCodeList.get(Integer.valueOf(countrycode)).getName());
            }
        }
    }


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

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Message 1 is sent by runable_HB on each tick and copies dnum into the label.
            switch (msg.what) {
                case 1:
                    datarelay.setText(dnum + "");
                    // At zero, removeCallbacks cancels the tick already queued by postDelayed, and
                    // the label goes back to the idle text that enables resending.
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

        ;
    };
    // Counts the resend timer down once per second until it reaches zero
    Runnable runable_HB = new Runnable() {

        @Override
        public void run() {
            try {
                dnum--;
                // The tick reschedules itself only while dnum is non-negative and the label is not
                // idle. Either condition stops the chain.
                if (dnum >= 0 && !datarelay.getText().toString().equals("发送验证码")) {
                    mHandler.postDelayed(runable_HB, 1000);
                    mHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * First the MD5 of the SMS code is checked with areacode and phone. On status 0, the user ID
     * from that reply and the MD5 of the new password are sent to resetpassword.
     */
    private void resetPassword() {
        lt.show();
        vmd = MD5Util.getMD5String(mobileAuthEdit.getText().toString());
        pswmd = MD5Util.getMD5String(pwdEdit.getText().toString());
        is_click = true;
        Callback<RegistVerVo> callback = new Callback<RegistVerVo>() {

            @Override
            public void success(RegistVerVo registVerVo, Response response) {
                // is_click is cleared as soon as the check replies, before the second request
                // finishes.
                is_click = false;
                if (registVerVo.getStatus() == 0) {
                    // The user ID comes from the check reply, not from the uid read in onCreate.
                    ApiService.getHttpService().resetpassword("" + registVerVo.getDatas().getUserID(), pswmd, new Callback<RegistVerVo>() {
                        @Override
                        public void success(RegistVerVo resetPasswordVo, Response response) {
                            if (resetPasswordVo.getStatus()==0) {
                                // Saves the new password text under "uinPassword" only after the
                                // reset reports status 0, then closes the screen.
                                PrefInstance.getInstance(ForgetPswActivityNew.this).saveString("uinPassword", pwdEdit.getText().toString());
                                Toast.makeText(ForgetPswActivityNew.this, "修改成功！", Toast.LENGTH_SHORT).show();
                                ForgetPswActivityNew.this.finish();
                            } else {
                                Toast.makeText(ForgetPswActivityNew.this, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Toast.makeText(ForgetPswActivityNew.this, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(ForgetPswActivityNew.this, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
                }
                // Runs whenever the check replies successfully at the transport level, whatever
                // its status.
                lt.success();
            }

            @Override
            public void failure(RetrofitError error) {
                // Transport failure of the check shows the error state and allows another attempt.
                lt.error();
                is_click = false;
            }
        };
        ApiService.getHttpService().smscheckresetpwd(areacode,mobileEdit.getText().toString(), vmd, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending tick and message, so the countdown cannot touch the
        // views after destroy.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(receviesms);

    }

    /**
     * Checks run in order phone, code, password, and only the first problem found is shown. The
     * password must be 6 to 16 characters inclusive. For example, "abc12" (5) is rejected and a
     * 16-character password passes.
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
            } else if (pwd.length() < 6 || pwd.length() > 16) {
                Toast.makeText(this, "密码格式错误", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mobileEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mobileAuthEdit.getWindowToken(), 0);
        return super.onTouchEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and onResume pair with the page end and onPause calls below, under the same
        // page name.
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
