/*
 * Shows the start image for four seconds while trying a silent login and loading shared data, then
 * routes to the next screen. onCreate clears the saved userid and refills it from whichever stored
 * login works: first the phone credentials saved at registration, otherwise a stored third-party
 * id. It also loads the area code list into Config for the country picker and starts two services.
 * A Timer posts message 1 to mHandler after 4000 ms. Navigation does not wait for the network
 * calls, which may still answer after it.
 */
package com.bralabex.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.valvatec.mod.ui.base.GuideHomeVersionNow;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.apiservice.RetrofitCallback;
import com.bralabex.bean.Config;
import com.bralabex.service.CountryService;
import com.bralabex.service.Update;
import com.bralabex.ui.base.HomeWebview;
import com.bralabex.util.MD5Util;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.AreaCodeResposeVo;
import com.bralabex.vo.RegistVerVo;
import com.bralabex.vo.ResposeThreeLogin;
import com.bralabex.vo.ResposeTockenVo;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class SplashScreen extends Activity{
	ImageView start;
	boolean isFirstInstallApp = false;
	String uinPassword = "";
	String uid = "";//用户id
	private Timer timer;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);

		// Any value other than nonoo under the isfirstOpen key, including no value at all, counts
		// as a first install and leads to WelcomeActivityNew.
		if (PrefInstance.getInstance(this).getString(getResources().getString(R.string.isfirstOpen), "").equals("nonoo")) {
			isFirstInstallApp = false;
		} else{
			isFirstInstallApp = true;
		}

		String areacode = PrefInstance.getInstance(this).getString("areacode", "");
		String uidNo = PrefInstance.getInstance(this).getString("uidNo", "");
		uinPassword = PrefInstance.getInstance(this).getString("uinPassword", "");
		// The stored password is hashed here, so the login and token calls send the digest rather
		// than the raw text.
		uinPassword = MD5Util.getMD5String(uinPassword);

		String threeid = PrefInstance.getInstance(this).getString("threeid", "");
		String threeoldid = PrefInstance.getInstance(this).getString("threeoldid", "");
		String thirdLoginType = PrefInstance.getInstance(this).getString("thirdLoginType","");
		// Cleared before the login attempts so that a failed or slow login leaves no earlier user
		// id behind. Only a successful callback writes it back.
		PrefInstance.getInstance(this).saveString("userid","");
		// Phone login takes priority. The third-party check runs only when the area code, the
		// number or the hashed password is empty.
		if(areacode != null && !areacode.equals("") && uidNo != null && !uidNo.equals("") && uinPassword != null && !uinPassword.equals("")){
			Map<String, String> param = new HashMap<>();
			param.put("areaCode", areacode);
			param.put("phoneNumber", uidNo);
			param.put("userType", "1");
			param.put("passWordMD5", uinPassword);
			ApiService.getHttpService().login(param,new RetrofitCallback<RegistVerVo>() {
				@Override
				public void onSuccess(RegistVerVo registVerVo) {
					if(registVerVo.getDatas() != null && registVerVo.getErrcode() == 0) {
						uid = ""+registVerVo.getDatas().getUserID();
						PrefInstance.getInstance(SplashScreen.this).saveString("userid", ""+registVerVo.getDatas().getUserID());
						// The token request needs the uid from the login answer, so it is chained
						// inside that callback. Only a complete answer with errcode 0 and a token
						// sets Config.tocken.
						ApiService.getHttpService().getlogintoken(uid,uinPassword, new retrofit.Callback<ResposeTockenVo>() {
							@Override
							public void success(ResposeTockenVo resposeTockenVo, Response response) {
								if(resposeTockenVo != null&& resposeTockenVo.getErrcode()==0
										&& resposeTockenVo.getDatas() != null && resposeTockenVo.getDatas().getToken() != null){
									Config.tocken = resposeTockenVo.getDatas().getToken();

								}
							}
							@Override
							public void failure(RetrofitError error) {
							}
						});
					}
				}

				@Override
				public void onFailure(int code, String msg) {

				}

				@Override
				public void failure(RetrofitError error) {
				}
			});
		}else if(threeid != null && !threeid.equals("") && thirdLoginType != null &&!thirdLoginType.equals("")){
			if(threeoldid ==null || threeoldid.equals(""))
				threeoldid = "";
			//第三方登录
			ApiService.getHttpService().checkthirdpartyregister(threeoldid, threeid, thirdLoginType, new retrofit.Callback<ResposeThreeLogin>() {
				@Override
				public void success(ResposeThreeLogin resposeThreeLogin, Response response) {
					if (resposeThreeLogin != null && resposeThreeLogin.getStatus()==0) {
						if(resposeThreeLogin.getDatas() != null ){
							 // The user id is stored only when the status is 0 and the account has
							 // a phone bound (getIsBindPhone nonzero).
							 if(resposeThreeLogin.getDatas().getIsBindPhone() != 0){
								 PrefInstance.getInstance(SplashScreen.this).saveString("userid", ""+resposeThreeLogin.getDatas().getUserID());
							 }
						}
					}
				}

				@Override
				public void failure(RetrofitError error) {

				}
			});
		}

		// 获取地区代码信息
		ApiService.getHttpService().getAreaCodeInfo(new retrofit.Callback<AreaCodeResposeVo>() {
			@Override
			public void success(AreaCodeResposeVo areaCodeResposeVo, Response response) {
				if(areaCodeResposeVo != null && areaCodeResposeVo.getDatas() != null
						&& areaCodeResposeVo.getDatas().getAreaCodeList() != null && areaCodeResposeVo.getDatas().getAreaCodeList().size() > 0){
					// Only a non-empty list replaces Config.areaCodeList, so a failure or an empty
					// answer keeps whatever it held. RegisterActivityNew indexes into this list.
					Config.areaCodeList = areaCodeResposeVo.getDatas().getAreaCodeList();
				}
			}

			@Override
			public void failure(RetrofitError error) {

			}
		});

		startService(new Intent(SplashScreen.this, CountryService.class));
		startService(new Intent(SplashScreen.this, Update.class));
		// TimerTask runs on a background thread, so it only posts message 1 and lets mHandler
		// start activities on the main thread.
		timer = new Timer();
		TimerTask timerTask = new TimerTask() {

			@Override
			public void run() {
				mHandler.sendEmptyMessage(1);
			}
		};
		timer.schedule(timerTask, 4000);
		Config.islauch = 1;
		start = (ImageView) findViewById(R.id.start);
		start.setImageBitmap(User.readBitMap(SplashScreen.this, R.drawable.start));
	}

	private void onLogin() {
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer and clearing the handler means that leaving within the four seconds
		// starts no next screen.
		if (timer != null) {
			timer.cancel();
		}
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// First installs go through message 2 to WelcomeActivityNew. Otherwise HomeWebview
				// opens, and when Config.demo is nonzero GuideHomeVersionNow is started on top of
				// it. Either way the splash finishes, so Back does not return to it.
				if (isFirstInstallApp) {
					mHandler.sendEmptyMessage(2);
				} else {
					if (Config.demo == 0) {
						Intent intent = new Intent(SplashScreen.this,HomeWebview.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent(SplashScreen.this,HomeWebview.class);
						startActivity(intent);
						intent = new Intent(SplashScreen.this,GuideHomeVersionNow.class);
						startActivity(intent);
					}
					finish();
				}
				break;
			case 2:
				Intent intent = new Intent(SplashScreen.this,
						WelcomeActivityNew.class);
				startActivity(intent);
				finish();
				break;

			}
		}
	};

}
