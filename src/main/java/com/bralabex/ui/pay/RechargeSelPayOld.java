package com.bralabex.ui.pay;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import visitor.qmh.com.guide.R;

/**
 * Tops up the wallet: an amount (at least 0.01, two decimals) paid with Alipay or WeChat Pay.
 * The wallet is credited by the server once the payment's notice reaches it; this screen only
 * reports the payment made when Alipay answers "9000" or the WeChat pay callback sets
 * Config.webchatresult, and closes then. Any other answer leaves the balance as it was.
 */
public class RechargeSelPayOld extends SelPayOld {

    private static final int ALIPAY = 1;
    private static final int WEBCHAT = 2;

    /** Object type the pay server files a top-up under ("3" is the wallet's virtual orders). */
    private static final String OBJ_TYPE_RECHARGE = "2";

    private EditText money;
    private TextView alipaySel;
    private TextView webchatSel;
    private int seltype = ALIPAY;

    public RechargeSelPayOld() {
        super(OBJ_TYPE_RECHARGE, "充值");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    }

    private void select(int type) {
        seltype = type;
        alipaySel.setBackgroundResource(type == ALIPAY ? R.drawable.sel : R.drawable.nosel);
        webchatSel.setBackgroundResource(type == WEBCHAT ? R.drawable.sel : R.drawable.nosel);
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
        if (!canPay()) {
            return;
        }
        // a new trade number for each attempt; the server learns it from the payment itself
        orderNo = "CZ" + userid + System.currentTimeMillis();
        if (seltype == ALIPAY) {
            alipay("钱包充值", "钱包充值" + text + "元", text);
        } else {
            webchatpay(amount);
        }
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
