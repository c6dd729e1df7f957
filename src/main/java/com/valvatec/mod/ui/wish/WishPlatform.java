package com.valvatec.mod.ui.wish;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import com.valvatec.mod.ui.wallet.WalletOrder;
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
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import visitor.qmh.com.guide.R;

public class WishPlatform extends Activity {

    /**
     * Request code that links take() to onActivityResult. It must stay distinct from codes 1 to 4,
     * which are used for login, payment, plan editing and region picking.
     */
    private static final int FILECHOOSER_RESULTCODE = 6;

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;

    @Bind(R.id.webview)
    WebView webview;

    String pagePath = "";
    /**
     * Read once in init; onPageFinished only null-checks it, and the ID actually sent to the page
     * is re-read in mHandler.
     */
    String uid = "";
    String guideid = "";
    String serviceName = "";
    String planid = "";

    /**
     * Created on the UI thread, so messages posted from the Timer thread in onPageFinished are
     * handled where the WebView may be touched. Message 1 re-reads the stored user ID and calls
     * the page's setUserID, so an empty stored ID becomes javascript:setUserID('0'). Message 0
     * does nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    String uid = PrefInstance.getInstance(WishPlatform.this).getString("userid", "");
                    if (uid == null || uid.equals("")) {
                        uid = "0";
                    }
                    webview.loadUrl("javascript:setUserID('" + uid + "')");
                    break;
            }
        }
    };

    public class JsInteration {

        @JavascriptInterface
        public void toastMessage(String message) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void onSumResult(String message) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Bound to the back row by the view binder; it closes the activity outright, while stepping
     * back through page history is left to the key listener in init.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_guide);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, because init dereferences webview.
        init();
    }

    private void init() {
        uid = PrefInstance.getInstance(this).getString("userid", "");
        // The extra is used only when present and accepted by isAssetPath. For example,
        // "a/../b.html" is rejected, and the default page is loaded with an empty userID query
        // instead.
        if (getIntent().getStringExtra("url") != null && isAssetPath(getIntent().getStringExtra("url")))
            pagePath = getIntent().getStringExtra("url");
        else
            pagePath = "guide_index.html#!/minePlan?userID=";

        WebSettings ws = webview.getSettings();

        // Wide viewport together with overview mode scales the page to fit the screen width.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);

        ws.setJavaScriptEnabled(true);
        // 开启DOM storage API 功能
        ws.setDomStorageEnabled(true);
        ws.setLoadsImagesAutomatically(true);
        // 开启DOM storage API 功能
        ws.setDomStorageEnabled(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setAllowUniversalAccessFromFileURLs(true); //JS的跨域访问问题
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
        webview.addJavascriptInterface(new JsInteration(), "control");
        webview.requestFocus();
        // An empty "url" extra passes isAssetPath, so this check is what leaves the view blank
        // instead of loading the asset root.
        if (pagePath != null && !pagePath.equals("")) {
            webview.loadUrl("file:///android_asset/" + pagePath);
        }
        // On key down, Back steps through WebView history while there is any. When no history is
        // left the event is not consumed, so the activity's own Back handling runs.
        webview.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                        && webview.canGoBack()) {
                    webview.goBack(); // goBack()表示返回webView的上一页面
                    handled = true;
                }
                return handled;
            }
        });
        // All file-chooser hooks store the page's callback and call take(). onShowFileChooser is
        // the Uri[] hook and returns true to claim the request, which leaves onActivityResult
        // responsible for answering it. The openFileChooser overloads are the older single-Uri
        // hooks.
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                take();
            }

            // For Android 4.1
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                take();
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (uid == null) {
                    uid = "";
                } else {
                    Log.d("uid___:", uid);
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(1);
                            timer.cancel();
                        }
                    }, 500);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {


            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Returns true for every URL, so the WebView never follows a link itself. The checks
            // are independent ifs: a URL matching several prefixes triggers each matching action,
            // and a URL matching none is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("my___url", url);

                // travel://login.do
                //toLogin 登录
                if (url.startsWith("travel://login.do")) {
                    Intent intent = new Intent(WishPlatform.this, LoginActivity.class);
                    startActivityForResult(intent, 1);

                }
                if (url.startsWith("travel://back.do")) {

                    finish();
                }
                // travel://payTrip.do=14& serviceName&money
                //去支付
                if (url.startsWith("travel://payTrip.do")) {
                    // Splitting on '=' expects the values in the order sale ID, service ID,
                    // service name, money, and ignores the first key's name. For example,
                    // ?k=7&serviceID=14&serviceName=Tour%20A&money=30 gives saleid "7", planid
                    // "14", name "Tour A" and money "30". If there are fewer than five parts, the
                    // index error is caught and nothing opens.
                    String[] urrs = url.split("=");
                    try {
                        planid = urrs[2].replace("&serviceName", "");
                        serviceName = URLDecoder.decode(urrs[3].replace("&money", ""), "UTF-8");

                        Intent intent = new Intent(WishPlatform.this, WalletOrder.class);
                        intent.putExtra("type", "2");//服务类型1商品2服务
                        intent.putExtra("serviceid", planid); //serviceid
                        intent.putExtra("servicename", serviceName);//服务名称	string
                        intent.putExtra("saleid", urrs[1].replace("&serviceID", ""));//促销ID	number
                        intent.putExtra("money", urrs[4]);//支付费用	number
                        // Request 2: on RESULT_OK, onActivityResult opens PlanEdite for the planid
                        // saved above.
                        startActivityForResult(intent, 2);
                    } catch (Exception e) {

                    }

                }
                //进入编辑行程页面
                if (url.startsWith("travel://customizedPlan.do")) {
                    // Without a stored user ID, login starts under request 1, which
                    // onActivityResult does not act on, so the page has to send the link again.
                    String uid = PrefInstance.getInstance(WishPlatform.this).getString("userid", "");
                    if (uid == null || uid.equals("")) {
                        Intent intent = new Intent(WishPlatform.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        String planid = "";
                        // Takes the value of the first key=value pair. For example, ?planID=12&x=1
                        // gives "12", and a URL without '=' leaves planid empty.
                        String[] str = url.split("&");
                        if (str.length > 0) {
                            String[] str1 = str[0].split("=");
                            if (str1.length > 1) {
                                planid = str1[1];

                            }
                        }
                        Intent intent = new Intent(WishPlatform.this, PlanEdite.class);
                        intent.putExtra("planid", planid);
                        startActivityForResult(intent, 3);
                        overridePendingTransition(R.anim.activity_up, 0);
                    }
                }
                //travel://displaytabbar.do
                if (url.startsWith("travel://displaytabbar.do")) {
                    // Tab-bar visibility is signalled by a broadcast with action
                    // com.task.isdisplay carrying "yes" or "no", for any receiver registered for
                    // that action.
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "yes");
                    sendBroadcast(intentend);
                }
                //travel://hidetabbar.do
                if (url.startsWith("travel://hidetabbar.do")) {
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "no");
                    sendBroadcast(intentend);
                }
                //travel://loginOut.do
                //退出登录
                if (url.startsWith("travel://loginOut.do")) {
                    // Clears the user ID only inside the page; the stored preference is not
                    // changed here.
                    webview.loadUrl("javascript:setUserID('')");
                }
                //私信travel://message.do
                if (url.startsWith("travel://message.do")) {
                    // The conversation list opens only when the RongIM instance exists; otherwise
                    // the link is dropped.
                    if (RongIM.getInstance() != null) {
                        Intent intent = new Intent(WishPlatform.this, ConversationListActivity.class);
                        startActivity(intent);

                    }
                }

                //travel://switchTab.do?tabID=0更改tab
                if (url.startsWith("travel://switchTab.do?tabID=0")) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.task.updattab");
                    intent1.putExtra("tab", "0");
                    sendBroadcast(intent1);
                }


                //travel://guideApp.do 跳转导游申请
                if (url.startsWith("travel://guideApp.do")) {
                    Intent intent = new Intent(WishPlatform.this, GuideHomeVersionNow.class);
                    startActivity(intent);
                }
                //travel://changePassword.do 跳转进入修改密码界面
                if (url.startsWith("travel://changePassword.do")) {
                    Intent intent = new Intent(WishPlatform.this, EditPswActivityNew.class);
                    startActivity(intent);
                }
                //travel://resetPassword.do 跳转进入修改密码界面
                if (url.startsWith("travel://resetPassword.do")) {
                    Intent intent = new Intent(WishPlatform.this, RegisterActivityNew.class);
                    startActivity(intent);
                }
                //travel://backHome.do 返回首页
                if (url.startsWith("travel://backHome.do")) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.task.updattab");
                    intent1.putExtra("tab", "0");
                    sendBroadcast(intent1);
                }
                //旧的支付
                if (url.startsWith("travel://pay.do")) {
                    // For example, ?orderID=5&orderNo=A1&money=99&orderName=Trip splits into five
                    // parts, giving orderid "5", orderNo "A1" and costMoney "99". The order name
                    // is not passed on. The length check guarantees that urrs[3] exists.
                    String[] urrs = url.split("=");
                    if (urrs.length > 3) {
                        Intent intent = new Intent(WishPlatform.this, PlanOrderSelPayOld.class);
                        intent.putExtra("orderNo", urrs[2].replace("&money", ""));
                        intent.putExtra("orderid", urrs[1].replace("&orderNo", ""));
                        intent.putExtra("costMoney", urrs[3].replace("&orderName", ""));
                        startActivity(intent);
                    }
                }
                //travel://switchTab.do?tabID=1更改tab
                if (url.startsWith("travel://switchTab.do?tabID=1")) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.task.updattab");
                    intent1.putExtra("tab", "1");
                    sendBroadcast(intent1);
                }
                //travel://switchTab.do?tabID=2更改tab
                if (url.startsWith("travel://switchTab.do?tabID=2")) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.task.updattab");
                    intent1.putExtra("tab", "2");
                    sendBroadcast(intent1);
                }
                //travel://switchTab.do?tabID=3更改tab
                if (url.startsWith("travel://switchTab.do?tabID=3")) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.task.updattab");
                    intent1.putExtra("tab", "3");
                    sendBroadcast(intent1);
                }
                //travel://makecall.do?
                if (url.startsWith("travel://makecall.do")) {
                    String phone = url.substring("travel://makecall.do?".length(), url.length());
                    Intent intent = new Intent(WishPlatform.this, PhoneDialog.class);
                    intent.putExtra("num", phone);
                    startActivity(intent);
                }
                //travel://editPlan.do?reservePlanID=...&type=edit
                //进入编辑行程页面
                if (url.startsWith("travel://editPlan.do")) {
                    // Same login gate and first-pair parsing as customizedPlan, but PlanEdite is
                    // told "edit" and is started without a result.
                    String uid = PrefInstance.getInstance(WishPlatform.this).getString("userid", "");
                    if (uid == null || uid.equals("")) {
                        Intent intent = new Intent(WishPlatform.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        String planid = "";
                        String[] str = url.split("&");
                        if (str.length > 0) {
                            String[] str1 = str[0].split("=");
                            if (str1.length > 1) {
                                planid = str1[1];

                            }
                        }
                        Intent intent = new Intent(WishPlatform.this, PlanEdite.class);
                        intent.putExtra("planid", planid);
                        intent.putExtra("type", "edit");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_up, 0);
                    }
                }
                //travel://sendToPlanner.do 提交给策划师做计划
                if (url.startsWith("travel://sendToPlanner.do")) {
                }
                //travel://addPlan.do 直接去编辑自己的计划

                if (url.startsWith("travel://addPlan.do")) {
                    String uid = PrefInstance.getInstance(WishPlatform.this).getString("userid", "");
                    if (uid == null || uid.equals("")) {
                        Intent intent = new Intent(WishPlatform.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    } else {

                        // Starts PlanEdite with an empty plan ID and type "add", so the user
                        // begins a new plan.
                        Intent intent = new Intent(WishPlatform.this, PlanEdite.class);
                        intent.putExtra("planid", "");
                        intent.putExtra("type", "add");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_up, 0);
                    }
                }
                //travel://reservePlan.do?planID=...&guideID=...
                if (url.startsWith("travel://reservePlan.do?planID")) {
                    Log.d("Url___:", url);
                    String planid = "";
                    String guideid = "";
                    // The first pair gives planid and the second gives guideid, so
                    // ?planID=3&guideID=9 yields "3" and "9". guideid is taken only when the first
                    // pair has a value. It is also written to the static Config.guideid.
                    String[] str = url.split("&");
                    if (str.length > 0) {
                        String[] str1 = str[0].split("=");
                        String[] str2 = str.length > 1 ? str[1].split("=") : new String[0];


                        if (str1.length > 1) {
                            planid = str1[1];
                            guideid = str2.length > 1 ? str2[1] : "";
                        }
                    }
                    Config.guideid = guideid;
                    Intent intent = new Intent(WishPlatform.this, PlanSelBeforeOrderNew.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }
                //travel://service.do?planID=...&guideID=...&type=...
                if (url.startsWith("travel://service.do")) {
                    Log.d("Url___:", url);
                    String planid = "";
                    String guideid = "";
                    String type = "";
                    // Same as reservePlan, plus a third pair for type, so
                    // ?planID=3&guideID=9&type=2 yields "3", "9" and "2". Missing pairs become
                    // empty strings.
                    String[] str = url.split("&");
                    if (str.length > 0) {
                        String[] str1 = str[0].split("=");
                        String[] str2 = str.length > 1 ? str[1].split("=") : new String[0];
                        String[] str3 = str.length > 2 ? str[2].split("=") : new String[0];


                        if (str1.length > 1) {
                            planid = str1[1];
                            guideid = str2.length > 1 ? str2[1] : "";
                            type = str3.length > 1 ? str3[1] : "";
                        }
                    }
                    Config.guideid = guideid;
                    Intent intent = new Intent(WishPlatform.this, ServiceSelBeforeOrder.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                //travel://region.do?
                if (url.startsWith("travel://region.do?")) {
                    // Request 4: the chosen place is read from Config.city in onActivityResult and
                    // handed to the page.
                    Intent intent = new Intent(WishPlatform.this, SelCountryActivity.class);
                    startActivityForResult(intent, 4);
                    overridePendingTransition(R.anim.activity_up, 0);


                }


                return true;
            }
        });
    }

    /**
     * Checks whether the intent's "url" may be appended to the asset prefix. Any query or fragment
     * is cut off, and the rest is lowercased so that %2F, %5C and %2E are caught. Encoded and
     * backslash separators become '/', encoded dots become '.', and any ".." segment rejects the
     * path. For example, "p/%2E%2E/x.html?a=1" becomes "p/../x.html" and is rejected. The caller
     * null-checks first.
     */
    private static boolean isAssetPath(String path) {
        int end = path.length();
        int q = path.indexOf('?');
        int h = path.indexOf('#');
        if (q >= 0) end = Math.min(end, q);
        if (h >= 0) end = Math.min(end, h);
        String p = path.substring(0, end).toLowerCase(Locale.ROOT)
                .replace("%2f", "/").replace("%5c", "/").replace('\\', '/').replace("%2e", ".");
        for (String seg : p.split("/")) {
            if (seg.equals("..")) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the place picked for the page's region request
        if (requestCode == 4 && resultCode == RESULT_OK) {
            // The four values come from the static Config.city, not from the returned Intent.
            webview.loadUrl("javascript:regionCallback('" + Config.city.getCountryID() + "','"
                    + Config.city.getCountryNameCn() + "','" + Config.city.getCityID() + "','"
                    + Config.city.getCityNameCn() + "')");
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            Intent intent = new Intent(WishPlatform.this, PlanEdite.class);
            intent.putExtra("planid", planid);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_up, 0);
        }
        // Hand the picked file back to the web page
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // Single-Uri callback: a cancelled pick delivers null. A camera capture returns no
            // data and delivers imageUri from take(). Otherwise the picked content URI is
            // delivered. The field is cleared afterwards so the next chooser request starts clean.
            if (mUploadMessage != null) {
                Uri result = resultCode != RESULT_OK ? null
                        : (data == null || data.getData() == null ? imageUri : data.getData());
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
            // Then the Uri[] path runs, which returns at once unless onShowFileChooser stored a
            // callback.
            onActivityResultAboveL(requestCode, resultCode, data);
        }
    }

