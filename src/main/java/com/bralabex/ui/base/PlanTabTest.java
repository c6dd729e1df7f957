package com.bralabex.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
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

import com.valvatec.mod.ui.base.GuideHomeVersionNow;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.valvatec.mod.ui.serviceplan.LocalFragmenActivity;
import com.valvatec.mod.ui.serviceplan.SendFoodAdd;
import com.valvatec.mod.ui.serviceplan.SendHotelAdd;
import com.valvatec.mod.ui.serviceplan.SendScenicSpotAdd;
import com.valvatec.mod.ui.wallet.WalletActivity;
import com.valvatec.mod.vo.ShareVo;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.bottomdialog.SelPeople;
import com.bralabex.ui.chatfriend.MyFriendActivity;
import com.bralabex.ui.chatfriend.SearchFriendActivity;
import com.bralabex.ui.chatfriend.SelMyFriendSigleOrMoreActivity;
import com.bralabex.ui.chatmyui.ConversationListActivity;
import com.bralabex.ui.chatmyui.GetDiscussionActivity;
import com.bralabex.ui.chatmyui.ShareWeiXin;
import com.bralabex.ui.dialog.PhoneDialog;
import com.bralabex.ui.login.EditPswActivityNew;
import com.bralabex.ui.login.LoginActivity;
import com.bralabex.ui.login.RegisterActivityNew;
import com.bralabex.ui.my.Account;
import com.bralabex.ui.my.MyQrCodeImg;
import com.bralabex.ui.my.QrActivityNew;
import com.bralabex.ui.plantab.PlanEdite;
import com.bralabex.ui.plantab.PlanOrderSelPayOld;
import com.bralabex.ui.plantab.PlanSelBeforeOrderNew;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.ui.selcountry.SelCountryActivityNew;
import com.bralabex.ui.servicetab.ServiceSelBeforeOrder;
import com.bralabex.util.DialogHelper;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.ImResponseVo;
import com.bralabex.vo.SchedulePlaceBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * Plain Activity whose only view is the bound WebView; most of its behaviour lives in the client
 * objects installed by init().
 */
