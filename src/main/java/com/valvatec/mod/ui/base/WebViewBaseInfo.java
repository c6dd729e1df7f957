package com.valvatec.mod.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.bean.Config;
import com.bralabex.ui.chatmyui.ConversationListActivity;
import com.bralabex.ui.dialog.PhoneDialog;
import com.bralabex.ui.login.EditPswActivityNew;
import com.bralabex.ui.login.LoginActivity;
import com.bralabex.ui.login.RegisterActivityNew;
import com.bralabex.ui.plantab.PlanEdite;
import com.bralabex.ui.plantab.PlanOrderSelPayOld;
import com.bralabex.ui.plantab.PlanSelBeforeOrderNew;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.ui.servicetab.ServiceSelBeforeOrder;
import com.bralabex.util.PrefInstance;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import visitor.qmh.com.guide.R;

public class WebViewBaseInfo extends Activity {
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.leftbacklin)
    LinearLayout leftbacklin;
    @Bind(R.id.titleR2)
    RelativeLayout titleR2;
    /**
     * Set from intent extras in init and used only to build the start URL; the chat handler
     * declares its own local username.
     */
    String userID = "";
    String username = "";
    String showChat = "";
    /**
     * Pending callback from the single-URI openFileChooser variants, held until onActivityResult
     * answers it and then cleared, so each request is answered once.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser; onActivityResult checks it before mUploadMessage,
     * so it wins if both happen to be set.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * File a camera app is asked to write to, set by take() just before the chooser opens; used as
     * the result whenever the returned intent carries no data URI.
     */
    private Uri imageUri;
    /**
     * Request code of the chooser started in take(), distinct from 1 (login) and 4 (region) so
     * onActivityResult can tell the results apart.
     */
    private final static int FILECHOOSER_RESULTCODE = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_tab_test);
        // Must follow setContentView so the bound views exist, and precede init, which uses
        // webview straight away.
        ButterKnife.bind(this);
        init();
        // The title bar's back control closes the activity whatever the page history holds, unlike
        // the hardware back key handled below.
        leftbacklin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }


    private void init() {
        userID = getIntent().getStringExtra("userID");
        username = getIntent().getStringExtra("username");
        showChat = getIntent().getStringExtra("showChat");
        WebSettings ws = webview.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        // JavaScript must be on for the page to run, for the control interface and for the
        // javascript: calls made later from native code.
        ws.setJavaScriptEnabled(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setAllowUniversalAccessFromFileURLs(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Page scripts reach JsInteration as window.control, e.g. control.toastMessage('hi') shows
        // a long toast.
        webview.addJavascriptInterface(new JsInteration(), "control");
        // The start URL below carries its parameters after a fragment route, each value
        // Uri.encode'd so spaces or ampersands in a name do not split the query, e.g. a name A&B
        // is sent as A%26B.
        webview.requestFocus();
        // 加载准备好的HTML文件
        webview.loadUrl("file:///android_asset/index.html#!/personInfo?othersUserID="+Uri.encode(userID) +"&userName="+Uri.encode(username)+"&showChat="+Uri.encode(showChat)+"&native=1");
        // On key down, back steps through WebView history first; once there is no history,
        // returning false lets the activity handle back and close.
        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
                        webview.goBack();
                        return true;
                    }
                }

                return false;
            }
        });
        // Every file input in the page ends in take(); which method the WebView calls depends on
        // its version: onShowFileChooser with a Uri[] callback, or an openFileChooser overload
        // with a single-Uri callback.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                // Returning true tells the WebView the request is handled here, so the stored
                // callback must later receive a value, which onActivityResultAboveL supplies.
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }

            // No @Override: these overloads are reached only if the WebView calls them by this
            // exact name and signature, so both must stay unchanged.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                mUploadMessage = uploadMsg;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                take();
            }
        });
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each URL runs through a chain of independent prefix checks and the method
                // returns true at the end, so the WebView never navigates on its own; a URL
                // matching no prefix does nothing.
                Log.d("my___url", url);
                //登陆页面
                if (url.startsWith("travel://login.do")) {
                    Intent intent = new Intent(WebViewBaseInfo.this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                }
                //显示底部tab
                if (url.startsWith("travel://displaytabbar.do")) {
                    // Tab bar visibility goes out as a broadcast with action com.task.isdisplay
                    // and extra isdisplay set to yes or no, for any receiver registered for that
                    // action.
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "yes");
                    sendBroadcast(intentend);
                }
                //隐藏底部tab
                if (url.startsWith("travel://hidetabbar.do")) {
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "no");
                    sendBroadcast(intentend);
                }
                //关闭当前页面
                if (url.startsWith("travel://back.do")) {
                    finish();
                }
                //跳转到聊天
                if (url.startsWith("travel://chat.do")) {
                    String[] strings = url.replace("travel://chat.do?userID=", "").replace("&userName=", "&&").split("&&");
                    String username = strings.length > 1 ? strings[1] : "";
                    String guideid = strings[0];
                    try {
                        // A failed decode is ignored and leaves the name still encoded, e.g.
                        // Bob%20X is shown as is.
                        username = URLDecoder.decode(username, "UTF-8");
                    } catch (Exception e) {
                    }
                    // With no RongIM instance the chat request is dropped without any message.
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().startConversation(WebViewBaseInfo.this, Conversation.ConversationType.PRIVATE, guideid, username);
                    }
                }
                //退出登录
                if (url.startsWith("travel://loginOut.do")) {
                    //清空页面中的用户ID
                    webview.loadUrl("javascript:setUserID('" + "" + "')");

                }
                //跳转到聊天列表
                if (url.startsWith("travel://message.do")) {
                    if (RongIM.getInstance() != null) {
                        Intent intent = new Intent(WebViewBaseInfo.this, ConversationListActivity.class);
                        startActivity(intent);
                    }
                }
                //计划
                if (url.startsWith("travel://switchTab.do?tabID=0")) {
                    // Tab switches go out as a com.task.updattab broadcast with the tab index as a
                    // string, 0 here and 1 to 3 below; backHome.do sends the same as tabID=0.
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "0");
                    sendBroadcast(intent);
                }
                //返回app首页
                if (url.startsWith("travel://guideApp.do")) {
                    Intent intent = new Intent(WebViewBaseInfo.this, GuideHomeVersionNow.class);
                    startActivity(intent);
                }
                //跳转到我的密码修改页面
                if (url.startsWith("travel://changePassword.do")) {
                    Intent intent = new Intent(WebViewBaseInfo.this, EditPswActivityNew.class);
                    startActivity(intent);
                }
                //注册
                if (url.startsWith("travel://resetPassword.do")) {
                    Intent intent = new Intent(WebViewBaseInfo.this, RegisterActivityNew.class);
                    startActivity(intent);
                }
                //返回app首页
                if (url.startsWith("travel://backHome.do")) {
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "0");
                    sendBroadcast(intent);
                }
                //打开支付界面
                if (url.startsWith("travel://pay.do")) {
                    // Splits the query into key=value pairs, e.g. orderID=7&orderNo=A1&money=9.5
                    // gives the extras orderid 7, orderNo A1 and costMoney 9.5.
                    String[] urrs = url.replace("travel://pay.do?", "").split("&");
                    if (urrs.length > 0) {
                        Intent intent = new Intent(WebViewBaseInfo.this, PlanOrderSelPayOld.class);
                        for (int i = 0; i < urrs.length; i++) {
                            // Matches with contains, not startsWith, so a key is found anywhere in
                            // a pair; a key absent from the URL leaves that extra unset.
                            if (urrs[i].contains("orderID=")) {
                                intent.putExtra("orderid", urrs[i].replace("orderID=", ""));
                            }
                            if (urrs[i].contains("orderNo=")) {
                                intent.putExtra("orderNo", urrs[i].replace("orderNo=", ""));
                            }
                            if (urrs[i].contains("money=")) {
                                intent.putExtra("costMoney", urrs[i].replace("money=", ""));
                            }
                        }
                        startActivity(intent);
                    }
                }
                //服务
                if (url.startsWith("travel://switchTab.do?tabID=1")) {
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "1");
                    sendBroadcast(intent);
                }
                //订单
                if (url.startsWith("travel://switchTab.do?tabID=2")) {
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "2");
                    sendBroadcast(intent);
                }
                //我的
                if (url.startsWith("travel://switchTab.do?tabID=3")) {
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "3");
                    sendBroadcast(intent);
                }
                //打电话 url = "travel://makecall.do?" + number;
                if (url.startsWith("travel://makecall.do")) {
                    String phone = url.substring(21, url.length());
                    Intent intent = new Intent(WebViewBaseInfo.this, PhoneDialog.class);
                    intent.putExtra("num", phone);
                    startActivity(intent);
                }
                //规划行程＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
                //url:let url = "travel://editPlan.do?planID=\(planID)"
                //打开编辑页面
                if (url.startsWith("travel://editPlan.do")) {
                    // Editing needs a logged-in user, meaning a non-empty userid in preferences;
                    // otherwise the login screen opens for result instead.
                    String uid = PrefInstance.getInstance(WebViewBaseInfo.this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        String planid = "";
                        String[] strings = url.split("&");
                        if (strings.length > 0) {
                            String[] strings1 = strings[0].split("=");
                            if (strings1.length > 1) {
                                planid = strings1[1];
                            }
                        }
                        Intent intent = new Intent(WebViewBaseInfo.this, PlanEdite.class);
                        intent.putExtra("planid", planid);
                        intent.putExtra("type", "edit");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_up, 0);
                    } else {
                        Intent intent = new Intent(WebViewBaseInfo.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }

                }
                if (url.startsWith("travel://sendToPlanner.do")) {

                }
                //创建行程
                if (url.startsWith("travel://addPlan.do")) {
                    String uid = PrefInstance.getInstance(WebViewBaseInfo.this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        Intent intent = new Intent(WebViewBaseInfo.this, PlanEdite.class);
                        intent.putExtra("planid", "");
                        intent.putExtra("type", "add");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_up, 0);
                    } else {
                        Intent intent = new Intent(WebViewBaseInfo.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                //预约计划
                //let url = "travel://reservePlan.do?planID=\(planID)&guideID=\(guideID)"
                if (url.startsWith("travel://reservePlan.do?planID")) {
                    Log.d("Url___:", url);
                    String[] strings = url.split("&");
                    String planid = "";
                    String guideid = "";
                    if (strings.length > 0) {
                        String[] strings1 = strings[0].split("=");
                        String[] strings2 = strings.length > 1 ? strings[1].split("=") : new String[0];
                        if (strings1.length > 1) {
                            planid = strings1[1];
                            guideid = strings2.length > 1 ? strings2[1] : "";
                        }
                    }
                    // The guide id goes to the shared static Config.guideid as well as into the
                    // intent extra.
                    Config.guideid = guideid;
                    Intent intent = new Intent(WebViewBaseInfo.this, PlanSelBeforeOrderNew.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }
                //预约行程
                if (url.startsWith("travel://service.do")) {
                    // Reads values by position, not by key: ...?planID=3&guideID=8&type=2 gives 3,
                    // 8 and 2, so swapping parameter order swaps the values; an empty first value
                    // leaves all three empty.
                    Log.d("Url___:", url);
                    String[] strings = url.split("&");
                    String planid = "";
                    String guideid = "";
                    String type = "";
                    if (strings.length > 0) {
                        String[] strings1 = strings[0].split("=");
                        String[] strings2 = strings.length > 1 ? strings[1].split("=") : new String[0];
                        String[] strings3 = strings.length > 2 ? strings[2].split("=") : new String[0];
                        if (strings1.length > 1) {
                            planid = strings1[1];
                            guideid = strings2.length > 1 ? strings2[1] : "";
                            type = strings3.length > 1 ? strings3[1] : "";
                        }
                    }
                    Config.guideid = guideid;
                    Intent intent = new Intent(WebViewBaseInfo.this, ServiceSelBeforeOrder.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }
                //travel://region.do?
                if (url.startsWith("travel://region.do?")) {
                    // Request code 4 ties this picker to the regionCallback branch in
                    // onActivityResult.
                    Intent intent = new Intent(WebViewBaseInfo.this, SelCountryActivity.class);
                    startActivityForResult(intent, 4);
                    overridePendingTransition(R.anim.activity_up, 0);
                }
                return true;
            }
        });
    }


    //JS调用android的方法
    public class JsInteration {

        @JavascriptInterface
        public void onSumResult(String result) {
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void toastMessage(String message) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the place picked for the page's region request
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            // Reads the place from the shared Config.city, which must hold the picked place when
            // this result arrives, and passes its four values to the page's regionCallback as
            // quoted string arguments.
            webview.loadUrl("javascript:regionCallback('" + Config.city.getCountryID() + "','"
                    + Config.city.getCountryNameCn() + "','" + Config.city.getCityID() + "','"
                    + Config.city.getCityNameCn() + "')");
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // With no callback pending, e.g. after one has already been answered, there is nothing
            // to deliver.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // Data is often null after a camera capture that wrote to EXTRA_OUTPUT; a cancel or a
            // missing data URI both give null here.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            // The Uri[] callback takes precedence; onActivityResultAboveL answers and clears it.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            }  else if (mUploadMessage != null) {
                Log.e("result", "" + result);
                // No data URI: on RESULT_OK the camera file imageUri is sent, on cancel null,
                // which still answers the request.
                if (result == null) {
                    mUploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK ? imageUri : null);
                    mUploadMessage = null;
                    Log.e("imageUri", "" + imageUri);
                }else{
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Repeats the caller's checks so the method stays correct if called from elsewhere.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {//直接拍照获取图片
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();

                // A multi-select result lists its URIs in ClipData, e.g. three picked images give
                // a three-element array.
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single data string replaces any ClipData list, so when both are present only
                // that one URI is sent.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }

            }
        }
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            // Cleared after delivery so a later result cannot answer the same request again.
            mUploadCallbackAboveL = null;
        }else{
            // Reached on cancel, or on OK with an intent holding neither data nor ClipData: OK
            // falls back to the camera file, cancel sends null.
            Uri[] result = resultCode == Activity.RESULT_OK ? new Uri[]{imageUri} : null;
            mUploadCallbackAboveL.onReceiveValue(result);
            mUploadCallbackAboveL = null;
        }
    }

    private void take() {
        // Camera output goes to a MyApp folder under the public Pictures directory, created if it
        // does not yet exist.
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // The millisecond timestamp keeps each capture's name distinct, as IMG_<millis>.jpg, so a
        // new capture does not reuse an earlier file.
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        // Builds one explicit capture intent per installed camera activity, each told to write to
        // imageUri; with no camera app the list is empty and only the image picker is offered.
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(i);
        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = Intent.createChooser(i, "选择图片");
        // EXTRA_INITIAL_INTENTS places the camera intents beside the GET_CONTENT image picker in
        // one chooser, whose result returns with FILECHOOSER_RESULTCODE.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("mytab");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd("mytab");
        MobclickAgent.onPause(this);
    }

}