    //Below code for android 5.0
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * File URI that camera apps were asked to write to. take() creates a fresh one each time, and
     * it becomes the result when the returned Intent carries no data.
     */
    private Uri imageUri;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {

        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {

            if (intent == null) {
                // If there is not data, then we may have taken a photo
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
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

        // Every path delivers exactly one value and clears the field, including null when the pick
        // was cancelled.
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            results = resultCode == Activity.RESULT_OK ? new Uri[]{imageUri} : null;
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }

    //Below code for android < 5.0
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Prepares a path like Pictures/MyApp/IMG_<millis>.jpg in public external storage and records
     * its URI in imageUri. It then opens a chooser for openable image content, with every camera
     * activity the package manager resolves added as an extra entry. Each camera intent is pinned
     * to its own component and told to save to imageUri. The outcome returns under
     * FILECHOOSER_RESULTCODE.
     */
    private void take() {
        File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)
                , "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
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
        // EXTRA_INITIAL_INTENTS puts the camera entries in the same list as the content pickers.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics use the name "mytab", paired with onPageEnd in onPause so that each
        // visible period counts as one page view.
        MobclickAgent.onPageStart("mytab"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("mytab"); // 保证 onPageEnd 在onPause
        // 之前调用,因为 onPause
        // 中会保存信息
        MobclickAgent.onPause(this);

    }

}
