/*
 * Reads an order number and amount from the starting intent and shows them, then lets the user
 * pick one of four ways to pay, with the picked row highlighted. onResume asks the server for the
 * wallet balance and keeps it in funds. pay() checks the order and branches on the pick. The
 * wallet branch reaches the server only after the password screen returns, going through
 * onActivityResult and walletpay. A successful reply goes to paid(), which sets RESULT_OK before
 * the base class's paid() runs; orderNo, userid, isclick, canPay and the other payment calls are
 * inherited.
 */
package com.bralabex.ui.plantab;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bralabex.apiservice.ApiService;
import com.bralabex.ui.pay.SelPayOld;
import com.bralabex.vo.ResponseWallet;
import com.bralabex.vo.ResposePartVo;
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
 * Alipay and WeChat Pay, as SelPayOld pays them;
 * a bank transfer, whose instructions BlankPay shows.
 * A paid order ends the screen with RESULT_OK.
 */
public class PlanOrderSelPayOld extends SelPayOld {

    /**
     * The values double as indexes into sels, so the order of the array built in onCreate must
     * follow them, 0 to 3.
     */
    private static final int WALLET = 0;
    private static final int ALIPAY = 1;
    private static final int WEBCHAT = 2;
    private static final int BANK = 3;

    /**
     * Request code that onActivityResult matches to tell the password screen's answer apart.
     */
    private static final int REQUEST_PSW = 1;

    /** Object type the pay server files an order under ("3" is the wallet's virtual orders). */
    private static final String OBJ_TYPE_ORDER = "1";

    private TextView balance;
    private TextView[] sels;
    /**
     * Starts on the wallet, the same pick that onCreate highlights.
     */
    private int seltype = WALLET;

    /**
     * Kept as text so alipay and BlankPay get it exactly as passed; pay() parses it again on each
     * press.
     */
    private String costMoney = "";
    private String ordername = "";
    /** Balance from the server, or null until it has answered. */
    private Double funds;

    public PlanOrderSelPayOld() {
        // Hands the base class the object type used for these orders.
        super(OBJ_TYPE_ORDER, "支付");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes into the inherited orderNo, which pay() and walletpay read.
        orderNo = extra("orderNo");
        costMoney = extra("costMoney");
        ordername = extra("ordername");

        ((TextView) findViewById(R.id.pay_title)).setText("订单支付");
        ((TextView) findViewById(R.id.pay_info)).setText(
                (ordername.equals("") ? "" : ordername + "\n") + "订单号：" + orderNo);
        EditText money = (EditText) findViewById(R.id.pay_money);
        money.setText(costMoney);
        // The amount comes from the order and cannot be edited here.
        money.setFocusable(false);
        balance = (TextView) findViewById(R.id.pay_balance);
        sels = new TextView[]{(TextView) findViewById(R.id.pay_wallet_sel), (TextView) findViewById(R.id.pay_alipay_sel),
                (TextView) findViewById(R.id.pay_webchat_sel), (TextView) findViewById(R.id.pay_bank_sel)};
        // Has to follow the filling of sels, since select() walks that array.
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
        // One listener serves all six views, and it tells them apart by id.
        for (int id : new int[]{R.id.pay_back, R.id.pay_wallet, R.id.pay_alipay, R.id.pay_webchat, R.id.pay_bank, R.id.pay_ok}) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * A missing extra becomes "", so later equals("") checks cover both absent and blank values.
     */
    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value.trim();
    }

    /**
     * Records the pick and redraws every row, so exactly one row shows as selected.
     */
    private void select(int type) {
        seltype = type;
        for (int i = 0; i < sels.length; i++) {
            sels[i].setBackgroundResource(i == type ? R.drawable.sel : R.drawable.nosel);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFinishing: paid through WeChat just now
        if (isFinishing() || userid.equals("")) {
            return;
        }
        // Runs on every resume, so coming back from the recharge prompt refreshes funds.
        ApiService.getHttpService().getUserWallet(userid, new Callback<ResponseWallet>() {
            @Override
            public void success(ResponseWallet responseWallet, Response response) {
                if (responseWallet != null && responseWallet.getDatas() != null
                        && responseWallet.getDatas().getUserWallet() != null) {
                    String available = responseWallet.getDatas().getUserWallet().getAvailableFunds();
                    // If the text does not parse, funds becomes null while the label still shows
                    // the raw text.
                    funds = toMoney(available);
                    balance.setText((available == null ? "0" : available) + "元");
                }
            }

            // On failure funds keeps its last value, or stays null, which makes the wallet path
            // show the "balance not yet loaded" toast.
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /** The amount as a number, or null when it is none. */
    private static Double toMoney(String text) {
        // For example, "12.50" gives 12.5. "" throws NumberFormatException and null throws
        // NullPointerException, and both are caught and give null.
        try {
            return Double.valueOf(text);
        } catch (Exception e) {
            return null;
        }
    }

    private void pay() {
        Double amount = toMoney(costMoney);
        // The checks run before canPay(). For example, a costMoney of "0" or "abc" stops here with
        // the "order info is wrong" toast.
        if (orderNo.equals("") || amount == null || amount <= 0) {
            Toast.makeText(this, "订单信息有误，无法支付", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!canPay()) {
            return;
        }
        switch (seltype) {
            case WALLET:
                // Example: with funds 30.0 and an amount of 45.5, the recharge prompt opens. With
                // funds 50.0, the password screen opens.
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
                alipay(subject(), "订单号" + orderNo, costMoney);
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
        // Only a confirmed password answer with a psw extra triggers payment. A cancelled or empty
        // answer does nothing.
        if (requestCode == REQUEST_PSW && resultCode == RESULT_OK && data != null
                && data.getStringExtra("psw") != null) {
            walletpay(data.getStringExtra("psw"));
        }
    }

    /** Pays from the wallet on the server; psw is the MD5 of the wallet password. */
    private void walletpay(String psw) {
        // Set before the request and cleared in both callbacks.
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
                // An errcode of 0 is success. Otherwise the server's msg is shown, or a generic
                // retry message when msg is empty or the reply is null.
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
                failed();
            }
        });
    }

    private String subject() {
        // Example: with no ordername and orderNo "A123", the result is "订单A123".
        return ordername.equals("") ? "订单" + orderNo : ordername;
    }

    @Override
    protected void paid() {
        // The result is set first, so it is already in place when the base class's paid() runs.
        setResult(RESULT_OK);
        super.paid();
    }
}
