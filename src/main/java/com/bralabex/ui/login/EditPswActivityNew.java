/*
 * Change-password screen. On confirm it MD5-hashes the old and new passwords and asks the server
 * to verify the old hash. Only if that returns status 0 does it send the new hash to the reset
 * call. A reset status of 0 saves the plain new password under "uinPassword", shows a toast and
 * closes the screen. A loading toast tracks the request, and the forgot link opens
 * ForgetPswActivityNew.
 */
package com.bralabex.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.MD5Util;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.RegistVerVo;
import com.bralabex.vo.ResposePartVo;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class EditPswActivityNew extends Activity {
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.pwd_edit)
    EditText pwdEdit;
    @Bind(R.id.pwd_new)
    EditText pwdNew;
    @Bind(R.id.forget_psw)
    TextView forgetPsw;
    @Bind(R.id.confirmPwdBtn)
    LinearLayout confirmPwdBtn;
    /**
     * Set when the request chain starts and cleared when the verification call returns. It does
     * not wait for the nested reset call.
     */
    boolean is_click = false;
    String uid = "";
    /**
     * Holds the new password's MD5. It is a field so the nested reset callback can read the value
     * computed before verification.
     */
    String pswmd = "";
    /**
     * Created in onCreate and shown on confirm. It ends in success or error according to the
     * verification result only.
     */
    LoadToast lt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_psw);
        ButterKnife.bind(this);
        uid = PrefInstance.getInstance(this).getString("userid", "");
        lt = new LoadToast(this);
        // Shifts the loading toast down 200 pixels from its default position.
        lt.setTranslationY(200);  // used to setTranslationY just like android Toast.
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.alahgreen));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("editpsw"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("editpsw");
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.leftbt, R.id.forget_psw, R.id.confirmPwdBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                // Unlike the nickname screen, this finishes without setting a result.
                finish();
                break;
            case R.id.forget_psw:
                MobclickAgent.onEvent(EditPswActivityNew.this, "forgetpsw");
                Intent intent = new Intent(EditPswActivityNew.this, ForgetPswActivityNew.class);
                startActivity(intent);
                break;
            case R.id.confirmPwdBtn:
                // An empty new password and a missing user id both stop here with the same login
                // prompt. The old-password field is not checked, so an empty one is hashed as is.
                if (pwdNew.getText().toString().equals("") || uid == null || uid.equals("")) {
                    Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The double-click check runs before the in-flight flag, so a rapid second tap
                // returns without touching is_click.
                if (User.isFastDoubleClick()) {
                    return;
                }
                if (!is_click) {
                    MobclickAgent.onEvent(EditPswActivityNew.this, "changepsw");
                    lt.show();
                    is_click = true;
                    // The old password's hash is only needed for the verification call, so it is
                    // kept as a final local.
                    final String pswmdold = MD5Util.getMD5String(pwdEdit.getText().toString());
                    pswmd = MD5Util.getMD5String(pwdNew.getText().toString());
                    ApiService.getHttpService().oldpwdcheckresetpwd(uid, pswmdold, new Callback<ResposePartVo>() {

                        @Override
                        public void success(ResposePartVo resposePartVo, Response response) {
                            // A null response or any non-zero status skips the reset entirely and
                            // ends the loading toast in error.
                            if (resposePartVo != null && resposePartVo.getStatus() == 0) {
                                // 密码验证成功，重新密码
                                ApiService.getHttpService().resetpassword(uid, pswmd, new Callback<RegistVerVo>() {

                                    @Override
                                    public void success(RegistVerVo registVerVo, Response response) {
                                        if (registVerVo.getStatus() == 0) {
                                            // The stored value is the plain text read from the
                                            // field when the callback runs, not the hash that was
                                            // sent.
                                            PrefInstance.getInstance(EditPswActivityNew.this).saveString("uinPassword", pwdNew.getText().toString());
                                            Toast.makeText(EditPswActivityNew.this, "修改成功！", Toast.LENGTH_SHORT).show();
                                            finish();
                                        } else {
                                            Toast.makeText(EditPswActivityNew.this, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        Toast.makeText(EditPswActivityNew.this, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            is_click = false;
                            // Because this runs as soon as verification returns, the toast can
                            // show success before the reset call finishes or even if it later
                            // fails.
                            if (resposePartVo != null && resposePartVo.getStatus() == 0) lt.success(); else lt.error();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A network failure on verification resets the flag so the user can
                            // try again.
                            is_click = false;
                            lt.error();
                        }
                    });
                }
                break;
        }
    }


}
