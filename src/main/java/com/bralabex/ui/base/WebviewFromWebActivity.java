package com.bralabex.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.bean.Config;
import com.bralabex.ui.login.LoginActivity;
import com.bralabex.ui.plantab.PlanEdite;
import com.bralabex.ui.plantab.PlanSelBeforeOrderNew;
import com.bralabex.ui.servicetab.ServiceSelBeforeOrder;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.KeyStrVo;
import com.bralabex.vo.customMsg;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.net.URLDecoder;
import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * 网页展示
 */
public class WebviewFromWebActivity extends Activity {

    /**
     * Bound fields are package-private because the binder in the same package assigns them
     * directly.
     */
    @Bind(R.id.webview)
    WebView webview;
    private String url = "";

    private String titletext = "";

    @Bind(R.id.leftbacklin)
    LinearLayout leftbacklin;
    @Bind(R.id.titleR2)
    RelativeLayout titleR2;
    @Bind(com.cjj.R.id.title)
    TextView title;
    @Bind(R.id.myProgressBar)
    ProgressBar myProgressBar;


    /**
     * Written by the chat branch and read later inside the insertMessage callbacks, so they hold
     * whatever the most recent chat URL supplied.
     */
    String guideid = "";
    String username = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Must come before init, which dereferences title, titleR2, webview and myProgressBar.
        ButterKnife.bind(this);

