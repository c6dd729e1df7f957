package com.bralabex.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.valvatec.mod.ui.wallet.WalletOrder;
import com.valvatec.mod.vo.ShareVo;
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

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import visitor.qmh.com.guide.R;

public class WishTabTest2 extends Activity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call and init() must run
     * after it.
     */
    @Bind(R.id.webview)
    WebView webview;

    /**
     * Written by chat.do and sendToPlanner.do and kept between commands, so a later URL that lacks
     * the id reuses the last one seen.
     */
    String guideid = "";
    /**
     * Overwritten by reward.do, demandPay.do, payTrip.do, chat.do and sendToPlanner.do; each
     * command replaces the previous value.
     */
    String username = "";
    /**
     * payTrip.do is the only handler that writes this field, because the other handlers declare a
     * local planid. The request-code-2 branch of onActivityResult reads it to reopen that plan
     * after payment.
     */
    String planid = "";

    /**
     * Lets onPageFinished schedule the user-id push for the first finished page only, so later
     * navigations inside the WebView do not repeat it.
     */
    boolean isfirst = true;
    /**
     * File URI that take() gives camera apps as EXTRA_OUTPUT. It becomes the upload result when a
     * picture comes back with no data or URI in the result.
     */
    private Uri imageUri;
    /**
     * Single-Uri upload callback stored by the openFileChooser overloads. It is answered once and
     * then cleared in onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Array upload callback stored by onShowFileChooser. When both callbacks are set, this one is
     * answered first, and it is cleared after it is answered.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code of the chooser started by take(). It differs from codes 1, 2, 3, 4 and 7, which
     * the URL handlers use.
     */
    private final static int FILECHOOSER_RESULTCODE = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_tab_test);
        // Must follow setContentView so the webview id can be found in the inflated layout.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        WebSettings ws = webview.getSettings();
        // NARROW_COLUMNS together with overview mode and a wide viewport makes the page lay out
        // for the device width and start zoomed out to fit.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);

        ws = webview.getSettings();
        // JavaScript is required both by the page and by the javascript: URLs this class loads to
        // call setUserID, refresh and regionCallback.
        ws.setJavaScriptEnabled(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setDomStorageEnabled(true);

        ws.setSupportZoom(true); //设置缩放条
        ws.setBuiltInZoomControls(true);

        ws.setAllowUniversalAccessFromFileURLs(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Exposes a JsInteration instance to page scripts as window.control, so the page can call
        // control.toastMessage(...) and control.onSumResult(...).
        webview.addJavascriptInterface(new JsInteration(), "control");
        webview.requestFocus();

        // Turns on remote debugging of page content only for debuggable builds running KitKat or
        // newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            webview.setWebContentsDebuggingEnabled(true);
        }

        uid = PrefInstance.getInstance(WishTabTest2.this).getString("userid","");
        if(uid == null){
            uid = "";
        }
        // Loads the bundled asset page. The part after '#' is read by the page's own script, not
        // by Android.
        webview.loadUrl("file:///android_asset/index.html#!/wish?item=1");
        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Consumes only a back key-down while the WebView has history, going back one
                // page. Otherwise it returns false so the Activity handles the back key itself.
                if((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && (webview.canGoBack())) {
                    webview.goBack();
                    result = true;
                }
                return result;
            }
        });
        webview.setWebChromeClient(new WebChromeClient(){

            // Called on Lollipop and later. Returning true obliges this class to answer
            // filePathCallback later, which onActivityResultAboveL does, passing null on cancel.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }


            // These are not overrides: older WebView versions look these signatures up by name, so
            // all three shapes are declared, and each stores the single-Uri callback before
            // opening the chooser.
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
            public void onPageFinished(WebView view, String url) {
                if(isfirst){
                    isfirst = false;
                    // The TimerTask runs on the timer's own thread, so it only sends message 1.
                    // mHandler then calls setUserID on the main thread, where WebView calls must
                    // run, and cancel() ends the timer after this single run.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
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

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("my___url",url);
                // Request code 1: a RESULT_OK return from login makes onActivityResult push the
                // new user id to the page.
                if(url.startsWith("travel://login.do")){
                    Intent intent = new Intent(WishTabTest2.this, LoginActivity.class);
                    startActivityForResult(intent,1);
                }
                // back.do and displaytabbar.do send the same "com.task.isdisplay" broadcast with
                // isdisplay "yes"; hidetabbar.do sends "no".
                if(url.startsWith("travel://back.do")){
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "yes");
                    sendBroadcast(intentend);
                }
                if(url.startsWith("travel://displaytabbar.do")){
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "yes");
                    sendBroadcast(intentend);
                }


                if(url.startsWith("travel://reward.do")){//赏金申请
                    // Splitting on '=' depends on the fixed key order (first key, serviceID,
                    // serviceName, money) and on no value containing a raw '='. For a query ending
                    // "=5&serviceID=7&serviceName=Tour%20A&money=100", pieces 1 to 4 are
                    // "5&serviceID", "7&serviceName", "Tour%20A&money" and "100". That gives
                    // saleid 5, serviceid 7, servicename "Tour A" and money 100.
                    String [] urrs = url.split("=");
                    // With fewer than five pieces, the index exception is thrown inside this try
                    // and swallowed, so no payment screen opens.
                    try {
                        username = URLDecoder.decode(urrs[3].replace("&money",""),"UTF-8");
                        Intent intent = new Intent(WishTabTest2.this, WalletOrder.class);
                        intent.putExtra("type","1");
                        intent.putExtra("serviceid",urrs[2].replace("&serviceName",""));
                        intent.putExtra("servicename",username);
                        intent.putExtra("saleid",urrs[1].replace("&serviceID",""));
                        intent.putExtra("money",urrs[4]);
                        startActivity(intent);
                    }catch (Exception e){

                    }
                }
                // Parsed exactly like reward.do; only the type extra differs: "3" here, "1" for
                // reward.do and "2" for payTrip.do.
                if(url.startsWith("travel://demandPay.do")){//物品需求申请
                    String [] urrs = url.split("=");
                    try {
                        username = URLDecoder.decode(urrs[3].replace("&money",""),"UTF-8");
                        Intent intent = new Intent(WishTabTest2.this, WalletOrder.class);
                        intent.putExtra("type","3");
                        intent.putExtra("serviceid",urrs[2].replace("&serviceName",""));
                        intent.putExtra("servicename",username);
                        intent.putExtra("saleid",urrs[1].replace("&serviceID",""));
                        intent.putExtra("money",urrs[4]);
                        startActivity(intent);
                    }catch (Exception e){

                    }

                }
                if(url.startsWith("travel://payTrip.do")){//支付行程
                    String [] urrs = url.split("=");
                    try {
                        // Kept in the field, not a local, so the request-code-2 branch of
                        // onActivityResult can reopen this plan once payment succeeds.
                        planid = urrs[2].replace("&serviceName","");
                        username = URLDecoder.decode(urrs[3].replace("&money",""),"UTF-8");
                        Intent intent = new Intent(WishTabTest2.this, WalletOrder.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("serviceid",planid);
                        intent.putExtra("servicename",username);
                        intent.putExtra("saleid",urrs[1].replace("&serviceID",""));
                        intent.putExtra("money",urrs[4]);
                        // Started for a result with code 2, unlike reward.do and demandPay.do,
                        // which start WalletOrder without waiting for it.
                        startActivityForResult(intent, 2);
                    }catch (Exception e){

                    }
                }
                if(url.startsWith("travel://hidetabbar.do")){
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "no");
                    sendBroadcast(intentend);
                }

                if(url.startsWith("travel://customizedPlan.do")){//定制计划
                    String userid = PrefInstance.getInstance(WishTabTest2.this).getString("userid","");
                    // An empty or null stored user id sends the user to login with code 1 instead.
                    // The original command is not repeated after login.
                    if(userid != null && !userid.equals("")) {
                        String planid = "";
                        // planID is the value of the first pair: "…customizedPlan.do?planID=12&…"
                        // gives "…planID=12" and then "12". If that pair has no '=', planid stays
                        // "".
                        String[] strings = url.split("&");
                        if(strings.length > 0){
                            String[] strings1 = strings[0].split("=");
                            if (strings1.length > 1) {
                                planid = strings1[1];
                            }
                        }
                        Intent intent = new Intent(WishTabTest2.this, PlanEdite.class);
                        intent.putExtra("planid", planid);
                        // Code 3: a RESULT_OK return makes the page run refresh(1).
                        startActivityForResult(intent,3);
                        // Slides the new screen in with activity_up and gives this screen no exit
                        // animation.
                        overridePendingTransition(R.anim.activity_up,0);
                    }else {
                        Intent intent = new Intent(WishTabTest2.this, LoginActivity.class);
                        startActivityForResult(intent,1);
                    }
                }

                if(url.startsWith("travel://loginOut.do")){//退出登录
                    // Clears the page's user id with an empty string, whereas mHandler sends "0"
                    // when no id is stored.
                    webview.loadUrl("javascript:setUserID(''" + ")");
                }
                if(url.startsWith("travel://message.do")){//消息
                    if(RongIM.getInstance() != null){
                        Intent intent = new Intent(WishTabTest2.this, ConversationListActivity.class);
                        startActivity(intent);
                    }

                }
                if(url.startsWith("travel://chat.do")){//聊天
                    // The first pair's value becomes guideid and the second's, URL-decoded,
                    // becomes username. For "…=g7&…=Ann%20Lee" they are "g7" and "Ann Lee". If
                    // either pair is missing, that field keeps its value from an earlier command.
                    String[] strings = url.split("&");
                    if(strings.length > 0){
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
                        username = URLDecoder.decode(username,"UTF-8");
                    }catch (Exception e){

                    }
                    Log.d("username__:", username);
                    Config.title = username;
                    if(RongIM.getInstance() != null) {
                        RongIM.getInstance().startConversation(WishTabTest2.this, Conversation.ConversationType.PRIVATE, guideid, username);
                    }
                }

                // switchTab.do with tabID 0 to 3, and backHome.do, all broadcast
                // "com.task.updattab" with the tab index as a string; backHome.do sends the same
                // "0" as tab 0.
                if(url.startsWith("travel://switchTab.do?tabID=0")){
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab","0");
                    sendBroadcast(intent);
                }
                if(url.startsWith("travel://guideApp.do")){//导游

                }
                if(url.startsWith("travel://changePassword.do")){//修改密码
                    Intent intent = new Intent(WishTabTest2.this, EditPswActivityNew.class);
                    startActivity(intent);
                }
                if(url.startsWith("travel://resetPassword.do")){//重置密码
                    Intent intent = new Intent(WishTabTest2.this, RegisterActivityNew.class);
                    startActivity(intent);
                }

                if(url.startsWith("travel://backHome.do")){//回首页
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab","0");
                    sendBroadcast(intent);
                }
                if(url.startsWith("travel://shareNative.do?")){//分享
                    // Replacing each "&key=" with "&&" turns
                    // "title=T&imgUrl=I&content=C&shareUrl=S&msgID=M&msgType=Y&regionID=R&guideID=G&planType=P"
                    // into "T&&I&&C&&S&&M&&Y&&R&&G&&P". Indices 0 to 8 therefore follow that exact
                    // key order.
                    String ustring = url.replace("travel://shareNative.do?","").replace("title=","")
                            .replace("&imgUrl=","&&").replace("&content=","&&").replace("&shareUrl=","&&")
                            .replace("&msgID=","&&").replace("&msgType=","&&").replace("&regionID=","&&")
                            .replace("&guideID=","&&").replace("&planType=","&&");
                    Log.d("ssss____:",ustring);
                    String strings[] = ustring.split("&&");
                    String title = "",content = "";
                    // Only title and content are URL-decoded; the image URL, share URL and ids are
                    // passed on as sent. If decoding the title fails, both title and content stay
                    // "".
                    try {
                        title = URLDecoder.decode(strings[0],"UTF-8");
                        content = URLDecoder.decode(strings[2],"UTF-8");
                    }catch (Exception e){

                    }

                    // The shared static Config.shareVo is replaced on every share. regionID (index
                    // 6) is parsed but not stored. Optional fields are set only when the split
                    // gave enough pieces: for example, 5 pieces set msgID but not msgType.
                    Config.shareVo = new ShareVo();
                    Config.shareVo.setImgurl(strings[1]);
                    Config.shareVo.setSharecontent(content);
                    Config.shareVo.setSharetitle(title);
                    if(strings.length >= 5) {
                        Config.shareVo.setMsgID(strings[4]);
                    }
                    if(strings.length >= 6) {
                        Config.shareVo.setMsgType(strings[5]);
                    }

                    if(strings.length >= 8) {
                        Config.shareVo.setGuideID(strings[7]);
                    }
                    if(strings.length >= 9) {
                        Config.shareVo.setPlanType(strings[8]);
                    }
                    Log.d("ssss____:",title + "---" + strings[1] + "---" + content + "---" + strings[3]);
                    Intent intent = new Intent(WishTabTest2.this, ShareWeiXin.class);
                    intent.putExtra("sharetitle",title);
                    intent.putExtra("imgurl",strings[1]);
                    intent.putExtra("isselfriend","yes");
                    intent.putExtra("sharecontent",content);
                    intent.putExtra("shareurl",strings[3]);
                    startActivity(intent);
                }
                if(url.startsWith("travel://pay.do")){//去付款
                    //orderID=xxx&orderNo=xxx&money=xxx&orderName=xxx
                    String[] urrs = url.replace("travel://pay.do?","").split("&");
                    if(urrs.length > 0) {
                        Intent intent = new Intent(WishTabTest2.this, PlanOrderSelPayOld.class);
                        for (int i = 0; i < urrs.length; i++) {
                            if (urrs[i].contains("orderID=")) {
                                intent.putExtra("orderid",urrs[i].replace("orderID=",""));
                            }
                            if (urrs[i].contains("orderNo=")) {
                                intent.putExtra("orderNo",urrs[i].replace("orderNo=",""));
                            }
                            if (urrs[i].contains("money=")) {
                                intent.putExtra("costMoney",urrs[i].replace("money=",""));
                            }
                        }
                        startActivity(intent);
                    }
                }
                if(url.startsWith("travel://switchTab.do?tabID=1")){
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab","1");
                    sendBroadcast(intent);
                }
                if(url.startsWith("travel://switchTab.do?tabID=2")){
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab","2");
                    sendBroadcast(intent);
                }
                if(url.startsWith("travel://switchTab.do?tabID=3")){
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab","3");
                    sendBroadcast(intent);
                }

                if(url.startsWith("travel://makecall.do")){//打电话
                    String phone = url.substring(21, url.length());
                    Intent it = new Intent(WishTabTest2.this, PhoneDialog.class);
                    it.putExtra("num", phone);
                    startActivity(it);
                }

                // Uses the same login check and planID parsing as customizedPlan.do, but adds type
                // "edit" and starts PlanEdite without a request code, so no page refresh follows
                // when it returns.
                if(url.startsWith("travel://editPlan.do")){//编辑计划
                    String userid = PrefInstance.getInstance(WishTabTest2.this).getString("userid", "");
                    if (userid != null && !userid.equals("")) {
                        //travel://editPlan.do?planID=xxx

                        String planid = "";
                        String [] strings = url.split("&");
                        if(strings.length > 0){
                            String [] strings1 = strings[0].split("=");
                            if (strings1.length > 1) {
                                planid = strings1[1];
                            }
                        }
                        Intent intent = new Intent(WishTabTest2.this, PlanEdite.class);
                        intent.putExtra("planid",planid);
                        intent.putExtra("type","edit");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_up,0);
                    } else {
                        Intent intent = new Intent(WishTabTest2.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }

                if(url.startsWith("travel://sendToPlanner.do")){//私信发送
                    // The same "&&" rewrite turns
                    // "userID=U&userName=N&msgID=M&title=T&imgUrl=I&content=C&createUserID=K&msgType=Y"
                    // into indices 0 to 7. createUserID (index 6) is skipped and msgType is read
                    // from index 7.
                    String[] strings = url.replace("travel://sendToPlanner.do?","").replace("userID=","")
                            .replace("&userName=","&&").replace("&msgID=","&&").replace("&title=","&&")
                            .replace("&imgUrl=","&&").replace("&content=","&&").replace("&createUserID=","&&")
                            .replace("&msgType=","&&").split("&&");
                    String msgID = "";
                    String title = "";
                    String imgUrl = "";
                    String content = "";
                    String msgType = "";
                    // All decodes share one try, so a short URL stops at the first missing index.
                    // Values decoded before it are kept, later locals stay "", and guideid or
                    // username keep their earlier values when their own index is missing.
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
                    // The ids go into a KeyStrVo serialized as the keyStr of a customMsg. That
                    // customMsg is serialized again and sent as the msgContent of a second
                    // customMsg, so the receiver gets JSON nested inside a string field twice.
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
                    Gson gson1 = new Gson();
                    json = gson1.toJson(customMsg);
                    Log.d("object___:",json);
                    customMsg msg1 = new customMsg();
                    msg1.setMsgContent(json);
                    if (RongIM.getInstance() != null) {
                        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(guideid, Conversation.ConversationType.PRIVATE, msg1);
                        // The send callback only logs. The conversation screen opens right after
                        // sendMessage is called, whether or not the send later succeeds.
                        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(io.rong.imlib.model.Message message) {
                            }

                            @Override
                            public void onSuccess(io.rong.imlib.model.Message message) {
                                Log.d("111", "onSuccess: ");
                            }

                            @Override
                            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode e) {
                                Log.d("111", "onError: ");
                            }
                        });
                        RongIM.getInstance().startConversation(WishTabTest2.this, Conversation.ConversationType.PRIVATE, guideid, username);

                    }


                }
                if(url.startsWith("travel://addPlan.do")) {//添加计划
                    String userid = PrefInstance.getInstance(WishTabTest2.this).getString("userid", "");
                    // Uses the same login check as the other plan commands; it opens PlanEdite
                    // with an empty planid and type "add", and no refresh follows its return.
                    if (userid != null && !userid.equals("")) {
                        Intent intent = new Intent(WishTabTest2.this, PlanEdite.class);
                        intent.putExtra("planid", "");
                        intent.putExtra("type", "add");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_up,0);
                    } else {
                        Intent intent = new Intent(WishTabTest2.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                // The prefix includes "?planID", so only URLs whose first key is planID match.
                // guideid is read only when planID has a value, and it becomes "" when there is no
                // second pair. It is also stored in the shared Config.guideid.
                if(url.startsWith("travel://reservePlan.do?planID")){//预定已有计划
                    Log.d("Url___:", url);
                    String planid ="",guideid ="";
                    //travel://reservePlan.do?planID=xxx&guideID=xxx
                    String[] strings = url.split("&");
                    if(strings.length > 0){
                        String [] strings1 = strings[0].split("=");
                        String [] strings2 = strings.length > 1 ? strings[1].split("=") : new String[0];
                        if (strings1.length > 1) {
                            planid = strings1[1];
                            guideid = strings2.length > 1 ? strings2[1] : "";
                        }
                    }
                    Config.guideid = guideid;
                    Intent intent = new Intent(WishTabTest2.this, PlanSelBeforeOrderNew.class);
                    intent.putExtra("planid",planid);
                    intent.putExtra("guideid",guideid);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up,0);

                }
                // Parsed like reservePlan.do plus a third pair for type. If the first pair has no
                // '=', planid, guideid and type all stay "".
                if(url.startsWith("travel://service.do")){//预定服务
                    Log.d("Url___:", url);
                    //travel://service.do?planID=xxx&guideID=xxx&type=xxx
                    String planid ="",guideid ="",type  = "";
                    String[] strings = url.split("&");
                    if(strings.length > 0){
                        String [] strings1 = strings[0].split("=");
                        String [] strings2 = strings.length > 1 ? strings[1].split("=") : new String[0];
                        String [] strings3 = strings.length > 2 ? strings[2].split("=") : new String[0];
                        if (strings1.length > 1) {
                            planid = strings1[1];
                            guideid = strings2.length > 1 ? strings2[1] : "";
                            type = strings3.length > 1 ? strings3[1] : "";
                        }
                    }
                    Config.guideid = guideid;
                    Intent intent = new Intent(WishTabTest2.this, ServiceSelBeforeOrder.class);
                    intent.putExtra("planid",planid);
                    intent.putExtra("guideid",guideid);
                    intent.putExtra("type",type);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up,0);
                }
                if(url.startsWith("travel://region.do?")){//选择城市
                    Intent intent = new Intent(WishTabTest2.this, SelCountryActivity.class);
                    intent.putExtra("type","sigleselhaveprovince");
                    // Code 4: the chosen place is read afterwards from Config.city in
                    // onActivityResult, not from the result Intent.
                    startActivityForResult(intent,4);
                    overridePendingTransition(R.anim.activity_up,0);
                }

                return true;
            }
        });
    }

    //主线程Handler
    //向页面同步用户ID
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // The id is read again for each message, so a login that just finished is
                    // picked up. A null or empty id sends "0"; an id of "42" runs
                    // javascript:setUserID('42').
                    String uid = PrefInstance.getInstance(WishTabTest2.this).getString("userid","");
                    if(uid == null || uid.equals("")){
                        uid = "0";
                    }
                    webview.loadUrl("javascript:setUserID('" + uid + "')");
                }
                break;
            }
        }
    };


    public class JsInteration{
        @JavascriptInterface
        public void toastMessage(String message){
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void onSumResult(String message){
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    private String uid = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 1 && resultCode == Activity.RESULT_OK){//登录返回
          mHandler.sendEmptyMessage(1);
        }
        if(requestCode == 2 && resultCode == Activity.RESULT_OK){//支付完成
            // After a successful payment, PlanEdite opens for the plan saved by payTrip.do, with
            // code 7, so its RESULT_OK return refreshes the page.
            Intent intent = new Intent(WishTabTest2.this, PlanEdite.class);
            intent.putExtra("planid", planid);
            startActivityForResult(intent,7);
            overridePendingTransition(R.anim.activity_up,0);
        }

        if(requestCode == 3 && resultCode == Activity.RESULT_OK){//编辑返回
            webview.loadUrl("javascript:refresh(1)");
        }

        if(requestCode == 4 && resultCode == Activity.RESULT_OK){//选择城市返回
            // Passes country id, country name, city id and city name, in that order, as
            // single-quoted strings to the page's regionCallback.
            webview.loadUrl("javascript:regionCallback('" + Config.city.getCountryID() + "','" + Config.city.getCountryNameCn() + "','" + Config.city.getCityID() + "','" + Config.city.getCityNameCn() + "')");
            Log.d("citu___:","javascript:regionCallback('" + Config.city.getCountryID() + "','" + Config.city.getCountryNameCn() + "','" + Config.city.getCityID() + "','" + Config.city.getCityNameCn() + "')");
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // With no stored callback there is no pending upload, so the result is dropped.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            // The array callback is answered first. For the single-Uri callback, a missing URI is
            // treated as camera capture, so imageUri is sent on RESULT_OK and null on cancel.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {


                Log.e("result", result + "");
                if (result == null) {
                    mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? imageUri : null);
                    // Each callback is cleared after it is answered, so the next file input starts
                    // fresh and a callback is never answered twice.
                    mUploadMessage = null;
                    Log.e("imageUri", imageUri + "");
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }

            }
        }
        if(requestCode == 7 && resultCode == Activity.RESULT_OK){//编辑返回刷新
             webview.loadUrl("javascript:refresh(1)");
        }

    }



    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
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
        if(results!=null)
        {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }else {
            mUploadCallbackAboveL.onReceiveValue(resultCode == Activity.RESULT_OK ? new Uri[]{imageUri} : null);
            mUploadCallbackAboveL = null;
        }
    }


    /**
     * Each call creates a new target file, Pictures/MyApp/IMG_<current millis>.jpg, and replaces
     * imageUri, so only the latest capture is linked to the pending callback.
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

        // One explicit capture intent per camera app found, each told to write to imageUri, is
        // added as an extra option to a chooser whose main action is picking any openable image.
        // The user sees cameras and image pickers in one list.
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
        final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        final Intent chooserIntent = Intent.createChooser(i, "选择图片");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        // The result comes back to onActivityResult under request code 6.
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The "mytab" page start and end calls are paired with the Umeng session resume and pause
        // in the matching lifecycle callbacks.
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
