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
import com.valvatec.mod.ui.wallet.WalletOrder;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.bean.Config;
import com.bralabex.ui.base.WebviewActivity;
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

public class WishPlatformTabGuide extends Activity {
    String pagePath = "";
    /**
     * Logged-in user id from preferences under "userid". It is read in init and again after a
     * successful login result, and is then pushed into the page through setUserID.
     */
    String uid = "";
    /**
     * Scratch value shared across URL handlers. The chat, reward, demandPay and payTrip branches
     * each overwrite it with the decoded name from the current URL, then read it within that same
     * branch.
     */
    String username = "";
    /**
     * Only the payTrip branch sets this field, to the serviceID part of its URL. onActivityResult
     * reads it when request 2 returns OK, so the plan editor opens for the trip just paid. The
     * editPlan, reservePlan and service branches declare locals with the same name and leave this
     * field alone.
     */
    String planid = "";

    /**
     * Both view fields stay null until ButterKnife.bind in onCreate fills them through the
     * generated ViewBinder.
     */
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;


    /**
     * setContentView must inflate the layout before ButterKnife.bind looks up webview and
     * leftback_lin. init dereferences webview, so it has to run after bind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_guide);
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        // An empty string means no user is logged in; the editPlan and addPlan branches test for
        // that same value.
        uid = PrefInstance.getInstance(this).getString("userid", "");
        pagePath = "guide_index.html#!/demandList";

        // Wide viewport together with overview mode makes the page lay out at its own width and
        // start zoomed out to fit the screen.
        WebSettings ws = webview.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setJavaScriptEnabled(true); //支持js
        ws.setLoadsImagesAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setDomStorageEnabled(true);

        ws.setSupportZoom(true);//支持缩放

        ws.setBuiltInZoomControls(true);
        ws.setAllowUniversalAccessFromFileURLs(false);

        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Exposes a JsInteration instance to page scripts as the global object control, so page
        // code can call control.toastMessage('text').
        webview.addJavascriptInterface(new JsInteration(), "control");

        webview.requestFocus();
        // The part after # is a client-side route inside guide_index.html, so the page opens
        // directly on its demand list.
        webview.loadUrl("file:///android_asset/" + pagePath);
        // Back goes through the page's own history first. Only key-down is handled, so the
        // matching key-up does not trigger a second goBack.
        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
                        webview.goBack();
                        return true;
                    }
                }
                // Returning false lets the activity handle back as usual once the WebView has no
                // history left, which finishes the activity.
                return false;
            }
        });
        webview.setWebChromeClient(new android.webkit.WebChromeClient() {
            // Returning true commits the app to answering filePathCallback. onActivityResultAboveL
            // later sends it either the chosen URIs or null, then clears the field.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }

            // These overloads receive a single-Uri callback. They store it in mUploadMessage,
            // which onActivityResult answers only when no mUploadCallbackAboveL is pending.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                take();
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            // The branches are separate ifs, not else-ifs, so a URL that matches several prefixes
            // runs every matching branch in order. Because the method returns true for every URL,
            // the WebView never follows a link by itself; the page changes only through the
            // loadUrl calls made here.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("my___url", url);
                if (url.startsWith("travel://recommendDetail.do")) {
                    String ustring = url.replace("travel://recommendDetail.do?itemID=", "");
                    Intent intent = new Intent(WishPlatformTabGuide.this, WebviewActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("url", "file:///android_asset/index.html#!/recommendDetail?itemID=" + ustring + "&native=1");
                    startActivity(intent);
                }
                if (url.startsWith("travel://chat.do")) {
                    String guideid = "";
                    String planname = "";
                    String[] strings = url.replace("travel://chat.do?", "").split("&");

                    for (int i = 0; i < strings.length; i++) {
                        if (strings[i].contains("userID")) {
                            guideid = strings[i].replace("userID=", "");
                        }
                        if (strings[i].contains("userName=")) {
                            username = strings[i].replace("userName=", "");
                        }
                        if (strings[i].contains("itemName=")) {
                            planname = strings[i].replace("itemName=", "");
                        }
                    }
                    // A malformed % escape makes decode throw. The empty catch then leaves the
                    // raw, still-encoded strings in place, and the conversation still starts.
                    try {
                        username = URLDecoder.decode(username, "UTF-8");
                        planname = URLDecoder.decode(planname, "UTF-8");
                    } catch (Exception e) {
                    }

                    // Without a RongIM instance the URL is consumed silently. Otherwise a private
                    // conversation opens with guideid as the target id and username as its title.
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().startConversation(WishPlatformTabGuide.this, Conversation.ConversationType.PRIVATE, guideid, username);
                    }
                }
                if (url.startsWith("travel://login.do")) {
                    Intent intent = new Intent(WishPlatformTabGuide.this, LoginActivity.class);
                    // Request code 1: on RESULT_OK, onActivityResult re-reads the user id and
                    // passes it to the page's setUserID.
                    startActivityForResult(intent, 1);  //重载登录
                }
                if (url.startsWith("travel://back.do")) {
                    finish();
                }


                // The tab-bar, tab-switch and menu branches only send broadcasts with string
                // extras and do not start or finish anything in this activity themselves.
                if (url.startsWith("travel://displaytabbar.do")) {   //显示标签
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "yes");
                    sendBroadcast(intentend);
                }
                if (url.startsWith("travel://switchToTourist.do")) {   //导游变游客成功
                    Intent intent3 = new Intent();
                    intent3.setAction("com.task.finishguide");
                    sendBroadcast(intent3);
                }


                if (url.startsWith("travel://hidetabbar.do")) {// 消失标签
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "no");
                    sendBroadcast(intentend);
                }
                if (url.startsWith("travel://loginOut.do")) {   //    用户登出，退出登录；通知h5
                    // Logout only tells the page, through an empty user id. The stored "userid"
                    // preference and the uid field are left unchanged here.
                    webview.loadUrl("javascript:setUserID('')");
                }
                if (url.startsWith("travel://message.do")) {   //    私聊；
                    if (RongIM.getInstance() != null) {
                        Intent intent = new Intent(WishPlatformTabGuide.this, ConversationListActivity.class);
                        startActivity(intent);
                    }
                }
                // backHome.do further down sends this same tab "0" broadcast.
                if (url.startsWith("travel://switchTab.do?tabID=0")) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.task.updattab");
                    intent1.putExtra("tab", "0");
                    sendBroadcast(intent1);
                }
                if (url.startsWith("travel://showMineSidebar.do")) {

                    Intent intent1 = new Intent();
                    intent1.setAction("com.task.menuopen");
                    sendBroadcast(intent1);
                }
                if (url.startsWith("travel://personInfoEdit.do")) {
                    Intent intent = new Intent(WishPlatformTabGuide.this, BaseInfoEdit.class);
                    startActivity(intent);
                }
                if (url.startsWith("travel://guideApp.do")) {
                    Intent intent = new Intent(WishPlatformTabGuide.this, GuideHomeVersionNow.class);
                    startActivity(intent);
                }
                if (url.startsWith("travel://changePassword.do")) {
                    Intent intent = new Intent(WishPlatformTabGuide.this, EditPswActivityNew.class);
                    startActivity(intent);
                }
                if (url.startsWith("travel://resetPassword.do")) {  //重置密码
                    Intent intent = new Intent(WishPlatformTabGuide.this, RegisterActivityNew.class);
                    startActivity(intent);
                }
                if (url.startsWith("travel://backHome.do")) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.task.updattab");
                    intent1.putExtra("tab", "0");
                    sendBroadcast(intent1);
                }
                if (url.startsWith("travel://pay.do")) {
                    String[] urrs = url.split("=");
                    // At least four pieces are needed to reach urrs[3]; a URL with fewer is
                    // consumed without opening the payment screen.
                    if (urrs.length > 3) {
                        Intent intent = new Intent(WishPlatformTabGuide.this, PlanOrderSelPayOld.class);
                        intent.putExtra("orderNo", urrs[2].replace("&money", ""));
                        intent.putExtra("orderid", urrs[1].replace("&orderNo", ""));
                        intent.putExtra("costMoney", urrs[3].replace("&orderName", ""));
                        startActivity(intent);
                    }
                }
                if (url.startsWith("travel://switchTab.do?tabID=1")) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.task.updattab");
                    intent1.putExtra("tab", "1");
                    sendBroadcast(intent1);
                }

                if (url.startsWith("travel://switchTab.do?tabID=2")) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.task.updattab");
                    intent1.putExtra("tab", "2");
                    sendBroadcast(intent1);
                }
                if (url.startsWith("travel://switchTab.do?tabID=3")) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.task.updattab");
                    intent1.putExtra("tab", "3");
                    sendBroadcast(intent1);
                }
                if (url.startsWith("travel://makecall.do")) {
                    String phone = url.substring(21, url.length());
                    Intent intent = new Intent(WishPlatformTabGuide.this, PhoneDialog.class);
                    intent.putExtra("num", phone);
                    startActivity(intent);
                }
                if (url.startsWith("travel://editPlan.do")) {
                    // This local re-reads preferences instead of using the uid field, so a login
                    // made after init is taken into account. Without a user, the login screen
                    // opens with request 1, and the edit is not resumed afterwards.
                    String uid = PrefInstance.getInstance(WishPlatformTabGuide.this).getString("userid", "");
                    if (uid == null || uid.equals("")) {
                        Intent intent = new Intent(WishPlatformTabGuide.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        String planid = "";
                        String[] strings = url.split("&");
                        if (strings.length > 0) {
                            String[] strings1 = strings[0].split("=");
                            if (strings1.length > 1) {
                                planid = strings1[1];
                            }
                        }
                        Intent intent = new Intent(WishPlatformTabGuide.this, PlanEdite.class);
                        intent.putExtra("planid", planid);
                        intent.putExtra("type", "edit");
                        // Request code 3: a RESULT_OK from the editor makes the page run
                        // refresh(1).
                        startActivityForResult(intent, 3);
                        overridePendingTransition(R.anim.activity_up, 0);
                    }
                }
                if (url.startsWith("travel://sendToPlanner.do")) {//发给导游
                }

                if (url.startsWith("travel://reward.do")) {

                    String[] urrs = url.split("=");
                    try {

                        username = URLDecoder.decode(urrs[3].replace("&money", ""), "UTF-8");
                        Intent intent = new Intent(WishPlatformTabGuide.this, WalletOrder.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("serviceid", urrs[2].replace("&serviceName", ""));
                        intent.putExtra("servicename", username);
                        intent.putExtra("saleid", urrs[1].replace("&serviceID", ""));
                        intent.putExtra("money", urrs[4]);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }


                if (url.startsWith("travel://demandPay.do")) {

                    // Same parsing as reward.do, but it sends type "3" and uses request code 5,
                    // whose RESULT_OK makes the page run refresh(0).
                    String[] urrs = url.split("=");
                    try {

                        username = URLDecoder.decode(urrs[3].replace("&money", ""), "UTF-8");
                        Intent intent = new Intent(WishPlatformTabGuide.this, WalletOrder.class);
                        intent.putExtra("type", "3");
                        intent.putExtra("serviceid", urrs[2].replace("&serviceName", ""));
                        intent.putExtra("servicename", username);
                        intent.putExtra("saleid", urrs[1].replace("&serviceID", ""));
                        intent.putExtra("money", urrs[4]);
                        startActivityForResult(intent, 5);
                    } catch (Exception e) {
                    }
                }
                if (url.startsWith("travel://payTrip.do")) {
                    // Same parsing again, with type "2" and request code 2. The serviceID is also
                    // kept in the planid field so that a successful payment can open PlanEdite
                    // with it.
                    String[] urrs = url.split("=");
                    try {
                        planid = urrs[2].replace("&serviceName", "");
                        username = URLDecoder.decode(urrs[3].replace("&money", ""), "UTF-8");
                        Intent intent = new Intent(WishPlatformTabGuide.this, WalletOrder.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("serviceid", planid);
                        intent.putExtra("servicename", username);
                        intent.putExtra("saleid", urrs[1].replace("&serviceID", ""));
                        intent.putExtra("money", urrs[4]);
                        startActivityForResult(intent, 2);
                    } catch (Exception e) {
                    }

                }

                if (url.startsWith("travel://addPlan.do")) {
                    String uid = PrefInstance.getInstance(WishPlatformTabGuide.this).getString("userid", "");
                    if (uid == null || uid.equals("")) {
                        Intent intent = new Intent(WishPlatformTabGuide.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        // The editor starts without a request code, so nothing refreshes the page
                        // when an added plan is saved; compare editPlan, which uses request 3.
                        Intent intent = new Intent(WishPlatformTabGuide.this, PlanEdite.class);
                        intent.putExtra("planid", "");
                        intent.putExtra("type", "add");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_up, 0);
                    }
                }
                if (url.startsWith("travel://reservePlan.do?planID")) {
                    Log.d("Url___:", url);
                    String planid = "";
                    String guideid = "";
                    String[] strings = url.split("&");
                    if (strings.length > 0) {
                        String[] strings1 = strings[0].split("=");
                        String[] strings2 = strings.length > 1 ? strings[1].split("=") : new String[0];
                        if (strings1.length > 1) {
                            planid = strings1[1];
                            guideid = strings2.length > 1 ? strings2[1] : "";
                        }
                    }
                    // The guide id goes into the static Config.guideid before the launch, even
                    // when it is empty, replacing any earlier value.
                    Config.guideid = guideid;
                    Intent intent = new Intent(WishPlatformTabGuide.this, PlanSelBeforeOrderNew.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                if (url.startsWith("travel://service.do")) {
                    Log.d("Url___:", url);
                    String planid = "";
                    String guideid = "";
                    String type = "";
                    // Like reservePlan.do, but with a third positional pair for the type. For
                    // example, "...?planID=1&guideID=2&type=3" gives "1", "2" and "3", and missing
                    // pairs give empty strings.
                    String[] strings = url.split("&");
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
                    Intent intent = new Intent(WishPlatformTabGuide.this, ServiceSelBeforeOrder.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }
                if (url.startsWith("travel://region.do?")) {
                    Intent intent = new Intent(WishPlatformTabGuide.this, SelCountryActivity.class);
                    // Request code 4: on RESULT_OK, onActivityResult passes the selection stored
                    // in Config.city to the page's regionCallback.
                    startActivityForResult(intent, 4);
                    overridePendingTransition(R.anim.activity_up, 0);
                }
                return true;
            }

        });

    }



    /**
     * This method is wired twice, through the annotation and through the ViewBinder's debouncing
     * listener; either way, tapping the back view finishes the activity without going back through
     * the page's history.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes used here: 1 login, 2 payTrip, 3 plan edit, 4 region, 5 demandPay, 6 file
        // chooser. Cancelled results are ignored, except for the file chooser.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            // Country id, country name, city id and city name are read from the static
            // Config.city, which is expected to be filled when the region screen returns OK, and
            // passed as four quoted string arguments.
            webview.loadUrl("javascript:regionCallback('" + Config.city.getCountryID() + "','"
                    + Config.city.getCountryNameCn() + "','" + Config.city.getCityID() + "','"
                    + Config.city.getCityNameCn() + "')");
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            uid = PrefInstance.getInstance(this).getString("userid", "");
            webview.loadUrl("javascript:setUserID('" + uid + "')");
        }
        // Request 2 and request 3 chain together: a successful payTrip payment opens PlanEdite for
        // the stored planid with request 3, and saving the plan then refreshes the page with
        // refresh(1).
        if (requestCode == 2 && resultCode == RESULT_OK) {
            Intent intent = new Intent(WishPlatformTabGuide.this, PlanEdite.class);
            intent.putExtra("planid", planid);
            startActivityForResult(intent, 3);
            overridePendingTransition(R.anim.activity_up, 0);
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            webview.loadUrl("javascript:refresh(1)");
        }
        if (requestCode == 5 && resultCode == RESULT_OK) {
            webview.loadUrl("javascript:refresh(0)");

        }
        // Hand the picked or captured image back to the page's file input
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // A pending array callback takes priority over the single-Uri callback, and only one
            // of the two is answered per result.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                Uri result = null;
                if (resultCode == RESULT_OK) {
                    // A camera capture may return no data, in which case the file prepared by
                    // take() is used; on cancel, null is sent so the page's input is not left
                    // waiting.
                    result = (data == null || data.getData() == null) ? imageUri : data.getData();
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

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
     * Pending single-Uri callback from an openFileChooser overload; it is non-null only between
     * take() and the chooser result.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending array callback from onShowFileChooser; it is cleared after each answer so that the
     * next file input can open the chooser again.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private static final int FILECHOOSER_RESULTCODE = 6;
    /**
     * Target file for a camera capture, set by each take() call and reused as the fallback answer
     * when an OK result carries no URI.
     */
    private Uri imageUri;

