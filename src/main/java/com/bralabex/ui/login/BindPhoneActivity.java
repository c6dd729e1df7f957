/*
 * Binds a phone number to the stored user id and, unless started with type "set", also sets a
 * password and invite code in a second request. onCreate binds views, shapes the form from the
 * type and status extras and reads the user id, and initView wires one shared click listener.
 * Tapping the code row calls verify and starts a 60-second countdown, which runable_HB and
 * mHandler drive through dnum. Tapping the submit text runs paramsCheck and then bindPhone, whose
 * callbacks chain into resetpassword and then EditNick. The is_click flag is shared by both
 * requests to block repeat taps while one is pending.
 */
package com.bralabex.ui.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.dialog.SelCountry;
import com.bralabex.util.MD5Util;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.StringUtil;
import com.bralabex.vo.RegistVerVo;
import com.bralabex.vo.ResposePartVo;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class BindPhoneActivity extends Activity {
	private EditText mobileEdit;
	private EditText mobileAuthEdit;
	private String mobile = "sasda";
	private String mobileAuth;
	private LinearLayout mobileAuthLayout;
	private TextView datarelay;
	private String countrycode = "";
	/**
	 * Seconds left in the resend countdown. runable_HB decrements it, and mHandler puts it back to
	 * 60 when it reaches 0.
	 */
	private int dnum = 60;
	/**
	 * Set while a verify or bind request is in flight so further taps are ignored. Each success
	 * and failure callback of those requests clears it again.
	 */
	private boolean is_click = false;
	@Bind(R.id.pwd_edit)
	EditText pwdEdit;
	@Bind(R.id.confirmPwdBtn)
	LinearLayout confirmPwdBtn;
	@Bind(R.id.leftbt)
	LinearLayout leftbt;
	@Bind(R.id.psw_lin)
	LinearLayout psw_lin;
	@Bind(R.id.code_lin)
	LinearLayout code_lin;
	@Bind(R.id.code_edit)
	EditText code_edit;
	@Bind(R.id.rightbt)
	LinearLayout rightbt;
	@Bind(R.id.selcountry)
	TextView selcountry;
	@Bind(com.cjj.R.id.title)
	TextView title;
	@Bind(R.id.regist_text)
	TextView regist_text;
	/**
	 * Area code sent with verify and bindphone. It starts as 0086 in initView and is replaced by
	 * the country picker's choice.
	 */
	String areacode = "";
	String vmd = "";//验证码
	String pswmd = "";//密码
	String uid = "";
	String type = "";
	String status = "";
	String inviteCode = "";
	/**
	 * Kept as a field, so each retry puts the same three keys again and overwrites the earlier
	 * values.
	 */
	Map<String, String> param = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register_new);
		ButterKnife.bind(BindPhoneActivity.this);
		// The "type" extra sets the mode. "set" hides the psw_lin and code_lin rows and submits
		// only the bind. Any other value, or none, shows them and chains a password request after
		// binding.
		type = getIntent().getStringExtra("type");
		if (type!=null&&type.equals("set")){
			regist_text.setText("确定");
			rightbt.setVisibility(View.GONE);
			psw_lin.setVisibility(View.GONE);
			code_lin.setVisibility(View.GONE);
		}else {
			regist_text.setText("下一步");
			rightbt.setVisibility(View.GONE);
			psw_lin.setVisibility(View.VISIBLE);
			code_lin.setVisibility(View.VISIBLE);
		}
		// Status "1" gives the change-binding title, and "0" or a missing extra gives the
		// secure-binding title. Any other value keeps the layout's title.
		status = getIntent().getStringExtra("status");
		if (status!=null){
			if (status.equals("0")){
				title.setText("安全绑定");
			}else if (status.equals("1")){
				title.setText("更换绑定");
			}
		}else {
			title.setText("安全绑定");
		}

		// The stored user id, or empty if none was saved, is what bindphone and resetpassword send
		// as the user.
		uid = PrefInstance.getInstance(BindPhoneActivity.this).getString("userid","");
		initView();
	}

	private void initView() {
		IntentFilter mFilter1 = new IntentFilter();
		mFilter1.addAction("com.task.receviesms");
		// Registered here and unregistered in onDestroy, so each onCreate pairs with one
		// onDestroy.
		registerReceiver(receviesms, mFilter1);

		selcountry.setText("中国0086");
		areacode = "0086";
		// These four views are looked up directly rather than through the binder, and they must
		// exist in layout_register_new or the listener calls below throw.
		mobileEdit = (EditText) findViewById(R.id.mobile_edit);
		mobileAuthEdit = (EditText) findViewById(R.id.mobile_auth_edit);
		mobileAuthLayout = (LinearLayout) findViewById(R.id.mobile_auth);
		datarelay = (TextView) findViewById(R.id.datarelay);

		mobileAuthLayout.setOnClickListener(clkListener);
		mobileEdit.addTextChangedListener(textWatcher);
		mobileAuthEdit.addTextChangedListener(textWatcher);

		leftbt.setOnClickListener(clkListener);
		selcountry.setOnClickListener(clkListener);
		rightbt.setOnClickListener(clkListener);
		regist_text.setOnClickListener(clkListener);
	}

	/**
	 * One listener serves every clickable view and switches on the clicked id.
	 */
	private View.OnClickListener clkListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.leftbt:
					setResult(RESULT_CANCELED);
					finish();
					break;
				case R.id.rightbt:
					setResult(RESULT_OK);
					finish();
					break;
				case R.id.selcountry:
					Intent intentform = new Intent(BindPhoneActivity.this, SelCountry.class);
					intentform.putExtra("type", "1");
					intentform.putExtra("hintdata", selcountry.getText().toString());
					startActivityForResult(intentform, 1);
					break;

				// Sends only while the label still reads the send prompt. During the countdown the
				// label shows digits, so taps then do nothing.
				case R.id.mobile_auth:
					if (!mobileEdit.getText().toString().equals("")) {
						if (datarelay.getText().toString().equals("发送验证码") && !is_click) {
							is_click = true;

							ApiService.getHttpService().verify(areacode, mobileEdit.getText().toString(), new Callback<RegistVerVo>() {
								@Override
								public void success(RegistVerVo registVerVo, Response response) {
									is_click = false;
									Log.d("tag__:", registVerVo.getStatus() + "");
									// Success needs a non-null datas with status 0. Any other
									// reply, including a null datas, shows the retry toast and
									// starts no countdown.
									if (registVerVo.getDatas() != null && registVerVo.getDatas().getStatus() == 0) {
										datarelay.setText("60");
										datarelay.setTextColor(getResources().getColor(R.color.alahgreen));
										// Starts the countdown. runable_HB runs at once, so dnum
										// goes from 60 to 59, and each later run comes one second
										// after the last.
										mHandler.post(runable_HB);
										Toast.makeText(BindPhoneActivity.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(BindPhoneActivity.this, "发送失败请重试", Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void failure(RetrofitError error) {
									is_click = false;
									Toast.makeText(BindPhoneActivity.this, "发送失败请重试", Toast.LENGTH_SHORT).show();
								}
							});

						}
					} else {
						is_click = false;
						Toast.makeText(BindPhoneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.regist_text:
					// paramsCheck runs first, so its toasts show even while a request is pending.
					// is_click then blocks a second bind.
					if (paramsCheck() && !is_click) {

						MobclickAgent.onEvent(BindPhoneActivity.this, "bindphone");
						is_click = true;
						bindPhone();
					}
					break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The picker returns the chosen row as a string index into Config.areaCodeList, so "3"
			// takes the fourth entry's code and name. Nothing changes while that list is empty.
			countrycode = data.getStringExtra("result");
			if (Config.areaCodeList.size() > 0) {
				areacode = Config.areaCodeList.get(Integer.valueOf(countrycode)).getAreaCode();
				selcountry.setText(Config.areaCodeList.get(Integer.valueOf(countrycode)).getName());
			}
		}
		// Request 2 is EditNick. Its OK result closes this screen with OK as well.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		// Only the first down event of a back press is taken: it cancels, finishes and returns
		// false. Repeats and up events go to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	private BroadcastReceiver receviesms = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.task.receviesms")) {
			}
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {
		public void afterTextChanged(Editable arg0) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			if (StringUtil.isNotNull(mobileEdit.getText().toString())) {
			}
			if (StringUtil.isNotNull(mobileAuthEdit.getText().toString())) {
			}
		}
	};

	/**
	 * Sends the area code, the mobile number as typed, the user id and MD5Util's digest of the
	 * verification code.
	 */
	private void bindPhone() {
		inviteCode = code_edit.getText().toString();
		vmd = MD5Util.getMD5String(mobileAuthEdit.getText().toString());
		is_click = true;
		ApiService.getHttpService().bindphone(areacode, mobileEdit.getText().toString(), uid, vmd, new Callback<ResposePartVo>() {
			@Override
			public void success(final ResposePartVo resposePartVo, Response response) {
				// errcode 0 is success. Any other code shows the server's msg and ends the flow.
				if (resposePartVo.getErrcode() == 0) {
					Toast.makeText(BindPhoneActivity.this, "绑定成功！", Toast.LENGTH_SHORT).show();
					if (type!=null&&type.equals("set")){
						is_click = false;
						// In "set" mode the flow stops here, storing the area code and the bound
						// number under areacode and uidNo before returning OK.
						PrefInstance.getInstance(BindPhoneActivity.this).saveString("areacode", areacode);
						PrefInstance.getInstance(BindPhoneActivity.this).saveString("uidNo", mobileEdit.getText().toString());
						setResult(RESULT_OK);
						finish();
					}else {
						// Other modes go on to a second request carrying the MD5 of the password
						// and the typed invite code.
						pswmd = MD5Util.getMD5String(pwdEdit.getText().toString());
						param.put("userId", uid);
						param.put("passWordMD5", pswmd);
						param.put("inviteCode", inviteCode);
						ApiService.getHttpService().resetpassword(param, new Callback<RegistVerVo>() {
							@Override
							public void success(RegistVerVo registVerVo, Response response) {
								is_click = false;
								// errcode 206 marks a rejected invite code and gets its own toast.
								// Other non-zero codes show msg, and a null body shows nothing.
								if (registVerVo != null && registVerVo.getErrcode() == 0) {
									// Stores the password as typed, not its digest, under
									// uinPassword.
									PrefInstance.getInstance(BindPhoneActivity.this).saveString("uinPassword", pwdEdit.getText().toString());
									Toast.makeText(BindPhoneActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();

									Intent intent = new Intent(BindPhoneActivity.this, EditNick.class);
									// The result comes back in onActivityResult as request 2.
									startActivityForResult(intent, 2);

								} else if (registVerVo != null && registVerVo.getErrcode() == 206) {
									Toast.makeText(BindPhoneActivity.this, "邀请码错误请重试！，请重试！", Toast.LENGTH_SHORT).show();
								} else if (registVerVo != null) {
									Toast.makeText(BindPhoneActivity.this, registVerVo.getMsg(), Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void failure(RetrofitError error) {
								is_click = false;
								Toast.makeText(BindPhoneActivity.this, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
							}
						});
					}
				} else {
					is_click = false;
					Toast.makeText(BindPhoneActivity.this, resposePartVo.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				is_click = false;
				Toast.makeText(BindPhoneActivity.this, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void registsetpsw() {


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending countdown runs and display messages so neither touches the views after the
		// screen is gone.
		mHandler.removeCallbacks(runable_HB);
		mHandler.removeMessages(1);
		unregisterReceiver(receviesms);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 shows dnum. At 0 it cancels the pending run, resets dnum to 60 and
			// restores the send prompt so the code can be requested again.
			switch (msg.what) {
				case 1:
					datarelay.setText(dnum + "");
					if (dnum == 0) {
						mHandler.removeCallbacks(runable_HB);
						dnum = 60;
						datarelay.setText("发送验证码");
						datarelay.setTextColor(getResources().getColor(R.color.alahgreen));
					}
					break;
			}
		}

	};

	// Counts down once per second until the resend button is restored
	Runnable runable_HB = new Runnable() {
		// Each run decrements dnum, then schedules itself and a display message only while dnum is
		// not negative and the label is not the prompt. At the end, dnum goes from 1 to 0, a run
		// is queued and message 1 shows 0, and handling that message removes the queued run and
		// resets dnum to 60.
		public void run() {
			try {
				dnum--;

				if (dnum >= 0 && !datarelay.getText().toString().equals("发送验证码")) {
					mHandler.postDelayed(runable_HB, 1000);
					mHandler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private boolean paramsCheck() {
		// Checks run in order: mobile, then code, then the password outside "set" mode. Only the
		// first failing check shows its toast.
		boolean valid = false;
		mobile = mobileEdit.getText().toString();
		mobileAuth = mobileAuthEdit.getText().toString();

		if (StringUtil.isNull(mobile)) {
			Toast.makeText(BindPhoneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();

		} else if (StringUtil.isNull(mobileAuth)) {
			Toast.makeText(BindPhoneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();

		} else {
			if (type!=null&&type.equals("set")){
				valid = true;
			}else {
				String pwd = pwdEdit.getText().toString();
				if (StringUtil.isNull(pwd)) {
					Toast.makeText(BindPhoneActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				} else if (pwd.length() < 6 || pwd.length() > 16) {
					Toast.makeText(BindPhoneActivity.this, "密码格式错误", Toast.LENGTH_SHORT).show();
				} else {
					valid = true;
				}
			}
		}
		return valid;
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that no child view consumes hides the keyboard for both the mobile and code
		// fields.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mobileEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(mobileAuthEdit.getWindowToken(), 0);
		return super.onTouchEvent(event);
	}

	public void onResume() {
		super.onResume();
		// Reported to the analytics SDK as page "regist", which onPause ends again.
		MobclickAgent.onPageStart("regist");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("regist");
		MobclickAgent.onPause(this);
	}

}
