/*
 * Runs a withdrawal screen where the user picks a payout account, types an amount and confirms
 * with a password before the request is sent. onClick validates the input and opens either the
 * account picker (request 1) or the password screen (request 2). onActivityResult shows the chosen
 * account in the views, and after the password step it builds param and calls
 * ApiService.applyCash. The selected account type is held in cashType, while bank details live in
 * the static WalletActivity.bankAccount, which onCreate resets. isclick keeps a second request
 * from going out while one is pending.
 */
package com.valvatec.mod.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.vo.BankAccount;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.ResposePartVo;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class WithDrawActivity extends Activity {

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.conten)
    TextView conten;
    @Bind(R.id.blank_re)
    RelativeLayout blankRe;
    @Bind(R.id.blank_add)
    RelativeLayout blank_add;
    @Bind(R.id.edit1)
    EditText edit1;
    @Bind(R.id.edit2)
    EditText edit2;
    @Bind(R.id.withdraw)
    TextView withdraw;
    @Bind(R.id.blank_lin)
    LinearLayout blankLin;
    @Bind(R.id.icon1)
    TextView icon1;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.noselbank)
    LinearLayout noselbank;
    @Bind(R.id.accurt)
    TextView accurt;
    /**
     * Read from preferences in onCreate; it is an empty string when no user id is stored.
     */
    String uid;
    Map<String,String> param=new HashMap<String,String>();
    /**
     * Set when applyCash is sent and cleared in both callbacks, so a repeated password result
     * cannot post a second request in the meantime.
     */
    boolean isclick=false;
    /**
     * "-1" means no account has been chosen yet; "1" is a bank account, and "2" or "3" are the two
     * other payout types, each shown with its own icon and label.
     */
    String cashType="-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_withdraw);
        ButterKnife.bind(this);
        uid= PrefInstance.getInstance(WithDrawActivity.this).getString("userid","");
        // Resets the shared bank details so an earlier selection is neither shown nor sent;
        // onActivityResult later reads the picked bank from this object.
        WalletActivity.bankAccount=new BankAccount();
        // The non-bank block stays hidden until a non-bank type is chosen.
        noselbank.setVisibility(View.GONE);
        edit1.addTextChangedListener(textWatcher);
    }


    // Keeps at most two decimal places and removes a leading dot
    private TextWatcher textWatcher = new TextWatcher() {


        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void afterTextChanged(Editable s) {
            String temp = s.toString();
            // Example: "12.345" has its dot at index 2 and three digits after it, so index 5 is
            // deleted, giving "12.34". ".5" has one digit after a dot at index 0, so the dot is
            // removed, giving "5". For ".123" the first branch wins and only trims it to ".12".
            int d = temp.indexOf(".");

            if (d >= 0) {

                if (temp.length() - d - 1 > 2) {
                    // Removes only the single character just past the second decimal digit.
                    s.delete(d + 3, d + 4);
                } else if (d == 0) {
                    s.delete(d, d + 1);
                }
            }

        }
    };



    @OnClick({R.id.leftback_lin, R.id.withdraw, R.id.blank_re,R.id.blank_add})
    public void onClick(View view) {
        // The view binder routes clicks on these same ids here.
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.blank_add:
                Intent intentadd=new Intent(WithDrawActivity.this,AddBankActivity.class);
                startActivity(intentadd);
                break;
            case R.id.blank_re:
                Intent intent=new Intent(WithDrawActivity.this,BankActivity.class);
                intent.putExtra("type","sel");
                // The current type is passed on only for the two non-bank types; with a bank or
                // nothing selected, the picker gets just the "sel" mode.
                if(cashType.equals("2")|| cashType.equals("3")) intent.putExtra("cashType",cashType);
                startActivityForResult(intent, 1);
                break;
            case R.id.withdraw:
                // Checks run in order: an account, then a non-empty amount, then an amount of at
                // least 1. Only when all pass is the password screen opened, and the withdrawal
                // itself is sent from that screen's result.
                if(cashType.equals("-1")){
                    Toast.makeText(WithDrawActivity.this,"请选择账户！",Toast.LENGTH_SHORT).show();
                }else if(edit1.getText().toString().equals("")){
                    Toast.makeText(WithDrawActivity.this,"请输入金额！",Toast.LENGTH_SHORT).show();
                }else if(!edit1.getText().toString().equals("")&&Double.valueOf(edit1.getText().toString())<1){
                    Toast.makeText(WithDrawActivity.this,"单次最少转出1元！",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intentt=new Intent(WithDrawActivity.this,PswInput.class);
                    startActivityForResult(intentt, 2);
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1: account selected, 2: password entered
        if(requestCode==1&&resultCode==RESULT_OK&&data.getStringExtra("cashType")!=null){
            cashType=data.getStringExtra("cashType");
            // With a bank type, the views change only when the shared bank details carry a bank
            // name; the title then shows that name followed by the last four account digits.
            if(cashType.equals("1")&&WalletActivity.bankAccount.getBankName()!=null){
                blankLin.setVisibility(View.VISIBLE);
                noselbank.setVisibility(View.GONE);
                accurt.setText("");
                title.setText(WalletActivity.bankAccount.getBankName()+" "+WalletActivity.bankAccount.getLast4OfAccountNum());
                conten.setText(WalletActivity.bankAccount.getUserNameOfAccount());
            }
            // Both non-bank types hide the bank block and reuse one row, changing only its icon
            // and label.
            if(cashType.equals("2")){
                blankLin.setVisibility(View.GONE);
                noselbank.setVisibility(View.VISIBLE);
                icon1.setBackgroundResource(R.drawable.alipayicon);
                text1.setText("支付宝");
                accurt.setText("");
            }
            if(cashType.equals("3")){
                blankLin.setVisibility(View.GONE);
                noselbank.setVisibility(View.VISIBLE);
                icon1.setBackgroundResource(R.drawable.webchat);
                text1.setText("微信");
                accurt.setText("");
            }
        }
        if(requestCode==2&&resultCode==RESULT_OK&&!isclick){
            // param is a field, so it is cleared to drop keys put by an earlier attempt.
            param.clear();
            param.put("userID",uid);
            param.put("status","1");
            // Bank name, account number and holder are sent only for a bank account; the other
            // types send just the common keys.
            if(cashType.equals("1")){
                param.put("bankName", WalletActivity.bankAccount.getBankName());
                param.put("accountNum",WalletActivity.bankAccount.getAccountNum());
                param.put("userNameOfAccount", WalletActivity.bankAccount.getUserNameOfAccount());
            }
            // The password key is added only when the result carries a non-empty value.
            if(data.getStringExtra("psw")!=null&&!data.getStringExtra("psw").equals(""))param.put("passwordMD5",data.getStringExtra("psw"));
            // The amount goes out exactly as typed, after the watcher has trimmed it to two
            // decimals.
            param.put("withdrawMoney", edit1.getText().toString());
            param.put("cashType",cashType);
            isclick=true;
            ApiService.getHttpService().applyCash(param, new Callback<ResposePartVo>() {
                @Override
                public void success(ResposePartVo resposePartVo, Response response) {
                    isclick=false;
                    // Only a non-null response with errcode 0 closes the screen; any other reply
                    // shows a toast and leaves the form filled in for another try.
                    if(resposePartVo!=null&&resposePartVo.getErrcode()==0){
                       finish();
                    }else{
                        Toast.makeText(WithDrawActivity.this,"操作失败请重试！",Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    // A failed call also re-enables sending, so the user can confirm again.
                    Toast.makeText(WithDrawActivity.this,"操作失败请重试！",Toast.LENGTH_SHORT).show();
                    isclick=false;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
