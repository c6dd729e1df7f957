/*
 * Drives the login screen: a phone-number and password login against the app's API, a WeChat login
 * through ShareSDK, and links to registration, country selection and code-based login, each
 * launched for a result. A successful password login stores the user id and credentials in
 * PrefInstance. gettocken then fetches an IM token and connects RongIM, and a second call fills
 * Config.tocken before the screen finishes with RESULT_OK. The WeChat path runs onComplete, then
 * avatar loading, then threelogin, which either opens phone binding or logs in directly and lets
 * loginsucess upload the avatar. Both paths share is_onclick to block a second attempt while one
 * is pending, and the callbacks that end an attempt reset it.
 */
package com.bralabex.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.valvatec.mod.vo.Guider;
import com.valvatec.mod.vo.ResposeGuideInfoVo;
import com.mob.tools.utils.UIHandler;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.apiservice.RetrofitCallback;
import com.bralabex.bean.Config;
import com.bralabex.receive.MyConversationBehaviorListener;
import com.bralabex.receive.MyConversationListBehaviorListener;
import com.bralabex.receive.MyReceiveMessageListener;
import com.bralabex.rongyunui.MyExtensionModule;
import com.bralabex.ui.chatmyui.CustomizeMessageItemProvider;
import com.bralabex.ui.chatmyui.OrderMessageItemProvider;
import com.bralabex.ui.chatmyui.WletMessageItemProvider;
import com.bralabex.ui.dialog.SelCountry;
import com.bralabex.util.FileUtil;
import com.bralabex.util.MD5Util;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.StringUtil;
import com.bralabex.util.User;
import com.bralabex.util.Util;
import com.bralabex.vo.ImResponseVo;
import com.bralabex.vo.InfoResposeVo;
import com.bralabex.vo.OrderMsg;
import com.bralabex.vo.RegistVerVo;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.ResposeThreeLogin;
import com.bralabex.vo.ResposeTockenVo;
import com.bralabex.vo.WletMsg;
import com.bralabex.vo.customMsg;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import visitor.qmh.com.guide.R;

