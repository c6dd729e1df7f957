/*
 * Screen for entering or editing a bank card and submitting it to the server after phone
 * verification. onCreate binds the views and, when launched with a non-empty "type" extra,
 * prefills them from BankActivity's static bankAccount. The bank name is picked through SelSigle
 * and comes back in onActivityResult. The send-code button requests an SMS and, on success, starts
 * a 60-second countdown that runable_HB and mHandler drive through the shared dnum counter and the
 * datarelay label text. The confirm button validates the fields in order, fills the shared param
 * map and calls updatebankcardcmd, finishing on status 0.
 */
package com.valvatec.mod.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.ui.bottomdialog.SelSigle;
import com.valvatec.mod.vo.BankAccount;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.RegistVerVo;
import com.bralabex.vo.ResposePartVo;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 *
 * 添加银行卡的页面
 *
 */
public class AddBankActivity extends Activity {

    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.name_text)
    TextView nameText;
    @Bind(R.id.name_re)
    RelativeLayout nameRe;
    @Bind(R.id.edit_banknum)
    EditText editBanknum;
    @Bind(R.id.mobile_edit)
    EditText mobileEdit;
    @Bind(R.id.mobile_auth_edit)
    EditText mobileAuthEdit;
    @Bind(R.id.name_edit)
    EditText name_edit;
    @Bind(R.id.datarelay)
    TextView datarelay;
    @Bind(R.id.mobile_auth)
    LinearLayout mobileAuth;
    @Bind(R.id.confirmPwdBtn)
    LinearLayout confirmPwdBtn;

    /**
     * Seconds left in the send-code countdown; runable_HB decrements it, and it is reset to 60
     * both when a send succeeds and when the count reaches zero.
     */
    private int dnum = 60;
    /**
     * Set while an SMS request is in flight so mobile_auth cannot fire a second one; both
     * callbacks clear it.
     */
    private boolean is_click = false;
    /**
     * Created with the no-argument constructor during activity construction, so it runs on the
     * main thread and can safely update datarelay for runable_HB.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:

                    datarelay.setText("" + dnum);

                    // At zero the label goes back to the send-code text; runable_HB checks for
                    // that text to stop, and the click handler checks for it to allow a new send.
                    if(dnum==0)
                    {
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
     * Each run lowers dnum and reschedules itself one second later. Trace from 1: dnum becomes 0,
     * the runnable reschedules and sends message 1, and the handler shows 0, then resets dnum to
     * 60 and restores the idle label. The next run lowers dnum to 59, sees the idle label and
     * stops.
     */
    Runnable runable_HB = new Runnable() {

        @Override
        public void run() {

            try {

                dnum--;

                if(dnum<0||datarelay.getText().toString().equals("发送验证码"))return;
                mHandler.postDelayed(runable_HB, 1000);
                mHandler.sendEmptyMessage(1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * type holds the launch extra. bankAccount starts empty and is replaced by BankActivity's
     * instance in edit mode. param is reused for every submit, and uid is read from preferences.
     */
    String type="";
    BankAccount bankAccount=new BankAccount();
    Map<String,String> param=new HashMap<>();
    String uid="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bank);
        ButterKnife.bind(this);
        initView();

        // The user ID defaults to an empty string when none is stored; it is sent as userID on
        // submit.
        uid= PrefInstance.getInstance(this).getString("userid","");
        type=this.getIntent().getStringExtra("type");
        // Without a non-empty type the form stays blank, as it also does when the shared account
        // has no bank name.
        if(type==null||type.equals(""))return;

        if(BankActivity.bankAccount.getBankName()==null||BankActivity.bankAccount.getBankName().equals(""))
        {
            return;
        }else{
            nameText.setText(BankActivity.bankAccount.getBankName());
            editBanknum.setText(BankActivity.bankAccount.getAccountNum());
            name_edit.setText(BankActivity.bankAccount.getUserNameOfAccount());
            // Holds the same object rather than a copy, so its bankAccountID is what confirm
            // sends.
            bankAccount=BankActivity.bankAccount;
        }

    }



    private void initView() {

        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.task.receviesms");


    }

    public void onDestroy(){
        // Removes pending countdown runs and messages so neither touches the views after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onResume() {

        super.onResume();
        // Page timing is reported under the name regist; it starts here and ends in onPause.
        MobclickAgent.onPageStart("regist");
        MobclickAgent.onResume(this);
    }

    public void onPause() {

        super.onPause();
        MobclickAgent.onPageEnd("regist");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when launching SelSigle from name_re. A cancelled pick or
        // a missing sel extra leaves the name unchanged.
        if(requestCode==1&&resultCode==RESULT_OK&&data!=null&&data.getStringExtra("sel")!=null)
        {
            nameText.setText(data.getStringExtra("sel"));
        }
    }

    @OnClick({R.id.leftbt, R.id.mobile_auth, R.id.confirmPwdBtn,R.id.name_re})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.name_re:
                Intent intent3 = new Intent(this, SelSigle.class);
                // SelSigle receives type 6 and the current name as a hint; the choice comes back
                // in onActivityResult.
                intent3.putExtra("type", "6");
                intent3.putExtra("hintdata",nameText.getText().toString());
                startActivityForResult(intent3, 1);
                break;
            case R.id.mobile_auth:
                // A send is allowed only when a phone number is entered, no countdown is running
                // (the label still shows the send-code text) and no request is in flight. A click
                // during a countdown is ignored without a message.
                if (!mobileEdit.getText().toString().equals("")&&datarelay.getText().toString().equals("发送验证码")&&!is_click) {
                    is_click=true;
                    // Area code 0086 and the "bank" and "1" arguments are fixed values; the phone
                    // number is the only user input in this request.
                    ApiService.getHttpService().verifyPhoneCommand("0086", mobileEdit.getText().toString(), "bank","1", new Callback<RegistVerVo>() {

                        @Override
                        public void success(RegistVerVo registVerVo, Response arg1) {

                            is_click=false;
                            // A missing datas block or any nonzero status counts as failure, so
                            // the countdown starts only on status 0.
                            if(registVerVo.getDatas()==null||registVerVo.getDatas().getStatus()!=0)
                            {
                                Toast.makeText(AddBankActivity.this,"发送失败请重试",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            datarelay.setText("60");
                            datarelay.setTextColor(getResources().getColor(R.color.alahgreen));
                            dnum = 60;
                            // Posting runable_HB immediately makes its first run drop dnum to 59
                            // and schedule the next tick.
                            mHandler.post(runable_HB);

                            Toast.makeText(AddBankActivity.this,"发送验证码成功",Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void failure(RetrofitError error) {

                            is_click=false;

                            Toast.makeText(AddBankActivity.this, "发送失败请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    if(mobileEdit.getText().toString().equals("")){
                        is_click=false;
                        Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.confirmPwdBtn:
                // Checks run in this order and stop at the first failing field. The card number
                // must be longer than six characters, so 123456 is rejected and 1234567 passes.
                // The verification code is only checked for presence here.
                if(nameText.getText().toString().equals("")){
                    Toast.makeText(this,"请选择名称！",Toast.LENGTH_SHORT).show();
                }else if(editBanknum.getText().toString().equals("")||editBanknum.getText().toString().length()<=6){
                    Toast.makeText(this,"请输入正确的卡号！",Toast.LENGTH_SHORT).show();
                }else if(mobileEdit.getText().toString().equals("")){
                    Toast.makeText(this,"请输入手机号！",Toast.LENGTH_SHORT).show();
                }else if(mobileAuthEdit.getText().toString().equals("")){
                    Toast.makeText(this,"请输入验证码！",Toast.LENGTH_SHORT).show();
                }else if(name_edit.getText().toString().equals("")){
                    Toast.makeText(this,"请输入持卡人姓名！",Toast.LENGTH_SHORT).show();
                }else {

                    // The ID is sent only when the account has one that is neither null nor zero,
                    // which a prefilled account from BankActivity may have.
                    if(bankAccount!=null&&!(""+bankAccount.getBankAccountID()).equals("null")&&bankAccount.getBankAccountID()!=0){
                        param.put("bankAccountID",""+bankAccount.getBankAccountID());
                    }


                    // Each submit overwrites these keys in the shared map with the current field
                    // values.
                    param.put("bankName",nameText.getText().toString());
                    param.put("accountNum",editBanknum.getText().toString());
                    param.put("areaCode","0086");
                    param.put("userNameOfAccount",name_edit.getText().toString());
                    param.put("userMobile",mobileEdit.getText().toString());
                    param.put("verifyCode",mobileAuthEdit.getText().toString());
                    param.put("userID",uid);
                    // isclick blocks a second submit while one is pending, and
                    // User.isFastDoubleClick adds a separate rapid-click guard; when either
                    // blocks, the click does nothing.
                    if(!isclick&&!User.isFastDoubleClick())
                    {
                        isclick=true;
                        ApiService.getHttpService().updatebankcardcmd(param, new Callback<ResposePartVo>() {
                            @Override
                            public void success(ResposePartVo resposePartVo, Response response) {
                                // Only status 0 closes the screen; a null body or any other status
                                // keeps the form open for another try.
                                if(resposePartVo!=null&&resposePartVo.getStatus()==0){
                                    finish();
                                }else{
                                    Toast.makeText(AddBankActivity.this,"操作失败请重试！",Toast.LENGTH_SHORT).show();
                                }
                                isclick=false;
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                isclick=false;
                                Toast.makeText(AddBankActivity.this,"操作失败请重试！",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                break;
        }
    }
    /**
     * Submit-in-flight flag for confirmPwdBtn, separate from is_click, which guards the SMS
     * request.
     */
    boolean isclick=false;
}
