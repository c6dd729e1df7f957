package com.bralabex.ui.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bralabex.alipay.PayResult;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.AddOrderWebChat;
import com.bralabex.vo.PayResposeVo;
import com.bralabex.vo.ResposeAddOrderWebChat;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * Tops up the wallet: an amount (at least 0.01, two decimals) paid with Alipay or WeChat Pay.
 * The wallet is credited by the server once the payment's notice reaches it; this screen only
 * reports the payment made when Alipay answers "9000" or the WeChat pay callback sets
 * Config.webchatresult, and closes then. Any other answer leaves the balance as it was.
 */
public class RechargeSelPayOld extends Activity {

    private static final int ALIPAY = 1;
    private static final int WEBCHAT = 2;
    private static final int SDK_PAY_FLAG = 1;

    /** Object type the pay server files a top-up under ("3" is the wallet's virtual orders). */
    private static final String OBJ_TYPE_RECHARGE = "2";

    private EditText money;
    private TextView alipaySel;
    private TextView webchatSel;
    private int seltype = ALIPAY;
    private String userid = "";
    private String orderNo = "";
    private boolean isclick = false;
    private boolean webchatStarted = false;
    private IWXAPI api;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != SDK_PAY_FLAG) {
                return;
            }
            isclick = false;
            PayResult payResult = new PayResult((String) msg.obj);
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                paid();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(RechargeSelPayOld.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
            } else {
                String memo = payResult.getMemo();
                Toast.makeText(RechargeSelPayOld.this,
                        TextUtils.isEmpty(memo) ? "充值未完成" : "充值未完成：" + memo, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_sel);
        userid = PrefInstance.getInstance(this).getString("userid", "");
        ((TextView) findViewById(R.id.pay_title)).setText("充值");
        ((TextView) findViewById(R.id.pay_ok)).setText("确认充值");
        findViewById(R.id.pay_info).setVisibility(View.GONE);
        findViewById(R.id.pay_wallet).setVisibility(View.GONE);
        findViewById(R.id.pay_bank).setVisibility(View.GONE);
        money = (EditText) findViewById(R.id.pay_money);
        money.addTextChangedListener(twoDecimals);
        alipaySel = (TextView) findViewById(R.id.pay_alipay_sel);
        webchatSel = (TextView) findViewById(R.id.pay_webchat_sel);
        select(ALIPAY);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pay_back:
                        finish();
                        break;
                    case R.id.pay_alipay:
                        select(ALIPAY);
                        break;
                    case R.id.pay_webchat:
                        select(WEBCHAT);
                        break;
                    case R.id.pay_ok:
                        pay();
                        break;
                }
            }
        };
        for (int id : new int[]{R.id.pay_back, R.id.pay_alipay, R.id.pay_webchat, R.id.pay_ok}) {
            findViewById(id).setOnClickListener(listener);
        }
        api = WXAPIFactory.createWXAPI(this, Config.webappid);
    }

    private void select(int type) {
        seltype = type;
        alipaySel.setBackgroundResource(type == ALIPAY ? R.drawable.sel : R.drawable.nosel);
        webchatSel.setBackgroundResource(type == WEBCHAT ? R.drawable.sel : R.drawable.nosel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // set by the WeChat pay callback when WeChat reports the payment made
        if (webchatStarted && Config.webchatresult) {
            Config.webchatresult = false;
            webchatStarted = false;
            paid();
        }
    }

    private void pay() {
        String text = money.getText().toString();
        double amount;
        try {
            amount = Double.valueOf(text);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
            return;
        }
        if (amount < 0.01) {
            Toast.makeText(this, "金额最少0.01！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (userid.equals("")) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isclick || User.isFastDoubleClick()) {
            return;
        }
        // a new trade number for each attempt; the server learns it from the payment itself
        orderNo = "CZ" + userid + System.currentTimeMillis();
        if (seltype == ALIPAY) {
            alipay(text);
        } else {
            webchatpay(amount);
        }
    }

    /** Has the server sign the order string, then hands it to Alipay on a worker thread. */
    private void alipay(String amount) {
        isclick = true;
        final String orderInfo = getOrderInfo(amount);
        ApiService.getHttpService().getsign(orderInfo, "alipay", new Callback<PayResposeVo>() {
            @Override
            public void success(PayResposeVo payResposeVo, Response response) {
                if (payResposeVo == null || payResposeVo.getDatas() == null || payResposeVo.getDatas().getSign() == null) {
                    isclick = false;
                    Toast.makeText(RechargeSelPayOld.this, "充值失败，请重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String sign = payResposeVo.getDatas().getSign().replace(" ", "");
                final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String result = null;
                        try {
                            result = new PayTask(RechargeSelPayOld.this).pay(payInfo, true);
                        } catch (Throwable t) {
                            // no answer from Alipay counts as not paid
                        }
                        mHandler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
                    }
                }).start();
            }

            @Override
            public void failure(RetrofitError error) {
                isclick = false;
                Toast.makeText(RechargeSelPayOld.this, "充值失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Alipay's mobile.securitypay.pay order string, as the wallet's own order screen sends it. */
    private String getOrderInfo(String amount) {
        String orderInfo = "partner=\"" + Config.PARTNER + "\"";
        orderInfo += "&seller_id=\"seller@shop.example\"";
        orderInfo += "&out_trade_no=\"" + orderNo + "\"";
        orderInfo += "&subject=\"钱包充值\"";
        orderInfo += "&body=\"钱包充值" + amount + "元\"";
        orderInfo += "&total_fee=\"" + amount + "\"";
        orderInfo += "&notify_url=\"" + Config.noticeUrl + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";
        orderInfo += "&extra_common_param=\"" + OBJ_TYPE_RECHARGE + ":" + userid + "\"";
        return orderInfo;
    }

    /** Gets the prepay order from the server and opens WeChat with it. */
    private void webchatpay(double amount) {
        isclick = true;
        AddOrderWebChat addOrderWebChat = new AddOrderWebChat();
        addOrderWebChat.setOutTradeNo(orderNo);
        addOrderWebChat.setTotalFee("" + Math.round(amount * 100));
        addOrderWebChat.setAppid(Config.webappid);
        addOrderWebChat.setMchId(Config.webappno);
        addOrderWebChat.setObjType(OBJ_TYPE_RECHARGE);
        addOrderWebChat.setPayerID(userid);
        ApiService.getHttpService().getwxpayinfo(addOrderWebChat, new Callback<ResposeAddOrderWebChat>() {
            @Override
            public void success(ResposeAddOrderWebChat info, Response response) {
                isclick = false;
                if (info == null || info.getErrcode() != 0 || info.getDatas() == null) {
                    Toast.makeText(RechargeSelPayOld.this, "充值失败，请重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                PayReq req = new PayReq();
                req.appId = info.getDatas().getAppId();
                req.partnerId = info.getDatas().getPartnerId();
                req.prepayId = info.getDatas().getPrepayId();
                req.nonceStr = info.getDatas().getNonceStr();
                req.timeStamp = info.getDatas().getTimeStamp();
                req.packageValue = info.getDatas().getPackageValue();
                req.sign = info.getDatas().getSign();
                Config.webchatresult = false;
                boolean sent;
                try {
                    sent = api.sendReq(req);
                } catch (Exception e) {
                    sent = false;
                }
                if (sent) {
                    webchatStarted = true;
                } else {
                    Toast.makeText(RechargeSelPayOld.this, "无法打开微信支付，请确认已安装微信", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                isclick = false;
                Toast.makeText(RechargeSelPayOld.this, "充值失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void paid() {
        Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /** Keeps at most two decimals and no leading point. */
    private final TextWatcher twoDecimals = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String temp = s.toString();
            int d = temp.indexOf(".");
            if (d == 0) {
                s.delete(0, 1);
            } else if (d > 0 && temp.length() - d - 1 > 2) {
                s.delete(d + 3, temp.length());
            }
        }
    };
}
