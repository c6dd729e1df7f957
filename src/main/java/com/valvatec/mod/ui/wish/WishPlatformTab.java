package com.valvatec.mod.ui.wish;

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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.ui.base.GuideHomeVersionNow;
import com.valvatec.mod.ui.my.BaseInfoEdit;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * 【web视图，心愿端总部】
 */
public class WishPlatformTab extends Activity {
    /**
     * Both views are filled in by the ViewBinder during ButterKnife.bind in onCreate and are null
     * before that and after unbind.
     */
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_guide);
        // Binding must come after setContentView, because the binder searches the inflated layout,
        // and before init, which dereferences webview.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // An empty user id means no stored login; it is appended to the page URL as is.
        uid = PrefInstance.getInstance(this).getString("userid", "");
        // A missing "url" extra falls back to the demand list page. An empty extra leaves pagePath
        // empty, and then nothing is loaded.
        if (getIntent().getStringExtra("url") != null) {
            pagePath = getIntent().getStringExtra("url");
        } else {
            pagePath = "guide_index.html#!/demandList?userID=";
        }

        //initWebView
        WebSettings ws = webview.getSettings();

        // These settings fit the page to the screen, enable JavaScript and DOM storage, and allow
        // zooming.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setLoadWithOverviewMode(true); // 设置该属性可以让WebView根据屏幕的大小比例来缩放网页，让网页完全容纳在WebView组件中
        ws.setUseWideViewPort(true); // 支持视口标签
        ws.setJavaScriptEnabled(true);//设置webview支持js
        ws.setLoadsImagesAutomatically(true);//设置支持加载图片
        ws.setDomStorageEnabled(true); // 打开本地缓存提供JS调用
        ws.setDomStorageEnabled(true);
        ws.setSupportZoom(true); //支持缩放
        ws.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        ws.setAllowUniversalAccessFromFileURLs(true);    //允许本地访问

        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条风格

        // The page reaches the JsInteration methods through a global object named "control", for
        // example control.toastMessage("hi").
        webview.addJavascriptInterface(new JsInteration(), "control");//HTML与android交互的一种方式
        webview.requestFocus(); //在webview启动时获得焦点
        if (pagePath != null && !pagePath.equals("")) {
            String url2 = "file:///android_asset/" + pagePath + uid + "&native=1&wishPlace=2";
            // A URL whose path does not resolve under /android_asset is not loaded, leaving the
            // WebView blank.
            if (isAssetUrl(url2)) {
                webview.loadUrl(url2);//调用loadUrl方法为WebView加入链接
            }
        }

        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Back is consumed only while the WebView has history; with none left, returning
                // false lets the activity handle the key and close.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)
                        && webview.canGoBack()) {
                    webview.goBack();
                    //退回上一页面
                    return true;

                }
                return false;
            }
        });
        // 网页选择文件时，弹出拍照/相册选择
        webview.setWebChromeClient(new WebChromeClient() {
            // Returning true tells the WebView that the callback will be answered;
            // onActivityResult must eventually pass it a value or null.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }

            // These overloads carry no @Override because they are not public WebChromeClient API;
            // older WebView builds call them by signature. All three store a single-URI callback
            // and open the same chooser.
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
            /**
             * 拦截URL，开始处理自定义URL逻辑
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("my___url", url);
                //1.my
                if (url.startsWith("travel://login.do")) {
                    Intent intent = new Intent(WishPlatformTab.this, LoginActivity.class);
                    // Request code 1 has no branch in onActivityResult, so returning from login
                    // changes nothing on this page.
                    startActivityForResult(intent, 1);
                }
                // 监听页面关闭
                if (url.startsWith("travel://back.do")) {
                    finish();
                }
                // 显示/隐藏底部标签栏
                if (url.startsWith("travel://displaytabbar.do")) {
                    // The tab bar is shown or hidden by whatever receiver is registered for
                    // "com.task.isdisplay"; the extra is "yes" or "no".
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "yes");
                    sendBroadcast(intentend);
                }
                if (url.startsWith("travel://hidetabbar.do")) {
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "no");
                    sendBroadcast(intentend);
                }

                // 退出登录
                if (url.startsWith("travel://loginOut.do")) {
                    // Logout clears the user id inside the page only; the stored "userid"
                    // preference is not changed here.
                    webview.loadUrl("javascript:setUserID('')");
                }
                if (url.startsWith("travel://message.do")) {
                    // The conversation list opens only when the RongIM instance exists.
                    if (RongIM.getInstance() != null) {
                        Intent intent = new Intent(WishPlatformTab.this, ConversationListActivity.class);
                        startActivity(intent);
                    }
                }

                // 回到总部
                if (url.startsWith("travel://switchTab.do?tabID=0")) {
                    // Tab switches are broadcast on "com.task.updattab" with the tab index as a
                    // string; backHome.do sends the same message as tabID=0.
                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction("com.task.updattab");
                    broadcastIntent.putExtra("tab", "0");
                    sendBroadcast(broadcastIntent);
                }

                //侧边栏
                if (url.startsWith("travel://showMineSidebar.do")) {
                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction("com.task.menuopen");
                    sendBroadcast(broadcastIntent);
                }

                // 个人信息编辑
                if (url.startsWith("travel://personInfoEdit.do")) {
                    Intent intent = new Intent(WishPlatformTab.this, BaseInfoEdit.class);
                    startActivity(intent);
                }
                //2.guide
                // 导游版本
                if (url.startsWith("travel://guideApp.do")) {
                    Intent intent = new Intent(WishPlatformTab.this, GuideHomeVersionNow.class);
                    startActivity(intent);
                }

                //3.注册、修改密码
                if (url.startsWith("travel://changePassword.do")) {
                    //修改密码 修改登录密码（已登录）
                    Intent intent = new Intent(WishPlatformTab.this, EditPswActivityNew.class);
                    startActivity(intent);
                }
                if (url.startsWith("travel://resetPassword.do")) {
                    //找回密码  忘记登陆密码（未登录）--跳转--注册页面
                    Intent intent = new Intent(WishPlatformTab.this, RegisterActivityNew.class);
                    startActivity(intent);
                }

                if (url.startsWith("travel://backHome.do")) {
                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction("com.task.updattab");
                    broadcastIntent.putExtra("tab", "0");
                    sendBroadcast(broadcastIntent);
                }

                //支付
                if (url.startsWith("travel://pay.do")) {
                    String[] urlParts = url.split("=");
                    if (urlParts.length > 3) {
                        Intent intent = new Intent(WishPlatformTab.this, PlanOrderSelPayOld.class);
                        intent.putExtra("orderNo", urlParts[2].replace("&money", ""));
                        intent.putExtra("orderid", urlParts[1].replace("&orderNo", ""));
                        intent.putExtra("costMoney", urlParts[3].replace("&orderName", ""));
                        startActivity(intent);
                    }
                }

                // 按钮跳转
                if (url.startsWith("travel://switchTab.do?tabID=1")) {
                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction("com.task.updattab");
                    broadcastIntent.putExtra("tab", "1");
                    sendBroadcast(broadcastIntent);
                }
                if (url.startsWith("travel://switchTab.do?tabID=2")) {
                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction("com.task.updattab");
                    broadcastIntent.putExtra("tab", "2");
                    sendBroadcast(broadcastIntent);
                }
                if (url.startsWith("travel://switchTab.do?tabID=3")) {
                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction("com.task.updattab");
                    broadcastIntent.putExtra("tab", "3");
                    sendBroadcast(broadcastIntent);
                }

                //拨打电话
                if (url.startsWith("travel://makecall.do")) {
                    String phone = url.substring(21, url.length());
                    Intent intent = new Intent(WishPlatformTab.this, PhoneDialog.class);
                    intent.putExtra("num", phone);
                    startActivity(intent);
                }

                //编辑 特定/新增 行程
                if (url.startsWith("travel://editPlan.do")) {
                    //获取uid
                    String uid = PrefInstance.getInstance(WishPlatformTab.this).getString("userid", "");
                    if (uid == null || uid.equals("")) {
                        Intent intent = new Intent(WishPlatformTab.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        String planid = "";
                        //1.planid
                        String[] urlParts = url.split("&");
                        if (urlParts.length > 0) {
                            String[] s0 = urlParts[0].split("=");
                            if (s0.length > 1) {
                                planid = s0[1];
                            }
                        }
                        //2.跳转到编辑行程页面
                        Intent intent = new Intent(WishPlatformTab.this, PlanEdite.class);
                        intent.putExtra("planid", planid);//行程id
                        intent.putExtra("type", "edit");//编辑
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_up, 0);
                    }
                }
                if (url.startsWith("travel://sendToPlanner.do")) {
                }
                if (url.startsWith("travel://addPlan.do")) {
                    //获取uid
                    String uid = PrefInstance.getInstance(WishPlatformTab.this).getString("userid", "");
                    if (uid == null || uid.equals("")) {
                        Intent intent = new Intent(WishPlatformTab.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        //跳转到编辑行程页面
                        Intent intent = new Intent(WishPlatformTab.this, PlanEdite.class);
                        intent.putExtra("planid", "");//行程id
                        intent.putExtra("type", "add");//新增
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_up, 0);
                    }
                }

                if (url.startsWith("travel://reservePlan.do?planID")) {
                    String planid = "";
                    String guideid = "";
                    Log.d("Url___:",url);
                    //1.planid、guideid
                    String[] urlParts = url.split("&");
                    if (urlParts.length > 1) {
                        String[] s0 = urlParts[0].split("=");
                        String[] s1 = urlParts[1].split("=");
                        if (s0.length > 1 && s1.length > 1) {
                            planid = s0[1];
                            guideid = s1[1];
                        }
                    }

                    // The shared static Config.guideid is overwritten even when the parsed value
                    // is empty.
                    Config.guideid = guideid;

                    //2.跳转
                    Intent intent = new Intent(WishPlatformTab.this, PlanSelBeforeOrderNew.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                if (url.startsWith("travel://service.do")) {
                    String planid = "";
                    String guideid = "";
                    String type = "";
                    Log.d("Url___:",url);
                    //1.planid、guideid、type
                    String[] urlParts = url.split("&");
                    if (urlParts.length > 2) {
                        String[] s0 = urlParts[0].split("=");
                        String[] s1 = urlParts[1].split("=");
                        String[] s2 = urlParts[2].split("=");
                        if (s0.length > 1 && s1.length > 1 && s2.length > 1) {
                            planid = s0[1];
                            guideid = s1[1];
                            type = s2[1];
                        }
                    }

                    Config.guideid = guideid;

                    //2.跳转
                    Intent intent = new Intent(WishPlatformTab.this, ServiceSelBeforeOrder.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                if (url.startsWith("travel://region.do?")) {
                    //跳转到选择地区
                    Intent intent = new Intent(WishPlatformTab.this, SelCountryActivity.class);
                    // Request code 4 returns to onActivityResult, which sends the chosen place
                    // back to the page.
                    startActivityForResult(intent, 4);
                    overridePendingTransition(R.anim.activity_up, 0);
                }
                return true;

            }
        });
    }


    // 可与js交互
    public class JsInteration {
        @JavascriptInterface
        public void toastMessage(String message) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void onSumResult(String result) {
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * At most one of the two upload callbacks is expected to be pending; both are cleared once
     * answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * This is the camera output target created by take() and is used when a result carries no
     * picked URI.
     */
    private Uri imageUri;
    private final static int FILECHOOSER_RESULTCODE = 6;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Results for other request codes, or with no array callback pending, are ignored.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                // A camera app that writes to EXTRA_OUTPUT returns no intent, so the prepared
                // photo URI is used.
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // With several items picked, clip data fills the array, but a non-null data string
                // then replaces it with that single URI.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The pending callback must receive exactly one value and is cleared afterwards so the
        // next chooser can start. When no URI was collected after RESULT_OK, imageUri (the camera
        // photo) is delivered; on cancel the page receives null.
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            results = resultCode == RESULT_OK ? new Uri[]{imageUri} : null;
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the place picked for the page's region request
        if (requestCode == 4 && resultCode == RESULT_OK) {
            // The four values come from the shared static Config.city and are quoted straight into
            // a call to the page's regionCallback function.
            webview.loadUrl("javascript:regionCallback('" + Config.city.getCountryID() + "','"
                    + Config.city.getCountryNameCn() + "','" + Config.city.getCityID() + "','"
                    + Config.city.getCityNameCn() + "')");
        }
        // Only the file chooser request continues past this point.
        if (requestCode != FILECHOOSER_RESULTCODE) {
            return;
        }
        // The array callback is checked first; the single-URI callback is answered only when no
        // array callback is pending.
        if (mUploadCallbackAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, data);
        } else if (mUploadMessage != null) {
            Uri result = null;
            if (resultCode == RESULT_OK) {
                // On success with no data URI the camera photo is delivered; on cancel the page
                // receives null.
                result = (data == null || data.getData() == null) ? imageUri : data.getData();
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }



    private boolean isAssetUrl(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (!"file".equals(uri.getScheme()) || path == null) {
            return false;
        }
        try {
            // The trailing separator keeps a sibling such as /android_asset2 from passing the
            // prefix test.
            String base = new File("/android_asset").getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void take() {

        // Each call names a fresh file from the current time, for example IMG_1700000000000.jpg in
        // the public Pictures/MyApp folder.
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");

        // imageUri must be set before the chooser starts, since onActivityResult falls back to it
        // when a result carries no URI.
        imageUri = Uri.fromFile(file);
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);

        // One explicit intent is built per installed camera activity, each told to write to the
        // same imageUri.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent cameraIntent = new Intent(captureIntent);
            cameraIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            cameraIntent.setPackage(packageName);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(cameraIntent);
        }
        // The gallery picker is the chooser's main entry; the camera intents are added as extra
        // choices beside it.
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "选择图片");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        // The result returns to onActivityResult under FILECHOOSER_RESULTCODE (6).
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * pagePath holds the asset-relative page path with its query up to the user id value; uid
     * holds the stored user id. Both are set in init.
     */
    String pagePath = "";
    String uid = "";

    /**
     * The ViewBinder also attaches this method to leftback_lin through a debounced listener, and
     * the button closes the activity.
     */
    @OnClick(R.id.leftback_lin)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name "mytab" must match in onPageStart and onPageEnd so that the analytics SDK
        // pairs the two calls.
        MobclickAgent.onPageStart("mytab");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        // This ends the page session opened in onResume.
        MobclickAgent.onPageEnd("mytab");
        MobclickAgent.onPause(this);
    }


}
