package com.bralabex.ui.plantab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.bralabex.vo.ResponseWallet;
import com.bralabex.vo.ResposeAddOrderWebChat;
import com.bralabex.vo.ResposePartVo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.valvatec.mod.ui.wallet.PswInput;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * Pays an order already placed (plan, service, ticket, or one from the web pages). Extras
 * (strings): "orderNo", "costMoney", and optionally "ordername" ("orderid" is not needed to pay).
 * Ways to pay:
 * the wallet, through the server's walletpay after the wallet password (PswInput), with the
 * recharge prompt (NoticeDialogCommon type "10") when the balance read in onResume is short;
 * Alipay (PayTask, the order string signed by the server's getsign) and WeChat Pay (the
 * server's getwxpayinfo, then the WeChat app), both of which succeed only on their own answer;
 * a bank transfer, whose instructions BlankPay shows.
 * A paid order ends the screen with RESULT_OK.
 */
public class PlanOrderSelPayOld extends Activity {

    private static final int WALLET = 0;
    private static final int ALIPAY = 1;
    private static final int WEBCHAT = 2;
    private static final int BANK = 3;

    private static final int REQUEST_PSW = 1;
    private static final int SDK_PAY_FLAG = 1;

    /** Object type the pay server files an order under ("3" is the wallet's virtual orders). */
    private static final String OBJ_TYPE_ORDER = "1";

    private TextView balance;
    private TextView[] sels;
    private int seltype = WALLET;

    private String orderNo = "";
    private String costMoney = "";
    private String ordername = "";
    private String userid = "";
    /** Balance from the server, or null until it has answered. */
    private Double funds;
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
                Toast.makeText(PlanOrderSelPayOld.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
            } else {
                String memo = payResult.getMemo();
                Toast.makeText(PlanOrderSelPayOld.this,
                        TextUtils.isEmpty(memo) ? "支付未完成" : "支付未完成：" + memo, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_sel);
        orderNo = extra("orderNo");
        costMoney = extra("costMoney");
        ordername = extra("ordername");
        userid = PrefInstance.getInstance(this).getString("userid", "");

        ((TextView) findViewById(R.id.pay_title)).setText("订单支付");
        ((TextView) findViewById(R.id.pay_info)).setText(
                (ordername.equals("") ? "" : ordername + "\n") + "订单号：" + orderNo);
        EditText money = (EditText) findViewById(R.id.pay_money);
        money.setText(costMoney);
        money.setFocusable(false);
        balance = (TextView) findViewById(R.id.pay_balance);
        sels = new TextView[]{(TextView) findViewById(R.id.pay_wallet_sel), (TextView) findViewById(R.id.pay_alipay_sel),
                (TextView) findViewById(R.id.pay_webchat_sel), (TextView) findViewById(R.id.pay_bank_sel)};
        select(WALLET);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pay_back:
                        finish();
                        break;
                    case R.id.pay_wallet:
                        select(WALLET);
                        break;
                    case R.id.pay_alipay:
                        select(ALIPAY);
                        break;
                    case R.id.pay_webchat:
                        select(WEBCHAT);
                        break;
                    case R.id.pay_bank:
                        select(BANK);
                        break;
                    case R.id.pay_ok:
                        pay();
                        break;
                }
            }
        };
        for (int id : new int[]{R.id.pay_back, R.id.pay_wallet, R.id.pay_alipay, R.id.pay_webchat, R.id.pay_bank, R.id.pay_ok}) {
            findViewById(id).setOnClickListener(listener);
        }
        api = WXAPIFactory.createWXAPI(this, Config.webappid);
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value.trim();
    }

    private void select(int type) {
        seltype = type;
        for (int i = 0; i < sels.length; i++) {
            sels[i].setBackgroundResource(i == type ? R.drawable.sel : R.drawable.nosel);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // set by the WeChat pay callback when WeChat reports the payment made
        if (webchatStarted && Config.webchatresult) {
            Config.webchatresult = false;
            webchatStarted = false;
            paid();
            return;
        }
        if (userid.equals("")) {
            return;
        }
        ApiService.getHttpService().getUserWallet(userid, new Callback<ResponseWallet>() {
            @Override
            public void success(ResponseWallet responseWallet, Response response) {
                if (responseWallet != null && responseWallet.getDatas() != null
                        && responseWallet.getDatas().getUserWallet() != null) {
                    String available = responseWallet.getDatas().getUserWallet().getAvailableFunds();
                    funds = toMoney(available);
                    balance.setText((available == null ? "0" : available) + "元");
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /** The amount as a number, or null when it is none. */
    private static Double toMoney(String text) {
        try {
            return Double.valueOf(text);
        } catch (Exception e) {
            return null;
        }
    }

    private void pay() {
        Double amount = toMoney(costMoney);
        if (orderNo.equals("") || amount == null || amount <= 0) {
            Toast.makeText(this, "订单信息有误，无法支付", Toast.LENGTH_SHORT).show();
            return;
        }
        if (userid.equals("")) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isclick || User.isFastDoubleClick()) {
            return;
        }
        switch (seltype) {
            case WALLET:
                if (funds == null) {
                    Toast.makeText(this, "暂未获取到钱包余额，请稍后再试", Toast.LENGTH_SHORT).show();
                } else if (funds < amount) {
                    Intent intent = new Intent(this, NoticeDialogCommon.class);
                    intent.putExtra("type", "10");
                    // back from recharging, onResume reads the balance again
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(this, PswInput.class), REQUEST_PSW);
                }
                break;
            case ALIPAY:
                alipay();
                break;
            case WEBCHAT:
                webchatpay(amount);
                break;
            case BANK:
                Intent intent = new Intent(this, BlankPay.class);
                intent.putExtra("costMoney", costMoney);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PSW && resultCode == RESULT_OK && data != null
                && data.getStringExtra("psw") != null) {
            walletpay(data.getStringExtra("psw"));
        }
    }

    /** Pays from the wallet on the server; psw is the MD5 of the wallet password. */
    private void walletpay(String psw) {
        isclick = true;
        Map<String, String> para = new HashMap<String, String>();
        para.put("orderNo", orderNo);
        para.put("orderType", OBJ_TYPE_ORDER);
        para.put("serviceName", subject());
        para.put("buyerID", userid);
        para.put("passWordMD5", psw);
        ApiService.getHttpService().walletpay(para, new Callback<ResposePartVo>() {
            @Override
            public void success(ResposePartVo resposePartVo, Response response) {
                isclick = false;
                if (resposePartVo != null && resposePartVo.getErrcode() == 0) {
                    paid();
                } else {
                    String msg = resposePartVo == null ? null : resposePartVo.getMsg();
                    Toast.makeText(PlanOrderSelPayOld.this, TextUtils.isEmpty(msg) ? "支付失败，请重试！" : msg,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                isclick = false;
                Toast.makeText(PlanOrderSelPayOld.this, "支付失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String subject() {
        return ordername.equals("") ? "订单" + orderNo : ordername;
    }

    /** Has the server sign the order string, then hands it to Alipay on a worker thread. */
    private void alipay() {
        isclick = true;
        final String orderInfo = getOrderInfo();
        ApiService.getHttpService().getsign(orderInfo, "alipay", new Callback<PayResposeVo>() {
            @Override
            public void success(PayResposeVo payResposeVo, Response response) {
                if (payResposeVo == null || payResposeVo.getDatas() == null || payResposeVo.getDatas().getSign() == null) {
                    isclick = false;
                    Toast.makeText(PlanOrderSelPayOld.this, "支付失败，请重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String sign = payResposeVo.getDatas().getSign().replace(" ", "");
                final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String result = null;
                        try {
                            result = new PayTask(PlanOrderSelPayOld.this).pay(payInfo, true);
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
                Toast.makeText(PlanOrderSelPayOld.this, "支付失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Alipay's mobile.securitypay.pay order string, as the wallet's own order screen sends it. */
    private String getOrderInfo() {
        String orderInfo = "partner=\"" + Config.PARTNER + "\"";
        orderInfo += "&seller_id=\"seller@shop.example\"";
        orderInfo += "&out_trade_no=\"" + orderNo + "\"";
        orderInfo += "&subject=\"" + subject() + "\"";
        orderInfo += "&body=\"订单号" + orderNo + "\"";
        orderInfo += "&total_fee=\"" + costMoney + "\"";
        orderInfo += "&notify_url=\"" + Config.noticeUrl + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";
        orderInfo += "&extra_common_param=\"" + OBJ_TYPE_ORDER + ":" + userid + "\"";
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
        addOrderWebChat.setObjType(OBJ_TYPE_ORDER);
        addOrderWebChat.setPayerID(userid);
        ApiService.getHttpService().getwxpayinfo(addOrderWebChat, new Callback<ResposeAddOrderWebChat>() {
            @Override
            public void success(ResposeAddOrderWebChat info, Response response) {
                isclick = false;
                if (info == null || info.getErrcode() != 0 || info.getDatas() == null) {
                    Toast.makeText(PlanOrderSelPayOld.this, "支付失败，请重试！", Toast.LENGTH_SHORT).show();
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
                boolean sent = false;
                try {
                    sent = api.sendReq(req);
                } catch (Exception e) {
                    sent = false;
                }
                if (sent) {
                    webchatStarted = true;
                } else {
                    Toast.makeText(PlanOrderSelPayOld.this, "无法打开微信支付，请确认已安装微信", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                isclick = false;
                Toast.makeText(PlanOrderSelPayOld.this, "支付失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void paid() {
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }
}
