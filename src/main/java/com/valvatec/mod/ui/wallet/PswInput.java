/*
 * Shows a six-slot masked PIN screen over one hidden EditText and returns the MD5 of the entered
 * digits to the caller once the server accepts them. On create it reads the stored user id, wires
 * the views, hides the content panel and asks the server whether a wallet password and security
 * answer exist. If either is missing, it opens WalletAccunt with request code 1 and closes itself
 * if that screen comes back cancelled. Each text change redraws the six dot slots. At the sixth
 * character the hash is sent for verification: success puts it in the result under "psw", and any
 * failure clears the field so entry starts over.
 */
package com.valvatec.mod.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvatec.mod.vo.RequestUserWalletSecurity;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.MD5Util;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.ResponseUserWalletSecurity;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.UserWalletSecurity;

import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class PswInput extends Activity {
	private EditText edit;
	private TextView edit1;
	private TextView edit2;
	private TextView edit3;
	private TextView edit4;
	private TextView edit5;
	private TextView edit6;
	Intent mIntent;
	private String input = "";
	private boolean pwdSuccsee = true;
	private LinearLayout pwdContent;
	private TextView pwdConC;
	private TextView pwdConTitle;
	private String pwdCon = "";
	private String uid="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pswinput);
		mIntent = getIntent();
		// Read once here; the verify request later parses this string with Long.valueOf, so it
		// must hold a numeric id.
		uid=PrefInstance.getInstance(this).getString("userid","");
		findView();
		init();
		ishavepsw();
	}
	
	/**
	 * The lookup is asynchronous, and the returned flag is set before any reply arrives, so the
	 * server answer acts only through the callback below.
	 */
	private boolean ishavepsw(){
		boolean ishave=true;
		ApiService.getHttpService().getWalletSecurityInfo(uid, new Callback<ResponseUserWalletSecurity>() {

			@Override
			public void success(ResponseUserWalletSecurity responseUserWalletSecurity,
					Response response) {
				if(responseUserWalletSecurity.getStatus()==0&&responseUserWalletSecurity.getDatas()!=null&&responseUserWalletSecurity.getDatas().getUserWalletSecurity()!=null){
					UserWalletSecurity userSecurity=responseUserWalletSecurity.getDatas().getUserWalletSecurity();
				
					// Setup counts as complete only when both flags equal 1; for example, a
					// password flag of 1 with an answer flag of 0 still redirects to setup.
					if(userSecurity.getIfSetAnswer()!=1||userSecurity.getIfSetPwd()!=1){
						
						Intent intent = new Intent(PswInput.this,WalletAccunt.class);
						intent.putExtra("type", "back");
						startActivityForResult(intent, 1);
						Toast.makeText(PswInput.this, "请先设置钱包密码！", Toast.LENGTH_SHORT)
								.show();
					}
			
					
				}
				
				
				
			}

			@Override
			public void failure(RetrofitError error) {
				
			}
		});
		return ishave;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a cancelled setup closes this screen; any other result leaves it open for PIN
		// entry.
		if(requestCode==1&& resultCode==RESULT_CANCELED){
			finish();
			
		}
	}

	private void findView() {
		edit1 = (TextView) findViewById(R.id.edit1);
		edit2 = (TextView) findViewById(R.id.edit2);
		edit3 = (TextView) findViewById(R.id.edit3);
		edit4 = (TextView) findViewById(R.id.edit4);
		edit5 = (TextView) findViewById(R.id.edit5);
		edit6 = (TextView) findViewById(R.id.edit6);
		edit = (EditText) findViewById(R.id.edit);
		edit.addTextChangedListener(mTextWatcher);
		pwdContent = (LinearLayout) findViewById(R.id.pwdContent);
		pwdConTitle = (TextView) findViewById(R.id.pwdConTitle);
		pwdConC = (TextView) findViewById(R.id.pwdConC);
		edit.requestFocus();
		edit.setFocusable(true);

		// Shows the soft keyboard after a 300 ms delay, giving the focused field time to attach;
		// the one-shot Timer cancels itself after it runs.
		final Timer timer = new Timer(); //设置定时器  
		timer.schedule(new TimerTask() {  
			@Override  
			public void run() {  
				InputMethodManager imm = (InputMethodManager)  
						getSystemService(INPUT_METHOD_SERVICE);  
				imm.showSoftInput(edit, 0);  
				timer.cancel();
			}  
		}, 300);  
	}

	/**
	 * onTextChanged keeps the latest text so afterTextChanged can switch on its length.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// A length of n fills the first n of six slots with a dot and blanks the rest; for
			// example, "123" shows three dots and three empty slots. Lengths above six match no
			// case and change nothing.
			switch (temp.length()) {
			case 0:
				edit1.setText("");
				edit2.setText("");
				edit3.setText("");
				edit4.setText("");
				edit5.setText("");
				edit6.setText("");
				break;
			case 1:
				edit1.setText("●");
				edit2.setText("");
				edit3.setText("");
				edit4.setText("");
				edit5.setText("");
				edit6.setText("");
				break;
			case 2:
				edit1.setText("●");
				edit2.setText("●");
				edit3.setText("");
				edit4.setText("");
				edit5.setText("");
				edit6.setText("");
				break;
			case 3:
				edit1.setText("●");
				edit2.setText("●");
				edit3.setText("●");
				edit4.setText("");
				edit5.setText("");
				edit6.setText("");
				break;
			case 4:
				edit1.setText("●");
				edit2.setText("●");
				edit3.setText("●");
				edit4.setText("●");
				edit5.setText("");
				edit6.setText("");
				break;
			case 5:
				edit1.setText("●");
				edit2.setText("●");
				edit3.setText("●");
				edit4.setText("●");
				edit5.setText("●");
				edit6.setText("");
				break;
			case 6:
				edit1.setText("●");
				edit2.setText("●");
				edit3.setText("●");
				edit4.setText("●");
				edit5.setText("●");
				edit6.setText("●");
				// The hash is kept in input so the success callback can return it after the
				// request completes.
				String pswmd = MD5Util.getMD5String(edit.getText().toString());
				input = pswmd;
				
				RequestUserWalletSecurity rs = new RequestUserWalletSecurity();
				UserWalletSecurity wa = new UserWalletSecurity();
				wa.setPassWordMD5(pswmd);
				wa.setUserID(Long.valueOf(uid));
				rs.setUserWalletSecurity(wa);
				ApiService.getHttpService().verifyWalletSecurityPwd(rs, new Callback<ResposePartVo>() {
					@Override
					public void success(ResposePartVo resposePartVo, Response response) {
						if (resposePartVo != null) {
							if(resposePartVo.getErrcode()==0){
								Intent intent = new Intent();
								// The caller receives the hash, not the raw digits.
								intent.putExtra("psw", input);
								setResult(RESULT_OK, intent);
								finish();
							}else{
								Toast.makeText(PswInput.this, "验证密码失败！", Toast.LENGTH_SHORT)
										.show();
								// Clearing the field runs this watcher again with length 0, which
								// blanks all six slots for a fresh attempt.
								edit.setText("");
							}



						}else{
							Toast.makeText(PswInput.this, "验证密码失败！", Toast.LENGTH_SHORT)
									.show();
							edit.setText("");
						}
					}

					@Override
					public void failure(RetrofitError error) {
						Toast.makeText(PswInput.this, "验证密码失败！", Toast.LENGTH_SHORT)
								.show();
						edit.setText("");
					}
				});
				break;
			default:
				break;
			}
		}
	};

	private void init() {
		pwdContent.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes close the screen without calling setResult, so the
		// caller sees RESULT_CANCELED.
		finish();
		return true;
	}
}
