/*
 * Lets a user who signed in through a third-party account attach a phone number, optionally with a
 * password and invite code. onCreate reads the intent to choose between the short "set" form and
 * the full form, and initView wires one shared click listener. A mobile_auth click requests an SMS
 * code and starts a 60-second countdown on its label. The submit click validates input in
 * paramsCheck, then bindPhone hashes the code and password and posts them. An errcode of 801 opens
 * a notice dialog, and its OK result, handled in onActivityResult, resends the same stored values
 * to a second endpoint.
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.dialog.SelCountry;
import com.bralabex.util.MD5Util;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.StringUtil;
import com.bralabex.vo.RegistVerVo;
import com.bralabex.vo.ResposeThreeLogin;
import com.bralabex.vo.ResposeTockenVo;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * 绑定手机号
 */
public class BindPhoneActivityLogin extends Activity {
    @Bind(R.id.pwd_edit)
     EditText  pwdEdit;
    @Bind(R.id.confirmPwdBtn)
    LinearLayout confirmPwdBtn;
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    /**
     * These are looked up with findViewById in initView, not by ButterKnife, so they stay null
     * until initView runs.
     */
    private EditText mobileEdit;
    private EditText mobileAuthEdit;
    private TextView datarelay;
    private LinearLayout mobileAuthLayout;
    private String mobile="sasda";
    private String mobileAuth;
    @Bind(R.id.psw_lin)
    LinearLayout psw_lin;
    @Bind(R.id.code_lin)
    LinearLayout code_lin;
    @Bind(R.id.code_edit)
    EditText code_edit;
    @Bind(R.id.rightbt)
    LinearLayout rightbt;
    @Bind(R.id.selcountry)
    TextView selcountry;
    private String countrycode="";
    /**
     * Seconds left in the resend countdown. runable_HB decrements it, and mHandler puts it back to
     * 60 when it reaches 0.
     */
    private  int dnum=60;
    /**
     * Guards against duplicate requests. It is set before the verify or bind call and cleared in
     * each of their callbacks, so a second tap while a request is in flight does nothing.
     */
    private boolean is_click=false;
    /**
     * Defaults to 0086 in initView and is replaced from Config.areaCodeList when a country is
     * chosen.
     */
    String areacode="";
  /**
   * vmd, pswmd and inviteCode are filled in bindPhone and reused unchanged by the request-code 3
   * branch of onActivityResult, so bindPhone must run before that branch.
   */
  String vmd="";
    String pswmd="";
    String threeid="";
    String thirdLoginType="";
    String uid="";
    String type="";
    String status="";
    String inviteCode="";
    @Bind(com.cjj.R.id.title)
    TextView title;
    /**
     * One map is reused by both bind requests. It is cleared before each fill so keys from an
     * earlier attempt cannot linger.
     */
    Map<String,String> param = new HashMap<>();
    private View.OnClickListener clkListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view id. leftbt, rightbt, selcountry, regist_text and
            // mobile_auth all share this listener.
            switch (v.getId()) {
                case R.id.leftbt:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                case R.id.rightbt:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case R.id.regist_text:
                    // Validation runs first, so bad input never sets is_click. The flag is then
                    // cleared by bindPhone's callbacks.
                    if (paramsCheck())    {
                        if(!is_click) {
                            MobclickAgent.onEvent(BindPhoneActivityLogin.this, "bindphone");
                            is_click = true;
                            bindPhone();
                        }

                    }
                    break;
                case R.id.mobile_auth:

                    if(mobileEdit.getText().toString().equals("") == false)
                    {
                        // The label shows the send-code text only when no countdown is running, so
                        // taps during the countdown are ignored.
                        if(datarelay.getText().toString().equals("发送验证码") && !is_click)
                        {
                            is_click = true;
                            ApiService.getHttpService().verify(areacode,mobileEdit.getText().toString(),new retrofit.Callback<RegistVerVo>() {
                                @Override
                                public void success(RegistVerVo result, Response response) {
                                    is_click = false;
                                    Log.d("tag__:",result.getStatus()+"");
                                    if(result.getDatas()==null || result.getDatas().getStatus()!=0)
                                    {
                                        Toast.makeText(BindPhoneActivityLogin.this, "发送失败请重试", Toast.LENGTH_SHORT).show();
                                    }else
                                    {
                                        // The label must be set to 60 before runable_HB is posted,
                                        // because the runnable keeps ticking only while the label
                                        // differs from the send-code text.
                                        datarelay
                                                .setText("60");
                                        datarelay.setTextColor(getResources()
                                                .getColor(R.color.alahgreen));
                                        mHandler.post(runable_HB);
                                        Toast.makeText(BindPhoneActivityLogin.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    is_click = false;
                                    Toast.makeText(BindPhoneActivityLogin.this, "发送失败请重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }else
                    {
                        is_click = false;
                        Toast.makeText(BindPhoneActivityLogin.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.selcountry:
                    Intent intent= new Intent(BindPhoneActivityLogin.this,
                            SelCountry.class);
                    // Request code 1 routes the picker's reply to the first branch of
                    // onActivityResult.
                    intent.putExtra("type","1");
                    intent.putExtra("hintdata",selcountry.getText().toString());
                    startActivityForResult(intent,1);
                    break;
            }
        }
    };

    /**
     * Registered in initView and unregistered in onDestroy. onReceive only compares the action and
     * does nothing further.
     */
    private BroadcastReceiver receviesms=new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("com.task.receviesms"))
            {
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_new);
        ButterKnife.bind(this);
        // A type of "set" selects the short form. The password and invite-code rows are hidden,
        // and paramsCheck skips the password rule.
        type=getIntent().getStringExtra("type");
        if(type!=null && type.equals("set"))
        {
            regist_text.setText("确定");
            rightbt.setVisibility(View.GONE);
            psw_lin.setVisibility(View.GONE);
            code_lin.setVisibility(View.GONE);
        }else
        {
            regist_text.setText("下一步");
            rightbt.setVisibility(View.GONE);
            psw_lin.setVisibility(View.VISIBLE);
            code_lin.setVisibility(View.VISIBLE);
        }
        if(getIntent().getStringExtra("threeid")!=null && !getIntent().getStringExtra("threeid").equals(""))
        {
            threeid=getIntent().getStringExtra("threeid");
        }
        if(getIntent().getStringExtra("thirdLoginType")!=null && !getIntent().getStringExtra("thirdLoginType").equals(""))
        {
            thirdLoginType=getIntent().getStringExtra("thirdLoginType");
        }
        // A null or "0" status gives the secure-binding title and "1" gives the change-binding
        // title. Any other value leaves the layout's own title text.
        status=getIntent().getStringExtra("status");
        if(status!=null){
            if(status.equals("0")){
                title.setText("安全绑定");
            }else if(status.equals("1")){
                title.setText("更换绑定");
            }
        }else {
            title.setText("安全绑定");
        }
        uid=PrefInstance.getInstance(BindPhoneActivityLogin.this).getString("userid","");
        initView();
    }
    /**
     * Must run after ButterKnife.bind, since it sets listeners on the bound views leftbt,
     * selcountry, rightbt and regist_text.
     */
    private void initView() {
        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("com.task.receviesms");
        registerReceiver(receviesms,mFilter1);
        // The label and areacode start out as China's 0086 until a country is picked.
        selcountry.setText("中国"+"0086");
        areacode="0086";
        mobileEdit = (EditText) findViewById(R.id.mobile_edit);
        mobileAuthEdit = (EditText) findViewById(R.id.mobile_auth_edit);
        mobileAuthLayout = (LinearLayout) findViewById(R.id.mobile_auth);
        datarelay =(TextView) findViewById(R.id.datarelay);
        mobileAuthLayout.setOnClickListener(clkListener);
        mobileEdit.addTextChangedListener(textWatcher);
        mobileAuthEdit.addTextChangedListener(textWatcher);
        leftbt.setOnClickListener(clkListener);
        selcountry.setOnClickListener(clkListener);
        rightbt.setOnClickListener(clkListener);
        regist_text.setOnClickListener(clkListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the SelCountry picker, and its result extra is a list index. For
        // example, "3" selects Config.areaCodeList.get(3) for both the area code and the label.
        // Nothing changes while the list is empty.
        if(requestCode==1 && resultCode==Activity.RESULT_OK)
        {
              countrycode=data.getStringExtra("result");
            if(Config.areaCodeList.size()>0) {
                areacode = Config.areaCodeList.get(Integer.valueOf(countrycode)).getAreaCode();
                selcountry.setText(Config.areaCodeList.get(Integer.valueOf(countrycode)).getName());
            }
        }
        if(requestCode==2 && resultCode==Activity.RESULT_OK)
        {
            setResult(Activity.RESULT_OK);
            finish();
        }
        // Request code 3 is the NoticeDialogCommon opened on errcode 801. Confirming it resends
        // the values captured by the last bindPhone call, under the same keys, to
        // thirdpartybindphone.
        if(requestCode==3 && resultCode==Activity.RESULT_OK)
        { // 第三方绑定手机号回调
            param.clear();
            param.put("thirdLoginInfo.areaCode", areacode);
            param.put("thirdLoginInfo.passWordMD5", pswmd);
            param.put("thirdLoginInfo.thirdLoginID", threeid);
            param.put("thirdLoginInfo.thirdLoginType", thirdLoginType);
            param.put("thirdLoginInfo.verifyCodeMD5", vmd);
            param.put("thirdLoginInfo.phoneNumber", mobileEdit.getText().toString());
            param.put("thirdLoginInfo.inviteCode",inviteCode);
            ApiService.getHttpService().thirdpartybindphone(param,new retrofit.Callback<ResposeThreeLogin>() {
                @Override
                public void success(ResposeThreeLogin resposeThreeLogin, Response response) {
                    // On errcode 0, the new user id, area code, phone number and raw password text
                    // are stored in preferences before the token request.
                    if (resposeThreeLogin.getErrcode() == 0) {
                        PrefInstance.getInstance(BindPhoneActivityLogin.this)
                                .saveString("userid", "" + resposeThreeLogin.getDatas().getUserID());
                        PrefInstance.getInstance(BindPhoneActivityLogin.this).saveString("areacode", areacode);
                        PrefInstance.getInstance(BindPhoneActivityLogin.this).saveString("uidNo", mobileEdit.getText().toString());
                        PrefInstance.getInstance(BindPhoneActivityLogin.this).saveString("uinPassword", pwdEdit.getText().toString());
                        // 获取tocken
                        ApiService.getHttpService().getlogintoken("" + resposeThreeLogin.getDatas().getUserID(),pswmd, new retrofit.Callback<ResposeTockenVo>() {
                            @Override
                            public void success(ResposeTockenVo resposeTockenVo, Response response) {
                                if (resposeTockenVo==null) return;
                                if (resposeTockenVo.getErrcode()==0) {
                                    if (resposeTockenVo.getDatas()==null) return;
                                    if (resposeTockenVo.getDatas().getToken()==null) return;
                                    Config.tocken=resposeTockenVo.getDatas().getToken();
                                }
                            }
                            @Override
                            public void failure(RetrofitError error) {
                            }
                        });
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else if(resposeThreeLogin.getErrcode() == 206){
                        Toast.makeText(BindPhoneActivityLogin.this, "邀请码错误请重试！，请重试！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BindPhoneActivityLogin.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(BindPhoneActivityLogin.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first key-down of Back is intercepted, and it reports RESULT_CANCELED and
        // finishes, as leftbt does. Repeats and key-ups go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            setResult(RESULT_CANCELED);
            finish();
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Hashes the SMS code and password with MD5Util and keeps the hashes and invite code in fields
     * for a possible request-code 3 resend. It then posts the shared param map to
     * checkthirdpartybindphone. In "set" mode the password field is hidden, and whatever text it
     * holds is hashed as is.
     */
    private void bindPhone() {
        vmd=MD5Util.getMD5String(mobileAuthEdit.getText().toString());
        pswmd=MD5Util.getMD5String(pwdEdit.getText().toString());
        inviteCode=code_edit.getText().toString();
            param.clear();
            param.put("thirdLoginInfo.areaCode", areacode);
            param.put("thirdLoginInfo.passWordMD5", pswmd);
            param.put("thirdLoginInfo.thirdLoginID", threeid);
            param.put("thirdLoginInfo.thirdLoginType", thirdLoginType);
            param.put("thirdLoginInfo.verifyCodeMD5", vmd);
            param.put("thirdLoginInfo.phoneNumber", mobileEdit.getText().toString());
            param.put("thirdLoginInfo.inviteCode",inviteCode);
        ApiService.getHttpService().checkthirdpartybindphone(param,new retrofit.Callback<ResposeThreeLogin>() {

            @Override
            public void success(ResposeThreeLogin resposeThreeLogin, Response response) {
                // The guard is cleared before any branch, so every outcome, 801 included, allows
                // another submit.
                is_click = false;
                // errcode 0 means the bind finished: preferences are updated and the screen closes
                // with RESULT_OK.
                if (resposeThreeLogin.getErrcode() == 0) {
                    PrefInstance.getInstance(BindPhoneActivityLogin.this).saveString("userid",""+resposeThreeLogin.getDatas().getUserID());
                    PrefInstance.getInstance(BindPhoneActivityLogin.this).saveString("areacode", areacode);
                    PrefInstance.getInstance(BindPhoneActivityLogin.this).saveString("uidNo", mobileEdit.getText().toString());
                    PrefInstance.getInstance(BindPhoneActivityLogin.this).saveString("uinPassword", pwdEdit.getText().toString());
                    Toast.makeText(BindPhoneActivityLogin.this, "绑定成功！", Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if(resposeThreeLogin.getErrcode() == 801) {
                    Intent intent = new Intent(BindPhoneActivityLogin.this, NoticeDialogCommon.class);
                    intent.putExtra("type","6");
                    startActivityForResult(intent, 3);
                } else if(resposeThreeLogin.getErrcode() == 206){
                    Toast.makeText(BindPhoneActivityLogin.this, "邀请码错误请重试！，请重试！", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(BindPhoneActivityLogin.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                is_click = false;
                Toast.makeText(BindPhoneActivityLogin.this, "失败请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending callback stops runable_HB from ticking, and from touching
        // datarelay, after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(receviesms);//注销广播接收
    }

    /**
     * Reads both fields and requires a non-empty phone and code. In the full form it also requires
     * a password of 6 to 16 characters inclusive, so 5 characters fails, 6 and 16 pass, and 17
     * fails. It returns false at the first failing item after one toast.
     */
    private boolean paramsCheck() {
        mobile = mobileEdit.getText().toString();
        mobileAuth = mobileAuthEdit.getText().toString();

        if (StringUtil.isNull(mobile)) {
            Toast.makeText(BindPhoneActivityLogin.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }else if (StringUtil.isNull(mobileAuth)) {
            Toast.makeText(BindPhoneActivityLogin.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(type!=null && type.equals("set")){
            return true;
        }
        String psw = pwdEdit.getText().toString();
        if (StringUtil.isNull(psw)) {
            Toast.makeText(BindPhoneActivityLogin.this, "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (psw.length() < 6 || psw.length() > 16) {
                Toast.makeText(this, "密码格式错误", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if(StringUtil.isNotNull(mobileEdit.getText().toString())){

            }
            if(StringUtil.isNotNull(mobileAuthEdit.getText().toString())){

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Built during field initialization on the main thread, so its messages update datarelay on
     * the UI thread.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Message 1 is one countdown tick. It shows dnum, and at 0 it cancels the pending
                // runnable, resets dnum to 60 and restores the send-code label, which lets
                // mobile_auth send again.
                case 1:
                    datarelay.setText(dnum + "");
                    if(dnum == 0){
                        mHandler.removeCallbacks(runable_HB);
                        dnum = 60;
                        datarelay.setText("发送验证码");
                        datarelay.setTextColor(getResources()
                                .getColor(R.color.alahgreen));
                    }
                    break;
            }
        }
    };
    /**
     * Each run decrements dnum. While dnum is at least 0 and a countdown is showing, the run
     * schedules itself one second later and asks mHandler to redraw. Trace: the first run after a
     * successful send takes dnum from 60 to 59 and shows 59. The run that reaches 0 shows 0, and
     * the handler then cancels the next run and resets.
     */
    Runnable runable_HB = new Runnable() {

        @Override
        public void run() {
            // Handler Auto refresh
            try{
            dnum--;
            if(dnum >= 0 && !datarelay.getText().toString().equals("发送验证码")) {
                mHandler.postDelayed(runable_HB, 1000);
                mHandler.sendEmptyMessage(1);
            }
            }catch (Exception ex){
            ex.printStackTrace();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches no child view consumed, so tapping empty space
        // hides the keyboard for either phone field.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mobileEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mobileAuthEdit.getWindowToken(), 0);
        return super.onTouchEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same name, so the analytics page view pairs up across
        // onResume and onPause.
        MobclickAgent.onPageStart("bindphonelogin");
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page started in onResume, and the two names must stay in step.
        MobclickAgent.onPageEnd("bindphonelogin");
        MobclickAgent.onPause(this);
    }

    @Bind(R.id.regist_text)
    TextView regist_text;


}