public class LoginActivity extends Activity implements Handler.Callback, View.OnClickListener, PlatformActionListener {
    // 消息码：
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    private EditText loginUid;
    private EditText loginPassword;
    private LinearLayout registerBtn;
    private Button loginBtn;
    private Context mContext;
    private String uid;
    /**
     * Sent as areaCode on login and saved to prefs after success. It starts empty, but initView
     * sets it to "0086" together with the label, and a country selection replaces both.
     */
    private String areacode = "";
    private String uidPassword;
    private ImageView numClear;
    private ImageView pswClear;
    /**
     * Wraps the saved avatar file for the multipart upload in loginsucess.
     */
    TypedFile imgFile;
    TypedFile imgFile1;
    @Bind(R.id.leftback_lin)
    LinearLayout leftback_lin;
    @Bind(R.id.selcountry)
    TextView selcountry;
    @Bind(R.id.loginbyvcode)
    TextView loginbyvcode;
    @Bind(R.id.avaimg)
    ImageView avaimg;
    @Bind(R.id.webchatlogin)
    TextView webchatlogin;
    LoadToast lt;
    /**
     * True while a password or WeChat login is in flight. While it is set, onLoginClick refuses to
     * start and the WeChat button does nothing.
     */
    private boolean is_onclick = false;
    /**
     * Taken from the starting intent's type extra only when that extra is non-empty; otherwise it
     * stays empty.
     */
    private String type = "";
    private String countrycode = "";
    /**
     * Login kind sent with the third-party check and passed to phone binding. The WeChat button
     * sets it to "0" before authorizing.
     */
    private String thirdLoginType = "0";
    /**
     * MD5 string of the typed password. onLoginClick computes it before the input checks and
     * reuses it for getlogintoken; threelogin recomputes it from the saved password.
     */
    String pswmd = "";
    /**
     * Holds the WeChat avatar bitmap under key "1" once it loads. loginsucess uploads it only when
     * that key is present.
     */
    Map<String, Bitmap> imagemap = new HashMap<String, Bitmap>();
    private String name = "";
    private String sex = "";
    /**
     * The unionid and platform user id of the authorized WeChat account. Both are sent to
     * checkthirdpartyregister, and threelogin also saves threeoldid to prefs.
     */
    private String threeid = "";
    private String threeoldid = "";
    String userid = "";
    /**
     * Image-captcha id and answer returned by VerifyImageCode. Each is added to the next login
     * request only when non-empty and is cleared once a login response arrives.
     */
    String picuid = "";
    String imgvercode = "";
    /**
     * Replaced by a new map on every login attempt, so captcha keys from an earlier try do not
     * linger.
     */
    Map<String, String> param = new HashMap();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requesting the no-title window must happen before setContentView; the platform rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        // Binding must follow setContentView so the @Bind views exist, because initView
        // dereferences them right after.
        ButterKnife.bind(this);
        mContext = this;
        if (getIntent().getStringExtra("type") != null && !(getIntent().getStringExtra("type").equals(""))) {
            type = getIntent().getStringExtra("type");
        }
        // ShareSDK is initialized here, before any click can reach authorize.
        ShareSDK.initSDK(this);
        initView();
        // initData must run after initView because it writes into loginUid and loginPassword,
        // which initView looks up.
        initData();
        // A Config.guide value of 1 hides the back control; any other value shows it.
        if (Config.guide == 1) {
            leftback_lin.setVisibility(View.GONE);

        } else {
            leftback_lin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a back press is handled here: it reports RESULT_CANCELED
        // and finishes. Repeats and other keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            setResult(RESULT_CANCELED);
            finish();
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and resume are reported to Umeng together and are paired with the end and
        // pause calls in onPause.
        MobclickAgent.onPageStart("login");
        MobclickAgent.onResume(this);

    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("login");
        MobclickAgent.onPause(this);
    }

    private void initData() {
        // Prefills the inputs from the last successful password login, which onLoginClick saved
        // under uidNo and uinPassword. Values that StringUtil reports as null show as empty
        // fields.
        uid = PrefInstance.getInstance(mContext).getString("uidNo", "");
        uidPassword = PrefInstance.getInstance(mContext).getString("uinPassword", "");
        if (StringUtil.isNotNull(uid)) {
            loginUid.setText(uid);
        } else {
            loginUid.setText("");
        }
        if (StringUtil.isNotNull(uidPassword)) {
            loginPassword.setText(uidPassword);
        } else {
            loginPassword.setText("");
        }
    }

