/*
 * Lets a user pay an amount for a purchase kind given by the launching intent, using the in-app
 * wallet balance, Alipay or WeChat Pay. onClick tracks the chosen method in seltype and validates
 * the amount, then opens a password screen. Its result reaches onActivityResult, which calls
 * order() to create an order on the server. order() stores the returned order number in orderNo
 * and then pays from the wallet directly or hands off to pay() or webchatpay(). Both of those read
 * orderNo, so they only work after order() has succeeded. Alipay results come back through
 * mHandler, and onResume reloads the balance and reacts to a static WeChat result flag.
 */
package com.valvatec.mod.ui.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.valvatec.mod.vo.UserWallet;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bralabex.alipay.AuthResult;
import com.bralabex.alipay.PayResult;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.AddOrderReturn;
import com.bralabex.vo.AddOrderWebChat;
import com.bralabex.vo.PayResposeVo;
import com.bralabex.vo.ResponseWallet;
import com.bralabex.vo.ResposeAddOrderWebChat;
import com.bralabex.vo.ResposePartVo;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

//订单
public class WalletOrder extends Activity {
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(com.cjj.R.id.title)
    TextView title;
    @Bind(R.id.havemoney)
    TextView havemoney;
    @Bind(R.id.pay)
    RelativeLayout pay;
    @Bind(R.id.wallet)
    RelativeLayout wallet;
    @Bind(R.id.commenttext)
    TextView commenttext;
    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.sel_bg2)
    TextView selBg2;
    @Bind(R.id.sel_bg1)
    TextView selBg1;
    @Bind(R.id.sel_alpay)
    RelativeLayout selAlpay;
    @Bind(R.id.icon3)
    TextView icon3;
    @Bind(R.id.sel_bg3)
    TextView selBg3;
    @Bind(R.id.uint)
    TextView uint;
    @Bind(R.id.sel_webchat)
    RelativeLayout selWebchat;
    /**
     * Public constants; nothing in this class reads them, and getOrderInfo writes its partner and
     * seller values inline.
     */
    public static final String APPID = "YOUR_ALIPAY_APP_ID";
    public static final String SELLER = "seller@shop.example";
    public static final String TARGET_ID = "YOUR_TARGET_ID";
    String sign = "";
    /**
     * Unsigned Alipay order string built by pay(); kept in a field because the sign callback
     * appends the signature to it.
     */
    String orderInfo = "";
    String userid = "";
    private UserWallet userWallet = new UserWallet();
    String type = "";
    String serviceid = "";
    String servicename = "";
    String saleid  ="";
    String money = "";
    String uid = "";
    String psw = "";
    boolean is_click = false;
    /**
     * Selected payment method: 0 is Alipay, 1 is WeChat, 2 is wallet balance. The default of 2
     * means the wallet is used unless the user taps another row.
     */
    int seltype = 2;
    /**
     * Server order number set by order() before any payment starts; getOrderInfo sends it as
     * out_trade_no and webchatpay as the out trade number.
     */
    String orderNo = "";

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the UI thread and can show toasts and finish even though the Alipay call posts from a worker
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string returned by PayTask.pay in pay().
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(WalletOrder.this, "支付成功", Toast.LENGTH_SHORT)
                                .show();
                        // RESULT_OK tells the launching screen the payment went through; the 8000
                        // and failure branches keep this screen open so the user can retry.
                        setResult(RESULT_OK);
                        finish();

                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(WalletOrder.this, "支付结果确认中", Toast.LENGTH_SHORT)
                                    .show();

                        } else {
                            // 其他值按支付失败处理
                            Toast.makeText(WalletOrder.this, "支付失败", Toast.LENGTH_SHORT)
                                    .show();

                        }
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // resultStatus 为“9000”且result_code 为“200”代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(WalletOrder.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(WalletOrder.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Values of msg.what that mHandler branches on; pay() sends SDK_PAY_FLAG.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_AUTH_FLAG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_order);
        ButterKnife.bind(this);
        // type picks the title and prompt text: 1 tip, 2 buying a trip, 3 publishing fee, 4
        // copying a plan, 5 receiving a transferred ticket. Types 2 to 5 also set the unit label,
        // and any other value leaves the layout's texts as they are.
        type = getIntent().getStringExtra("type");
        if (type!=null&&type.equals("1")){
            title.setText("打赏");
            commenttext.setText("输入打赏金额");
        }else if (type!=null&&type.equals("2")){
            title.setText("购买行程");
            commenttext.setText("复制该行程需要向作者支付");
            uint.setText("元");
        }else if (type!=null&&type.equals("3")){
            title.setText("支付详情");
            commenttext.setText("自定义需求发布费");
            uint.setText("元");
        }else if (type!=null&&type.equals("4")){
            title.setText("复制方案");
            commenttext.setText("复制该方案需要向作者支付");
            uint.setText("元");
        }else if (type!=null&&type.equals("5")){
            title.setText("接收转让门票付费");
            commenttext.setText("接收转让门票需要支付");
            uint.setText("元");
        }
        // Each missing extra becomes an empty string, so the order parameters built later never
        // contain null.
        serviceid = getIntent().getStringExtra("serviceid");
        if (serviceid==null){
            serviceid = "";
        }
        servicename = getIntent().getStringExtra("servicename");
        if (servicename==null){
            servicename = "";
        }
        saleid = getIntent().getStringExtra("saleid");
        if (saleid==null){
            saleid = "";
        }
        money = getIntent().getStringExtra("money");
        if (money==null){
            money = "";
        }
        // A positive preset amount is filled in and the field made unfocusable, fixing the price;
        // for example money "12.5" locks the field at 12.5, while "0" or no extra leaves it
        // editable.
        if(!money.equals("")&&Double.valueOf(money)>0){
            edit.setText(money);
            edit.setFocusable(false);
        }
        userid  = PrefInstance.getInstance(this).getString("userid" ,"");
        // The watcher is added after the preset setText, so a preset amount is not trimmed by it.
        edit.addTextChangedListener(textWatcher);
        // Creates the WeChat API object up front so webchatpay can use it later.
        initwebchat();
    }

    /**
     * 按所选方式发起支付宝或微信支付
     */
    public void payV2() {
        // Only the two third-party methods are handled here; wallet payment (seltype 2) is done
        // inside order() instead.
        if (seltype == 0) {
            pay();
        } else if (seltype == 1) {
            webchatpay();
        }
    }

    @OnClick({R.id.leftback_lin, R.id.wallet, R.id.sel_alpay, R.id.sel_webchat, R.id.pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.wallet:
                // Each selector row sets seltype and marks exactly one indicator: selBg1 for
                // Alipay, selBg2 for wallet, selBg3 for WeChat.
                seltype = 2;
                selBg1.setBackgroundResource(R.drawable.nosel);
                selBg2.setBackgroundResource(R.drawable.sel);
                selBg3.setBackgroundResource(R.drawable.nosel);
                break;
            case R.id.sel_alpay:
                seltype = 0;
                selBg1.setBackgroundResource(R.drawable.sel);
                selBg2.setBackgroundResource(R.drawable.nosel);
                selBg3.setBackgroundResource(R.drawable.nosel);
                break;
            case R.id.sel_webchat:
                seltype = 1;
                selBg1.setBackgroundResource(R.drawable.nosel);
                selBg2.setBackgroundResource(R.drawable.nosel);
                selBg3.setBackgroundResource(R.drawable.sel);
                break;
            case R.id.pay:
                // Checks run in order: empty amount, amount under 0.01, then for wallet payment an
                // unknown balance or an amount above it. Any of the wallet cases opens the notice
                // dialog with type 10; only input that passes all checks asks for the password.
                if (edit.getText().toString().equals("")){
                    Toast.makeText(this,"金额不能为空！",Toast.LENGTH_SHORT).show();
                }else if (!edit.getText().toString().equals("")&&Double.valueOf(edit.getText().toString())<0.01){
                    Toast.makeText(this,"金额最少0.01！",Toast.LENGTH_SHORT).show();
                }else if (havemoney.getText().toString().equals("")&&seltype==2){
                    Intent intentcmonth = new Intent(this, NoticeDialogCommon.class);
                    intentcmonth.putExtra("type", "10");
                    startActivityForResult(intentcmonth, 2);
                }else if (!havemoney.getText().toString().equals("")&&seltype==2&&Double.valueOf(edit.getText().toString())>Double.valueOf(havemoney.getText().toString().replace("元",""))){
                    Intent intentcmonth = new Intent(this, NoticeDialogCommon.class);
                    intentcmonth.putExtra("type", "10");
                    startActivityForResult(intentcmonth, 2);
                }else if (!User.isFastDoubleClick()) {
                    Intent intentt = new Intent(this, PswInput.class);
                    startActivityForResult(intentt, 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An order is placed only when the password screen returns RESULT_OK with data; cancelling
        // leaves nothing sent.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    psw = data.getStringExtra("psw");
                    order();
                }
            }
        }
    }

    //下订单
    private void order() {
        // Sends the amount exactly as typed, together with the purchase kind, the ids from the
        // intent, the stored user id and the password value returned by the password screen.
        Map<String, String> para = new HashMap<String, String>();
        para.put("consumeType", type);
        para.put("serviceID", serviceid);
        para.put("serviceName", servicename);
        para.put("money", edit.getText().toString());
        para.put("sellerID", saleid);
        para.put("buyerID",userid);
        para.put("passWordMD5", psw);
        ApiService.getHttpService().addVirtualOrder(para, new retrofit.Callback<AddOrderReturn>() {
            @Override
            public void success(AddOrderReturn addOrderReturn, Response response) {

                // An order counts as created only with errcode 0 and a non-null order number;
                // orderNo must be set before payV2, because pay() and webchatpay() both read it.
                if (addOrderReturn != null
                        && addOrderReturn.getErrcode() == 0
                        && addOrderReturn.getDatas() != null
                        && addOrderReturn.getDatas().getVrOrderNo() != null) {
                    orderNo = addOrderReturn.getDatas().getVrOrderNo();
                    // These are separate ifs rather than else-ifs, but seltype holds one value, so
                    // exactly one branch runs.
                    if (seltype==0){
                        payV2();//支付宝
                    }if (seltype==1){
                        payV2();//微信
                    }if(seltype==2){
                        //余额支付
                        Map<String, String> para = new HashMap<String, String>();
                        // Wallet payment settles the order just created, reusing its number and
                        // the same password, with order type 3.
                        para.put("orderNo",orderNo);
                        para.put("orderType",  "3");
                        para.put("serviceName", servicename);
                        para.put("buyerID",userid);
                        para.put("passWordMD5",psw);
                        ApiService.getHttpService().walletpay(para, new retrofit.Callback<ResposePartVo>() {
                            @Override
                            public void success(ResposePartVo resposePartVo, Response response) {
                                // Only errcode 0 counts as paid; otherwise the server message is
                                // shown, or a generic retry text when the body is null.
                                if (resposePartVo!=null&&resposePartVo.getErrcode()==0){
                                    Toast.makeText(WalletOrder.this,"支付成功",Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_OK);
                                    finish();
                                }else {
                                    Toast.makeText(WalletOrder.this,resposePartVo != null ? resposePartVo.getMsg() : "失败请重试！",Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Toast.makeText(WalletOrder.this,"失败请重试！",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }else {
                    Toast.makeText(WalletOrder.this,addOrderReturn != null ? addOrderReturn.getMsg() : "失败请重试！",Toast.LENGTH_SHORT).show();
                }
                is_click = false;
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(WalletOrder.this,"失败请重试！",Toast.LENGTH_SHORT).show();
                is_click = false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Config.webchatresult is a static flag; clearing it before finishing means one WeChat
        // success is reported once and does not close the next screen that opens.
        if (Config.webchatresult == true){
            Config.webchatresult = false;
            Toast.makeText(this,"支付成功",Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
        //获取钱包
        ApiService.getHttpService().getUserWallet(userid, new retrofit.Callback<ResponseWallet>() {
            @Override
            public void success(ResponseWallet responseWallet, Response response) {
                if (responseWallet!=null&&responseWallet.getDatas()!=null && responseWallet.getDatas().getUserWallet() != null) {
                    userWallet = responseWallet.getDatas().getUserWallet();
                    havemoney.setText(userWallet.getAvailableFunds() + "元");
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

//支付宝支付
    public  void pay() {
        // The current title and prompt become the Alipay subject and body, and the typed amount
        // becomes the price.
        orderInfo = getOrderInfo(title.getText().toString(), commenttext.getText().toString(), edit.getText().toString() , userid);
        // The server signs the order string; with no sign in the response, nothing happens and no
        // message is shown.
        ApiService.getHttpService().getsign(orderInfo, "alipay", new retrofit.Callback<PayResposeVo>() {
            @Override
            public void success(PayResposeVo payResposeVo, Response response) {
                if (payResposeVo != null && payResposeVo.getDatas() != null && payResposeVo.getDatas().getSign() != null) {
                    try {
                        // Spaces are removed from the returned signature before it is appended.
                        sign = payResposeVo.getDatas().getSign().replace(" ", "");

                        // 订单信息加上签名
                        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
                        Log.d("payInfo", payInfo);
                        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new
                        // thread and passes the result back through mHandler with SDK_PAY_FLAG.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(WalletOrder.this);
                                // 调用支付接口，获取支付结果
                                String result = alipay.pay(payInfo, true);

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;

                                mHandler.sendMessage(msg);
                            }
                        };

                        // 在子线程中调用支付
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(WalletOrder.this, "失败请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds key="value" pairs joined by &, each value wrapped in double quotes; for example
     * orderNo V1 and price 12.50 yield ...&out_trade_no="V1"...&total_fee="12.50". The values are
     * inserted as they are, without escaping.
     */
    private String getOrderInfo(String subject, String body, String price , String userid) {
        // 合作者身份ID
        String orderInfo = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";

        // 卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + "seller@shop.example" + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + orderNo + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";
        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + Config.noticeUrl + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 未付款交易的超时时间：30分钟
        orderInfo += "&it_b_pay=\"" + "30m" + "\"";

        // 支付完成后跳转的页面路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        // Passes the buyer id back as the common parameter, prefixed with 3, the same type number
        // used for the wallet order type and the WeChat object type.
        orderInfo += "&extra_common_param=\"3:"+userid + "\"";
        return orderInfo;
    }

    /**
     * 获取签名方式
     */
    private String getSignType() {
        // Appended last in pay(), so the signed payment string ends with this field.
        return "sign_type=\"RSA\"";
    }

// 微信支付
    private IWXAPI api;
    private void initwebchat() {
          api = WXAPIFactory.createWXAPI(this, Config.webappid);
    }

    /**
     * The user id is read from preferences again here instead of using the userid field; both come
     * from the same key.
     */
    private void webchatpay() {
        uid = PrefInstance.getInstance(this).getString("userid", "");

        AddOrderWebChat addOrderWebChat = new AddOrderWebChat();
        addOrderWebChat.setOutTradeNo(orderNo);
        // The amount is converted to integer cents. Math.round is needed because the double
        // product can fall just short: 0.29 * 100 gives 28.999999999999996, which a plain cast
        // would make 28, while rounding gives 29.
        double dd = Double.valueOf(edit.getText().toString())*100;
        int tt = (int)Math.round(dd);
        addOrderWebChat.setTotalFee(""+tt);
        addOrderWebChat.setAppid(Config.webappid);
        addOrderWebChat.setMchId(Config.webappno);
        addOrderWebChat.setObjType("3");
        addOrderWebChat.setPayerID(uid);

        ApiService.getHttpService().getwxpayinfo(addOrderWebChat, new retrofit.Callback<ResposeAddOrderWebChat>() {
            @Override
            public void success(ResposeAddOrderWebChat resposeAddOrderWebChat, Response response) {
                // The prepay fields are all copied from the server response into the WeChat
                // request. sendReq only hands off to WeChat; the outcome is not returned here, and
                // onResume is what checks Config.webchatresult.
                if (resposeAddOrderWebChat != null && resposeAddOrderWebChat.getErrcode() == 0&&resposeAddOrderWebChat.getDatas()!=null) {
                    try {
                        PayReq req = new PayReq();
                        req.appId = resposeAddOrderWebChat.getDatas().getAppId();
                        req.partnerId = resposeAddOrderWebChat.getDatas().getPartnerId();
                        req.prepayId = resposeAddOrderWebChat.getDatas().getPrepayId();
                        req.nonceStr = resposeAddOrderWebChat.getDatas().getNonceStr();
                        req.timeStamp = resposeAddOrderWebChat.getDatas().getTimeStamp();
                        req.packageValue = resposeAddOrderWebChat.getDatas().getPackageValue();
                        req.sign = resposeAddOrderWebChat.getDatas().getSign();
                        req.extData = "app data";
                        Toast.makeText(WalletOrder.this, "正常调起支付", Toast.LENGTH_SHORT).show();
                        api.sendReq(req);
                    } catch (Exception e) {
                        Toast.makeText(WalletOrder.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    } else {
                     Toast.makeText(WalletOrder.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void failure (RetrofitError error){
                Toast.makeText(WalletOrder.this, "失败请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }
//微信支付结束


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            // Keeps at most two decimals and no leading point, judged on the first point only.
            // Each s.delete calls this method again on the shorter text, so cases chain: ".567"
            // drops index 3 to become ".56", then the leading point is dropped to give "56".
            // Likewise "1.234" loses index 4 and becomes "1.23".
            String temp = s.toString();
            // 如果第一个字符是.则删除
            int d = temp.indexOf(".");
            if (d>=0){
                // 字符串中已经存在小数点，保留小数点后2位
                if ((temp.length() - d - 1) > 2) {
                        s.delete(d+3, d+4);
                  }else if (d==0){
                    s.delete(d, d+1);
                }
            }
        }
    };
}