public class PlanTabTest extends Activity{
    private ProgressDialog progressDlg;
    /**
     * Request code for the image chooser started by take(); it differs from the other request
     * codes used here (1, 2, 3, 5, 7, 8), so onActivityResult can tell the results apart.
     */
    private final static int FILECHOOSER_RESULTCODE = 6;
    /**
     * Filled by ButterKnife.bind in onCreate; it must be bound before init() runs, because init()
     * configures this view straight away.
     */
    @Bind(R.id.webview)
    WebView webview;
    /**
     * Current user id as last read from the "userid" preference; several URL handlers re-read it
     * before checking the login state, and connect() later uses it as the message target.
     */
    String uid = "";
    /**
     * IM token read from preferences in onCreate; mHandler's case 2 reconnects with this value,
     * not with a newly fetched one.
     */
    String token = "";
    /**
     * Set by the chat.do handler and read later inside asynchronous IM callbacks, so it holds the
     * last chat target, not a per-call value.
     */
    String guideid = "";
    /**
     * Display name for the chat.do conversation; it falls back to the guide id when the URL has
     * only one parameter.
     */
    String username = "";
    /**
     * Single-URI upload callback handed over by the older openFileChooser hooks; it is answered
     * and set to null in onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-URI callback from onShowFileChooser; when it is set it takes priority over
     * mUploadMessage, and it must be answered exactly once and then cleared.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * File URI that take() creates for a camera capture; it is also returned as the result when
     * the chooser reports success but hands back no data.
     */
    private Uri imageUri;
    /**
     * Order matters here: setContentView, then binding, then reading the token, then init(),
     * because init() uses the bound WebView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_tab_test);
        ButterKnife.bind(this);
        token = PrefInstance.getInstance(getApplicationContext()).getString("token", "");
        init();
    }
    /**
     * Makes onPageFinished push the user id only after the first page load, not after every later
     * page finish.
     */
    boolean isfirst =true;
    /**
     * Sets up the WebView once: settings, the JS bridge, the key handling, the chrome client for
     * file inputs and the URL router that serves as the page's native API.
     */
    private void init() {
        // Registers the unread-count listener first; the registration itself runs 500 ms later on
        // a Handler.
        initUnreadCountListener();
        WebSettings ws = webview.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setJavaScriptEnabled(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setDomStorageEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
		ws.setAllowUniversalAccessFromFileURLs(true);		
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Makes the methods of JsInteration that carry @JavascriptInterface callable from the page
        // as window.control.toastMessage(...) and window.control.onSumResult(...).
        webview.addJavascriptInterface(new JsInteration(), "control");
        webview.requestFocus();
        // Remote debugging of web contents is switched on only on KitKat or later and only when
        // the app's debuggable flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        uid = PrefInstance.getInstance(this).getString("userid", "");
        // The page is always loaded from the bundled assets; any later page changes happen through
        // javascript: calls or through navigation inside the page.
        webview.loadUrl("file:///android_asset/index.html");
        // Handles only the key-down of Back, so the up event does not trigger a second step back.
        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back first walks the WebView history; goBack is used only when canGoBack
                        // is true.
                        if (webview.canGoBack()) {
                            webview.goBack();
                            return true;
                        }
                    }
                }
                // Returning false for every other key, including Back with no history left, leaves
                // the event to the activity, which then handles Back the normal way (for example
                // by finishing).
                return false;
            }
        });
        //设置WebChromeClient类
        webview.setWebChromeClient(new WebChromeClient() {
            //Android端需要实现onShowFileChooser函数，该函数为调用本地文件系统选择的回调，否则选择文件框不会出现
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Keeping the callback lets onActivityResultAboveL answer it after take() returns;
                // returning true tells the WebView that the app will deliver the result itself.
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }
            // These three overloads have no @Override; the older WebView calls them by name, and
            // all three store the single-URI callback and open the same chooser.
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
                if (isfirst) {
                    isfirst=false;
                    // Waits 500 ms after the first load before calling setUserID, giving the
                    // page's scripts time to define the function; the timer thread hands the call
                    // to mHandler because the WebView must be used on the UI thread.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(1);
                            // The timer cancels itself after its only run, so its thread ends.
                            timer.cancel();
                        }
                    }, 500);

                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onReceivedError(WebView view,
                                        int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description,
                        failingUrl);
            }

            // Each check below is an independent if, not an else-if, so a URL that starts with
            // several prefixes runs all of them. Every path returns true, so the WebView never
            // follows any link by itself; a normal http link clicked in the page is swallowed as
            // well. Prefixes are compared as raw strings, which means the order of query
            // parameters in the page's URLs must match what each branch expects.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("plan___url",url);
                // Request code 1 marks a login; when it returns RESULT_OK, onActivityResult pushes
                // the new user id into the page after one second.
                if (url.startsWith("travel://login.do")) {
                    Intent intent = new Intent(PlanTabTest.this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                }
                //漫游钱包
                if (url.startsWith("travel://wallet.do")) {
                    // The handlers that need a login re-read the preference each time, because a
                    // login in another screen does not update the field. An empty id sends the
                    // user to LoginActivity with request code 1; otherwise the target screen
                    // opens.
                    uid = PrefInstance.getInstance(PlanTabTest.this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        Intent intentpt = new Intent(PlanTabTest.this, WalletActivity.class);
                        intentpt.putExtra("type", "visitor");
                        startActivity(intentpt);
                    } else {
                        Intent intent = new Intent(PlanTabTest.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                // Opens the local screen with no extras and no login check.
                if (url.startsWith("travel://poi.do")) {
                    Intent intentlo = new Intent(PlanTabTest.this, LocalFragmenActivity.class);
                    startActivity(intentlo);
                }

                if (url.startsWith("travel://showChat.do")) {
                    uid = PrefInstance.getInstance(PlanTabTest.this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        Intent intentpt = new Intent(PlanTabTest.this, SelMyFriendSigleOrMoreActivity.class);
                        startActivity(intentpt);
                    } else {
                        Intent intent = new Intent(PlanTabTest.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                if (url.startsWith("travel://friend.do")) {
                    uid = PrefInstance.getInstance(PlanTabTest.this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        Intent intentpt = new Intent(PlanTabTest.this, MyFriendActivity.class);
                        startActivity(intentpt);
                    } else {
                        Intent intent = new Intent(PlanTabTest.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                if (url.startsWith("travel://addFriend.do")) {
                    uid = PrefInstance.getInstance(PlanTabTest.this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        Intent intentpt = new Intent(PlanTabTest.this, SearchFriendActivity.class);
                        startActivity(intentpt);
                    } else {
                        Intent intent = new Intent(PlanTabTest.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                if (url.startsWith("travel://scanCode.do")) {
                    uid = PrefInstance.getInstance(PlanTabTest.this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        Intent intentpt = new Intent(PlanTabTest.this, QrActivityNew.class);
                        startActivity(intentpt);
                    } else {
                        Intent intent = new Intent(PlanTabTest.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                if (url.startsWith("travel://showCode.do")) {
                    uid = PrefInstance.getInstance(PlanTabTest.this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        Intent intentpt = new Intent(PlanTabTest.this, MyQrCodeImg.class);
                        startActivity(intentpt);
                    } else {
                        Intent intent = new Intent(PlanTabTest.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                // Expects title, imgUrl, content and shareUrl in that order, with optional msgID,
                // msgType, regionID, guideID and planType after them; the parameter names are not
                // used to locate values, only the order is.
                if (url.startsWith("travel://shareNative.do?")) {
                    String ustring = url.replace("travel://shareNative.do?", "").replace("title=", "").replace("&imgUrl=", "&&").replace("&content=", "&&").replace("&shareUrl=", "&&").
                            replace("&msgID=", "&&").replace("&msgType=", "&&").replace("&regionID=", "&&").replace("&guideID=", "&&").replace("&planType=", "&&");
                    Log.d("ssss____:", ustring);
                    String[] parts = ustring.split("&&");
                    // Fewer than four parts means imgUrl, content or shareUrl is missing; the URL
                    // is swallowed and nothing opens.
                    if (parts.length < 4) {
                        return true;
                    }
                    String title = "";
                    String content = "";
                    // Only title and content are URL-decoded. If decoding fails, the values not
                    // yet decoded stay empty strings; if the first call fails, both stay empty.
                    // imgUrl and shareUrl are passed on still encoded.
                    try {
                        title = URLDecoder.decode(parts[0], "UTF-8");
                        content = URLDecoder.decode(parts[2], "UTF-8");
                    } catch (Exception e) {

                    }
                    // Replaces the shared static ShareVo that other screens read. Index 3
                    // (shareUrl) travels only as an intent extra, and index 6 (regionID) is not
                    // read at all.
                    Config.shareVo = new ShareVo();
                    Config.shareVo.setImgurl(parts[1]);
                    Config.shareVo.setSharecontent(content);
                    Config.shareVo.setSharetitle(title);
                    // Each optional field is copied only if the split produced enough parts; with
                    // the five-part example above only msgID is set, while msgType, guideID and
                    // planType keep the defaults of a new ShareVo.
                    if (parts.length >= 5) {
                        Config.shareVo.setMsgID(parts[4]);
                    }
                    if (parts.length >= 6) {
                        Config.shareVo.setMsgType(parts[5]);
                    }
                    if (parts.length >= 8) {
                        Config.shareVo.setGuideID(parts[7]);
                    }
                    if (parts.length >= 9) {
                        Config.shareVo.setPlanType(parts[8]);
                    }

                    Log.d("ssss____:", title + "---" + parts[1] + "---" + content + "---" + parts[3]);
                    // The same values also go as extras; isselfriend "yes" is a fixed flag for the
                    // share screen.
                    Intent intent = new Intent(PlanTabTest.this, ShareWeiXin.class);
                    intent.putExtra("sharetitle", title);
                    intent.putExtra("imgurl", parts[1]);
                    intent.putExtra("isselfriend", "yes");
                    intent.putExtra("sharecontent", content);
                    intent.putExtra("shareurl", parts[3]);
                    startActivity(intent);

                }
                //进入会话列表
                if (url.startsWith("travel://message.do")) {
                    // If no IM instance exists, the message.do URL does nothing.
                    if (RongIM.getInstance() != null) {
                        Intent intent = new Intent(PlanTabTest.this, ConversationListActivity.class);
                        startActivity(intent);
                    }
                }
                //酒店
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=1")) {
                    // Each goExtUrl.do branch from here on opens WebviewActivity with a title and
                    // a fixed external URL chosen by the type and typeID in the query. Because
                    // matching is by prefix, a URL that begins with "...typeID=1" also matches
                    // when the actual value is "typeID=10".
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fhotels.ctrip.com%2Finternational%2F%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "酒店");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //门票
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=2")) {
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fpiao.ctrip.com%2F%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "门票");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //火车
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=9")) {
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Ftrain%2Fv2%2Findex%23%2Findex%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "火车票");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //携程民宿
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=3")) {
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Finn%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "民宿");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //ali民宿
                if (url.startsWith("travel://goExtUrl.do?type=ali&typeID=3")) {
                    String urlstr = "https://s.click.taobao.com/t?e=m%3D2%26s%3DXdqtKTSqfQocQipKwQzePCperVdZeJviEViQ0P1Vf2kguMN8XjClAtNVzdCFJuWZJo87NdNfxxDeJPfqTyiSQKlABL%2Fa6vqmmf%2B3Y01lhmsgiPvKZoIM6ZoTgr1w%2FQDpNgYL1oa%2FqkrlSg55GVX5wcr1GJ4v%2BBM4j5QwTervQtmI7JlPz4WsXNFEhvzn4ibQ7zWKXBsjJCrtVr7AG5QV3zAqLQQ1b0awLNmFwzcjFAU%3D";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "民宿");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //booking民宿
                if (url.startsWith("travel://goExtUrl.do?type=booking&typeID=3")) {
                    String urlstr = "http://www.booking.com/apartments/index.html?aid=YOUR_BOOKING_AID";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "民宿");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //携程签证
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=4")) {
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Ftourvisa%2Findex%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "签证");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //ali签证
                if (url.startsWith("travel://goExtUrl.do?type=ali&typeID=4")) {
                    String urlstr = "https://ai.taobao.com/search/index.htm?fcat=50040728&key=%E7%AD%BE%E8%AF%81&pid=YOUR_ALIMAMA_PID_1";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "签证");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //lmm签证
                if (url.startsWith("travel://goExtUrl.do?type=lmm&typeID=4")) {
                    String urlstr = "https://union.lvmama.com/tnt_cps/cps/newRedirect2.do?source=YOUR_LVMAMA_SOURCE&keyword=B794CB93E2F05C18117ECBD208190B1EBE36DC1DE41769C7F0F4191C97D805EFD9C4E9B6ECA7771E9B46DDE4387023DFC1C9EC0BECA78BE5F557916AABAC4FBD720FE50DE278D78DC5357F06532B5392C080AE42B4E3264C887EF0F05991D2DFEADB1E4105FF90E95F5580D5F7A097F2";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "签证");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //携程保险
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=5")) {
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Finsurance%2Findex%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "保险");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //携程租车
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=6")) {
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Fcars%2Fosd%2Fosd%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "租车");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //携程机票
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=0")) {
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fflights.ctrip.com%2Finternational%2F%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "机票");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //淘宝机票
                if (url.startsWith("travel://goExtUrl.do?type=ali&typeID=0")) {
                    String urlstr = "https://s.click.taobao.com/t?e=m%3D2%26s%3DrQVUSQ84SmscQipKwQzePCperVdZeJviEViQ0P1Vf2kguMN8XjClAtNVzdCFJuWZu4orzXpSVFHeJPfqTyiSQKlABL%2Fa6vqmmf%2B3Y01lhmtV3pJxc3WIEpoTgr1w%2FQDpNgYL1oa%2FqkqM%2BhtH71aX6h9qAVPM25K0cj5d26O5JTnBV7GfGbfBR13IdVyV3an1UFFvJJCZ2oPLkeLg5kzzQAIqCrggkHmRXF%2B87KN7TKeiZ%2BQMlGz6FQ%3D%3D";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "机票");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //同城机票
                if (url.startsWith("travel://goExtUrl.do?type=tongcheng&typeID=0")) {
                    String urlstr = "https://m.ly.com/iflight/?refid=YOUR_LY_REFID";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "机票");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //lvmama机票
                if (url.startsWith("travel://goExtUrl.do?type=lmm&typeID=0")) {
                    String urlstr = "https://union.lvmama.com/tnt_cps/cps/newRedirect2.do?source=YOUR_LVMAMA_SOURCE&keyword=B794CB93E2F05C18117ECBD208190B1EBE36DC1DE41769C7F0F4191C97D805EFD9C4E9B6ECA7771E9B46DDE4387023DF00B4D3575BE26867519F5D563B8C0A1D720FE50DE278D78DC5357F06532B5392912885496F136C6422FECBFFE886D493";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "机票");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //携程活动
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=7")) {
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Factivity%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "活动");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //ali 活动
                if (url.startsWith("travel://goExtUrl.do?type=ali&typeID=7")) {
                    String urlstr = "https://ai.taobao.com/search/index.htm?fcat=51114009&key=境外当地玩乐&pid=YOUR_ALIMAMA_PID_2";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "活动");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //lmm活动
                if (url.startsWith("travel://goExtUrl.do?type=lmm&typeID=7")) {
                    String urlstr = "https://union.lvmama.com/tnt_cps/cps/newRedirect2.do?source=YOUR_LVMAMA_SOURCE&keyword=B794CB93E2F05C18117ECBD208190B1EBE36DC1DE41769C7F0F4191C97D805EFD9C4E9B6ECA7771E9B46DDE4387023DF8AC09FD1A126B5CD382B657C047DB1AB9A586B906CC4381264DC56882FF5820103FCFC62386E543549F9EDA56ABA5534";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "活动");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //携程包车
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=8")) {
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Fcarch%2Fday%2Findex%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PlanTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "包车");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //聊天
                if (url.startsWith("travel://chat.do")) {
                    String[] parts = url.split("&");
                    if (parts.length == 2) {
                        String[] ps1 = parts[0].split("=");
                        if (ps1.length > 1) {
                            guideid = ps1[1];
                        }
                        String[] ps2 = parts[1].split("=");
                        if (ps2.length > 1) {
                            username = ps2[1];
                        }
                    }
                    // With a single parameter the guide id is also used as the display name. With
                    // three or more parts neither branch runs, and guideid and username keep their
                    // values from the previous chat.do call.
                    if (parts.length == 1) {
                        String[] ps1 = parts[0].split("=");
                        if (ps1.length > 1) {
                            guideid = ps1[1];
                        }
                        username = guideid;
                    }
                    // The name may arrive URL-encoded; if decoding fails, the raw value is kept.
                    try {
                        username = URLDecoder.decode(username, "UTF-8");
                    } catch (Exception e) {

                    }
                    Log.d("username__:",username);
                    // The chosen name goes into the static Config.title before the conversation
                    // opens.
                    Config.title = username;
                    // The fixed service-account name has special handling: the first time, a
                    // greeting is placed in the local history before the conversation opens.
                    if (username.equals("小游游-等你游官方客服")) {
                        if (RongIM.getInstance() != null) {
                            // An empty "is_addchat" preference means the greeting has not been
                            // inserted yet. The flag is saved as "no" before the insert, so any
                            // later match skips straight to startConversation.
                            String is_addchat = PrefInstance.getInstance(getApplicationContext()).getString("is_addchat", "");
                            if(is_addchat==null||is_addchat.equals("")) {
                                PrefInstance.getInstance(PlanTabTest.this).saveString("is_addchat","no");
                                // insertMessage writes the greeting locally from guideid into
                                // guideid's private conversation without sending it. Both the
                                // success and the error callback open the conversation, so a
                                // failed insert only loses the greeting.
                                RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, guideid, guideid, TextMessage.obtain("有什么可以帮助您？"), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                                    @Override
                                    public void onSuccess(io.rong.imlib.model.Message message) {
                                        RongIM.getInstance().startConversation(PlanTabTest.this, Conversation.ConversationType.PRIVATE, guideid, username);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        RongIM.getInstance().startConversation(PlanTabTest.this, Conversation.ConversationType.PRIVATE, guideid, username);
                                    }
                                });
                            }
                            else {
                                RongIM.getInstance().startConversation(PlanTabTest.this, Conversation.ConversationType.PRIVATE, guideid, username);
                            }
                        }
                    } else {
                        // Any other name opens a private conversation with guideid directly,
                        // provided an IM instance exists.
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().startConversation(PlanTabTest.this, Conversation.ConversationType.PRIVATE, guideid, username);
                        }
                    }
                }
                //显示底部栏目
                if (url.startsWith("travel://displaytabbar.do")) {
                    // Shows or hides the bottom tab bar by broadcasting the "com.task.isdisplay"
                    // action with "yes" or "no", for whichever receiver is registered for it.
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "yes");
                    PlanTabTest.this.sendBroadcast(intentend);
                }
                //隐藏底部栏目
                if (url.startsWith("travel://hidetabbar.do")) {
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "no");
                    PlanTabTest.this.sendBroadcast(intentend);
                }
                //选择时间
                if (url.startsWith("travel://selectTime.do")) {
                    // Type "2" asks SelPeople for a time selection; the result comes back as
                    // request code 2 in the "sel" extra.
                    Intent intentt = new Intent(PlanTabTest.this, SelPeople.class);
                    intentt.putExtra("type", "2");
                    intentt.putExtra("hintdata", "");
                    startActivityForResult(intentt, 2);
                }
                //账号安全
                if (url.startsWith("travel://accountSecurity.do")) {
                    Intent intentu = new Intent(PlanTabTest.this, Account.class);
                    startActivity(intentu);
                }
                //选择国家
                if (url.startsWith("travel://selectCountries.do?type=0")) {
                    // REORDER_TO_FRONT brings back an existing SelCountryActivityNew instead of
                    // stacking a new one; the chosen country returns as request code 7, and the
                    // screen slides up with no exit animation.
                    Intent intent = new Intent(PlanTabTest.this, SelCountryActivityNew.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, 7);
                    overridePendingTransition(R.anim.activity_up, 0);
                }
                //地区
                if (url.startsWith("travel://region.do")) {
                    // The choice returns as request code 8, but onActivityResult reads it from the
                    // shared Config.city, not from the result intent.
                    Intent intent = new Intent(PlanTabTest.this, SelCountryActivity.class);
                    intent.putExtra("type", "sigleselhaveprovince");
                    startActivityForResult(intent, 8);
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                //选择同行人
                if (url.startsWith("travel://selectPerson.do")) {
                    // Type "1" asks for a people selection with a fixed hint; whatever is chosen,
                    // onActivityResult for code 3 sends fixed values to the page.
                    Intent intent = new Intent(PlanTabTest.this, SelPeople.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("hintdata", "成人4人,儿童0人");
                    startActivityForResult(intent, 3);
                    overridePendingTransition(R.anim.activity_up, 0);
                }
                //查看定制
                if (url.startsWith("travel://customizedPlan.do")) {
                    // This local uid hides the field, so unlike the branches above it leaves the
                    // stored uid unchanged.
                    String uid = PrefInstance.getInstance(PlanTabTest.this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        String planid = "";
                        String[] parts = url.split("&");
                        if (parts.length > 0) {
                            String[] ps1 = parts[0].split("=");
                            if (ps1.length > 1) {
                                planid = ps1[1];
                            }
                        }
                        Intent intent = new Intent(PlanTabTest.this, PlanEdite.class);
                        intent.putExtra("planid", planid);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_up, 0);
                    } else {
                        //登陆页面
                        Intent intent = new Intent(PlanTabTest.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                //导游模式
                if (url.startsWith("travel://switchToGuide.do")) {
                    // A logged-in user gets a confirmation dialog under request code 5; on
                    // RESULT_OK, onActivityResult resets Config.city and opens the guide home.
                    uid = PrefInstance.getInstance(PlanTabTest.this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        Intent intent = new Intent(PlanTabTest.this, NoticeDialogCommon.class);
                        intent.putExtra("type", "1");
                        startActivityForResult(intent, 5);
                    } else {
                        //登陆页面
                        Intent intent = new Intent(PlanTabTest.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                //小游游Guide导游模式
                if (url.startsWith("travel://guideApp.do")) {
                    // Same flow as switchToGuide, but an analytics event "gotoguide" is recorded
                    // first, whether or not the user is logged in.
                    MobclickAgent.onEvent(PlanTabTest.this, "gotoguide");
                    uid = PrefInstance.getInstance(PlanTabTest.this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        Intent intent = new Intent(PlanTabTest.this, NoticeDialogCommon.class);
                        intent.putExtra("type", "1");
                        startActivityForResult(intent, 5);
                    } else {
                        //登陆页面
                        Intent intent = new Intent(PlanTabTest.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                //支付
                if (url.startsWith("travel://pay.do")) {
                    String[] urrs = url.replace("travel://pay.do?", "").split("&");
                    if (urrs.length > 0) {
                        Intent intent = new Intent(PlanTabTest.this, PlanOrderSelPayOld.class);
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
                //编辑行程
                if (url.startsWith("travel://editPlan.do")) {
                    // Same planid parsing as customizedPlan, plus type "edit"; again the local uid
                    // leaves the field unchanged.
                    String uid = PrefInstance.getInstance(PlanTabTest.this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        String planid = "";
                        String[] parts = url.split("&");
                        if (parts.length > 0) {
                            String[] ps1 = parts[0].split("=");
                            if (ps1.length > 1) {
                                planid = ps1[1];
                            }
                        }
                        Intent intent = new Intent(PlanTabTest.this, PlanEdite.class);
                        intent.putExtra("planid", planid);
                        intent.putExtra("type", "edit");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_up, 0);
                    } else {
                        //登陆页面
                        Intent intent = new Intent(PlanTabTest.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                //增加行程
                if (url.startsWith("travel://addPlan.do")) {
                    String uid = PrefInstance.getInstance(PlanTabTest.this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        // A new plan starts with an empty planid and type "add".
                        Intent intent = new Intent(PlanTabTest.this, PlanEdite.class);
                        intent.putExtra("planid", "");
                        intent.putExtra("type", "add");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_up, 0);
                    } else {
                        //登陆页面
                        Intent intent = new Intent(PlanTabTest.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                //提交行程
                if (url.startsWith("travel://reservePlan.do?planID")) {
                    Log.d("Url___:", url);
                    String planid = "";
                    String guideid = "";
                    String[] parts = url.split("&");
                    if (parts.length > 0) {
                        String p1 = parts[0];
                        String p2 = parts.length > 1 ? parts[1] : "";
                        String[] ps1 = p1.split("=");
                        String[] ps2 = p2.split("=");
                        if (ps1.length > 1) {
                            planid = ps1[1];
                            guideid = ps2.length > 1 ? ps2[1] : "";
                        }
                    }
                    // Stored in the static Config as well as passed as an extra, so later screens
                    // can read it without the intent.
                    Config.guideid = guideid;
                    Intent intent = new Intent(PlanTabTest.this, PlanSelBeforeOrderNew.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }
                //切换到标签1
                if (url.startsWith("travel://switchTab.do?tabID=1")) {
                    // Each switchTab branch broadcasts "com.task.updattab" with the tab number as
                    // a string.
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "1");
                    PlanTabTest.this.sendBroadcast(intent);
                }
                //切换到标签2
                if (url.startsWith("travel://switchTab.do?tabID=2")) {
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "2");
                    PlanTabTest.this.sendBroadcast(intent);
                }
                //切换到标签3
                if (url.startsWith("travel://switchTab.do?tabID=3")) {
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "3");
                    PlanTabTest.this.sendBroadcast(intent);
                }
                //查看服务
                if (url.startsWith("travel://service.do")) {
                    Log.d("Url___:", url);
                    String planid = "";
                    String guideid = "";
                    String type = "";
                    // Positional like reservePlan, with a third parameter for type; the second and
                    // third values are read only when the first one has a value.
                    String[] parts = url.split("&");
                    if (parts.length > 0) {
                        String p1 = parts[0];
                        String p2 = parts.length > 1 ? parts[1] : "";
                        String p3 = parts.length > 2 ? parts[2] : "";
                        String[] ps1 = p1.split("=");
                        String[] ps2 = p2.split("=");
                        String[] ps3 = p3.split("=");
                        if (ps1.length > 1) {
                            planid = ps1[1];
                            guideid = ps2.length > 1 ? ps2[1] : "";
                            type = ps3.length > 1 ? ps3[1] : "";
                        }
                    }
                    Config.guideid = guideid;
                    Intent intent = new Intent(PlanTabTest.this, ServiceSelBeforeOrder.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }
                //拨打电话
                if (url.startsWith("travel://makecall.do")) {
                    String phone = url.substring(21, url.length());
                    Intent intent = new Intent(PlanTabTest.this, PhoneDialog.class);
                    intent.putExtra("num", phone);
                    startActivity(intent);
                }
                //修改密码
                if (url.startsWith("travel://changePassword")) {
                    Intent intent = new Intent(PlanTabTest.this, EditPswActivityNew.class);
                    startActivity(intent);
                }
                //忘记密码
                if (url.startsWith("travel://resetPassword")) {
                    Intent intent = new Intent(PlanTabTest.this, RegisterActivityNew.class);
                    startActivity(intent);
                }
                //退出登录
                if (url.startsWith("travel://loginOut.do")) {
                    // Logout clears the page's user id first and then the stored preference; the
                    // IM session is not touched here.
                    webview.loadUrl("javascript:setUserID('')");
                    PrefInstance.getInstance(PlanTabTest.this).saveString("userid", "");
                }
                //群聊
                if (url.startsWith("travel://groupChat.do")) {
                    Intent intent = new Intent(PlanTabTest.this, GetDiscussionActivity.class);
                    startActivity(intent);
                }
                //添加景点
                if (url.startsWith("travel://createPOI.do?type=1")) {
                    // Each createPOI type opens its own add screen with a type and a title; type=3
                    // opens the hotel screen but passes type "1".
                    Intent intent = new Intent(PlanTabTest.this, SendScenicSpotAdd.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("title", "景点");
                    startActivity(intent);
                }
                //添加美食
                if (url.startsWith("travel://createPOI.do?type=2")) {
                    Intent intent = new Intent(PlanTabTest.this, SendFoodAdd.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("title", "美食");
                    startActivity(intent);
                }
                //添加酒店
                if (url.startsWith("travel://createPOI.do?type=3")) {
                    Intent intent = new Intent(PlanTabTest.this, SendHotelAdd.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("title", "住宿");
                    startActivity(intent);
                }
                // Blocks the navigation for every URL, handled or not.
                return true;
            }
        });

    }
    /**
     * Fetches an IM token for the given uid through ApiService. Only a response with both datas
     * and a token triggers a reconnect; a failed request is ignored.
     */
    private void gettocken(String uid) {
        ApiService.getHttpService().getimtoken(uid, new retrofit.Callback<ImResponseVo>() {
            @Override
            public void success(ImResponseVo imResponseVo, Response response) {
                if (imResponseVo.getDatas() != null) {
                    if (imResponseVo.getDatas().getImToken() != null) {
                        // Drops the current IM session before connecting with the new token.
                        RongIM.getInstance().disconnect();
                        RongIM.getInstance().logout();
                        connect(imResponseVo.getDatas().getImToken());
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
    /**
     * Connects to IM with the given token. On success it sends the greeting through sendmsg, using
     * the uid field rather than the id the server returns; an incorrect token or an error is only
     * logged or ignored.
     */
    private void connect(String token) {
        /**
         * IMKit SDK调用第二步,建立与服务器的连接
         */
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            /**
             * Token 错误。可以从下面两点检查
             * 1.  Token 是否过期，如果过期您需要向 App Server 重新请求一个新的 Token
             * 2.  token 对应的 appKey 和工程里设置的 appKey 是否一致
             */
            @Override
            public void onTokenIncorrect() {

            }
            /**
             * 连接融云成功
             * @param userid 当前用户 id
             */
            @Override
            public void onSuccess(String userid) {
                Log.d("LoginActivity", "--onSuccess" + userid);
                if (RongIM.getInstance() != null) {
                    sendmsg(uid);
                }
            }

            /**
             * 连接融云失败
             * @param errorCode 错误码，可到官网 查看错误码对应的注释
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("MainActivity", "——onError— -" + errorCode);
            }
        });
    }
    /**
     * Created together with the activity, so it runs its messages on the UI thread; the timer
     * threads in this class send it what codes 1 and 2 mean.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Pushes the current login into the page through setUserID.
                case 1:
                    String uid = PrefInstance.getInstance(PlanTabTest.this).getString("userid","");
                    // A missing or empty id is sent as "0", so the page gets a value even when no
                    // one is logged in; the loginOut handler sends '' instead.
                    if(uid==null||uid.equals("")){
                        uid = "0";
                    }
                    webview.loadUrl("javascript:setUserID('" + uid + "')");
                    break;
                // Posted 3 seconds after sendmsg succeeds; it reconnects with the token read in
                // onCreate and then opens the fixed service conversation.
                case 2:
                    RongIM.getInstance().disconnect();
                    RongIM.getInstance().logout();
                    RongIM.connect(token, new RongIMClient.ConnectCallback() {
                        /**
                         * Token 错误。可以从下面两点检查
                         * 1.  Token 是否过期，如果过期您需要向 App Server 重新请求一个新的 Token
                         * 2.  token 对应的 appKey 和工程里设置的 appKey 是否一致
                         */
                        @Override
                        public void onTokenIncorrect() {
                        }
                        /**
                         * 连接融云成功
                         *
                         * @param userid 当前用户 id
                         */
                        @Override
                        public void onSuccess(String userid) {
                            Log.d("LoginActivity", "--onSuccess" + userid);
                            if (RongIM.getInstance() != null) {
                                // A fixed target id and display name; success is the only path
                                // that opens the conversation.
                                RongIM.getInstance().startConversation(PlanTabTest.this, Conversation.ConversationType.PRIVATE, "10000005", "小游游-等你游官方客服");
                            }
                        }
                        /**
                         * 连接融云失败
                         *
                         * @param errorCode 错误码，可到官网 查看错误码对应的注释
                         */
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Log.e("MainActivity", "——onError— -" + errorCode);
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Results are checked with separate ifs, one per request code, and all except the file chooser
     * require RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a login, waits one second and then pushes the new user id through mHandler; this
        // timer is not cancelled, but it runs only once.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1);
                }
            }, 1000);
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getStringExtra("sel") != null) {
                    // Expects exactly two "-"-separated pieces and strips "天" from the second. For
                    // example, "3-5天" calls setSelectTime('3','5'); any other shape is ignored.
                    String[] ss = data.getStringExtra("sel").split("-");
                    if (ss != null && ss.length == 2) {
                        webview.loadUrl("javascript:setSelectTime('" + ss[0] + "','" + ss[1].replace("天", "") + "')");
                    }
                }
            }
        }
        // Sends fixed values '2' and '4' to the page without reading the returned data.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            webview.loadUrl("javascript:setSelectPerson('2','4')");
        }
        // Reads the shared Config.city and sends an empty country name in the second slot.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            webview.loadUrl("javascript:regionCallback('" + Config.city.getCountryID() + "','','" + Config.city.getCityID() + "','" + Config.city.getCityNameCn() + "')");
        }
        // Clears the shared place with a fresh SchedulePlaceBean before opening the guide home.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            Config.city = new SchedulePlaceBean();
            Intent intent = new Intent(this, GuideHomeVersionNow.class);
            startActivity(intent);
        }
        // Sends the four returned extras as "key=value" string arguments; only countryID is
        // checked for null, so the other three may be sent as the text "null".
        if (requestCode == 7 && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getStringExtra("countryID") != null)
                    webview.loadUrl("javascript:planConditionCallBack('countryID=" + data.getStringExtra("countryID") + "','daysID=" + data.getStringExtra("daysID") + "','titleID=" + data.getStringExtra("titleID") + "','countryName=" + data.getStringExtra("countryName") + "')");
            }
        }
        // Like code 4, but also passes the country name; the values come from Config.city set by
        // the picker, not from data.
        if (requestCode == 8 && resultCode == RESULT_OK) {
            webview.loadUrl("javascript:regionCallback('" + Config.city.getCountryID() + "','" + Config.city.getCountryNameCn() + "','" + Config.city.getCityID() + "','" + Config.city.getCityNameCn() + "')");
        }
        // Runs for both OK and cancelled results so that the waiting upload callback is always
        // answered.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // If neither callback is waiting, there is nobody to answer, so it returns early.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            // The Lollipop callback wins when both are set; its handling, including the camera
            // fallback, is in onActivityResultAboveL.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                Log.e("result",result+"");
                // No data with RESULT_OK means a camera capture, which writes to imageUri; a
                // cancel sends null. The callback is cleared after each answer.
                if (result == null) {
                    mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? imageUri : null);
                    mUploadMessage = null;
                    Log.e("imageUri",imageUri+"");
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        }
    }
    /**
     * Exposed to the page as "control"; each method shows its message in a long Toast from the
     * application context.
     */
    public class JsInteration {
        @JavascriptInterface
        public void toastMessage(String message) {
            Toast.makeText(PlanTabTest.this.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void onSumResult(String message) {
            Toast.makeText(PlanTabTest.this.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Turns the chooser result into the URI array the WebView expects and answers
     * mUploadCallbackAboveL exactly once, clearing it afterwards.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            // A successful result with no intent comes from the camera, which saved to imageUri.
            if (data == null) {
                results = new Uri[]{imageUri};
            }else{
                // When a single data string exists it replaces any array built from ClipData, so a
                // multi-item pick that also carries getDataString ends up as one URI.
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Builds one slot for each clip item when the picker returned several items.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }else{
            // Reached when the result was OK but gave no URIs, or when it was cancelled: OK falls
            // back to imageUri, and a cancel answers null.
            results = resultCode == Activity.RESULT_OK ? new Uri[]{imageUri,} : null;
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }return;
    }
    /**
     * Opens a chooser that offers every camera app that can take the capture intent, next to
     * pickers for image content; the result comes back under FILECHOOSER_RESULTCODE.
     */
    private void take(){
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // Each call makes a new "IMG_<millis>.jpg" name under Pictures/MyApp and replaces
        // imageUri, so only the most recent capture target is remembered.
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        // Lists the activities that can handle the capture intent; the loop makes one explicit
        // intent per activity.
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            // Tells the camera to write into imageUri, which is why a capture returns no data and
            // the result code falls back to imageUri.
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(i);
        }final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        final Intent chooserIntent = Intent.createChooser(i, "选择图片");
        // The camera intents are added as extra choices next to the content pickers.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[] {}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }
    /**
     * Every resume records the analytics page start and, 500 ms later, pushes the current user id,
     * so a login or logout done in another screen shows up in the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("plantab");
        MobclickAgent.onResume(this);
        uid = PrefInstance.getInstance(this).getString("userid", "");
        // Only a null id skips the refresh; an empty id still schedules it, and mHandler then
        // sends "0".
        if (uid == null) {
            uid = "";
        } else {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1);
                }
            }, 500);
        }
    }

    /**
     * Pairs the onPageStart and onResume analytics calls made in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("plantab");
        MobclickAgent.onPause(this);
    }

    /**
     * Sends a greeting as a private text message addressed to uid; on success, mHandler's code 2
     * runs 3 seconds later, and a send error is ignored.
     */
    private void sendmsg(String uid) {
        final TextMessage myTextMessage = TextMessage.obtain("有什么可以帮助您？");
        final io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(uid, Conversation.ConversationType.PRIVATE, myTextMessage);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                // The delay puts a 3-second gap between the sent greeting and the reconnect in
                // mHandler case 2.
                mHandler.sendEmptyMessageDelayed(2, 3000);
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    /**
     * Returns false for each received message without looking at it.
     */
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int left) {

            return false;
        }
    }
    /**
     * Passes every new unread count to the page's messageCnt function; the WebView must already be
     * bound when it fires.
     */
    public RongIM.OnReceiveUnreadCountChangedListener mCountListener = new RongIM.OnReceiveUnreadCountChangedListener() {
        @Override
        public void onMessageIncreased(int count) {
            webview.loadUrl("javascript:messageCnt(" + count + ")");
        }
    };

    /**
     * Registers the listener for private, discussion, group, system and public-service
     * conversations, so all of them count toward the number passed to messageCnt.
     */
    private void initUnreadCountListener() {
        final Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.DISCUSSION, Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE};
        // Created on the UI thread inside init(), so the delayed registration runs there 500 ms
        // later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RongIM.getInstance().setOnReceiveUnreadCountChangedListener(mCountListener, conversationTypes);
            }
        }, 500);
    }

    /**
     * Clears the unread status of each conversation the IM client returns; with no instance, or a
     * null or empty list, nothing happens.
     */
    public void clearUnRead() {
        if (RongIM.getInstance() != null) {
            List<Conversation> conversationList = RongIM.getInstance().getRongIMClient().getConversationList();
            if (conversationList != null && conversationList.size() > 0) {
                for (Conversation c : conversationList) {
                    RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(c.getConversationType(), c.getTargetId());
                }
            }
        }
    }
    /**
     * Creates the progress dialog on first use and reuses it afterwards; it is made non-cancelable
     * before each show, so only cancelDlg closes it.
     */
    private void progressDlg() {
        if (progressDlg == null) {
            progressDlg = DialogHelper.showProgress("正在加载数据...", this);
        }
        progressDlg.setCancelable(false);
        progressDlg.show();
    }

    /**
     * Does nothing if the dialog was never created.
     */
    private void cancelDlg() {
        if (progressDlg != null)
            progressDlg.cancel();
    }

}
