package com.bralabex.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.valvatec.mod.ui.wallet.WalletOrder;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.bean.Config;
import com.bralabex.ui.chatmyui.ConversationListActivity;
import com.bralabex.ui.chatmyui.ShareWeiXin;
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
import com.bralabex.vo.KeyStrVo;
import com.bralabex.vo.customMsg;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * 愿望单页
 */
public class WishTabTest extends Activity {

    /**
     * ButterKnife fills this field during ButterKnife.bind in onCreate, so it is null until that
     * call has run.
     */
    @Bind(R.id.webview)
    WebView webview;

    /**
     * Current user id from preferences, kept as an empty string rather than null so it can be
     * appended to the start URL.
     */
    private String uid = "";

    /**
     * guideid and username keep their values between links: chat.do and sendToPlanner.do write
     * both, and reward.do and payTrip.do also write username. chat.do reuses the earlier username
     * when its link has no second parameter value.
     */
    String guideid = "";
    String username = "";

    /**
     * Plan id remembered from the last payTrip.do link. onActivityResult reads it for request code
     * 2 to open PlanEdite. The customizedPlan.do and editPlan.do handlers use their own local
     * planid and leave this field unchanged.
     */
    String planid = "";

    //文件上传
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Only one callback is stored per chooser: this one comes from onShowFileChooser and
     * mUploadMessage comes from the openFileChooser overloads. Each stored callback is handed a
     * value once in onActivityResult and then cleared, because the WebView offers no new chooser
     * while a callback is still unanswered.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * URI that take() hands to camera apps as EXTRA_OUTPUT. A camera that writes there may return
     * no data URI, so on RESULT_OK without a picked file the result handlers fall back to this
     * URI.
     */
    private Uri imageUri;

