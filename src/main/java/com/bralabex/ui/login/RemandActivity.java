/*
 * Shows a new-version notice using the shared dialog layout with only its OK button. The "verCode"
 * extra is stored under "isshowremand" in onCreate, so the notice counts as seen even if it is
 * left by back.
 */
package com.bralabex.ui.login;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralabex.util.PrefInstance;

import visitor.qmh.com.guide.R;

/**
 * 版本提醒：每个版本（versionCode）只提示一次。
 * HomeWebview 在 isshowremand 不等于当前 versionCode 时打开本页，本页记下 verCode。
 */
public class RemandActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notic_dialog);
		PrefInstance.getInstance(this).saveString("isshowremand", getIntent().getStringExtra("verCode"));

		String versionName = "";
		try {
			// If the package lookup fails, versionName stays empty and the text shows just "V".
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		((TextView) findViewById(R.id.dialog_title)).setText("版本提示");
		((TextView) findViewById(R.id.tx_info)).setText("欢迎使用新版本 V" + versionName);
		// With cancel hidden, OK is the only button, and it simply finishes.
		findViewById(R.id.btn_cancel).setVisibility(View.GONE);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
