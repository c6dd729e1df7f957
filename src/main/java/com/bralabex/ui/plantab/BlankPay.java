/*
 * Shows the amount to pay that the launching intent passes in, and offers back and phone actions
 * while reporting page visits to analytics. onCreate inflates the layout, binds the views, then
 * copies the costMoney extra into price. onClick closes the screen for the back row and opens
 * PhoneDialog with a fixed number for phone. onResume and onPause bracket the page with matching
 * analytics start and end calls.
 */
package com.bralabex.ui.plantab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.ui.dialog.PhoneDialog;

import visitor.qmh.com.guide.R;

/**
 * 旅游地订单支付
 */
public class BlankPay extends Activity {
    @Bind(R.id.leftbacklin)
    LinearLayout leftbacklin;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.lookorder)
    TextView lookorder;
    @Bind(R.id.edit)
    TextView edit;
    @Bind(R.id.phone)
    TextView phone;
    String costMoney = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blankpay);
        // Binding must follow setContentView so the ids resolve inside the inflated layout; price
        // is used right after.
        ButterKnife.bind(this);
        // costMoney is overwritten here with whatever the intent carries under "costMoney", which
        // replaces the empty default.
        costMoney = getIntent().getStringExtra("costMoney");
        price.setText(costMoney);
    }

    @OnClick({R.id.phone, R.id.lookorder, R.id.leftbacklin, R.id.edit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbacklin://返回键
                finish();
                break;

            case R.id.phone:
                // PhoneDialog receives the number to show under the "num" key.
                Intent intent = new Intent(this, PhoneDialog.class);
				intent.putExtra("num", "4000000000");
				startActivity(intent);
                break;
        }
    }
    @Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so the analytics visit
		// pairs up.
		MobclickAgent.onPageStart("blankpay");
		MobclickAgent.onResume(this);
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("blankpay");
		MobclickAgent.onPause(this);
	}
}
