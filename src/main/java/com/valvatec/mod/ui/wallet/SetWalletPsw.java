/*
 * Runs a multi-step six-digit wallet password flow chosen by the "type" extra. Type "1" sets and
 * confirms a password; "2" verifies the old one, then sets and confirms a new one; "3" starts at
 * the new-password step and confirms; "4" only shows an entry prompt. The text watcher masks input
 * into six dot slots. At six characters it stores the raw entry in pswmapMap under the current
 * step number, advances inputStep and calls initview, which either updates the prompts or sends
 * the request for that step. Server replies and mismatches reset inputStep and the prompts so
 * entry resumes at a known step.
 */
package com.valvatec.mod.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.UserWalletSecurity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class SetWalletPsw extends Activity implements View.OnClickListener{
	private EditText edit;
	private TextView edit1;
	private TextView edit2;
	private TextView edit3;
	private TextView edit4;
	private TextView edit5;
	private TextView edit6;
	private TextView title_backTv;
	private TextView textcontent;
	private LinearLayout leftbt;
	private String input = "";
	private String userid = "";
    /**
     * Overwritten in onCreate by the "type" extra.
     */
    private String type="1";
	/**
	 * Index of the entry being typed; its string form is also the key under which that entry is
	 * stored.
	 */
	private int inputStep = 0;
	/**
	 * Maps step keys such as "0", "1" and "2" to raw six-character entries; re-entering at the
	 * same step overwrites the earlier value.
	 */
	private Map<String,String> pswmapMap=new HashMap<String, String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setpswinput);
		type=getIntent().getStringExtra("type");
		// Type "3" skips the old-password step, so its first entry is stored under "1", the key
		// its confirm branch compares.
		if (type.equals("3")){
			inputStep = 1;
		}
		userid = PrefInstance.getInstance(this).getString("userid",
				"");
		findView();
		initview();
	}

	private void findView() {
		edit1 = (TextView) findViewById(R.id.edit1);
		edit2 = (TextView) findViewById(R.id.edit2);
		edit3 = (TextView) findViewById(R.id.edit3);
		edit4 = (TextView) findViewById(R.id.edit4);
		edit5 = (TextView) findViewById(R.id.edit5);
		edit6 = (TextView) findViewById(R.id.edit6);
		title_backTv = (TextView) findViewById(R.id.title_backTv);
		textcontent = (TextView) findViewById(R.id.textcontent);
		edit = (EditText) findViewById(R.id.edit);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		edit.addTextChangedListener(mTextWatcher);
		leftbt.setOnClickListener(this);
		
		edit.requestFocus();
		edit.setFocusableInTouchMode(true);
		edit.setFocusable(true);

		// Same delayed keyboard opening as on the entry screen: 300 ms, after which the timer
		// cancels itself.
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
			// A length of n shows n dots in the six slots; only reaching exactly six stores the
			// entry and advances the flow.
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
				// 按当前步骤保存本次输入，再进入下一步
				pswmapMap.put(inputStep+"", edit.getText().toString());

				// Example for type "1": the first entry is saved under "0" and the step becomes 1,
				// so initview shows the confirm prompt. The second entry is saved under "1", and
				// step 2 triggers the comparison.
				inputStep++;
				initview();
				break;
			default:
				break;
			}
		}
	};

	private void initview() {
		if (type.equals("1")) {
			if (inputStep == 1) {
				title_backTv.setText("确认密码");
				textcontent.setText("再输一遍");
				// Calling setText from inside the watcher re-enters it with length 0, which blanks
				// the slots before the next entry.
				edit.setText("");
			} else if (inputStep == 2) {
				// The step drops back to 1 at once; every later outcome in this branch then sets
				// it explicitly or finishes.
				inputStep--;
				if (pswmapMap.get("0").equals(pswmapMap.get("1"))) {
					
					// The field still holds the confirm entry here, and it equals the first entry
					// once this branch is reached.
					String pswmd = MD5Util.getMD5String(edit.getText().toString());
					RequestUserWalletSecurity rs = new RequestUserWalletSecurity();
					UserWalletSecurity wa = new UserWalletSecurity();
					wa.setPassWordMD5(pswmd);
					wa.setUserID(Long.valueOf(userid));
					rs.setUserWalletSecurity(wa);
					
					ApiService.getHttpService().editWalletSecurityPwd(rs, new Callback<ResposePartVo>() {
						@Override
						public void success(ResposePartVo resposePartVo, Response response) {
							if (resposePartVo != null) {

								if(resposePartVo.getErrcode()==0){
									Toast.makeText(SetWalletPsw.this, "密码设置成功！", Toast.LENGTH_SHORT)
											.show();
									setResult(RESULT_OK, new Intent());
									finish();
								}else{
									// The prompts are set directly because initview has no step-0
									// case for type "1"; the reset makes the next entry overwrite
									// key "0".
									inputStep = 0;
									title_backTv.setText("设置密码");
									textcontent.setText("设置钱包密码");
									edit.setText("");
									initview();
									Toast.makeText(SetWalletPsw.this, "设置密码失败！", Toast.LENGTH_SHORT)
											.show();
								}

							}else{
								inputStep = 0;
								title_backTv.setText("设置密码");
								textcontent.setText("设置钱包密码");
								edit.setText("");
								initview();
								Toast.makeText(SetWalletPsw.this, "设置密码失败！", Toast.LENGTH_SHORT)
										.show();
							}
						}

						@Override
						public void failure(RetrofitError error) {
							inputStep = 0;
							title_backTv.setText("设置密码");
							textcontent.setText("设置钱包密码");
							edit.setText("");
							initview();
							Toast.makeText(SetWalletPsw.this, "设置密码失败！", Toast.LENGTH_SHORT)
									.show();
						}
						
					});
				} else {
					Toast.makeText(this, "两次密码输入不一致！", Toast.LENGTH_SHORT)
							.show();
					inputStep = 0;
					title_backTv.setText("设置密码");
					textcontent.setText("设置钱包密码");
					edit.setText("");
				}
			}
		} else if (type.equals("2")) {
			if (inputStep == 0) {
				
				title_backTv.setText("修改密码");
				textcontent.setText("旧密码");
				edit.setText("");
			} else if (inputStep == 1) {
				//旧密码验证
				
				String pswmd = MD5Util.getMD5String(edit.getText().toString());
				RequestUserWalletSecurity rs = new RequestUserWalletSecurity();
				UserWalletSecurity wa = new UserWalletSecurity();
				wa.setPassWordMD5(pswmd);
				wa.setUserID(Long.valueOf(userid));
				rs.setUserWalletSecurity(wa);
				ApiService.getHttpService().verifyWalletSecurityPwd(rs, new Callback<ResposePartVo>() {
					@Override
					public void success(ResposePartVo resposePartVo, Response response) {
						if (resposePartVo != null) {
							// The step stays 1, so the next entry is saved under "1" as the new
							// password.
							if(resposePartVo.getErrcode()==0){
								title_backTv.setText("修改密码");
								textcontent.setText("设置新密码");
								edit.setText("");
							}else{
								Toast.makeText(SetWalletPsw.this, "验证失败！", Toast.LENGTH_SHORT)
										.show();
								// Going back to step 0 makes initview redraw the old-password
								// prompt and clear the field.
								inputStep = 0;
								initview();
							}

						}else{
							Toast.makeText(SetWalletPsw.this, "验证失败！", Toast.LENGTH_SHORT)
									.show();
							inputStep = 0;
							initview();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						Toast.makeText(SetWalletPsw.this, "验证失败！", Toast.LENGTH_SHORT)
								.show();
						inputStep = 0;
						initview();
					}
				});
			} else if (inputStep == 2) {
				title_backTv.setText("确认密码");
				textcontent.setText("再输一遍");
				edit.setText("");
			} else if (inputStep == 3) {
				// Compares the new password ("1") with its confirmation ("2"); the old entry under
				// "0" plays no part here.
				inputStep--;
				//两次密码一致，提交服务器保存密码
				if(pswmapMap.get("1").equals(pswmapMap.get("2"))){
					
					String pswmd = MD5Util.getMD5String(edit.getText().toString());
					RequestUserWalletSecurity rs = new RequestUserWalletSecurity();
					UserWalletSecurity wa = new UserWalletSecurity();
					wa.setPassWordMD5(pswmd);
					wa.setUserID(Long.valueOf(userid));
					rs.setUserWalletSecurity(wa);
					
					ApiService.getHttpService().editWalletSecurityPwd(rs, new Callback<ResposePartVo>() {
						@Override
						public void success(ResposePartVo resposePartVo, Response response) {
							if (resposePartVo != null) {

								if(resposePartVo.getErrcode()==0){
									Toast.makeText(SetWalletPsw.this, "密码设置成功！", Toast.LENGTH_SHORT)
											.show();
									// Finishes without calling setResult, so the caller gets
									// RESULT_CANCELED even on success.
									finish();
								}else{
									title_backTv.setText("修改密码");
									textcontent.setText("设置新密码");
									// Returning to step 1 makes the next entry overwrite the new
									// password under "1".
									inputStep = 1;
									edit.setText("");
									Toast.makeText(SetWalletPsw.this, "设置失败！", Toast.LENGTH_SHORT)
											.show();
								}

							}else{
								title_backTv.setText("修改密码");
								textcontent.setText("设置新密码");
								inputStep = 1;
								edit.setText("");
								Toast.makeText(SetWalletPsw.this, "设置失败！", Toast.LENGTH_SHORT)
										.show();
							}
						}

						@Override
						public void failure(RetrofitError error) {
							title_backTv.setText("修改密码");
							textcontent.setText("设置新密码");
							inputStep = 1;
							edit.setText("");
							Toast.makeText(SetWalletPsw.this, "设置失败！", Toast.LENGTH_SHORT)
									.show();
						}
						
					});
				}
				//两次密码不一致，返回第一次重新输入 
				else{
					title_backTv.setText("修改密码");
					textcontent.setText("设置新密码");
					inputStep = 1;
					edit.setText("");
					Toast.makeText(this, "两次密码输入不一致！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		} else if (type.equals("3")) {
			// The initial prompt for type "3" before any entry; onCreate sets the step to 1, so
			// this case runs only if the step is later reset to 0.
			if (inputStep == 0) {
				title_backTv.setText("修改密码");
				textcontent.setText("旧密码");
			} else if (inputStep == 1) {
				title_backTv.setText("设置密码");
				textcontent.setText("设置密码");
				edit.setText("");
			}  else if (inputStep == 2) {
				title_backTv.setText("确认密码");
				textcontent.setText("再输一遍");
				edit.setText("");
			} else if (inputStep == 3) {
				inputStep--;
				//两次密码一致
				if(pswmapMap.get("1").equals(pswmapMap.get("2"))){
					RequestUserWalletSecurity rs = new RequestUserWalletSecurity();
					UserWalletSecurity wa = new UserWalletSecurity();
					wa.setPassWordMD5(MD5Util.getMD5String(edit.getText().toString()));
					wa.setUserID(Long.valueOf(userid));
					rs.setUserWalletSecurity(wa);
					ApiService.getHttpService().editWalletSecurityPwd(rs, new Callback<ResposePartVo>() {
						@Override
						public void success(ResposePartVo resposePartVo, Response response) {
							// Counts as saved only for a non-null reply with errcode 0.
							boolean saved = resposePartVo != null && resposePartVo.getErrcode() == 0;
							Toast.makeText(SetWalletPsw.this, saved ? "密码设置成功！" : "设置失败！", Toast.LENGTH_SHORT).show();
							if (saved) finish();
						}

						@Override
						public void failure(RetrofitError error) {
							// The step stays 2 and the field keeps its six characters. Typing back
							// up to six characters stores a new confirm entry under "2" and
							// compares again.
							Toast.makeText(SetWalletPsw.this, "设置失败！", Toast.LENGTH_SHORT).show();
						}
					});
				}
				//两次密码不一致，返回第一次重新输入 
				else{
					title_backTv.setText("设置密码");
					textcontent.setText("设置密码");
					edit.setText("");
					// Setting step 1 and calling initview redraws the new-password prompt and
					// clears the field again.
					inputStep =1;
					initview();
					Toast.makeText(this, "两次密码输入不一致！", Toast.LENGTH_SHORT)
							.show();
				}
				
			}
		}else if (type.equals("4")) {
			//输入密码
			if (inputStep == 0) {
				title_backTv.setText("输入密码");
				textcontent.setText("请输入密码");
				edit.setText("");
			} else if (inputStep == 1) {
				
			
			}  
			
		}

	}

	@Override
	public void onClick(View v) {
		// Only the back area is handled; it closes the screen without a result.
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;

		default:
			break;
		}
	}
}
