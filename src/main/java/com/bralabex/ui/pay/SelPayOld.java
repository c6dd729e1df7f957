package com.bralabex.ui.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
 * What the pay screens on layout pay_sel share, RechargeSelPayOld (a wallet top-up) and
 * PlanOrderSelPayOld (an order placed): Alipay (PayTask, the order string signed by the server's
 * getsign) and WeChat Pay (the server's getwxpayinfo, then the WeChat app), both of which succeed
 * only on their own answer: Alipay's "9000", or Config.webchatresult set by the WeChat pay
 * callback once back on the screen. A screen gives the object type the pay server files its
 * payments under, and the word its messages name the payment with ("充值" or "支付"); it sets
 * orderNo before paying.
 */
public abstract class SelPayOld extends Activity {

    private static final int SDK_PAY_FLAG = 1;

    private final String objType;
    private final String action;

    protected String userid = "";
    protected String orderNo = "";
    protected boolean isclick = false;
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
                Toast.makeText(SelPayOld.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
            } else {
                String memo = payResult.getMemo();
                Toast.makeText(SelPayOld.this,
                        TextUtils.isEmpty(memo) ? action + "未完成" : action + "未完成：" + memo, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /** objType: what the pay server files the payments under; action: "充值" or "支付". */
    protected SelPayOld(String objType, String action) {
        this.objType = objType;
        this.action = action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_sel);
        userid = PrefInstance.getInstance(this).getString("userid", "");
        api = WXAPIFactory.createWXAPI(this, Config.webappid);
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

    /** False when nobody is logged in (said so) or a payment is already under way. */
    protected boolean canPay() {
        if (userid.equals("")) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return false;
        }
        return !(isclick || User.isFastDoubleClick());
    }

    /** Has the server sign the order string, then hands it to Alipay on a worker thread. */
    protected void alipay(String subject, String body, String totalFee) {
        isclick = true;
        final String orderInfo = getOrderInfo(subject, body, totalFee);
        ApiService.getHttpService().getsign(orderInfo, "alipay", new Callback<PayResposeVo>() {
            @Override
            public void success(PayResposeVo payResposeVo, Response response) {
                if (payResposeVo == null || payResposeVo.getDatas() == null || payResposeVo.getDatas().getSign() == null) {
                    isclick = false;
                    failed();
                    return;
                }
                String sign = payResposeVo.getDatas().getSign().replace(" ", "");
                final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String result = new PayTask(SelPayOld.this).pay(payInfo, true);
                        mHandler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
                    }
                }).start();
            }

            @Override
            public void failure(RetrofitError error) {
                isclick = false;
                failed();
            }
        });
    }

    /** Alipay's mobile.securitypay.pay order string, as the wallet's own order screen sends it. */
    private String getOrderInfo(String subject, String body, String totalFee) {
        String orderInfo = "partner=\"" + Config.PARTNER + "\"";
        orderInfo += "&seller_id=\"seller@shop.example\"";
        orderInfo += "&out_trade_no=\"" + orderNo + "\"";
        orderInfo += "&subject=\"" + subject + "\"";
        orderInfo += "&body=\"" + body + "\"";
        orderInfo += "&total_fee=\"" + totalFee + "\"";
        orderInfo += "&notify_url=\"" + Config.noticeUrl + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";
        orderInfo += "&extra_common_param=\"" + objType + ":" + userid + "\"";
        return orderInfo;
    }

    /** Gets the prepay order from the server and opens WeChat with it. */
    protected void webchatpay(double amount) {
        isclick = true;
        AddOrderWebChat addOrderWebChat = new AddOrderWebChat();
        addOrderWebChat.setOutTradeNo(orderNo);
        addOrderWebChat.setTotalFee("" + Math.round(amount * 100));
        addOrderWebChat.setAppid(Config.webappid);
        addOrderWebChat.setMchId(Config.webappno);
        addOrderWebChat.setObjType(objType);
        addOrderWebChat.setPayerID(userid);
        ApiService.getHttpService().getwxpayinfo(addOrderWebChat, new Callback<ResposeAddOrderWebChat>() {
            @Override
            public void success(ResposeAddOrderWebChat info, Response response) {
                isclick = false;
                if (info == null || info.getErrcode() != 0 || info.getDatas() == null) {
                    failed();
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
                    Toast.makeText(SelPayOld.this, "无法打开微信支付，请确认已安装微信", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                isclick = false;
                failed();
            }
        });
    }

    /** Says the payment could not be started: the server refused it or did not answer. */
    protected void failed() {
        Toast.makeText(this, action + "失败，请重试！", Toast.LENGTH_SHORT).show();
    }

    /** The payment is made: says so and closes the screen. */
    protected void paid() {
        Toast.makeText(this, action + "成功", Toast.LENGTH_SHORT).show();
        finish();
    }
}
