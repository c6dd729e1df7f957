/*
 * Lets the user set a wallet security question and answer, or, when the intent extra type is "1",
 * answer a question fixed by the caller, together with a verification code sent to the user's
 * phone. onCreate fetches the user's guide record into the static Config.info so the phone number
 * can be shown. The mobile_auth button sends a code to that number and starts a 60-second
 * countdown driven by mHandler and runable_HB. The right button hashes the answer and the code and
 * submits them. Choosing a question goes through SelSex and comes back through onActivityResult.
 */
package com.valvatec.mod.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.vo.RequestUserWalletSecurity;
import com.valvatec.mod.vo.ResposeGuideInfoVo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.dialog.SelSex;
import com.bralabex.util.MD5Util;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.RegistVerVo;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.UserWalletSecurity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class WalletAsk extends Activity {
	@Bind(R.id.leftback_lin)
	LinearLayout leftbackLin;
	@Bind(R.id.set_ask)
	TextView setAsk;
	@Bind(R.id.right)
	TextView right;
	@Bind(R.id.ask_rel)
	RelativeLayout askRel;
	@Bind(R.id.edit)
	EditText edit;
	@Bind(R.id.authedit)
	EditText authedit;
	@Bind(R.id.phone)
	TextView phone;
	@Bind(R.id.datarelay)
	TextView datarelay;
	@Bind(R.id.mobile_auth)
	LinearLayout mobile_auth;
	/**
	 * Read from preferences in onCreate; submit parses it with Long.valueOf, so by then it must
	 * hold a decimal user id.
	 */
	String userid = "";
	/**
	 * Index of the chosen question kept as a string and sent as an Integer; in verify mode it
	 * indexes a five-entry array, so it must be "0" to "4". It defaults to "0" and is replaced by
	 * the intent extra or by the "pos" returned from the question picker.
	 */
	String pos = "0";
	/**
	 * Set before each network call and cleared in every callback; both submit and code sending
	 * check it, so a pending request of either kind blocks the other.
	 */
	boolean is_click = false;
	/**
	 * "1" selects verify mode; any other value, including a missing extra, selects set mode.
	 */
	String type = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_ask);
		ButterKnife.bind(this);
		userid = PrefInstance.getInstance(WalletAsk.this).getString("userid",
				"");
		type = getIntent().getStringExtra("type");
		// In verify mode the question label is filled from the local array instead of the picker;
		// set mode leaves setAsk as laid out.
		if (type != null && type.equals("1")) {
			right.setText("验证");
			pos = getIntent().getStringExtra("question");
			// A missing or empty extra falls back to the first question; for example "2" shows the
			// third array entry.
			if (pos == null || pos.equals("")) {
				pos = "0";
			}
			String[] strings = {"你小学班主任的名字是？","你中学班主任的名字是？","你最喜欢的宠物叫什么名字？","你最熟悉的童年好友的名字是？","你最熟悉的宿舍室友的名字是？"};
			setAsk.setText(strings[Integer.valueOf(pos)]);
		}
		// The result is stored in Config.info, which the mobile_auth branch needs before it will
		// send a code; on failure Config.info keeps whatever value it already held.
		ApiService.getHttpService().getGuiderDetail(userid, userid,
				new Callback<ResposeGuideInfoVo>() {
					@Override
					public void success(ResposeGuideInfoVo vo, Response response) {
						if (vo != null && vo.getDatas() != null) {
							Config.info = vo.getDatas();
							if (Config.info != null
									&& Config.info.getUserMobile() != null)
								phone.setText(Config.info.getAreaCode() + "-"
										+ Config.info.getUserMobile());
						}
					}

					@Override
					public void failure(RetrofitError error) {
						Toast.makeText(WalletAsk.this, "获取手机号失败请重试",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	@OnClick({ R.id.leftback_lin, R.id.right, R.id.ask_rel, R.id.mobile_auth })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftback_lin:
			finish();
			break;
		case R.id.right:
			// Submission requires a question label and a non-empty answer; the verification code
			// field is not checked and is hashed even when empty.
			if (setAsk.getText().toString().equals("")) {
				Toast.makeText(WalletAsk.this, "请选择问题！",
								Toast.LENGTH_SHORT).show();
			} else {
				if (edit.getText().toString().equals("")) {
					Toast.makeText(WalletAsk.this, "请输入问题答案！", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Answer and code pass through MD5Util.getMD5String before being sent; the
					// request also carries the numeric user id and the question index.
					String answerMd5 = MD5Util.getMD5String(edit.getText()
							.toString());
					String auth = MD5Util.getMD5String(authedit.getText().toString());
					RequestUserWalletSecurity rs = new RequestUserWalletSecurity();
					UserWalletSecurity wa = new UserWalletSecurity();
					wa.setAnswerMD5(answerMd5);
					wa.setAuthCode(auth);
					wa.setUserID(Long.valueOf(userid));
					wa.setQuestion(Integer.valueOf(pos));
					rs.setUserWalletSecurity(wa);
					// Two gates apply: the in-flight flag and User.isFastDoubleClick(), which must
					// return false. The validation toasts above still show while a request is
					// pending.
					if (!is_click) {
						if (!User.isFastDoubleClick()) {
							is_click = true;
							// Verify mode checks the answer; when errcode is 0 it opens
							// SetWalletPsw with type "3" and closes this screen.
							if (type != null && type.equals("1")) {
								ApiService
										.getHttpService()
										.verifyWalletSecurityQA(
												rs,
												new retrofit.Callback<ResposePartVo>() {
													@Override
													public void success(
															ResposePartVo resposePartVo,
															Response response) {
														if (resposePartVo != null
																&& resposePartVo
																.getErrcode() == 0) {
															Intent intent = new Intent(
																	WalletAsk.this,
																	SetWalletPsw.class);
															intent.putExtra(
																	"type",
																	"3");
															startActivity(intent);
															finish();
														} else {
															Toast.makeText(
																	WalletAsk.this,
																	"验证失败请重试！",
																	Toast.LENGTH_SHORT)
																	.show();
														}
														is_click = false;
													}

													@Override
													public void failure(
															RetrofitError error) {
														is_click = false;
														Toast.makeText(
																WalletAsk.this,
																"验证失败请重试！",
																Toast.LENGTH_SHORT)
																.show();
													}
												});
							} else {
								// Set mode saves the question and answer; on errcode 0 it returns
								// RESULT_OK to the caller and finishes.
								ApiService
										.getHttpService()
										.editWalletSecurityQA(
												rs,
												new retrofit.Callback<ResposePartVo>() {
													@Override
													public void success(
															ResposePartVo resposePartVo,
															Response response) {
														if (resposePartVo != null
																&& resposePartVo
																.getErrcode() == 0) {
															Toast.makeText(
																	WalletAsk.this,
																	"设置成功！",
																	Toast.LENGTH_SHORT)
																	.show();
															setResult(RESULT_OK,
																	new Intent());
															finish();
														} else {
															Toast.makeText(
																	WalletAsk.this,
																	"设置失败！",
																	Toast.LENGTH_SHORT)
																	.show();
														}
														is_click = false;
													}

													@Override
													public void failure(
															RetrofitError error) {
														is_click = false;
														Toast.makeText(
																WalletAsk.this,
																"设置失败！",
																Toast.LENGTH_SHORT)
																.show();
													}
												});
							}
						}
					}
				}
			}
			break;
		case R.id.ask_rel:
			// Opens the picker with type "8" and the current label as hint; request code 1 is what
			// onActivityResult matches.
			Intent intent = new Intent(WalletAsk.this, SelSex.class);
			intent.putExtra("type", "8");
			intent.putExtra("hintdata", setAsk.getText().toString());
			startActivityForResult(intent, 1);
			break;
		case R.id.mobile_auth:
			if (Config.info != null && Config.info.getUserMobile() != null) {
				// A code is sent only while the label shows the idle send text and no request is
				// pending; during the countdown the label shows digits, so taps do nothing.
				if (datarelay.getText().toString().equals("发送验证码")
						&& !is_click) {
					is_click = true;// 防止同时点击
					ApiService.getHttpService().verify(
							Config.info.getAreaCode(),
							Config.info.getUserMobile(),
							new Callback<RegistVerVo>() {
								@Override
								public void success(RegistVerVo result,
										Response response) {
									// Cleared before the status check so that a failed send can be
									// retried at once.
									is_click = false;
									if (result.getDatas() != null
											&& result.getDatas().getStatus() == 0) {
										datarelay.setText("60");
										datarelay.setTextColor(getResources()
												.getColor(R.color.alahgreen));
										// Posting runable_HB with no delay makes the first tick
										// immediate: dnum becomes 59 and the label shows 59 right
										// away.
										dnum = 60;
										mHandler.post(runable_HB);
										Toast.makeText(WalletAsk.this,
												"发送验证码成功", Toast.LENGTH_SHORT)
												.show();
									} else {
										Toast.makeText(WalletAsk.this,
												"发送失败请重试", Toast.LENGTH_SHORT)
												.show();
									}
								}

								@Override
								public void failure(RetrofitError error) {
									is_click = false;
									Toast.makeText(WalletAsk.this, "发送失败请重试",
											Toast.LENGTH_SHORT).show();
								}
							});
				}
			} else {
				Toast.makeText(WalletAsk.this, "没有手机号！", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 回退后赋值
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data .getStringExtra("result") != null) {
				String s = data.getStringExtra("result");
				pos = data.getStringExtra("pos");
				setAsk.setText(s);
			}
		}
	}

	/**
	 * Seconds left in the resend countdown; runable_HB decrements it and the handler displays it.
	 */
	private int dnum = 60;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 shows the current dnum; at 0 it restores the idle label and resets dnum to
			// 60, which makes the next runable_HB run end the loop.
			switch (msg.what) {
			case 1:
				datarelay.setText("" + dnum);
				if (dnum == 0) {
					dnum = 60;
					datarelay.setText("发送验证码");
					datarelay.setTextColor(getResources().getColor(
							R.color.alahgreen));
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Ticks once a second: it decrements, then reschedules and asks for a display update while
	 * dnum is not negative and the label is not the idle text. Trace: dnum 1 becomes 0, so it
	 * reschedules and the handler shows 0, then restores the idle label; a second later dnum
	 * becomes 59, but the label check stops the loop.
	 */
	Runnable runable_HB = new Runnable() {
		@Override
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

	@Override
	protected void onDestroy() {
		// Drops the pending tick and messages so the countdown no longer touches the views after
		// the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
