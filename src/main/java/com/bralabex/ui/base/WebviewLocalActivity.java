package com.bralabex.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.valvatec.mod.ui.base.GuideHomeVersionNow;
import com.valvatec.mod.ui.serviceplan.LocalFragmenActivity;
import com.valvatec.mod.ui.serviceplan.PlanAddModelTwo;
import com.valvatec.mod.ui.serviceplan.PlanAddOne;
import com.valvatec.mod.ui.serviceplan.PlanAddOneGuest;
import com.valvatec.mod.ui.wallet.WalletOrder;
import com.valvatec.mod.vo.ShareVo;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.chatmyui.ShareWeiXin;
import com.bralabex.ui.login.LoginActivity;
import com.bralabex.ui.plantab.PlanEdite;
import com.bralabex.ui.plantab.PlanSelBeforeOrderNew;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.ui.servicetab.ServiceSelBeforeOrder;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.KeyStrVo;
import com.bralabex.vo.PlanDetailGuestResposeVo;
import com.bralabex.vo.SchedulePlaceBean;
import com.bralabex.vo.customMsg;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class WebviewLocalActivity extends Activity {

    /**
     * Set by ButterKnife.bind in onCreate, so it is null until that call.
     */
    @Bind(R.id.webview)
    WebView webview;

    String guideid = "";
    String username = "";
    String planname = "";
    String planid = "";

    /**
     * Page path relative to the assets folder, taken from the "url" extra; the region query may be
     * appended to it before loading.
     */
    private String url = "";
    /**
     * User id cached from preferences. Several link handlers refresh it, and the refresh callbacks
     * in onActivityResult embed it.
     */
    private String uid = "";
    private String type = "";

    /**
     * A non-empty setback hides the title bar and appends the current region to the page query.
     */
    private String setback = "";
    private String titletext = "";

    @Bind(R.id.leftbacklin)
    LinearLayout leftbacklin;
    @Bind(R.id.titleR2)
    RelativeLayout titleR2;
    @Bind(com.cjj.R.id.title)
    TextView title;

    /**
     * Set to false when the first page load finishes.
     */
    boolean isfirst = true;

    String plantype = "";

    @Bind(R.id.myProgressBar)
    ProgressBar myProgressBar;

    /**
     * Set by the payment and plan links. copyplan and the payment screens read serviceID from
     * here, so the value from the most recent link wins.
     */
    String serviceID = "";
    String money = "";
    String sellerID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind can find the views, and init touches
        // bound views, so these calls must stay in this order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and may touch the WebView. The timer's own thread may not touch it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // No stored user id becomes "0", so the page always gets a value. With nothing
                    // stored, the call is javascript:setUserID('0').
                    String uid = PrefInstance.getInstance(WebviewLocalActivity.this).getString("userid", "");
                    if (uid == null || uid.equals("")) {
                        uid = "0";
                    }
                    webview.loadUrl("javascript:setUserID('" + uid + "')");
                }
                break;
            }
        }
    };

    private void init() {

        // A missing "type" extra is turned into "", so the later type.equals checks in the link
        // handlers never run on null.
        type = getIntent().getStringExtra("type");
        if (type == null || type.equals("")) {
            type = "";
        }

        setback = getIntent().getStringExtra("setback");
        titletext = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        // The title bar shows only when a title is given and setback is empty. For example, title
        // "Plans" with no setback shows the bar with that text, but any non-empty setback hides
        // it.
        if (titletext == null || titletext.equals("")) {
            titleR2.setVisibility(View.GONE);
        } else {
            if (setback == null || setback.equals("")) {
                title.setText(titletext);
                titleR2.setVisibility(View.VISIBLE);
            } else {
                titleR2.setVisibility(View.GONE);
            }
        }

        // Fits the page to the screen width and allows pinch zoom. JavaScript has to be on for the
        // setUserID and refresh calls and for the "control" bridge to work.
        WebSettings ws = webview.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setJavaScriptEnabled(true);//设置使用够执行JS脚本
        ws.setLoadsImagesAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setDomStorageEnabled(true);
        //显示放大缩小按钮  
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);

        ws.setAllowUniversalAccessFromFileURLs(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Page scripts reach JsInteration's @JavascriptInterface methods as the global object
        // "control".
        webview.addJavascriptInterface(new JsInteration(), "control");
        webview.requestFocus();

        // Drives the progress bar: it is hidden at 100 and otherwise shown again if it was hidden
        // and set to the current percentage.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    // 网页加载完成  
                    myProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    // 加载中  
                    if (View.INVISIBLE == myProgressBar.getVisibility()) {
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    myProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The client set further down in this method replaces this one, and that later client is
        // the one in effect.
        webview.setWebViewClient(new WebViewClient());

        if (setback != null && !setback.equals("")) {
            // Adds the current region from the shared Config.city. For a city id of 12,
            // "page.html" becomes "page.html?regionID=12&regionName=" followed by the city name.
            url += "?regionID=" + Config.city.getCityID() + "&regionName=" + Config.city.getCityNameCn();
        }

        Log.d("weburl___:", "file:///android_asset/" + url);

        // The page loads only when its path has no ".." segment. Otherwise the WebView stays
        // empty.
        if (!hasParentSegment(url)) {
            webview.loadUrl("file:///android_asset/" + url);
        }

        uid = PrefInstance.getInstance(WebviewLocalActivity.this).getString("userid", "");

        // TimerTask runs on the timer's background thread, so it only posts message 1 to mHandler,
        // which calls the page on the main thread. The timer cancels itself after its one run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
                timer.cancel();
            }
        }, 500);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                if (isfirst) {
                    isfirst = false;
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // finish() only schedules the close, so the checks below still run for this URL.
                if (url.startsWith("travel://back.do")) {
                    finish();
                }

                Log.d("Url___:", url);
                if (url.startsWith("travel://chat.do")) {
                    // Splits the query on "&" and picks values by substring match, so parameter
                    // order does not matter. The userID test matches on "userID" even without "=".
                    String ustring = url.replace("travel://chat.do?", "");
                    String[] strings = ustring.split("&");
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
                    // If decoding throws, the name and plan name keep whatever was assigned before
                    // the failure.
                    try {
                        username = URLDecoder.decode(username, "UTF-8");
                        planname = URLDecoder.decode(planname, "UTF-8");
                    } catch (Exception e) {

                    }

                    Log.d("username__:", username);
                    // Stores the partner name in the shared Config, where other screens can read
                    // it.
                    Config.title = username;
                    // One fixed display name gets a first-contact greeting: it is inserted locally
                    // before the conversation opens.
                    if (username.equals("小游游-等你游官方客服")) {
                        if (RongIM.getInstance() != null) {

                            // The preference is empty only the first time. It is then set to "no",
                            // so the greeting is inserted once. Both callbacks open the
                            // conversation, so the chat appears even when the insert fails.
                            String is_addchat = PrefInstance.getInstance(getApplicationContext()).getString("is_addchat", "");
                            if (is_addchat == null || is_addchat.equals("")) {
                                PrefInstance.getInstance(WebviewLocalActivity.this).saveString("is_addchat", "no");
                                RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, guideid, guideid, TextMessage.obtain("有什么可以帮助您？"), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                                    @Override
                                    public void onSuccess(io.rong.imlib.model.Message message) {

                                        RongIM.getInstance().startConversation(WebviewLocalActivity.this, Conversation.ConversationType.PRIVATE, guideid, username);

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        RongIM.getInstance().startConversation(WebviewLocalActivity.this, Conversation.ConversationType.PRIVATE, guideid, username);
                                    }
                                });
                            } else {
                                RongIM.getInstance().startConversation(WebviewLocalActivity.this, Conversation.ConversationType.PRIVATE, guideid, username);
                            }
                        }

                    } else {
                        Log.d("-----:", "=======");
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().startConversation(WebviewLocalActivity.this, Conversation.ConversationType.PRIVATE, guideid, username);
                        }
                    }

                }
                //新建目的地点
                if (url.startsWith("travel://createPOI.do")) {

                    // Opens the screen that creates a new destination point. It needs no login
                    // check and no parameters.
                    Intent intentl = new Intent(WebviewLocalActivity.this, LocalFragmenActivity.class);
                    startActivity(intentl);
                }

                //直接分享不到好友列表
                if (url.startsWith("travel://share.do?")) {
                    String ustring;
                    // Rewrites the fixed parameter names into "&&" separators, so the fields must
                    // arrive in this exact order. For tripServiceList,
                    // "msgID=5&title=T&content=C&msgType=2" becomes "5&&T&&C&&2", which splits
                    // into four fields.
                    if (type.equals("tripServiceList")) {

                        ustring = url.replace("travel://share.do?", "").replace("msgID=", "").replace("&title=", "&&")
                                .replace("&content=", "&&").replace("&msgType=", "&&");
                    } else {
                        ustring = url.replace("travel://share.do?", "").replace("msgID=", "").replace("&title=", "&&")
                                .replace("&imgUrl=", "&&").replace("&content=", "&&").replace("&msgType=", "&&").replace("&guideID=", "&&").replace("&planType=", "&&");
                    }

                    Log.d("ssss____:", ustring);
                    String[] strings = ustring.split("&&");

                    String msgID = "";
                    String title = "";
                    String imgUrl = "";
                    String content = "";
                    String msgType = "";
                    String guideID = "";
                    String planType = "";

                    // Fields are read by position. A URL with too few fields throws inside the
                    // try, and the fields not yet reached stay "".
                    try {
                        if (type.equals("tripServiceList")) {
                            msgID = URLDecoder.decode(strings[0], "UTF-8");
                            title = URLDecoder.decode(strings[1], "UTF-8");
                            content = URLDecoder.decode(strings[2], "UTF-8");
                            msgType = strings[3];
                            // In the tripServiceList format the plan type copies msgType, and the
                            // guide id is the current user's id.
                            planType = msgType;
                            guideID = uid;
                        } else {
                            msgID = URLDecoder.decode(strings[0], "UTF-8");
                            title = URLDecoder.decode(strings[1], "UTF-8");
                            imgUrl = URLDecoder.decode(strings[2], "UTF-8");
                            content = URLDecoder.decode(strings[3], "UTF-8");
                            msgType = strings[4];
                            guideID = URLDecoder.decode(strings[5], "UTF-8");
                            planType = URLDecoder.decode(strings[6], "UTF-8");
                        }
                    } catch (Exception e) {

                    }

                    KeyStrVo keys = new KeyStrVo();
                    keys.setMsgID(msgID);
                    keys.setGuideID(guideID);
                    keys.setPlanType(planType);

                    customMsg customMsg = new customMsg();
                    customMsg.setPicUrl(imgUrl);
                    customMsg.setMsgTitle(title);
                    customMsg.setMsgType(msgType);
                    customMsg.setMsgContent(content);
                    Gson gson = new Gson();
                    String json = gson.toJson(keys);
                    // For tripServiceList the key string is the bare msgID. Otherwise it is the
                    // Gson JSON of the KeyStrVo holding msgID, guideID and planType.
                    if (type.equals("tripServiceList")) {
                        customMsg.setKeyStr(msgID);
                    } else {
                        customMsg.setKeyStr(json);
                    }

                    // The whole customMsg is turned into JSON and carried as the content of a
                    // second customMsg. That wrapper is what gets sent.
                    json = new Gson().toJson(customMsg);
                    Log.d("object___:", json);


                    final customMsg customMsg1 = new customMsg();
                    customMsg1.setMsgContent(json);

                    // The target and conversation type come from the shared Config, not from the
                    // URL, so the message goes to whatever conversation those hold.
                    io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(Config.targetId, Config.conversationType, customMsg1);

                    RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(io.rong.imlib.model.Message message) {

                            Log.d("hhhhh", "onSuccess:本地 ");
                        }

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {
                            Log.d("111", "onSuccess: ");
                        }

                        @Override
                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                        }
                    });

                    // The activity closes as soon as sendMessage returns, without waiting for the
                    // callbacks.
                    finish();

                }

                //到付款页面
                if (url.startsWith("travel://payTrip.do") && !url.contains("payType=")) {

                    String[] urrs = url.split("=");

                    try {
                        planid = urrs[2].replace("&serviceName", "");
                        username = URLDecoder.decode(urrs[3].replace("&money", ""), "UTF-8");
                        uid = PrefInstance.getInstance(WebviewLocalActivity.this).getString("userid", "");

                        // With no stored user id, the login screen opens instead, and this link is
                        // not retried after login.
                        if (uid == null || uid.equals("")) {
                            Intent intent = new Intent(WebviewLocalActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            Intent intent = new Intent(WebviewLocalActivity.this, WalletOrder.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("serviceid", planid);
                            intent.putExtra("servicename", username);
                            intent.putExtra("saleid", urrs[1].replace("&serviceID", ""));
                            intent.putExtra("money", urrs[4]);
                            // Request code 11 leads onActivityResult to open the plan editor for
                            // planid once payment succeeds.
                            startActivityForResult(intent, 11);
                        }

                    } catch (Exception e) {


                    }

                }

                // Same positional layout as payTrip, but it opens the wallet with type "1", does
                // not store planid, and starts the screen without waiting for a result.
                if (url.startsWith("travel://reward.do") && !url.contains("payType=")) {

                    String[] urrs = url.split("=");

                    try {
                        username = URLDecoder.decode(urrs[3].replace("&money", ""), "UTF-8");
                        uid = PrefInstance.getInstance(WebviewLocalActivity.this).getString("userid", "");

                        if (uid == null || uid.equals("")) {
                            Intent intent = new Intent(WebviewLocalActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            Intent intent = new Intent(WebviewLocalActivity.this, WalletOrder.class);
                            intent.putExtra("type", "1");
                            intent.putExtra("serviceid", urrs[2].replace("&serviceName", ""));
                            intent.putExtra("servicename", username);
                            intent.putExtra("saleid", urrs[1].replace("&serviceID", ""));
                            intent.putExtra("money", urrs[4]);
                            startActivity(intent);
                        }
                    } catch (Exception e) {

                    }

                }

                if (url.startsWith("travel://shareNative.do?")) {
                    // Turns the query into "&&" separated fields. Position 0 is the title, 1
                    // imgUrl, 2 content, 3 shareUrl, 4 msgID, 5 msgType, 6 regionID, 7 guideID and
                    // 8 planType.
                    String ustring = url.replace("travel://shareNative.do?", "").replace("title=", "").replace("&imgUrl=", "&&").replace("&content=", "&&").replace("&shareUrl=", "&&").replace("&msgID=", "&&").replace("&msgType=", "&&").replace("&regionID=", "&&").replace("&guideID=", "&&").replace("&planType=", "&&");
                    String[] strings = ustring.split("&&");
                    String title = "";
                    String content = "";
                    try {
                        title = URLDecoder.decode(strings[0], "UTF-8");
                        content = URLDecoder.decode(strings[2], "UTF-8");
                        URLDecoder.decode(strings[3], "UTF-8");
                    } catch (Exception e) {

                    }

                    // strings[1] and strings[3] are read outside the try, so the link has to carry
                    // at least title, imgUrl, content and shareUrl.
                    Config.shareVo = new ShareVo();
                    Config.shareVo.setImgurl(strings[1]);
                    Config.shareVo.setSharecontent(content);
                    Config.shareVo.setSharetitle(title);
                    // The later fields are optional and are copied only when the split reached
                    // them. regionID, at position 6, is never used.
                    if (strings.length >= 5) {
                        Config.shareVo.setMsgID(strings[4]);
                    }
                    if (strings.length >= 6) {
                        Config.shareVo.setMsgType(strings[5]);
                    }
                    if (strings.length >= 8) {
                        Config.shareVo.setGuideID(strings[7]);
                    }

                    if (strings.length >= 9) {
                        Config.shareVo.setPlanType(strings[8]);
                    }

                    // The share data goes both into the shared Config.shareVo and into the intent
                    // extras of the share screen.
                    Intent intent = new Intent(WebviewLocalActivity.this, ShareWeiXin.class);
                    intent.putExtra("sharetitle", title);
                    intent.putExtra("isselfriend", "yes");
                    intent.putExtra("imgurl", strings[1]);
                    intent.putExtra("sharecontent", content);
                    intent.putExtra("shareurl", strings[3]);
                    startActivity(intent);
                }

                //发给行程规划师
                if (url.startsWith("travel://sendToPlanner.do")) {
                    // Positional fields: 0 userID, 1 userName, 2 msgID, 3 title, 4 imgUrl, 5
                    // content, 6 createUserID, 7 msgType. createUserID is skipped, and msgType
                    // doubles as the plan type in the key.
                    String ustring = url.replace("travel://sendToPlanner.do?", "").replace("userID=", "").replace("&userName=", "&&").replace("&msgID=", "&&").replace("&title=", "&&").replace("&imgUrl=", "&&").replace("&content=", "&&").replace("&createUserID=", "&&").replace("&msgType=", "&&");
                    String[] strings = ustring.split("&&");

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

                    json = new Gson().toJson(customMsg);
                    Log.d("object___:", json);

                    final customMsg customMsg1 = new customMsg();
                    customMsg1.setMsgContent(json);

                    if (RongIM.getInstance() != null) {
                        // Sends to the planner's own private conversation, whose id comes from the
                        // link, not from Config.
                        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(guideid, Conversation.ConversationType.PRIVATE, customMsg1);

                        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(io.rong.imlib.model.Message message) {

                            }

                            @Override
                            public void onSuccess(io.rong.imlib.model.Message message) {
                                Log.d("111", "onSuccess: ");
                            }

                            @Override
                            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                Log.d("111", "onError: ");
                            }
                        });


                        // Opens the conversation straight after queuing the message, without
                        // waiting for the send callback.
                        RongIM.getInstance().startConversation(WebviewLocalActivity.this, Conversation.ConversationType.PRIVATE, guideid, username);
                    }
                }

                //定制编辑页面
                if (url.startsWith("travel://customizedPlan.do")) {
                    // Uses a local uid, so the field keeps its value. No stored id sends the user
                    // to login instead.
                    String uid = PrefInstance.getInstance(WebviewLocalActivity.this).getString("userid", "");
                    if (uid == null || uid.equals("")) {
                        Intent intent = new Intent(WebviewLocalActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        String[] strings = url.split("&");
                        if (strings.length > 0) {
                            String[] strings1 = strings[0].split("=");
                            if (strings1.length > 1) {
                                serviceID = strings1[1];
                            }
                        }
                        // false means the plan is opened as a copy. The editPlan link below passes
                        // true.
                        copyplan(false);
                    }
                }


                //编辑页面
                if (url.startsWith("travel://editPlan.do")) {
                    String uid = PrefInstance.getInstance(WebviewLocalActivity.this).getString("userid", "");
                    if (uid == null || uid.equals("")) {
                        Intent intent = new Intent(WebviewLocalActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    } else {

                        String[] strings = url.split("&");
                        if (strings.length > 0) {
                            String[] strings1 = strings[0].split("=");
                            if (strings1.length > 1) {
                                serviceID = strings1[1];
                            }
                        }
                        copyplan(true);
                    }
                }

                // Shared payment handler for the payType form of all four links. The payType picks
                // the wallet type and request code: "0" gives type "3" with code 10, "1" gives "4"
                // with code 14, "2" gives "2" with code 11, and "3" gives "1" with no result. A
                // missing payType does nothing here.
                if (url.startsWith("travel://customPay.do") || url.startsWith("travel://demandPay.do") ||
                        url.startsWith("travel://payTrip.do") || url.startsWith("travel://reward.do")) {
                    // Removes whichever prefix matched, leaving "key=value" pairs joined by "&".
                    String ustring = url.replace("travel://customPay.do?", "").replace("travel://demandPay.do?", "").replace("travel://payTrip.do?", "").replace("travel://reward.do?", "");
                    String[] strings = ustring.split("&");
                    String serviceName = "";
                    String payType = "";

                    uid = PrefInstance.getInstance(WebviewLocalActivity.this).getString("userid", "");

                    if (strings.length > 0) {

                        for (int i = 0; i < strings.length; i++) {
                            if (strings[i].contains("sellerID=")) {
                                sellerID = strings[i].replace("sellerID=", "");
                            }

                            if (strings[i].contains("serviceID=")) {
                                serviceID = strings[i].replace("serviceID=", "");
                            }

                            if (strings[i].contains("serviceName=")) {
                                try {
                                    // Unlike the other handlers, the service name is passed on
                                    // without URL decoding.
                                    serviceName = strings[i].replace("serviceName=", "");
                                } catch (Exception e) {

                                }

                            }

                            if (strings[i].contains("money=")) {
                                money = strings[i].replace("money=", "");
                            }

                            if (strings[i].contains("payType=")) {
                                payType = strings[i].replace("payType=", "");
                            }
                        }

                        if (payType.equals("0")) {
                            if (uid == null || uid.equals("")) {
                                Intent intent = new Intent(WebviewLocalActivity.this, LoginActivity.class);
                                startActivityForResult(intent, 1);
                            } else {
                                Intent intent = new Intent(WebviewLocalActivity.this, WalletOrder.class);
                                intent.putExtra("type", "3");
                                intent.putExtra("serviceid", serviceID);
                                intent.putExtra("servicename", serviceName);
                                intent.putExtra("saleid", sellerID);
                                intent.putExtra("money", money);
                                startActivityForResult(intent, 10);
                            }
                        } else if (payType.equals("1")) {
                            if (uid == null || uid.equals("")) {
                                Intent intent = new Intent(WebviewLocalActivity.this, LoginActivity.class);
                                startActivityForResult(intent, 1);
                            } else {

                                Intent intent = new Intent(WebviewLocalActivity.this, WalletOrder.class);
                                intent.putExtra("type", "4");
                                intent.putExtra("serviceid", serviceID);
                                intent.putExtra("servicename", serviceName);
                                intent.putExtra("saleid", sellerID);
                                intent.putExtra("money", money);
                                startActivityForResult(intent, 14);

                            }
                        } else if (payType.equals("2")) {
                            if (uid == null || uid.equals("")) {
                                Intent intent = new Intent(WebviewLocalActivity.this, LoginActivity.class);
                                startActivityForResult(intent, 1);
                            } else {
                                Intent intent = new Intent(WebviewLocalActivity.this, WalletOrder.class);
                                intent.putExtra("type", "2");
                                intent.putExtra("serviceid", serviceID);
                                intent.putExtra("servicename", serviceName);
                                intent.putExtra("saleid", sellerID);
                                intent.putExtra("money", money);
                                startActivityForResult(intent, 11);
                            }
                        } else if (payType.equals("3")) {
                            if (uid == null || uid.equals("")) {
                                Intent intent = new Intent(WebviewLocalActivity.this, LoginActivity.class);
                                startActivityForResult(intent, 1);
                            } else {
                                Intent intent = new Intent(WebviewLocalActivity.this, WalletOrder.class);
                                intent.putExtra("type", "1");
                                intent.putExtra("serviceid", serviceID);
                                intent.putExtra("servicename", serviceName);
                                intent.putExtra("saleid", sellerID);
                                intent.putExtra("money", money);
                                startActivity(intent);
                            }
                        }

                    }
                }


                //发个行程给好友
                if (url.startsWith("travel://sendToChat.do?")) {

                    String title = "";
                    String imgUrl = "";
                    String content = "";
                    String msgID = "";
                    String msgType = "";
                    String guideID = "";
                    String guideName = "";
                    String planType = "";

                    String ustring = url.replace("travel://sendToChat.do?", "");
                    // Picks values by substring match over the "&" pairs, so order is free. Only
                    // title, content and guideName are URL-decoded.
                    String[] strings = ustring.split("&");

                    for (int i = 0; i < strings.length; i++) {
                        if (strings[i].contains("title=")) {
                            try {
                                title = URLDecoder.decode(strings[i].replace("title=", ""), "UTF-8");
                            } catch (Exception e) {

                            }
                        }

                        if (strings[i].contains("imgUrl=")) {
                            imgUrl = strings[i].replace("imgUrl=", "");
                        }

                        if (strings[i].contains("content=")) {
                            try {
                                content = URLDecoder.decode(strings[i].replace("content=", ""), "UTF-8");
                            } catch (Exception e) {

                            }
                        }

                        if (strings[i].contains("guideName=")) {
                            try {
                                guideName = URLDecoder.decode(strings[i].replace("guideName=", ""), "UTF-8");
                            } catch (Exception e) {

                            }
                        }

                        if (strings[i].contains("shareUrl=")) {
                            strings[i].replace("shareUrl=", "");
                        }

                        if (strings[i].contains("msgID=")) {
                            msgID = strings[i].replace("msgID=", "");
                        }

                        if (strings[i].contains("msgType=")) {
                            msgType = strings[i].replace("msgType=", "");
                        }

                        if (strings[i].contains("regionID=")) {
                            strings[i].replace("regionID=", "");
                        }

                        if (strings[i].contains("guideID=")) {
                            guideID = strings[i].replace("guideID=", "");
                        }

                        if (strings[i].contains("planType=")) {
                            planType = strings[i].replace("planType=", "");
                        }

                        if (strings[i].contains("shareType=")) {
                            strings[i].replace("shareType=", "");
                        }
                    }

                    // Copied into fields because the send callback runs later and reads planid and
                    // planname to open the conversation with that guide.
                    planid = guideID;
                    planname = guideName;

                    KeyStrVo keys = new KeyStrVo();
                    keys.setMsgID(msgID);
                    keys.setGuideID(guideID);
                    keys.setPlanType(planType);

                    customMsg customMsg = new customMsg();
                    customMsg.setPicUrl(imgUrl);
                    customMsg.setMsgTitle(title);
                    customMsg.setMsgType(msgType);
                    customMsg.setMsgContent(content);
                    Gson gson = new Gson();
                    String json = gson.toJson(keys);
                    customMsg.setKeyStr(json);

                    json = new Gson().toJson(customMsg);
                    Log.d("object___:", json);

                    final customMsg customMsg1 = new customMsg();
                    customMsg1.setMsgContent(json);

                    io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(guideID, Conversation.ConversationType.PRIVATE, customMsg1);

                    RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(io.rong.imlib.model.Message message) {
                        }

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {

                            // The conversation opens only after the send succeeds. On error
                            // nothing happens.
                            RongIM.getInstance().startConversation(WebviewLocalActivity.this, Conversation.ConversationType.PRIVATE, planid, planname);

                        }

                        @Override
                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                        }
                    });

                }

                if (url.startsWith("travel://region.do?type=0")) {
                    // The region picker returns under code 4, and onActivityResult then passes
                    // Config.city to the page's regionCallback.
                    Intent intent = new Intent(WebviewLocalActivity.this, SelCountryActivity.class);
                    intent.putExtra("type", "sigleselhaveprovince");
                    startActivityForResult(intent, 4);
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                if (url.startsWith("travel://addPlan.do")) {
                    String uid = PrefInstance.getInstance(WebviewLocalActivity.this).getString("userid", "");
                    if (uid == null || uid.equals("")) {
                        Intent intent = new Intent(WebviewLocalActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        // An empty planid with type "add" opens the plan editor for a new plan.
                        Intent intent = new Intent(WebviewLocalActivity.this, PlanEdite.class);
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

                    // The guide id is also stored in the shared Config for the order screens.
                    Config.guideid = guideid;
                    Intent intent = new Intent(WebviewLocalActivity.this, PlanSelBeforeOrderNew.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                if (url.startsWith("travel://service.do")) {
                    Log.d("Url___:", url);
                    String planid = "";
                    String guideid = "";
                    // Local variables shadow the planid, guideid and type fields, so this link
                    // changes only Config.guideid.
                    String type = "";

                    String[] strings = url.split("&");
                    if (strings.length > 0) {

                        String[] strings1 = strings[0].split("=");
                        String[] strings2 = strings.length > 1 ? strings[1].split("=") : new String[0];
                        // A third positional value becomes the type. A missing part yields an
                        // empty array, so it defaults to "".
                        String[] strings3 = strings.length > 2 ? strings[2].split("=") : new String[0];

                        if (strings1.length > 1) {
                            planid = strings1[1];
                            guideid = strings2.length > 1 ? strings2[1] : "";
                            type = strings3.length > 1 ? strings3[1] : "";
                        }

                    }

                    Config.guideid = guideid;
                    Intent intent = new Intent(WebviewLocalActivity.this, ServiceSelBeforeOrder.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                // Always returning true stops the WebView from following any link itself,
                // including ordinary http links.
                return true;
            }
        });
    }

    /**
     * Back row, wired through ButterKnife, closes the page.
     */
    @OnClick(R.id.leftbacklin)
    public void onClick() {
        finish();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page and session tracking start here and are ended in onPause, so the two calls must
        // stay paired.
        MobclickAgent.onPageStart("webview"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("webview");
        MobclickAgent.onPause(this);
    }

    /**
     * Each request code is checked by its own if. Only results with RESULT_OK act, and a login
     * result (code 1) is ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 4 && resultCode == RESULT_OK) {

            // Passes the country id, country name, city id and city name from the shared
            // Config.city to the page.
            webview.loadUrl("javascript:regionCallback('" + Config.city.getCountryID() + "','" + Config.city.getCountryNameCn() + "','" + Config.city.getCityID() + "','" + Config.city.getCityNameCn() + "')");

        }

        if (requestCode == 11 && resultCode == RESULT_OK) {

            // After a successful payment started with code 11, the paid plan opens in the editor.
            // Its result comes back as code 12.
            Intent intent = new Intent(WebviewLocalActivity.this, PlanEdite.class);
            intent.putExtra("planid", planid);
            startActivityForResult(intent, 12);
            overridePendingTransition(R.anim.activity_up, 0);

        }

        if (requestCode == 12 && resultCode == RESULT_OK) {

            // Always refreshes the page first. When the editor returns a plan id, it then sends an
            // addCallBack refresh with that id and the cached uid.
            webview.loadUrl("javascript:refresh(1)");

            if (data != null && data.getStringExtra("planid") != null) {
                webview.loadUrl("javascript:refresh({type:addCallBack,planID:" + data.getStringExtra("planid") + ",createUserID:" + uid + "})");
            }

        }

        if (requestCode == 3 && resultCode == RESULT_OK) {

            webview.loadUrl("javascript:setSelectPerson('2','4')");

        }

        if (requestCode == 5 && resultCode == RESULT_OK) {
            // Clears the selected place, then returns to the home screen.
            Config.city = new SchedulePlaceBean();
            Intent intent = new Intent(WebviewLocalActivity.this, GuideHomeVersionNow.class);
            startActivity(intent);

        }

        if (requestCode == 10 && resultCode == RESULT_OK) {

            // Code 10 is the payType "0" payment; the page only refreshes.
            webview.loadUrl("javascript:refresh(1)");

        }

        if (requestCode == 7 && resultCode == RESULT_OK) {
            if (data != null && data.getStringExtra("countryID") != null) {
                // Sends the four picker values to the page as "key=value" strings, once the result
                // carries a country id.
                webview.loadUrl("javascript:planConditionCallBack('countryID=" + data.getStringExtra("countryID") + "','daysID=" + data.getStringExtra("daysID") + "','titleID=" + data.getStringExtra("titleID") + "','countryName=" + data.getStringExtra("countryName") + "')");
            }

        }

        if (requestCode == 8 && resultCode == RESULT_OK) {

            webview.loadUrl("javascript:regionCallback('" + Config.city.getCountryID() + "','" + Config.city.getCountryNameCn() + "','" + Config.city.getCityID() + "','" + Config.city.getCityNameCn() + "')");

        }

        if (requestCode == 9 && resultCode == RESULT_OK) {

            // The city id is written without quotes, so the page receives it as a number literal.
            webview.loadUrl("javascript:hotLocalCallBack(" + Config.city.getCityID() + ",'" + Config.city.getCityNameCn() + "')");

        }

        if (requestCode == 13 && resultCode == RESULT_OK) {
            Config.city = new SchedulePlaceBean();
            Intent intent = new Intent(WebviewLocalActivity.this, GuideHomeVersionNow.class);
            // Same reset as code 5, but the home screen opens on tab "2".
            intent.putExtra("tab", "2");
            startActivity(intent);

        }

        if (requestCode == 14 && resultCode == RESULT_OK) {

            // After a payType "1" payment, the plan is opened as a copy, using the serviceID last
            // parsed from a link.
            copyplan(false);
        }

        if (requestCode == 15 && resultCode == RESULT_OK) {

            // Code 15 comes from the editors that copyplan starts. A returned plan id is sent to
            // the page as an addCallBack refresh.
            if (data.getStringExtra("planid") != null) {

                Log.d("callback", "javascript:refresh({type:\"addCallBack\",planID:" + data.getStringExtra("planid") + ",createUserID:" + uid + "})");
                webview.loadUrl("javascript:refresh({type:\"addCallBack\",planID:" + data.getStringExtra("planid") + ",createUserID:" + uid + "})");
            }

        }

    }

    /**
     * True when the path has a ".." segment. The query and fragment are cut off, and the rest is
     * URL-decoded and split on "/" with backslashes counted as "/". For example, "a/../b.html?x=1"
     * and "a%2F..%2Fb" both return true, while "a/b.html" returns false. A decoding failure also
     * returns true, and null returns false.
     */
    private boolean hasParentSegment(String path) {
        if (path == null) {
            return false;
        }
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        int h = p.indexOf('#');
        if (h >= 0) {
            p = p.substring(0, h);
        }
        try {
            p = URLDecoder.decode(p, "UTF-8");
        } catch (Exception e) {
            return true;
        }
        for (String seg : p.replace('\\', '/').split("/")) {
            if (seg.trim().equals("..")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the plan for serviceID and opens an editor chosen by the plan's createType and
     * Config.guide. The result comes back under code 15. A failed call, or a reply without nested
     * plan details, opens nothing.
     */
    private void copyplan(final boolean isedit) {
        ApiService.getHttpService().getPlanDetail(serviceID,

                new retrofit.Callback<PlanDetailGuestResposeVo>() {

                    @Override
                    public void success(PlanDetailGuestResposeVo planDetailGuestResposeVo,
                                        Response response) {

                        if (planDetailGuestResposeVo != null && planDetailGuestResposeVo.getDatas() != null && planDetailGuestResposeVo.getDatas().getPlanDetailBean() != null
                                && planDetailGuestResposeVo.getDatas().getPlanDetailBean().getPlanDetailBean() != null) {

                            // createType becomes text so it can be compared with "2".
                            String pltype = planDetailGuestResposeVo.getDatas().getPlanDetailBean().getPlanDetailBean().getCreateType() + "";
                            Log.d("ssplantype", pltype + "--" + planDetailGuestResposeVo.getDatas().getPlanDetailBean().getPlanDetailBean().getCreateType());

                            if (pltype.equals("2")) {

                                Intent intent = new Intent(WebviewLocalActivity.this, PlanAddOneGuest.class);

                                // When Config.guide is 1, the editor is swapped for the copy
                                // screen, with type "copy" and gotoplanlist "yes", whatever isedit
                                // says. Otherwise isedit adds type "edit".
                                if(Config.guide==1){
                                    intent = new Intent(WebviewLocalActivity.this, PlanAddOne.class);
                                    intent.putExtra("type", "copy");
                                    intent.putExtra("gotoplanlist", "yes");
                                }else if(isedit){
                                    intent.putExtra("type", "edit");
                                }

                                intent.putExtra("planid", serviceID);
                                startActivityForResult(intent, 15);
                                overridePendingTransition(R.anim.activity_up, 0);
                            } else {
                                Intent intent = new Intent(WebviewLocalActivity.this, PlanEdite.class);

                                if(Config.guide==1){
                                    intent = new Intent(WebviewLocalActivity.this, PlanAddModelTwo.class);
                                    intent.putExtra("type", "copy");
                                    intent.putExtra("gotoplanlist", "yes");
                                }else if(isedit){
                                    intent.putExtra("type", "edit");
                                }

                                intent.putExtra("planid", serviceID);
                                startActivityForResult(intent, 15);
                                overridePendingTransition(R.anim.activity_up, 0);
                            }

                        }
                    }

                    // Errors are ignored, so the link simply has no visible effect.
                    @Override
                    public void failure(RetrofitError error) {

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
}