        init();

    }


    /**
     * 初始化
     */
    private void init() {
        titletext = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        // A missing or empty "title" extra hides the whole title bar instead of showing an empty
        // heading.
        if (titletext != null && !titletext.equals("")) {
            title.setText(titletext);
            titleR2.setVisibility(View.VISIBLE);
        } else {
            titleR2.setVisibility(View.GONE);
        }

        WebSettings ws = webview.getSettings();
        // The overview mode and wide viewport settings work together so that pages wider than the
        // screen are zoomed out to fit on first load.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //自适应屏幕
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);

        ws.setJavaScriptEnabled(true);

        ws.setLoadsImagesAutomatically(true);

        ws.setDefaultTextEncodingName("utf-8");
        ws.setDomStorageEnabled(true);

        ws.setDomStorageEnabled(true); //设置适应Html5

        // 设置可以支持缩放
        ws.setSupportZoom(true);
        // 设置出现缩放工具
        ws.setBuiltInZoomControls(true);
        ws.setAllowUniversalAccessFromFileURLs(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Page scripts reach JsInteration through the global name "control", e.g.
        // control.toastMessage('hi') shows a toast.
        webview.addJavascriptInterface(new JsInteration(), "control");
        webview.requestFocus();
        // setWebContentsDebuggingEnabled only exists from KitKat, and here it is enabled only for
        // builds flagged debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // A value of 100 hides the bar. Any other value makes it visible again if it was
                // hidden and sets its level, e.g. 40 shows the bar at 40.
                if (newProgress == 100) {
                    myProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == myProgressBar.getVisibility()) {
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    myProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        Log.d("weburl___:", "file:///android_asset/" + url);
        if (isWithinAssets(url)) {
            webview.loadUrl("file:///android_asset/" + url);
        }
        //拦截页面跳转，处理 travel:// 协议的指令
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("Url___:", url);

                /*打开聊天*/
                if (url.startsWith("travel://chat.do")) {
                    String[] ids = url.split("&");
                    if (ids.length == 2) {
                        String[] idstr = ids[0].split("=");
                        if (idstr.length > 1) {
                            guideid = idstr[1];
                        }
                        String[] namestr = ids[1].split("=");
                        if (namestr.length > 1) {
                            username = namestr[1];
                        }
                    }
                    if (ids.length == 1) {
                        String[] idstr = ids[0].split("=");
                        if (idstr.length > 1) {
                            guideid = idstr[1];
                        }
                        username = guideid;
                    }

                    try{
                        // If decoding fails, the exception is swallowed and username stays in its
                        // raw, still-encoded form.
                        username  = URLDecoder.decode(username,"UTF-8");
                    }catch(Exception e){

                    }



                    Log.d("username__:", username);
                    Config.title = username;
                    // For one fixed display name, the first chat is seeded with a local greeting.
                    // An empty "is_addchat" preference marks the first time, and it is then set to
                    // a non-empty value. The conversation opens from both the success and the
                    // error callback, so the greeting's result never blocks the chat.
                    if (username.equals("小游游-等你游官方客服")) {
                        if (RongIM.getInstance() != null) {
                            String is_addchat = PrefInstance.getInstance(getApplicationContext()).getString("is_addchat", "");
                            if (is_addchat != null && !is_addchat.equals("")) {
                                RongIM.getInstance().startConversation(WebviewFromWebActivity.this, Conversation.ConversationType.PRIVATE, guideid, username);
                            } else {
                                PrefInstance.getInstance(WebviewFromWebActivity.this).saveString("is_addchat", "no");
                                RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, guideid, guideid, TextMessage.obtain("有什么可以帮助您？"), new RongIMClient.ResultCallback<Message>() {
                                    @Override
                                    public void onSuccess(Message message) {
                                        RongIM.getInstance().startConversation(WebviewFromWebActivity.this, Conversation.ConversationType.PRIVATE, guideid, username);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        RongIM.getInstance().startConversation(WebviewFromWebActivity.this, Conversation.ConversationType.PRIVATE, guideid, username);
                                    }
                                });
                            }
                        }
                    } else {
                        Log.d("-----:", "=======");
                        if (RongIM.getInstance() != null)
                            RongIM.getInstance().startConversation(WebviewFromWebActivity.this, Conversation.ConversationType.PRIVATE, guideid, username);
                    }
                }
                /*返回app*/
                if (url.startsWith("travel://back.do")) {
                    // When Config.islauch is 1, up to 20 running tasks are scanned. For each task
                    // whose top activity has the fixed package name, this activity's own intent is
                    // retargeted to that class as a launcher intent and started, which brings that
                    // task forward. Any exception, such as an unknown class, is swallowed, and the
                    // page still finishes.
                    if (Config.islauch == 1) {
                        Intent intent = getIntent();
                        try {
                            ActivityManager manager = (ActivityManager) getSystemService(getApplicationContext().ACTIVITY_SERVICE);
                            List<ActivityManager.RunningTaskInfo> task_info = manager.getRunningTasks(20);
                            for (int i = 0; i < task_info.size(); i++) {
                                if ("visitor.qmh.com.visitor".equals(task_info.get(i).topActivity.getPackageName())) {
                                    String aClass = task_info.get(i).topActivity.getClassName();
                                    intent.setAction(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.setComponent(new ComponentName(WebviewFromWebActivity.this, Class.forName(aClass)));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    WebviewFromWebActivity.this.finish();
                }
                /*分享数据*/
                if (url.startsWith("travel://share.do?")) {
                    String shareQuery = url.replace("travel://share.do?", "").replace("msgID=", "").
                            replace("&title=", "&&").replace("&imgUrl=", "&&").replace("&content=", "&&").replace("&msgType=", "&&").replace("&guideID=", "&&").replace("&planType=", "&&");
                    Log.d("ssss____:", shareQuery);
                    String[] shareFields = shareQuery.split("&&");
                    String msgID = "";
                    String title = "";
                    String imgUrl = "";
                    String content = "";
                    String msgType = "";
                    String guideID = "";
                    String planType = "";

                    // Fewer than seven fields raises an index exception here, and the method
                    // returns true without sending anything. msgType is the only field used
                    // without URL decoding.
                    try {
                        msgID = URLDecoder.decode(shareFields[0], "UTF-8");
                        title = URLDecoder.decode(shareFields[1], "UTF-8");
                        imgUrl = URLDecoder.decode(shareFields[2], "UTF-8");
                        content = URLDecoder.decode(shareFields[3], "UTF-8");
                        msgType = shareFields[4];
                        guideID = URLDecoder.decode(shareFields[5], "UTF-8");
                        planType = URLDecoder.decode(shareFields[6], "UTF-8");
                    } catch (Exception e) {
                        return true;
                    }


                    // The payload is nested: KeyStrVo goes as JSON into keyStr of an inner
                    // customMsg, that inner message is serialized, and the outer customMsg carries
                    // it as msgContent.
                    KeyStrVo keys = new KeyStrVo();
                    keys.setMsgID(msgID);
                    keys.setGuideID(guideID);
                    keys.setPlanType(planType);

                    customMsg myMessageContent = new customMsg();
                    myMessageContent.setPicUrl(imgUrl);
                    myMessageContent.setMsgTitle(title);
                    myMessageContent.setMsgType(msgType);
                    myMessageContent.setMsgContent(content);
                    Gson gson = new Gson();
                    String keyStrJson = gson.toJson(keys);
                    myMessageContent.setKeyStr(keyStrJson);

                    Gson gson2 = new Gson();
                    String msgJson = gson2.toJson(myMessageContent);
                    Log.d("object___:", msgJson);
                    customMsg myMessageContent2 = new customMsg();
                    myMessageContent2.setMsgContent(msgJson);

                    // The recipient comes from the shared Config.targetId and
                    // Config.conversationType, so these must already be set by whichever screen
                    // opened this page. The activity finishes right after sendMessage without
                    // waiting for the callbacks.
                    Message sendmsg = Message.obtain(Config.targetId, Config.conversationType, myMessageContent2);
                    RongIM.getInstance().sendMessage(sendmsg, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                            Log.d("hhhhh", "onSuccess:本地 ");
                        }

                        @Override
                        public void onSuccess(Message message) {
                            Log.d("111", "onSuccess: ");
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    finish();
                }
                /*修改游览计划*/
                if (url.startsWith("travel://editPlan.do")) {
                    String userid = PrefInstance.getInstance(WebviewFromWebActivity.this).getString("userid", "");
                    if (userid != null && !userid.equals("")) {
                        String planid = "";
                        String[] paramaters = url.split("&");
                        if (paramaters.length > 0) {
                            String[] plans = paramaters[0].split("=");
                            if (plans.length > 1) {
                                planid = plans[1];
                            }
                        }
                        Intent mIntent = new Intent(WebviewFromWebActivity.this, PlanEdite.class);
                        mIntent.putExtra("planid", planid);
                        mIntent.putExtra("type", "edit");
                        startActivity(mIntent);
                        overridePendingTransition(R.anim.activity_up, 0);
                    } else {
                        Intent mIntent = new Intent(WebviewFromWebActivity.this, LoginActivity.class);
                        startActivityForResult(mIntent, 1);

                    }
                }

                if (url.startsWith("travel://sendToPlanner.do")) {
                }


                /*添加游览计划*/
                if (url.startsWith("travel://addPlan.do")) {
                    // Same login check as editing, but PlanEdite starts with an empty planid and
                    // type "add".
                    String userid = PrefInstance.getInstance(WebviewFromWebActivity.this).getString("userid", "");
                    if (userid != null && !userid.equals("")) {
                        Intent mIntent = new Intent(WebviewFromWebActivity.this, PlanEdite.class);
                        mIntent.putExtra("planid", "");
                        mIntent.putExtra("type", "add");
                        startActivity(mIntent);
                        overridePendingTransition(R.anim.activity_up, 0);
                    } else {
                        Intent mIntent = new Intent(WebviewFromWebActivity.this, LoginActivity.class);
                        startActivityForResult(mIntent, 1);

                    }
                }
                /*立即预订*/
                if (url.startsWith("travel://reservePlan.do?planID")) {
                    //                    travel://reservePlan.do?planID=aaa&guideID=bbb

                    String planid = "";
                    String guideid = "";
                    String[] paramaters = url.split("&");
                    if (paramaters.length > 0) {
                        String[] plans = paramaters[0].split("=");
                        String[] idstr = paramaters.length > 1 ? paramaters[1].split("=") : new String[0];
                        if (plans.length > 1) {
                            planid = plans[1];
                            guideid = idstr.length > 1 ? idstr[1] : "";
                        }
                    }
                    // Config.guideid is set globally before the booking screen starts, in addition
                    // to the "guideid" extra.
                    Config.guideid = guideid;
                    Intent mIntent = new Intent(WebviewFromWebActivity.this, PlanSelBeforeOrderNew.class);
                    mIntent.putExtra("planid", planid);
                    mIntent.putExtra("guideid", guideid);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                /*单体产品进入预订流程*/
                if (url.startsWith("travel://service.do")) {

                    //                    travel://service.do?planID=aaa&guideID=bbb&planType=2

                    Log.d("Url___:", url);
                    String planid = "";
                    String guideid = "";
                    String type = "";
                    String[] paramaters = url.split("&");
                    if (paramaters.length > 0) {
                        String[] plans = paramaters[0].split("=");
                        String[] idstr = paramaters.length > 1 ? paramaters[1].split("=") : new String[0];
                        String[] typestr = paramaters.length > 2 ? paramaters[2].split("=") : new String[0];
                        if (plans.length > 1) {
                            planid = plans[1];
                            guideid = idstr.length > 1 ? idstr[1] : "";
                            type = typestr.length > 1 ? typestr[1] : "";
                        }
                    }
                    Config.guideid = guideid;
                    Intent mIntent = new Intent(WebviewFromWebActivity.this, ServiceSelBeforeOrder.class);
                    mIntent.putExtra("planid", planid);
                    mIntent.putExtra("guideid", guideid);
                    mIntent.putExtra("type", type);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                return true;
            }
        });

    }

    /**
     * The on-screen back area only finishes the page. Unlike the hardware back key, it skips the
     * Config.islauch relaunch of another task.
     */
    @OnClick(R.id.leftbacklin)
    public void onClick() {
        finish();
    }

    /**
     * Strips everything from the first '?' or '#', URL-decodes what is left, turns backslashes
     * into slashes, then walks the segments keeping a depth count. ".." lowers the count, empty
     * and "." segments are ignored, and any other segment raises it. Going below zero rejects the
     * path: "a/../../x" goes 1, 0, -1 and fails, and "%2e%2e/x" decodes to "../x" and fails. A
     * decoding error such as "%zz" returns false. A null path returns true.
     */
    private static boolean isWithinAssets(String path) {
        if (path == null) {
            return true;
        }
        String p = path;
        int cut = p.indexOf('?');
        int hash = p.indexOf('#');
        if (hash >= 0 && (cut < 0 || hash < cut)) {
            cut = hash;
        }
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        try {
            p = URLDecoder.decode(p, "UTF-8");
        } catch (Exception e) {
            return false;
        }
        p = p.replace('\\', '/');
        int depth = 0;
        for (String segment : p.split("/")) {
            if (segment.equals("..")) {
                depth--;
                if (depth < 0) {
                    return false;
                }
            } else if (!segment.isEmpty() && !segment.equals(".")) {
                depth++;
            }
        }
        return true;
    }

    /**
     * An inner, non-static class, so both script-callable methods can reach the activity's
     * application context. Both methods show the text passed from JavaScript as a long toast.
     */
    public class JsInteration {
        /*供JS调用*/
        @JavascriptInterface
        public void toastMessage(String message) {
            //弹出JS传递的消息
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }


        /*供JS调用*/
        @JavascriptInterface
        public void onSumResult(String message) {
            //弹出JS传递的消息
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The page start here pairs with the page end in onPause, so the analytics library times each
     * visit to the "webview" page.
     */
    @Override
    public void onResume() {
        super.onResume();
        //统计页面与时长
        MobclickAgent.onPageStart("webview");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("webview");
        MobclickAgent.onPause(this);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN  && event.getRepeatCount() == 0){
            if (Config.islauch == 1) {
                Intent intent = getIntent();
                try {
                    ActivityManager manager = (ActivityManager) getSystemService(getApplicationContext().ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> task_info = manager.getRunningTasks(20);
                    for (int i = 0; i < task_info.size(); i++) {
                        if ("visitor.qmh.com.visitor".equals(task_info.get(i).topActivity.getPackageName())) {
                            String aClass = task_info.get(i).topActivity.getClassName();
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.setComponent(new ComponentName(WebviewFromWebActivity.this, Class.forName(aClass)));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                }
            }
            finish();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }
}