    /**
     * Builds the Uri array for onShowFileChooser's callback from the chooser result and always
     * answers the callback exactly once before clearing it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // This guard repeats the caller's checks, so calling the method in any other state does
        // nothing.
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // A multi-select result lists its picks in ClipData, one URI per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A non-null data string replaces any ClipData list. For example, a single gallery
                // pick that sets both ends up as one URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // When nothing was collected after RESULT_OK, imageUri (the camera photo) is sent; on
        // cancel the page receives null.
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            results = resultCode == Activity.RESULT_OK ? new Uri[]{imageUri} : null;
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
        return;

    }


    /**
     * Prepares a camera output file, then starts a chooser that combines a gallery picker with one
     * capture intent for each camera app found; the result comes back under
     * FILECHOOSER_RESULTCODE.
     */
    private void take() {

        // Determine Uri of camera image to  save.
        final File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)
                , "MyApp");
        // The folder is created on first use under the public Pictures directory.
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // The name has the form IMG_<current millis>.jpg, so each call gets a new file name.
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        // imageUri is set before the chooser opens so that the result handlers can fall back to it
        // when the camera returns no data.
        imageUri = Uri.fromFile(file);
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = getPackageManager();
        final List listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // Each camera activity gets its own explicit intent with EXTRA_OUTPUT pointing at
        // imageUri, so a photo is written to that file rather than only returned as a thumbnail.
        for (Object aListCam : listCam) {
            ResolveInfo res = (ResolveInfo) aListCam;
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(i);
        }

        // Filesystem.
        final Intent i = new Intent();
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(i, "选择图片");

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * onPageStart here pairs with onPageEnd in onPause under the same page name "mytab", so each
     * visible period is counted once.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("mytab"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    public void onPause() {
        super.onPause();
        // The page end has to be reported before MobclickAgent.onPause so that this page's time is
        // closed before the session pauses.
        MobclickAgent.onPageEnd("mytab");
        MobclickAgent.onPause(this);
    }
}
