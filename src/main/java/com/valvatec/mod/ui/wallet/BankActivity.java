/*
 * Lets the user pick one payout option and hands it back to the caller as a cashType result extra.
 * The options are a list of bank accounts and two rows, each with a bind state; the choice is kept
 * in cashType: 2 for the first row, 3 for the second, 1 for a bank account and -1 for none yet.
 * onCreate binds views, registers the unbind receiver and loads the guider's details to label both
 * rows, and onResume reloads the bank list every time the screen shows. Binding, unbinding and
 * bank removal each pass through a PswInput screen, and the request code that comes back to
 * onActivityResult decides which server call follows.
 */
package com.valvatec.mod.ui.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.valvatec.mod.adapter.BankAdapter;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.valvatec.mod.vo.BankAccount;
import com.valvatec.mod.vo.Guider;
import com.valvatec.mod.vo.ResposeBankListVo;
import com.valvatec.mod.vo.ResposeGuideInfoVo;
import com.bralabex.alipay.AuthResult;
import com.bralabex.alipay.OrderInfoUtil2_0;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.PayResposeVo;
import com.bralabex.vo.ResposePartVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class BankActivity extends Activity {
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.ali_re)
    RelativeLayout ali_re;
    @Bind(R.id.webchat_re)
    RelativeLayout webchat_re;
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.sel_bg1)
    TextView selBg1;
    @Bind(R.id.aplresult)
    TextView aplresult;
    @Bind(R.id.sel_bg2)
    TextView selBg2;
    @Bind(R.id.webchatresult)
    TextView webchatresult;
    @Bind(R.id.yes)
    TextView yes;

    BankAdapter adapter;
    String uid;
    /**
     * Replaced wholesale by getdata, so a position from a list tap or from pos refers to whatever
     * list was loaded last.
     */
    private List<BankAccount> list = new ArrayList<>();
    String type = "";
    /**
     * Public and static, so the account tapped outside select mode stays reachable from other
     * classes after AddBankActivity is opened. onCreate resets it to a fresh BankAccount on each
     * creation.
     */
    public static BankAccount bankAccount = new BankAccount();
    /**
     * Only 2 and 3 let the yes button return; 1 is returned straight from a list tap.
     */
    String cashType = "-1";
    /**
     * Index into list of the bank account waiting to be removed. Only the receiver sets it, after
     * a range check, and it is read when request 4 comes back.
     */
    private int pos = -1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver lives exactly as long as this
        // activity, including while it is in the background.
        unregisterReceiver(unbind);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_bank);
        // Must follow setContentView, because binding looks up every annotated view in the
        // inflated layout.
        ButterKnife.bind(this);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.task.unbind");
        registerReceiver(unbind, mFilter);


        uid = PrefInstance.getInstance(this).getString("userid", "");

        // A cashType extra of 2 or 3 highlights its row at once; any other non-empty value, such
        // as 1, is kept but highlights nothing. Example: an extra of 3 lights selBg2, and since
        // cashType is no longer -1, the guider reply below will not switch it to 2.
        if (getIntent().getStringExtra("cashType") != null && !getIntent().getStringExtra("cashType").equals("")) {
            cashType = getIntent().getStringExtra("cashType");
            if (cashType.equals("2")) {
                selBg1.setBackgroundResource(R.drawable.sel);
                cashType = "2";
            } else if (cashType.equals("3")) {
                selBg2.setBackgroundResource(R.drawable.sel);
                cashType = "3";
            }
        }
        // The reply also fills the shared Config.info. Each row's label doubles as its bound flag,
        // because the click handlers compare the text with 未绑定 instead of keeping a boolean. If
        // nothing was chosen yet and the first row is bound, that row is preselected as 2. A
        // failed or empty reply leaves both labels as the layout set them.
        ApiService.getHttpService().getGuiderDetail(uid, uid, new Callback<ResposeGuideInfoVo>() {
            @Override
            public void success(ResposeGuideInfoVo resposeGuideInfoVo, Response response) {
                if (resposeGuideInfoVo == null || resposeGuideInfoVo.getDatas() == null)
                    return;
                Guider guiderInfo = resposeGuideInfoVo.getDatas();
                Config.info = resposeGuideInfoVo.getDatas();
                if (guiderInfo.getAliPayID() == null || guiderInfo.getAliPayID().equals("")) {
                    aplresult.setText("未绑定");
                } else {
                    aplresult.setText("解绑");
                    if (cashType.equals("-1")) {
                        selBg1.setBackgroundResource(R.drawable.sel);
                        cashType = "2";
                    }
                }

                if (guiderInfo.getWeChatID() == null || guiderInfo.getWeChatID().equals("")) {
                    webchatresult.setText("未绑定");
                } else {
                    webchatresult.setText("解绑");

                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
        if (getIntent().getStringExtra("type") != null && !getIntent().getStringExtra("type").equals("")) {
            type = getIntent().getStringExtra("type");
        }
        bankAccount = new BankAccount();
        // In select mode, set by a type extra of sel, a tap hands the account to WalletActivity
        // through its static field and returns 1. Otherwise the tap stores the account in the
        // static bankAccount and opens AddBankActivity in edit mode.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type.equals("sel")) {
                    cashType = "1";
                    WalletActivity.bankAccount = list.get(position);
                    setResult(RESULT_OK, new Intent()
                            .putExtra("cashType", cashType));
                    finish();
                } else {
                    bankAccount = list.get(position);
                    Intent intent = new Intent(BankActivity.this, AddBankActivity.class);
                    intent.putExtra("type", "edit");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Runs on every onResume, so coming back from AddBankActivity shows fresh data. A null at any
     * level of the reply keeps the old list and adapter; a good reply replaces both.
     */
    private void getdata() {
        ApiService.getHttpService().getBankAccountList(uid,
                new Callback<ResposeBankListVo>() {
                    @Override
                    public void success(ResposeBankListVo resposeBankListVo, Response response) {
                        if (resposeBankListVo == null || resposeBankListVo.getDatas() == null || resposeBankListVo.getDatas().getBankAccountList() == null)
                            return;
                        list = resposeBankListVo.getDatas().getBankAccountList();
                        adapter = new BankAdapter(BankActivity.this, list);
                        listview.setAdapter(adapter);
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    @OnClick({R.id.leftback_lin, R.id.right, R.id.yes, R.id.ali_re, R.id.aplresult, R.id.webchat_re, R.id.webchatresult})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.right:
                Intent intent = new Intent(this, AddBankActivity.class);
                startActivity(intent);
                break;
            case R.id.yes:
                // Only a row choice is returned here; with cashType at -1 or 1 the user is told to
                // choose an account.
                if (cashType.equals("2") || cashType.equals("3")) {
                    setResult(RESULT_OK, new Intent()
                            .putExtra("cashType", cashType));
                    finish();
                } else {
                    Toast.makeText(this, "请选择账户！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ali_re:
                // A row can be chosen only while its label shows it bound. Choosing it clears the
                // other row's highlight so just one selection is shown.
                if (!aplresult.getText().toString().equals("未绑定")) {
                    cashType = "2";
                    selBg1.setBackgroundResource(R.drawable.sel);
                    selBg2.setBackgroundResource(R.drawable.nosel);
                } else {
                    Toast.makeText(this, "请先绑定账号！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.aplresult:
                // When not bound, a password screen opens with request 2, which leads to authV2.
                // When bound, a notice dialog of type 8 opens with request 1, then a password
                // screen with request 3, then the unbind call. The fast double-click check guards
                // only the bind path.
                if (aplresult.getText().toString().equals("未绑定")) {
                    if (!User.isFastDoubleClick()) {
                        Intent intentt = new Intent(BankActivity.this, PswInput.class);
                        startActivityForResult(intentt, 2);
                    }
                } else {
                    Intent intents = new Intent(this, NoticeDialogCommon.class);
                    intents.putExtra("type", "8");
                    startActivityForResult(intents, 1);
                }
                break;
            case R.id.webchat_re:
                if (!webchatresult.getText().toString().equals("未绑定")) {
                    cashType = "3";
                    selBg2.setBackgroundResource(R.drawable.sel);
                    selBg1.setBackgroundResource(R.drawable.nosel);
                } else {
                    Toast.makeText(this, "请先绑定账号！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getdata();
    }

    /**
     * Message code for the auth result. It is separate from the activity request codes even though
     * request 2 uses the same number.
     */
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG:
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // Binding goes ahead only when both the result status and the result code
                    // equal the expected strings; any other outcome shows the failure toast with
                    // the auth code.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Map<String, String> param = new HashMap<>();
                        param.put("auth_code", authResult.getAuthCode());
                        param.put("userID", uid);
                        ApiService.getHttpService().bindAliPayUserInfo(param, new retrofit.Callback<ResposePartVo>() {
                            @Override
                            public void success(ResposePartVo resposePartVo, Response response) {
                                // Success flips the label to bound but does not select the row;
                                // the user still has to tap it.
                                if (resposePartVo.getErrcode() == 0) {
                                    Toast.makeText(BankActivity.this, "绑定成功！", Toast.LENGTH_SHORT).show();
                                    aplresult.setText("解绑");
                                } else {
                                    Toast.makeText(BankActivity.this, "绑定异常请重试！", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Toast.makeText(BankActivity.this, "绑定异常请重试！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(BankActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    String sign = "";
    String info = "";

    /**
     * Builds the auth parameter string and has the server sign it, then appends the signature. The
     * SDK auth call then runs on a new thread and posts its result map to mHandler as
     * SDK_AUTH_FLAG. info is kept in a field so the callback appends the signature to the exact
     * string that was signed.
     */
    public void authV2() {
        Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap("YOUR_ALIPAY_PID", "YOUR_ALIPAY_APP_ID", "kkkkk091125");
        info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);
        Log.d("签名前sss___:", info);

        ApiService.getHttpService().getsign(info, "alipay", new Callback<PayResposeVo>() {
            @Override
            public void success(PayResposeVo payResposeVo, Response response) {
                if (payResposeVo.getDatas() == null || payResposeVo.getDatas().getSign() == null)
                    return;
                try {
                    // Spaces are stripped from the returned signature before it is added as the
                    // sign parameter.
                    sign = payResposeVo.getDatas().getSign().replace(" ", "");
                    final String authInfo = info + "&sign=" + sign;
                    Log.d("payInfo", authInfo);
                    Runnable authRunnable = new Runnable() {
                        @Override
                        public void run() {
                            AuthTask authTask = new AuthTask(BankActivity.this);

                            Map<String, String> result = authTask.authV2(authInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_AUTH_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                } catch (Exception e) {
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(BankActivity.this, "绑定异常请重试！", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is one step of a flow: 1 confirms unbinding, 2 is the password before
        // binding, 3 the password before unbinding, and 4 the password before removing the bank
        // account at pos. A screen closed with any other result code ends its flow silently.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Intent intentt = new Intent(BankActivity.this, PswInput.class);
            startActivityForResult(intentt, 3);
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            authV2();
        }

        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            ApiService.getHttpService().unBindAliPayUserInfo(uid, new Callback<ResposePartVo>() {
                @Override
                public void success(ResposePartVo resposePartVo, Response response) {
                    if (resposePartVo != null && resposePartVo.getErrcode() == 0) {
                        Toast.makeText(BankActivity.this, "解除绑定成功！", Toast.LENGTH_SHORT).show();
                        aplresult.setText("未绑定");
                        // Clears the first row's highlight; cashType is left unchanged.
                        selBg1.setBackgroundResource(R.drawable.nosel);
                    } else {
                        Toast.makeText(BankActivity.this, "解除绑定失败请重试！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(BankActivity.this, "解除绑定失败请重试！", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // The range check runs again because onResume reloads list whenever the password screen
        // closes, and that can shrink the list after the receiver stored pos.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK && pos >= 0 && pos < list.size()) {
            // The account id is sent as a string by appending it to an empty string.
            ApiService.getHttpService().removeBankAccount(list.get(pos).getBankAccountID() + "", new Callback<ResposePartVo>() {
                @Override
                public void success(ResposePartVo resposePartVo, Response response) {
                    if (resposePartVo != null && resposePartVo.getErrcode() == 0) {
                        Toast.makeText(BankActivity.this, "解除绑定成功！", Toast.LENGTH_SHORT).show();
                        // The list is read again: getdata() may already have replaced it, so pos
                        // need not point at the removed account any more.
                        getdata();
                    } else {
                        Toast.makeText(BankActivity.this, "解除绑定失败请重试！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(BankActivity.this, "解除绑定失败请重试！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Expects a pos extra holding a decimal index into list. For example, " 2 " trims to 2 and
     * passes when the list has at least three accounts. A missing, non-numeric or out-of-range
     * value is ignored, and a valid index starts the password step with request 4.
     */
    private BroadcastReceiver unbind = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String poss = intent.getStringExtra("pos");
            if ("com.task.unbind".equals(action) && poss != null) {
                int index;
                try {
                    index = Integer.parseInt(poss.trim());
                } catch (NumberFormatException e) {
                    return;
                }
                if (index < 0 || index >= list.size()) {
                    return;
                }
                pos = index;
                Intent intentt = new Intent(BankActivity.this, PswInput.class);
                startActivityForResult(intentt, 4);
            }
        }
    };
}
