/*
 * Activity for changing the user's nickname. onCreate binds the views and reads the stored user
 * id. Confirm sends the typed text and that id to the server, and a status of 0 finishes the
 * screen with RESULT_OK. The is_click flag blocks a second request while one is pending and is
 * reset in both callbacks. The back button and the hardware back key both finish with RESULT_OK.
 */
package com.bralabex.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class EditNick extends Activity {

    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    // 修改用户名部分
    @Bind(R.id.pwd_edit)
    EditText pwdEdit;

    @Bind(R.id.confirmPwdBtn)
    LinearLayout confirmPwdBtn;
    /**
     * Empty until onCreate reads the stored "userid", and stays empty if nothing is stored.
     */
    String uid = "";
    /**
     * True from sending the rename request until its success or failure callback runs.
     */
    boolean is_click = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_nick);
        ButterKnife.bind(this);
        uid = PrefInstance.getInstance(this).getString("userid", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("editpsw"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("editpsw");
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.leftbt, R.id.confirmPwdBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                // RESULT_OK is also returned when the user simply leaves, so the caller cannot
                // tell a rename from a cancel by result code.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.confirmPwdBtn:
                // Only an exactly empty string is rejected; whitespace-only input is sent.
                if (pwdEdit.getText().toString().equals("")) {
                    Toast.makeText(EditNick.this, "请输入昵称！", Toast.LENGTH_SHORT).show();
                    break;
                }
                // 避免快速点击
                if (!is_click) {
                    // Two guards apply: the in-flight flag and the time-based double-click check.
                    // Either one drops the tap silently.
                    if (!User.isFastDoubleClick()) {
                        is_click = true;
                        ApiService.getHttpService().editusername(pwdEdit.getText().toString(), uid, new Callback<ResposePartVo>() {

                            @Override
                            public void success(ResposePartVo resposePartVo, Response response) {
                                // Status 0 means the rename succeeded; any other status shows the
                                // failure toast and keeps the screen open so the user can retry.
                                if (resposePartVo.getStatus() == 0) {
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Toast.makeText(EditNick.this, "操作失败！", Toast.LENGTH_SHORT).show();
                                }
                                is_click = false;
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                is_click = false;
                                Toast.makeText(EditNick.this, "操作失败！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the first key-down of a back press (repeat count 0). Repeats and key-up
        // events fall through to the default handling below.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            setResult(RESULT_OK);
            finish();
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }


}
