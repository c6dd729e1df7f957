/*
 * Welcome screen for a first launch. On creation it stores "nonoo" under the isfirstOpen key. Its
 * start button opens HomeWebview, adds GuideHomeVersionNow when Config.demo is non-zero, and then
 * finishes this screen so back cannot return to it. onResume and onPause report the page and
 * session to Umeng analytics as a pair.
 */
package com.bralabex.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bralabex.bean.Config;
import com.bralabex.ui.base.HomeWebview;
import com.bralabex.util.PrefInstance;
import com.umeng.analytics.MobclickAgent;
import com.valvatec.mod.ui.base.GuideHomeVersionNow;

import visitor.qmh.com.guide.R;

/**
 * 首次打开的欢迎页：记下已打开过（SplashScreen 以后不再进入这里），点击后进入首页
 */
public class WelcomeActivityNew extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_new);
		// The flag is written before any tap, so leaving by back also marks the app as opened.
		PrefInstance.getInstance(this).saveString(getResources().getString(R.string.isfirstOpen), "nonoo");
		findViewById(R.id.welcome_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 与 SplashScreen 相同：进入游客首页，测试版再叠加导游首页
				startActivity(new Intent(WelcomeActivityNew.this, HomeWebview.class));
				if (Config.demo != 0) {
					// Started after HomeWebview, so it sits above it and back from it lands on
					// HomeWebview.
					startActivity(new Intent(WelcomeActivityNew.this, GuideHomeVersionNow.class));
				}
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WelcomeActivityNew");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page under the same name that onResume started it with, so Umeng can pair the
		// two.
		MobclickAgent.onPageEnd("WelcomeActivityNew");
		MobclickAgent.onPause(this);
	}
}
