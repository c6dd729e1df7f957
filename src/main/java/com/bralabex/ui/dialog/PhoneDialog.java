/*
 * Shows a call-confirm dialog for the number passed as extra "num". OK hands that number to the
 * dialer with ACTION_DIAL, so nothing is dialled until the user presses call there. Either button
 * closes the dialog.
 */
package com.bralabex.ui.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import visitor.qmh.com.guide.R;

/**
 * 拨打电话确认框：号码由调用方通过 "num" 传入，确定后打开拨号盘
 */
public class PhoneDialog extends Activity implements View.OnClickListener {

	private String num = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notic_dialog);
		num = getIntent().getStringExtra("num");
		// A missing extra becomes empty, so neither the shown text nor the "tel:" URI ever reads
		// "null".
		if (num == null) {
			num = "";
		}
		((TextView) findViewById(R.id.dialog_title)).setText("拨打电话");
		((TextView) findViewById(R.id.tx_info)).setText(num);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ok:
				try {
					// If no app handles ACTION_DIAL, startActivity throws; the toast reports it,
					// and the dialog still finishes below.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num)));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, "无法拨打电话", Toast.LENGTH_SHORT).show();
				}
				finish();
				break;
			case R.id.btn_cancel:
				finish();
				break;
		}
	}
}