    private void initView() {
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.alahgreen));
        // The label and areacode start on the same default, so a login without choosing a country
        // still sends an area code that matches the label.
        selcountry.setText("中国0086");
        areacode = "0086";
        loginBtn = (Button) findViewById(R.id.button_signin);
        loginUid = (EditText) findViewById(R.id.uid_edit);
        loginPassword = (EditText) findViewById(R.id.uid_password_edit);
        // Both inputs share one watcher, which updates the clear icons for both fields on any
        // change.
        loginUid.addTextChangedListener(textWatcher);
        loginPassword.addTextChangedListener(textWatcher);
        registerBtn = (LinearLayout) findViewById(R.id.register_btn);
        // Every clickable control routes to onClick, which dispatches on the view id.
        leftback_lin.setOnClickListener(this);
        numClear = (ImageView) findViewById(R.id.numClear);
        pswClear = (ImageView) findViewById(R.id.pswClear);
        numClear.setOnClickListener(this);
        pswClear.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        selcountry.setOnClickListener(this);
        loginbyvcode.setOnClickListener(this);
        webchatlogin.setOnClickListener(this);

    }

    /**
     * Copies the current inputs into uid and uidPassword. Returns false when StringUtil.isNull
     * flags either one.
     */
    private boolean paramsCheck() {
        uid = loginUid.getText().toString();
        uidPassword = loginPassword.getText().toString();
        if (StringUtil.isNull(uid) || StringUtil.isNull(uidPassword)) {
            return false;
        }
        return true;
    }

    // 点击登录按钮执行的方法
    private void onLoginClick() {

        MobclickAgent.onEvent(this, "LoginClick");
        // The digest is taken before validation, so the login request and getlogintoken both see
        // the value for the current input.
        pswmd = MD5Util.getMD5String(loginPassword.getText().toString());
        // Checks run in order: network, then empty fields, then a pending request or a rapid
        // repeat click. Each failure shows a toast and sends nothing.
        if (!Util.isNetworkConnected(this)) {
            Toast.makeText(this, "请检查网络设置！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!paramsCheck()) {
            is_onclick = false;
            Toast.makeText(this, "登录失败请检查账户信息！", Toast.LENGTH_SHORT).show();
            return;
        }
        // A tap that arrives while a request is pending also clears is_onclick, so the tap after
        // that can start a new request.
        if (is_onclick || User.isFastDoubleClick()) {
            is_onclick = false;
            Toast.makeText(this, "登录失败请检查账户信息！", Toast.LENGTH_SHORT).show();
            return;
        }
        lt.show();
        // Set before the request so later taps are rejected until a callback clears it.
        is_onclick = true;
        param = new HashMap<>();
        // Captcha fields are included only after VerifyImageCode has supplied them through request
        // code 5.
        if(!picuid.equals("")){
            param.put("picUid", picuid);
        }

        if(!imgvercode.equals("")){
            param.put("picCode",imgvercode);
        }

        param.put("areaCode", areacode);
        param.put("phoneNumber", loginUid.getText().toString());
        param.put("userType", "1");
        param.put("passWordMD5", pswmd);
        // On errcode 0 with data, the user id, phone, area code and password are saved first. Two
        // follow-up calls then run: gettocken for the IM token and getlogintoken for
        // Config.tocken. Only getlogintoken's reply finishes the screen.
        ApiService.getHttpService().login(param, new RetrofitCallback<RegistVerVo>() {
            @Override
            public void onSuccess(RegistVerVo registVerVo) {
                // Every successful reply clears the captcha values, so each captcha answer is used
                // for one attempt only.
                picuid = "";
                imgvercode = "";
                is_onclick = false;
                if (registVerVo.getDatas() != null && registVerVo.getErrcode() == 0) {
                    Config.userid = registVerVo.getDatas().getUserID() + "";
                    uid = registVerVo.getDatas().getUserID() + "";
                    PrefInstance.getInstance(LoginActivity.this).saveString("userid", registVerVo.getDatas().getUserID() + "");
                    PrefInstance.getInstance(LoginActivity.this).saveString("uidNo", loginUid.getText().toString());
                    PrefInstance.getInstance(LoginActivity.this).saveString("areacode", areacode);
                    PrefInstance.getInstance(LoginActivity.this).saveString("uinPassword", loginPassword.getText().toString());
                    gettocken();
                    ApiService.getHttpService().getlogintoken(uid, pswmd, new Callback<ResposeTockenVo>() {
                        @Override
                        public void success(ResposeTockenVo resposeTockenVo, Response response) {
                            if (resposeTockenVo != null&& resposeTockenVo.getErrcode() == 0 && resposeTockenVo.getDatas()!=null&&resposeTockenVo.getDatas().getToken()!=null) {
                                Config.tocken = resposeTockenVo.getDatas().getToken();
                            }
                            // The screen finishes with RESULT_OK even when the reply carries no
                            // token; in that case Config.tocken keeps its previous value.
                            setResult(RESULT_OK);
                            lt.success();
                            finish();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            lt.error();
                            Toast.makeText(LoginActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                else if (registVerVo.getDatas() != null && registVerVo.getErrcode() == 207 ||registVerVo.getErrcode() == 208 ) {
                    lt.error();
                    Intent intent = new Intent(LoginActivity.this, VerifyImageCode.class);
                    startActivityForResult(intent, 5);
                } else {

                    lt.error();
                    Toast.makeText(LoginActivity.this, "登录失败请检查账户信息！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

                // Error codes 207 and 208 take the same captcha route here, and this branch keeps
                // the stored captcha values. Other codes clear them and end the attempt.
                if (code == 207||code == 208) {
                    is_onclick = false;
                    lt.error();
                    Intent intent = new Intent(LoginActivity.this, VerifyImageCode.class);
                    startActivityForResult(intent, 5);
                } else {
                    picuid = "";
                    imgvercode = "";
                    is_onclick = false;
                    lt.error();
                    Toast.makeText(LoginActivity.this, "登录失败请检查账户信息！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void onRegisterClick() {
        // Request code 2. A RESULT_OK reply reloads the saved credentials and fetches the IM
        // token.
        Intent intent = new Intent(this, RegisterActivityNew.class);
        startActivityForResult(intent, 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not consumed by a child view hide the keyboard for both inputs before the
        // default handling.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(loginUid.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(loginPassword.getWindowToken(), 0);
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftback_lin:
                // The back control cancels the same way the hardware back key does.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.selcountry:
                Intent intent = new Intent(this, SelCountry.class);
                // SelCountry receives the current label as hintdata, and its reply arrives on
                // request code 1.
                intent.putExtra("type", "1");
                intent.putExtra("hintdata", selcountry.getText().toString());
                startActivityForResult(intent, 1);
                break;
            case R.id.numClear:
                loginUid.setText("");
                break;
            case R.id.pswClear:
                loginPassword.setText("");
                break;
            case R.id.loginbyvcode:
                MobclickAgent.onEvent(this, "loginbymsg");
                Intent intentv = new Intent(this, LoginByVerCodeActivity.class);
                // Code-based login runs on request code 3. Its RESULT_OK also finishes this screen
                // with RESULT_OK.
                startActivityForResult(intentv, 3);
                break;
            case R.id.button_signin:
                onLoginClick();
                break;
            case R.id.register_btn:
                MobclickAgent.onEvent(this, "registButton");
                onRegisterClick();
                break;
            case R.id.webchatlogin:
                MobclickAgent.onEvent(this, "loginbywebchat");
                // WeChat login starts only when no attempt is pending and the tap is not a rapid
                // repeat. is_onclick stays set until the authorization or login callbacks reset
                // it.
                if(!User.isFastDoubleClick()&&!is_onclick) {
                    thirdLoginType = "0";
                    is_onclick = true;
                    lt.show();
                    authorize(new Wechat(this));
                }
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reply's result extra is read as an index into Config.areaCodeList. For a result of
        // "3", entry 3 supplies both areacode and the label text. When the list is empty, nothing
        // changes.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            countrycode = data.getStringExtra("result");
            if (Config.areaCodeList.size() > 0) {
                areacode = Config.areaCodeList.get(Integer.valueOf(countrycode)).getAreaCode();
                selcountry.setText(Config.areaCodeList.get(Integer.valueOf(countrycode)).getName());
            }
        }
        // initData reloads the saved credentials into the inputs, and gettocken fetches the IM
        // token for the userid stored in prefs.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            initData();
            gettocken();
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        // Phone binding succeeded. The IM token, guider detail and avatar upload requests are
        // started, and the screen then finishes without waiting for them.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            gettocken();
            loginsucess();
            setResult(RESULT_OK);
            lt.success();
            is_onclick = false;
            finish();
        }
        // Binding was cancelled, so the attempt ends and a new WeChat tap is allowed.
        if (requestCode == 4 && resultCode == RESULT_CANCELED) {
            lt.error();
            is_onclick = false;
        }
        // The captcha answer arrives. Null extras become empty strings, so the equals checks in
        // onLoginClick never meet null. The user must tap login again, because this branch only
        // stores the values and shows a toast.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            picuid = data.getStringExtra("picuid");
            imgvercode = data.getStringExtra("imgvercode");
            if(picuid == null){
                picuid = "";
            }
            if(imgvercode == null){
                imgvercode = "";
            }
            Toast.makeText(this, "请检查账号后重试！", Toast.LENGTH_SHORT).show();

        }

    }

    // 4 调用获取融云token接口
    private void gettocken() {
        // Reads userid from prefs rather than from the field. The password and third-party login
        // branches save it there before calling.
        userid = PrefInstance.getInstance(this).getString("userid", "");
        ApiService.getHttpService().getimtoken(userid, new Callback<ImResponseVo>() {
            @Override
            public void success(ImResponseVo imResponseVo, Response response) {
                // A reply without data or a token is ignored. Otherwise the token is saved under
                // "token", connect starts, and the three custom message types, their templates and
                // the conversation listeners are registered.
                if (imResponseVo.getDatas() != null && imResponseVo.getDatas().getImToken() != null) {
                    PrefInstance.getInstance(getApplicationContext()).saveString("token", imResponseVo.getDatas().getImToken());
                    connect(imResponseVo.getDatas().getImToken());
                    RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener(LoginActivity.this));
                    RongIM.registerMessageType(customMsg.class);
                    RongIM.getInstance();
                    RongIM.registerMessageTemplate(new CustomizeMessageItemProvider());
                    RongIM.registerMessageType(WletMsg.class);
                    RongIM.getInstance();
                    RongIM.registerMessageTemplate(new WletMessageItemProvider());
                    RongIM.registerMessageType(OrderMsg.class);
                    RongIM.getInstance();
                    RongIM.registerMessageTemplate(new OrderMessageItemProvider());
                    RongIM.setConversationListBehaviorListener(new MyConversationListBehaviorListener());
                    RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener());

                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    // 4.1 连接融云
    private void connect(String token) {
        // RongIM.connect is asynchronous: the registrations after this call run at once, not after
        // the connection succeeds.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userid) {
                Log.d("LoginActivity", "--onSuccess" + userid);
                if (RongIM.getInstance() != null) {
                    // After connecting, the profile for the saved userid is fetched. Its name goes
                    // to Config.username, and the IM user cache gets the id, the name and an
                    // avatar URL built as Config.imgUrl followed by the returned path.
                    ApiService.getHttpService().getinfo(PrefInstance.getInstance(LoginActivity.this).getString("userid", ""), new Callback<InfoResposeVo>() {
                        @Override
                        public void success(InfoResposeVo infoResposeVo, Response response) {

                            if (infoResposeVo.getDatas() != null && infoResposeVo.getDatas().getTourist() != null) {
                                String uid = infoResposeVo.getDatas().getTourist().getUserID() + "";
                                String name = infoResposeVo.getDatas().getTourist().getUserName();
                                String avaimg = infoResposeVo.getDatas().getTourist().getAvatarPicURL();
                                Config.username = name;
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(uid, name, Uri.parse(Config.imgUrl + avaimg)));
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener(this));
        RongIM.registerMessageType(customMsg.class);
        RongIM.getInstance();
        RongIM.registerMessageTemplate(new CustomizeMessageItemProvider());
        RongIM.setConversationListBehaviorListener(new MyConversationListBehaviorListener());
        // Swaps the default input extension for MyExtensionModule when one is registered.
        setMyExtensionModule();
    }

    // 5 ShareSDK授权
    private void authorize(Platform plat) {
        // Results arrive through onComplete, onError and onCancel on this activity.
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        // 发起授权
        plat.authorize();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only the user-info action posts the completion and login toasts. The account details
        // below are read for any completed action.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            login(platform.getName(), platform.getDb().getUserId(), res);
        }
        // threeid comes from the unionid entry in the platform database and threeoldid is the
        // platform user id. name and sex keep their previous values when the platform reports
        // none.
        threeid = platform.getDb().get("unionid");
        threeoldid = platform.getDb().getUserId();
        if (platform.getDb().getUserName() != null) {
            name = platform.getDb().getUserName();
        }
        if (platform.getDb().getUserGender() != null) {
            sex = platform.getDb().getUserGender();
        }

    // 先加载头像，无论成功与否都继续第三方登录
    ImageLoader.getInstance().displayImage(platform.getDb().getUserIcon(), avaimg, new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // A failed or cancelled avatar load still continues to threelogin, only without a
            // bitmap.
            threelogin();
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Storing the bitmap under key "1" lets loginsucess upload it when the account has no
            // avatar.
            imagemap.put("1", loadedImage);
            threelogin();
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            threelogin();
        }
    });
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Only user-info errors get a toast through handleMessage. Any error ends the attempt and
        // clears is_onclick.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        is_onclick = false;
        lt.error();
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
        // As with errors, any cancel ends the attempt so the WeChat button works again.
        is_onclick = false;
        lt.error();
    }

    /**
     * The platform name travels as msg.obj to handleMessage, where MSG_LOGIN formats it into the
     * logining string.
     */
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        // UIHandler delivers the message to this activity's handleMessage, so the toasts are shown
        // from there.
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The auth cancel and auth error messages also end the attempt. The method returns false
        // for every message.
        int resId = -1;
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                resId = R.string.userid_found;
                Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_LOGIN: {
                String text = getString(R.string.logining, msg.obj);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                System.out.println("---------------");
            }
            break;
            case MSG_AUTH_CANCEL: {
                resId = R.string.auth_cancel;
                Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
                lt.error();
                is_onclick = false;
            }
            break;
            case MSG_AUTH_ERROR: {
                resId = R.string.auth_error;
                Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
                lt.error();
                is_onclick = false;

            }
            break;
            case MSG_AUTH_COMPLETE: {
                resId = R.string.auth_complete;
                Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both icons are recomputed on any change to either field. An empty field makes its
            // icon INVISIBLE, so the icon keeps its layout space.
            if (StringUtil.isNotNull(loginUid.getText().toString())) {
                numClear.setVisibility(View.VISIBLE);
            } else {
                numClear.setVisibility(View.INVISIBLE);
            }
            if (StringUtil.isNotNull(loginPassword.getText().toString())) {
                pswClear.setVisibility(View.VISIBLE);
            } else {
                pswClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    // 检查第三方账号的注册及手机绑定情况
    private void threelogin() {
        // Runs once the avatar load settles. threeoldid is saved to prefs before the registration
        // check.
        PrefInstance.getInstance(this).saveString("threeoldid", threeoldid);
        // Only a reply with status 0 and data picks a branch. isBindPhone 0 opens
        // BindPhoneActivityLogin on request code 4 with threeid and thirdLoginType; any other
        // value logs in directly. Any other reply, or a failure, ends the attempt with a toast.
        ApiService.getHttpService().checkthirdpartyregister(threeoldid, threeid, thirdLoginType, new Callback<ResposeThreeLogin>() {
            @Override
            public void success(ResposeThreeLogin resposeThreeLogin, Response response) {

                if (resposeThreeLogin != null ) {
                    if (resposeThreeLogin.getStatus() == 0 && resposeThreeLogin.getDatas() != null) {

                        if (resposeThreeLogin.getDatas().getIsBindPhone() == 0) {
                            Intent intentt = new Intent(LoginActivity.this,
                                    BindPhoneActivityLogin.class);
                            intentt.putExtra("threeid", threeid);
                            intentt.putExtra("thirdLoginType", thirdLoginType);
                            startActivityForResult(intentt, 4);
                        } else {
                            // The direct login saves the user id and third-party identity, then
                            // starts the IM token, login token and guider detail requests. It
                            // finishes without waiting for any of them, so Config.tocken may be
                            // filled after the screen closes.
                            userid = resposeThreeLogin.getDatas().getUserID() + "";
                            Config.userid = resposeThreeLogin.getDatas().getUserID() + "";
                            PrefInstance.getInstance(LoginActivity.this).saveString("userid", resposeThreeLogin.getDatas().getUserID() + "");
                            PrefInstance.getInstance(LoginActivity.this).saveString("threeid", threeid);
                            PrefInstance.getInstance(LoginActivity.this).saveString("thirdLoginType", thirdLoginType);
                            gettocken();
                            // the saved phone password, which the bind screen sets for the bound phone
                            pswmd = MD5Util.getMD5String(PrefInstance.getInstance(LoginActivity.this).getString("uinPassword", ""));
                            ApiService.getHttpService().getlogintoken(userid, pswmd, new Callback<ResposeTockenVo>() {
                                @Override
                                public void success(ResposeTockenVo resposeTockenVo, Response response) {
                                    if (resposeTockenVo != null&& resposeTockenVo.getErrcode() == 0 && resposeTockenVo.getDatas()!=null&&resposeTockenVo.getDatas().getToken()!=null) {
                                        Config.tocken = resposeTockenVo.getDatas().getToken();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                }
                            });
                            loginsucess();
                            lt.success();
                            is_onclick = false;
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        lt.error();
                        is_onclick = false;
                        Toast.makeText(LoginActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    lt.error();
                    is_onclick = false;
                    Toast.makeText(LoginActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                lt.error();
                is_onclick = false;
                Toast.makeText(LoginActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 登录成功后接口
    private void loginsucess() {
        // Fetches the guider record for the saved userid, passed as both arguments, and stores it
        // in Config.info.
        userid = PrefInstance.getInstance(this).getString("userid", "");
        ApiService.getHttpService().getGuiderDetail(userid, userid, new Callback<ResposeGuideInfoVo>() {

            @Override
            public void success(ResposeGuideInfoVo resposeGuideInfoVo, Response response) {
                if (resposeGuideInfoVo != null && resposeGuideInfoVo.getDatas() != null) {
                    Guider info = resposeGuideInfoVo.getDatas();
                    Config.info = resposeGuideInfoVo.getDatas();
                    // Example: an account whose avatar URL is empty, with a WeChat icon already
                    // loaded, has the icon written to a temp file and uploaded with name and sex.
                    // "m" maps to "1"; anything else, including an empty sex, maps to "0".
                    if ((info.getAvatarPicURL() == null || info.getAvatarPicURL().equals("")) && imagemap.containsKey("1")) {
                            String tempF = FileUtil.getFileName();
                            // The file is wrapped and uploaded only when saveImgFile reports
                            // success; a failed save sends nothing.
                            if (FileUtil.saveImgFile(imagemap.get("1"), tempF)) {
                                imgFile = new TypedFile("application/octet-stream", new File(
                                        tempF));
                                ApiService.getHttpService().updatePersonalImfForUserThreelogin(imgFile, imgFile, name, info.getUserID() + "", sex.equals("m") ? "1" : "0", new Callback<ResposePartVo>() {
                                    @Override
                                    public void success(ResposePartVo resposePartVo, Response response) {

                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                    }

                                });

                            }


                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Only a failed detail fetch touches the attempt state. It can arrive after the
                // caller has already called finish().
                lt.error();
                is_onclick = false;
            }
        });
    }

    public void setMyExtensionModule() {
        // Replaces the first DefaultExtensionModule in RongIM's extension list with
        // MyExtensionModule. When the list is null or holds no default module, nothing is
        // unregistered or registered.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;

                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }

        }
    }
}