    /**
     * Request code that take() uses and onActivityResult matches. It has to stay distinct from
     * codes 1 to 4, which the link handlers use.
     */
    private final static int FILECHOOSER_RESULTCODE = 6; // 表单的结果回调

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_tab_test);
        // Binding has to come before init, because init dereferences webview on its first line.
        ButterKnife.bind(this);

        init();
    }


    private void init() {
        // Settings are applied before loadUrl so the first load already runs with JavaScript, DOM
        // storage and zoom. Overview mode combined with a wide viewport fits the page width to the
        // screen.
        WebSettings ws = webview.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        // 设置与Js交互的权限
        ws.setJavaScriptEnabled(true);
        ws.setLoadsImagesAutomatically(true);


        ws.setDomStorageEnabled(true);

        ws.setDomStorageEnabled(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);


        ws.setAllowUniversalAccessFromFileURLs(true);

        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条风格，滚动条覆盖在网页上


        // 暴露给js 的接口
        webview.addJavascriptInterface(new JsInteration(), "control");
        webview.requestFocus();

        // Remote debugging of page contents is switched on only on API 19 and above, where this
        // static method exists, and only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }


        // The user id reaches the page as a query parameter after the hash route; for example, id
        // 42 gives index.html#!/wish?userID=42. A missing preference, or a null one, gives userID=
        // with no value.
        uid = PrefInstance.getInstance(this).getString("userid", "");
        if (uid == null) {
            uid = "";
        }
        webview.loadUrl("file:///android_asset/index.html#!/wish?userID=" + uid);

        // Back presses go through the page's history first. On key-down, when the WebView can go
        // back, the event is consumed. Otherwise false is returned and the activity handles back
        // as usual. Key-up events are never consumed.
        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isBackDo = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
                    webview.goBack();
                    isBackDo = true;
                }
                return isBackDo;
            }
        });

        // Each file-input request from the page stores its callback and calls take(), whichever
        // WebView entry point fires. take() opens one chooser covering both camera and gallery,
        // and the answer returns through onActivityResult with FILECHOOSER_RESULTCODE.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                // Returning true tells the WebView that the chooser is handled here and the
                // callback will be answered later.
                return true;
            }

            // These overloads carry no @Override because they are not part of the public
            // WebChromeClient API. Older WebView versions find them by signature. All three ignore
            // the accept type and the capture hint.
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

        // Each navigation routed here is tested against every prefix below in turn. The checks are
        // separate if statements, not an else-if chain.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                Log.d("my___url", url);

                // Request code 1: on RESULT_OK, onActivityResult pushes the new user id into the
                // page through setUserID.
                if (url.startsWith("travel://login.do")) {
                    Intent intent = new Intent(WishTabTest.this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                }

                // back.do and displaytabbar.do send the same com.task.isdisplay broadcast with
                // isdisplay set to yes; hidetabbar.do sends it with no.
                if (url.startsWith("travel://back.do")) {
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "yes");
                    sendBroadcast(intentend);
                }

                if (url.startsWith("travel://displaytabbar.do")) {
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "yes");
                    sendBroadcast(intentend);
                }

                if (url.startsWith("travel://reward.do"))
                {
                    // Splitting on '=' depends on a fixed parameter order. For
                    // reward.do?a=5&serviceID=7&serviceName=abc&money=10 the pieces are [..a,
                    // 5&serviceID, 7&serviceName, abc&money, 10]. Stripping the trailing key names
                    // gives saleid 5, serviceid 7, servicename abc (URL-decoded) and money 10. If
                    // there are fewer than five pieces, the index error is caught and no activity
                    // starts.
                    String[] urrs = url.split("=");
                    try {
                        username = URLDecoder.decode(urrs[3].replace("&money", ""), "UTF-8");
                        Intent intent = new Intent(WishTabTest.this, WalletOrder.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("serviceid", urrs[2].replace("&serviceName", ""));
                        intent.putExtra("servicename", username);
                        intent.putExtra("saleid", urrs[1].replace("&serviceID", ""));
                        intent.putExtra("money", urrs[4]);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }


                if (url.startsWith("travel://payTrip.do"))
                {
                    // Uses the same positional parsing as reward.do, with three differences: type
                    // is 2, the service id is also saved in the planid field, and request code 2
                    // is used. A RESULT_OK from the wallet then opens PlanEdite for that plan.
                    String[] urrs = url.split("=");
                    try {
                        planid = urrs[2].replace("&serviceName", "");
                        username = URLDecoder.decode(urrs[3].replace("&money", ""), "UTF-8");
                        Intent intent = new Intent(WishTabTest.this, WalletOrder.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("serviceid", planid);
                        intent.putExtra("servicename", username);
                        intent.putExtra("saleid", urrs[1].replace("&serviceID", ""));
                        intent.putExtra("money", urrs[4]);
                        startActivityForResult(intent, 2);
                    } catch (Exception e) {

                    }

                }


                if (url.startsWith("travel://hidetabbar.do")) {
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "no");
                    sendBroadcast(intentend);
                }

                if (url.startsWith("travel://customizedPlan.do"))
                {
                    // A stored user id is required. Without one, the login screen opens with
                    // request code 1 and no plan is opened. With one, the first parameter's value
                    // becomes the plan id; for example, customizedPlan.do?planID=42&x=1 gives 42.
                    // PlanEdite then starts under request code 3, and its RESULT_OK makes the page
                    // run backMyTrip().
                    String uid = PrefInstance.getInstance(WishTabTest.this).getString("userid", "");
                    if (uid == null || uid.equals("")) {
                        Intent intent = new Intent(WishTabTest.this, LoginActivity.class);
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

                        Intent intent = new Intent(WishTabTest.this, PlanEdite.class);
                        intent.putExtra("planid", planid);
                        startActivityForResult(intent, 3);
                        overridePendingTransition(R.anim.activity_up, 0);

                    }

                }

                if (url.startsWith("travel://loginOut.do")) {
                    // Only the page's user id is reset; this handler leaves the stored preference
                    // untouched.
                    webview.loadUrl("javascript:setUserID('')");
                }

                //                    打开消息页
                if (url.startsWith("travel://message.do")) {
                    // The conversation list opens only when RongIM.getInstance() returns an
                    // instance; otherwise the link has no effect.
                    if (RongIM.getInstance() == null) {

                    } else {
                        Intent intent = new Intent(WishTabTest.this, ConversationListActivity.class);
                        startActivity(intent);
                    }
                }
                if (url.startsWith("travel://chat.do")) {
                    // The chat partner id comes from the first parameter value and the display
                    // name from the second. For example, chat.do?id=9&name=abc%20d gives guideid 9
                    // and username "abc d" after decoding. The name is also stored in Config.title
                    // before the private conversation starts.
                    String[] strings = url.split("&");

                    if (strings.length > 0) {
                        String[] strings1 = strings[0].split("=");
                        if (strings1.length > 1) {
                            guideid = strings1[1];
                        }

                        String[] strings2 = strings.length > 1 ? strings[1].split("=") : new String[0];
                        if (strings2.length > 1) {
                            username = strings2[1];
                        }
                    }
                    try {
                        username = URLDecoder.decode(username, "UTF-8");
                    } catch (Exception ex) {

                    }
                    Log.d("username__:", username);
                    Config.title = username;
                    if (RongIM.getInstance() == null) {

                    } else {
                        RongIM.getInstance().startConversation(WishTabTest.this, Conversation.ConversationType.PRIVATE, guideid, username);
                    }

                }

                //                    切换tab
                if (url.startsWith("travel://switchTab.do?tabID=0")) {
                    // switchTab.do with tabID 0 to 3, and backHome.do, send com.task.updattab with
                    // the tab index as a string; backHome.do uses index 0, the same as tabID=0.
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "0");
                    sendBroadcast(intent);
                }
                // guideApp.do matches but does nothing here; like every other link, it is still
                // covered by the final return true.
                if (url.startsWith("travel://guideApp.do")) {

                }


                // changePassword.do and resetPassword.do open their screens without a request
                // code, so nothing is reported back to the page when those screens close.
                if (url.startsWith("travel://changePassword.do")) {
                    Intent intent = new Intent(WishTabTest.this, EditPswActivityNew.class);
                    startActivity(intent);
                }

                if (url.startsWith("travel://resetPassword.do")) {
                    Intent intent = new Intent(WishTabTest.this, RegisterActivityNew.class);
                    startActivity(intent);
                }

                //                    切换回首页
                if (url.startsWith("travel://backHome.do")) {
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "0");
                    sendBroadcast(intent);
                }

                //                    分享
                if (url.startsWith("travel://shareNative.do?")) {
                    // The query is rewritten into a list separated by '&&', so the parameters must
                    // arrive in the order title, imgUrl, content, shareUrl. For
                    // title=Hi&imgUrl=u1&content=c&shareUrl=u2 the string becomes Hi&&u1&&c&&u2
                    // and splits into four parts. Only the title and content are URL-decoded; the
                    // two URLs are passed on unchanged.
                    String ustring = url.replace("travel://shareNative.do?", "").replace("title=", "").replace("&imgUrl=", "&&").replace("&content=", "&&").replace("&shareUrl=", "&&");
                    Log.d("ssss____:", ustring);

                    String[] strings = ustring.split("&&");

                    String title = "";
                    String content = "";
                    try {
                        title = URLDecoder.decode(strings[0], "UTF-8");
                        content = URLDecoder.decode(strings[2], "UTF-8");
                    } catch (Exception e) {
                    }

                    Log.d("ssss____:", title + "---" + strings[1] + "---" + content + "---" + strings[3]);

                    Intent intent = new Intent(WishTabTest.this, ShareWeiXin.class);
                    intent.putExtra("sharetitle", title);
                    intent.putExtra("imgurl", strings[1]);
                    intent.putExtra("sharecontent", content);
                    intent.putExtra("shareurl", strings[3]);
                    startActivity(intent);
                }

                //                    app内支付 orderID  orderNo   money    orderName
                if (url.startsWith("travel://pay.do")) {
                    // Unlike the positional parsers, this one scans every parameter, so their
                    // order does not matter. orderID maps to the orderid extra, orderNo to orderNo
                    // and money to costMoney. Any other parameter, such as orderName, is ignored,
                    // and a missing one simply leaves its extra unset.
                    String[] urrs = url.replace("travel://pay.do?", "").split("&");

                    if (urrs.length > 0) {
                        Intent intent = new Intent(WishTabTest.this, PlanOrderSelPayOld.class);
                        for (int i = 0; i < urrs.length; i++) {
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

                if (url.startsWith("travel://switchTab.do?tabID=1")) {
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "1");
                    sendBroadcast(intent);
                }
                if (url.startsWith("travel://switchTab.do?tabID=2")) {
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "2");
                    sendBroadcast(intent);
                }
                if (url.startsWith("travel://switchTab.do?tabID=3")) {
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "3");
                    sendBroadcast(intent);
                }

                if (url.startsWith("travel://makecall.do")) {
                    String phone = url.substring(21, url.length());

                    Intent intent = new Intent(WishTabTest.this, PhoneDialog.class);
                    intent.putExtra("num", phone);
                    startActivity(intent);
                }

                if (url.startsWith("travel://editPlan.do"))//编辑攻略
                {
                    // Same login gate and first-parameter plan id as customizedPlan.do, but
                    // PlanEdite opens in edit mode through startActivity, so no result comes back
                    // to the page.
                    String uid = PrefInstance.getInstance(WishTabTest.this).getString("userid", "");
                    if (uid == null || uid.equals("")) {
                        Intent intent = new Intent(WishTabTest.this, LoginActivity.class);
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

                        Intent intent = new Intent(WishTabTest.this, PlanEdite.class);
                        intent.putExtra("planid", planid);
                        intent.putExtra("type", "edit");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_up, 0);


                    }


                }
                //                        给规划师发消息
                if (url.startsWith("travel://sendToPlanner.do")) {
                    // Also positional. After the prefix and the userID= key are removed and every
                    // later key becomes '&&', the values are ordered userID, userName, msgID,
                    // title, imgUrl, content, createUserID, msgType. Index 6, the creator id, is
                    // not read here. If fewer than eight values arrive, decoding stops at the
                    // first missing index and the remaining locals keep their empty defaults.
                    String[] strings = url.replace("travel://sendToPlanner.do?", "").replace("userID=", "").replace("&userName=", "&&").replace("&msgID=", "&&").replace("&title=", "&&").replace("&imgUrl=", "&&").replace("&content=", "&&").replace("&createUserID=", "&&").replace("&msgType=", "&&").split("&&");

                    String msgID = "";
                    String title = "";
                    String imgUrl = "";
                    String content = "";
                    String msgType = "";

                    try {
                        guideid = URLDecoder.decode(strings[0], "UTF-8");
                        username = URLDecoder.decode(strings[1], "UTF-8");
                        msgID = URLDecoder.decode(strings[2], "UTF-8");
                        title = URLDecoder.decode(strings[3], "UTF-8");
                        imgUrl = URLDecoder.decode(strings[4], "UTF-8");
                        content = URLDecoder.decode(strings[5], "UTF-8");
                        msgType = URLDecoder.decode(strings[7], "UTF-8");
                    } catch (Exception e) {
                    }


                    // The message nests JSON inside JSON. KeyStrVo (msgID, guideID, planType) is
                    // serialised into customMsg's keyStr, and that customMsg is serialised in
                    // turn. The resulting string becomes the content of the second customMsg,
                    // which is the one actually sent.
                    KeyStrVo keys = new KeyStrVo();
                    keys.setMsgID(msgID);
                    keys.setGuideID(guideid);
                    keys.setPlanType(msgType);

                    customMsg customMsg = new customMsg();
                    customMsg.setPicUrl(imgUrl);
                    customMsg.setMsgTitle(title);
                    customMsg.setMsgType(msgType);
                    customMsg.setMsgContent(content);

                    Gson gson = new Gson();
                    String json = gson.toJson(keys);
                    customMsg.setKeyStr(json);

                    gson = new Gson();
                    json = gson.toJson(customMsg);
                    Log.d("object___:", json);

                    customMsg customMsg1 = new customMsg();
                    customMsg1.setMsgContent(json);

                    if (RongIM.getInstance() == null) {

                    } else {

                        // The message goes to the planner id as a private conversation, and that
                        // conversation opens right after without waiting for onSuccess; the
                        // callbacks only log the outcome.
                        Message message1 = Message.obtain(guideid, Conversation.ConversationType.PRIVATE, customMsg1);
                        RongIM.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) { //信息前的回调
                            }

                            @Override
                            public void onSuccess(Message message) { //成功后的回调
                                Log.d("111", "onSuccess: ");
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {  //失败时的回调，错误码 ErrorCode
                                Log.d("111", "onError: ");
                            }
                        });

                        RongIM.getInstance().startConversation(WishTabTest.this, Conversation.ConversationType.PRIVATE, guideid, username);


                    }
                }


                if (url.startsWith("travel://addPlan.do"))//点击添加攻略
                {
                    // Same login gate as the other plan links. When logged in, PlanEdite opens in
                    // add mode with an empty plan id.
                    String uid = PrefInstance.getInstance(WishTabTest.this).getString("userid", "");
                    if (uid == null || uid.equals("")) {
                        Intent intent = new Intent(WishTabTest.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    } else {

                        Intent intent = new Intent(WishTabTest.this, PlanEdite.class);
                        intent.putExtra("planid", "");
                        intent.putExtra("type", "add");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_up, 0);


                    }


                }

                if (url.startsWith("travel://reservePlan.do?planID"))//预约攻略
                {
                    // The prefix includes ?planID, so planID must be the first parameter, and the
                    // second parameter's value becomes the guide id. For example,
                    // reservePlan.do?planID=42&g=7 gives plan 42 and guide 7; if the first value
                    // is missing, both stay empty. These locals shadow the fields, and the guide
                    // id is also published through the static Config.guideid.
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
                    Config.guideid = guideid;
                    Intent intent = new Intent(WishTabTest.this, PlanSelBeforeOrderNew.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    startActivity(intent);
                    WishTabTest.this.overridePendingTransition(R.anim.activity_up, 0);
                }




                if (url.startsWith("travel://service.do"))//攻略项目详情
                {

                    // Same approach with a third parameter: values one to three become planid,
                    // guideid and type, each empty when absent. For example,
                    // service.do?a=42&b=7&c=1 gives 42, 7 and 1. The guide id is again copied to
                    // Config.guideid.
                    Log.d("Url___:", url);
                    String planid = "";
                    String guideid = "";
                    String type = "";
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
                    Intent intent = new Intent(WishTabTest.this, ServiceSelBeforeOrder.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    WishTabTest.this.overridePendingTransition(R.anim.activity_up, 0);
                }


                if (url.startsWith("travel://region.do?")) //选择区域
                {
                    // Request code 4: on RESULT_OK, onActivityResult reads the selection from the
                    // static Config.city and passes the country and city ids and names to the
                    // page's regionCallback.
                    Intent intent = new Intent(WishTabTest.this, SelCountryActivity.class);
                    intent.putExtra("type", "sigleselhaveprovince");
                    startActivityForResult(intent, 4);
                    WishTabTest.this.overridePendingTransition(R.anim.activity_up, 0);
                }


                return true;
            }
        });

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is checked on its own. Codes 1 to 4 act only on RESULT_OK. The
        // file-chooser branch runs on any result code, so a pending upload callback is answered
        // even when the chooser is cancelled.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            uid = PrefInstance.getInstance(this).getString("userid", "");
            // Reads the id afresh from preferences after login and hands it to the page through
            // setUserID.
            webview.loadUrl("javascript:setUserID('" + uid + "')");
        }

        if (requestCode == 2 && resultCode == RESULT_OK) {
            Intent intent = new Intent(WishTabTest.this, PlanEdite.class);
            // Uses the planid field set by the payTrip.do handler that started this request.
            intent.putExtra("planid", planid);
            startActivity(intent);
            WishTabTest.this.overridePendingTransition(R.anim.activity_up, 0);
        }

        if (requestCode == 3 && resultCode == RESULT_OK) {
            webview.loadUrl("javascript:backMyTrip()");
        }

        if (requestCode == 4 && resultCode == RESULT_OK) {
            webview.loadUrl("javascript:regionCallback('" + Config.city.getCountryID() + "','" + Config.city.getCountryNameCn() + "','" + Config.city.getCityID() + "','" + Config.city.getCityNameCn() + "')");
            Log.d("citu___:", "javascript:regionCallback('" + Config.city.getCountryID() + "','" + Config.city.getCountryNameCn() + "','" + Config.city.getCityID() + "','" + Config.city.getCityNameCn() + "')");
        }

        if (requestCode == FILECHOOSER_RESULTCODE && (null != mUploadMessage || null != mUploadCallbackAboveL)) {
            // result is the picked file's URI only on RESULT_OK with data. For the older callback,
            // a null result on RESULT_OK is taken as a camera shot and imageUri is delivered
            // instead; a cancel delivers null.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                // When the newer callback is pending it takes precedence, and
                // onActivityResultAboveL parses the data itself.
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                Log.e("result", result + "");
                if (result == null) {
                    mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? imageUri : null);
                    mUploadMessage = null;
                    Log.e("imageUri", imageUri + "");
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        }
    }

    /**
     * Builds the Uri array for the newer callback. Multiple selections arrive in ClipData and give
     * one entry per item, but a non-null data string then replaces that array with its single URI.
     * On RESULT_OK with nothing found, the camera file imageUri is the fallback; any other result
     * code sends null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                // If there is not data, then we may have taken a photo
                if (imageUri != null) {
                    results = new Uri[]{imageUri};
                }
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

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

        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            // Reached either on RESULT_OK with no usable data or on any other result code; a
            // cancelled chooser, for example, yields null.
            results = resultCode == Activity.RESULT_OK ? new Uri[]{imageUri} : null;
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }

    }

    /**
     * Prepares the camera target before the chooser opens: IMG_<current milliseconds>.jpg under
     * Pictures/MyApp in public external storage, creating the directory if needed. Its URI is kept
     * in imageUri for the result handlers. The file itself is not created here; only a camera app
     * given EXTRA_OUTPUT writes it.
     */
    private void take() {
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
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
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // One explicit capture intent is built for each installed camera activity, pinned to its
        // component and told to write to imageUri, so the chooser can list each camera next to the
        // gallery.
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
        // The chooser's main target is any app that returns an openable image. The camera intents
        // are added as extra initial choices, and the answer returns under FILECHOOSER_RESULTCODE.
        Intent chooserIntent = Intent.createChooser(i, "选择图片");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start/end and session resume/pause are reported to analytics in matching pairs
        // under the page name mytab. onPause ends what onResume starts.
        MobclickAgent.onPageStart("mytab");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("mytab");
        MobclickAgent.onPause(this);
    }
}
