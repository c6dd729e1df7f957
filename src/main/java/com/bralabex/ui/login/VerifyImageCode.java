/*
 * Asks the user to retype a four-character picture code and returns it to the caller once the
 * server accepts it. onCreate binds the views, reads the caller's extras, fetches the first image
 * and opens the keyboard. getimg stores the image's picUid, which the text watcher later sends
 * with the typed code. Each change to the hidden input is copied one character per box into edit1
 * to edit4. On the fourth character the code is checked; success finishes with RESULT_OK, while
 * close, back or a rejected code never return a code.
 */
package com.bralabex.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.ResposeVerfismImgVo;

import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class VerifyImageCode extends Activity {

	@Bind(R.id.close)
	TextView		close;

	@Bind(R.id.refrsh)
	TextView		refrsh;

	@Bind(R.id.edit)
	EditText		edit;

	/**
	 * edit1 to edit4 only display single characters copied from edit; they are never typed into
	 * directly.
	 */
	@Bind(R.id.edit1)
	TextView		edit1;
	@Bind(R.id.edit2)
	TextView		edit2;
	@Bind(R.id.edit3)
	TextView		edit3;
	@Bind(R.id.edit4)
	TextView		edit4;

	@Bind(R.id.img)
	ImageView		img;

	/**
	 * picUid stays "" until the first image loads, so a code checked before that is sent with an
	 * empty id.
	 */
	String			mobile		= "", areacode = "", picUid = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verfiryimagecode);
		ButterKnife.bind(this);

		edit.requestFocus();
		edit.setFocusable(true);
		edit.addTextChangedListener(mTextWatcher);

		mobile = getIntent().getStringExtra("mobile");
		areacode = getIntent().getStringExtra("areacode");
		// Missing extras become "" so later string use never sees null.
		if (mobile == null) mobile = "";
		if (areacode == null) areacode = "";

		getimg();
		Timer timer = new Timer();
		// Shows the keyboard for edit after a 300 ms delay; the task runs on the Timer's own
		// thread, not the UI thread.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(edit, 0);
			}
		}, 300);

	}

	private void getimg() {
		// Each call, including refrsh, replaces the picture and picUid, so only the latest image's
		// id goes with the next check.
		ApiService.getHttpService().getPicCheckCodeInfo(new Callback<ResposeVerfismImgVo>() {

			@Override
			public void success(ResposeVerfismImgVo resposeVerfismImgVo, Response response) {
				// A null body, a nonzero errcode or a network failure all leave the current image
				// and picUid unchanged, with no message shown.
				if (resposeVerfismImgVo == null || resposeVerfismImgVo.getErrcode() != 0) {} else {
					if (resposeVerfismImgVo != null && resposeVerfismImgVo.getDatas() != null) {
						img
								.setImageBitmap(User.base64ToBitmap(resposeVerfismImgVo.getDatas().getPictureInfo()));
						picUid = resposeVerfismImgVo.getDatas().getPicUid();
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VerifyImageCode");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VerifyImageCode");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Reacts only to the first down event of a back press; returning false without calling
		// super skips the default back handling, since finish already closes the screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			setResult(RESULT_CANCELED);
			finish();
			return false;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@OnClick({R.id.close, R.id.refrsh})
	public void onClick(View v) {
		switch (v.getId()) {
		// refrsh loads a new image but keeps the characters already typed.
		case R.id.refrsh:
			getimg();
			break;
		case R.id.close:
			setResult(RESULT_CANCELED);
			finish();
			break;

		default:
			break;
		}
	}

	TextWatcher	mTextWatcher	= new TextWatcher() {

									private CharSequence	temp;

									@Override
									public void onTextChanged(CharSequence s, int start, int before, int count) {
										// Holds the latest text so afterTextChanged, which runs
										// next, can branch on its length.
										temp = s;
									}

									@Override
									public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

									@Override
									public void afterTextChanged(Editable s) {
										// Length picks how many boxes get a character; for example
										// "7a" fills edit1 with "7" and edit2 with "a" and clears
										// edit3 and edit4. Lengths above four match no case and
										// change nothing.
										switch (temp.length()) {
										case 0:
											edit1.setText("");
											edit2.setText("");
											edit3.setText("");
											edit4.setText("");
											break;
										case 1:
											edit1.setText(edit.getText().toString());
											edit2.setText("");
											edit3.setText("");
											edit4.setText("");
											break;
										case 2:
											edit1.setText(edit.getText().toString().substring(0, 1));
											edit2.setText(edit.getText().toString().substring(1, 2));
											edit3.setText("");
											edit4.setText("");
											break;
										case 3:
											edit1.setText(edit.getText().toString().substring(0, 1));
											edit2.setText(edit.getText().toString().substring(1, 2));
											edit3.setText(edit.getText().toString().substring(2, 3));
											edit4.setText("");
											break;
										case 4:
											edit1.setText(edit.getText().toString().substring(0, 1));
											edit2.setText(edit.getText().toString().substring(1, 2));
											edit3.setText(edit.getText().toString().substring(2, 3));
											edit4.setText(edit.getText().toString().substring(3, 4));

											// Sent once each time the text reaches exactly four
											// characters; deleting and retyping the fourth
											// character sends another check.
											ApiService.getHttpService().checkPicCode(picUid,
													edit.getText().toString(), new Callback<ResposePartVo>() {

														@Override
														public void failure(RetrofitError error) {
															Toast.makeText(VerifyImageCode.this, "验证失败请重试",
																	Toast.LENGTH_SHORT).show();
														}

														@Override
														public void success(ResposePartVo result, Response response) {
															if (result != null && result.getErrcode() == 0) {
																// The caller receives the image id under "picuid"
																// and the accepted code under "imgvercode".
																VerifyImageCode.this.setResult(Activity.RESULT_OK,
																		new Intent()
																				.putExtra("picuid", picUid)
																				.putExtra("imgvercode",
																						edit.getText().toString()));
																VerifyImageCode.this.finish();
															} else if (result != null && result.getErrcode() != 0) {
																Toast.makeText(VerifyImageCode.this, "图片验证码无效",
																		Toast.LENGTH_SHORT).show();
															}
														}
													});

											break;

										default:
											break;
										}
									}

								};
}
