package com.bralabex.ui.base;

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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvatec.mod.ui.serviceplan.LocalFragmenActivity;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.bean.Config;
import com.bralabex.ui.chatmyui.ConversationListActivity;
import com.bralabex.ui.chatmyui.ShareWeiXin;
import com.bralabex.ui.login.LoginActivity;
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

public class PrivateTabTest extends Activity {
    @Bind(R.id.webview)
    WebView webview;

    /**
     * Request code for the chooser started in take; onActivityResult uses it to route the result
     * to the pending upload callback, apart from code 1 (login) and code 4 (region) used by the
     * URL handlers.
     */
    private static final int FILECHOOSER_RESULTCODE = 6;
    /**
     * Single-Uri callback stored by the openFileChooser overloads; it is answered in
     * onActivityResult and set to null after its one answer.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Array callback stored by onShowFileChooser; when it is set, onActivityResult hands the
     * result to onActivityResultAboveL instead of the single-Uri path.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * File Uri the camera apps are told to write to, set in take before the chooser starts; both
     * result paths send it back when the chooser returns OK without picked content.
     */
    private Uri imageUri;

    /**
     * Written only by the chat.do branch; the reservePlan.do and service.do branches declare
     * locals with the same name, so these fields keep the last chat link's values from one link to
     * the next.
     */
    String guideid = "";
    String username = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_tab_test);
        // Binding has to come before init, which dereferences webview on its first line.
        ButterKnife.bind(this);

        init();
    }

    private void init() {

        WebSettings ws = webview.getSettings();
        // Narrow columns plus overview mode and wide viewport make the page fit the screen width,
        // while the zoom settings still let the user pinch in.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setJavaScriptEnabled(true);//启用JavaScript
        ws.setLoadsImagesAutomatically(true);//支持自动加载图片
        ws.setDomStorageEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setSupportZoom(true);//设置出现缩放工具
        ws.setBuiltInZoomControls(true);

        // Lets script running in the file: page make requests to any origin rather than only to
        // local files.
        ws.setAllowUniversalAccessFromFileURLs(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Script in the page calls JsInteration as control.toastMessage(...) or
        // control.onSumResult(...); this depends on JavaScript being enabled above.
        webview.addJavascriptInterface(new JsInteration(), "control");
        webview.requestFocus();

        // The id goes into the hash fragment of the asset page; with no saved user it is empty,
        // giving ...#!/home?userID= with no value, and the null check keeps the text null out of
        // the URL.
        String uid = PrefInstance.getInstance(PrivateTabTest.this).getString("userid", "");
        if (uid == null) {
            uid = "";
        }
        webview.loadUrl("file:///android_asset/index.html#!/home?userID=" + uid);

        // Back first steps through the page's own history; when there is none the listener returns
        // false and the activity handles back as usual.
        webview.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {      //表示按返回键时的操作
                        webview.goBack();   //后退
                        return true;    //已处理
                    }
                }
                return false;
            }
        });

        // Every file input in the page, whatever its accept type or capture hint, leads to take
        // and thus to the same image chooser.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }

            // These overloads have no @Override; older WebView versions find them by signature,
            // and each one stores the single-Uri callback for onActivityResult.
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
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//html加载调这个方法
                if (url.startsWith("travel://login.do")) {  //跳转到登录界面
                    Intent intent = new Intent(PrivateTabTest.this, LoginActivity.class);
                    // Request code 1 makes onActivityResult push the stored user id into the page
                    // when login returns RESULT_OK.
                    startActivityForResult(intent, 1);
                }

                if (url.startsWith("travel://reservePlan.do?planID")) {
                    Log.d("Url___:", url);
                    String planid = "";
                    String guideid = "";
                    String[] strings = url.split("&");
                    String[] strings1;
                    String[] strings2;
                    if (strings.length > 0) {
                        strings1 = strings[0].split("=");
                        strings2 = strings.length > 1 ? strings[1].split("=") : new String[0];
                        if (strings1.length > 1) {
                            planid = strings1[1];
                            guideid = strings2.length > 1 ? strings2[1] : "";
                        }
                    }

                    // Config.guideid is read through the class name, so it is static state that
                    // outlives this call and is visible to any code reading Config.
                    Config.guideid = guideid;


                    Intent intent = new Intent(PrivateTabTest.this, PlanSelBeforeOrderNew.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    startActivity(intent);
                    // activity_up animates the new screen in; 0 gives this activity no exit
                    // animation.
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                // Login is checked when the link is tapped: a non-empty stored user id opens
                // LocalFragmenActivity, otherwise the login screen opens with request code 1 so
                // the page receives the id after a successful login.
                if (url.startsWith("travel://createPOI.do")) {
                    String uid = PrefInstance.getInstance(PrivateTabTest.this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        Intent intentl = new Intent(PrivateTabTest.this, LocalFragmenActivity.class);
                        startActivity(intentl);
                    } else {
                        Intent intent = new Intent(PrivateTabTest.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }


                if (url.startsWith("travel://service.do")) {
                    Log.d("Url___:", url);
                    String planid = "";
                    String guideid = "";
                    String type = "";
                    String[] strings = url.split("&");
                    String[] strings1;
                    String[] strings2;
                    String[] strings3;
                    if (strings.length > 0) {
                        strings1 = strings[0].split("=");
                        strings2 = strings.length > 1 ? strings[1].split("=") : new String[0];
                        strings3 = strings.length > 2 ? strings[2].split("=") : new String[0];
                        if (strings1.length > 1) {
                            planid = strings1[1];
                            guideid = strings2.length > 1 ? strings2[1] : "";
                            type = strings3.length > 1 ? strings3[1] : "";
                        }
                    }

                    Config.guideid = guideid;


                    Intent intent = new Intent(PrivateTabTest.this, ServiceSelBeforeOrder.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                //酒店
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=1")) {
                    // Each goExtUrl.do branch maps a type and typeID pair to a fixed external URL
                    // and a title and opens it in WebviewActivity; nothing from the incoming link
                    // beyond the matched prefix is passed along.
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fhotels.ctrip.com%2Finternational%2F%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "酒店");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //门票
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=2")) {
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fpiao.ctrip.com%2F%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "门票");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //消息
                if (url.startsWith("travel://message.do")) {
                    // When RongIM has no instance the method returns true right away, which also
                    // skips every prefix check after this one.
                    if (RongIM.getInstance() == null)
                        return true;
                    Intent intent = new Intent(PrivateTabTest.this, ConversationListActivity.class);
                    startActivity(intent);
                }

                //回到首页
                if (url.startsWith("travel://backHome.do") || url.startsWith("travel://switchTab.do?tabID=0")) {
                    // This activity does not switch tabs itself; it sends a broadcast with action
                    // com.task.updattab and extra tab "0" for whatever receiver has registered
                    // that action.
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "0");
                    sendBroadcast(intent);
                }

                //与导游聊天
                if (url.startsWith("travel://chat.do")) {
                    String[] strings = url.split("&");
                    String[] strings1;
                    String[] strings2;
                    if (strings.length > 0) {
                        strings1 = strings[0].split("=");
                        if (strings1.length > 1) {
                            guideid = strings1[1];
                        }
                        strings2 = strings.length > 1 ? strings[1].split("=") : new String[0];
                        if (strings2.length > 1) {
                            username = strings2[1];
                        }
                    }
                    try {
                        // If decoding throws, username keeps its raw encoded text and the flow
                        // continues.
                        username = URLDecoder.decode(username, "UTF-8");
                    } catch (Exception ex) {
                    }
                    Log.d("username__:", username);
                    Config.title = username;

                    if (RongIM.getInstance() == null)
                        return true;
                    // Opens a private conversation with guideid as the target id and the decoded
                    // name as the title; the same name was also stored in the static Config.title
                    // just before.
                    RongIM.getInstance().startConversation(PrivateTabTest.this, Conversation.ConversationType.PRIVATE, guideid, username);
                }

                if (url.startsWith("travel://shareNative.do?")) {


                    // Turns the four parameters into one &&-separated string:
                    // title=T&imgUrl=I&content=C&shareUrl=S becomes T&&I&&C&&S and splits into [T,
                    // I, C, S]. This relies on all four parameters being present in exactly this
                    // order; a single & inside a value is left alone.
                    String ustring = url.replace("travel://shareNative.do?", "");
                    ustring = ustring.replace("title=", "");
                    ustring = ustring.replace("&imgUrl=", "&&");
                    ustring = ustring.replace("&content=", "&&");
                    ustring = ustring.replace("&shareUrl=", "&&");
                    Log.d("ssss____:", ustring);

                    String[] strings = ustring.split("&&");
                    String title = "";
                    String content = "";
                    try {
                        // Only title and content are URL-decoded; the image and share URLs are
                        // passed on exactly as they appear in the link. If title decoding throws,
                        // content is skipped too and both stay empty.
                        title = URLDecoder.decode(strings[0], "UTF-8");

                        content = URLDecoder.decode(strings[2], "UTF-8");
                    } catch (Exception ex) {
                    }
                    Log.d("ssss____:", title + "---" + strings[1] + "---" + content + "---" + strings[3]);


                    Intent intent = new Intent(PrivateTabTest.this, ShareWeiXin.class);
                    intent.putExtra("sharetitle", title);
                    intent.putExtra("imgurl", strings[1]);
                    intent.putExtra("sharecontent", content);
                    intent.putExtra("shareurl", strings[3]);
                    startActivity(intent);
                }

                //民宿
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=3")) {
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Finn%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "民宿");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }

                //民宿
                if (url.startsWith("travel://goExtUrl.do?type=ali&typeID=3")) {
                    String urlstr = "https://s.click.taobao.com/t?e=m%3D2%26s%3DXdqtKTSqfQocQipKwQzePCperVdZeJviEViQ0P1Vf2kguMN8XjClAtNVzdCFJuWZJo87NdNfxxDeJPfqTyiSQKlABL%2Fa6vqmmf%2B3Y01lhmsgiPvKZoIM6ZoTgr1w%2FQDpNgYL1oa%2FqkrlSg55GVX5wcr1GJ4v%2BBM4j5QwTervQtmI7JlPz4WsXNFEhvzn4ibQ7zWKXBsjJCrtVr7AG5QV3zAqLQQ1b0awLNmFwzcjFAU%3D";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "民宿");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }

                //民宿
                if (url.startsWith("travel://goExtUrl.do?type=booking&typeID=3")) {
                    String urlstr = "http://www.booking.com/apartments/index.html?aid=YOUR_AID";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "民宿");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }


                //签证
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=4")) {
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Ftourvisa%2Findex%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "签证");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }

                //签证
                if (url.startsWith("travel://goExtUrl.do?type=ali&typeID=4")) {
                    String urlstr = "https://ai.taobao.com/search/index.htm?fcat=50040728&key=%E7%AD%BE%E8%AF%81&pid=YOUR_PID_VISA";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "签证");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }
                //签证
                if (url.startsWith("travel://goExtUrl.do?type=lmm&typeID=4")) {
                    String urlstr = "https://union.lvmama.com/tnt_cps/cps/newRedirect2.do?source=YOUR_SOURCE_ID&keyword=B794CB93E2F05C18117ECBD208190B1EBE36DC1DE41769C7F0F4191C97D805EFD9C4E9B6ECA7771E9B46DDE4387023DFC1C9EC0BECA78BE5F557916AABAC4FBD720FE50DE278D78DC5357F06532B5392C080AE42B4E3264C887EF0F05991D2DFEADB1E4105FF90E95F5580D5F7A097F2";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "签证");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }


                //保险
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=5")) {
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Finsurance%2Findex%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "保险");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }

                //租车
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=6")) {
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Fcars%2Fosd%2Fosd%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "租车");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }

                //机票
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=0")) {
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fflights.ctrip.com%2Finternational%2F%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "机票");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }

                //机票
                if (url.startsWith("travel://goExtUrl.do?type=ali&typeID=0")) {
                    String urlstr = "https://s.click.taobao.com/t?e=m%3D2%26s%3DrQVUSQ84SmscQipKwQzePCperVdZeJviEViQ0P1Vf2kguMN8XjClAtNVzdCFJuWZu4orzXpSVFHeJPfqTyiSQKlABL%2Fa6vqmmf%2B3Y01lhmtV3pJxc3WIEpoTgr1w%2FQDpNgYL1oa%2FqkqM%2BhtH71aX6h9qAVPM25K0cj5d26O5JTnBV7GfGbfBR13IdVyV3an1UFFvJJCZ2oPLkeLg5kzzQAIqCrggkHmRXF%2B87KN7TKeiZ%2BQMlGz6FQ%3D%3D";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "机票");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }

                //机票
                if (url.startsWith("travel://goExtUrl.do?type=tongcheng&typeID=0")) {
                    String urlstr = "https://m.ly.com/iflight/?refid=YOUR_REFID";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "机票");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }

                //机票
                if (url.startsWith("travel://goExtUrl.do?type=lmm&typeID=0")) {
                    String urlstr = "https://union.lvmama.com/tnt_cps/cps/newRedirect2.do?source=YOUR_SOURCE_ID&keyword=B794CB93E2F05C18117ECBD208190B1EBE36DC1DE41769C7F0F4191C97D805EFD9C4E9B6ECA7771E9B46DDE4387023DF00B4D3575BE26867519F5D563B8C0A1D720FE50DE278D78DC5357F06532B5392912885496F136C6422FECBFFE886D493";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "机票");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }

                //活动
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=7")) {
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Factivity%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "活动");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }

                //活动
                if (url.startsWith("travel://goExtUrl.do?type=ali&typeID=7")) {
                    String urlstr = "https://ai.taobao.com/search/index.htm?fcat=51114009&key=境外当地玩乐&pid=YOUR_PID_ACTIVITY";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "活动");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }

                //活动
                if (url.startsWith("travel://goExtUrl.do?type=lmm&typeID=7")) {
                    String urlstr = "https://union.lvmama.com/tnt_cps/cps/newRedirect2.do?source=YOUR_SOURCE_ID&keyword=B794CB93E2F05C18117ECBD208190B1EBE36DC1DE41769C7F0F4191C97D805EFD9C4E9B6ECA7771E9B46DDE4387023DF8AC09FD1A126B5CD382B657C047DB1AB9A586B906CC4381264DC56882FF5820103FCFC62386E543549F9EDA56ABA5534";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "活动");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }

                //包车
                if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=8")) {
                    String urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Fcarch%2Fday%2Findex%3FAllianceid%3DYOUR_ALLIANCE_ID%26sid%3DYOUR_SID%26OUID%3D%26MultiUnionSupport%3Dtrue";
                    Intent intent = new Intent(PrivateTabTest.this, WebviewActivity.class);
                    intent.putExtra("title", "包车");
                    intent.putExtra("url", urlstr);
                    startActivity(intent);
                }

                //显示底部标签栏
                if (url.startsWith("travel://displaytabbar.do")) {
                    Intent intentend = new Intent();
                    // Showing and hiding use the same action, com.task.isdisplay; the isdisplay
                    // extra, yes here and no in the next branch, tells the receiver which one to
                    // do.
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "yes");
                    sendBroadcast(intentend);
                }

                //掩藏底部标签栏
                if (url.startsWith("travel://hidetabbar.do")) {
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "no");
                    sendBroadcast(intentend);
                }

                if (url.startsWith("travel://region.do")) {
                    // Request code 4 makes onActivityResult pass the chosen region to the page's
                    // regionCallback; the type extra is handed to SelCountryActivity as the fixed
                    // string shown.
                    Intent intent = new Intent(PrivateTabTest.this, SelCountryActivity.class);
                    intent.putExtra("type", "sigleselhaveprovince");
                    startActivityForResult(intent, 4);
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                return true;
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Read after the child screen returns, so an id stored while the login screen was open is
        // the one the page receives.
        String uid = PrefInstance.getInstance(PrivateTabTest.this).getString("userid", "");
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Calls the page's setUserID function with the id wrapped in single quotes.
            webview.loadUrl("javascript:setUserID('" + uid + "')");
        }
        if (requestCode == 4 && resultCode == RESULT_OK) {
            // Passes country id, Chinese country name, city id and Chinese city name from the
            // static Config.city, in that order, to the page's regionCallback.
            webview.loadUrl("javascript:regionCallback('" + Config.city.getCountryID() + "','" + Config.city.getCountryNameCn() + "','" + Config.city.getCityID() + "','" + Config.city.getCityNameCn() + "')");
        }

        if (requestCode == FILECHOOSER_RESULTCODE) {
            // With neither callback set no upload is pending, so the result is ignored.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // Null when the chooser was cancelled or returned no Intent; only the single-Uri path
            // below uses it.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            // The array callback takes precedence when both are set, and onActivityResultAboveL
            // answers and clears it.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                Log.e("result", result + "");
                // Any result other than RESULT_OK without data sends null, which tells the page no
                // file was chosen.
                if (result == null) {
                    // 没有返回数据时使用相机拍摄的图片
                    mUploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK ? imageUri : null);
                    // Cleared after its one answer so the next chooser request stores a fresh
                    // callback.
                    mUploadMessage = null;
                    Log.e("imageUri", imageUri + "");
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Returns without effect for any other request code, or when the array callback has
        // already been answered.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        // Only RESULT_OK produces Uris: no Intent means a camera app wrote to imageUri, otherwise
        // ClipData holds a multi-selection and the data string holds a single pick.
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

                // A data string replaces any ClipData list, so when both are present only the
                // single Uri is returned.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        // With results still null, RESULT_OK sends the camera Uri and any other code sends null,
        // so a cancelled chooser gives onReceiveValue(null). The callback is cleared in both
        // cases.
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            mUploadCallbackAboveL.onReceiveValue(resultCode == Activity.RESULT_OK ? new Uri[]{imageUri} : null);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Builds a fresh capture target and starts one chooser that lists gallery pickers plus each
     * camera app; the answer comes back through onActivityResult under FILECHOOSER_RESULTCODE.
     * imageUri is overwritten on every call, so only the latest target is remembered.
     */
    private void take() {
        File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)
                , "MyApp");
        // Creates the MyApp folder under the public Pictures directory if it is not there yet.
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // The name is IMG_ plus the current time in milliseconds, e.g. IMG_1234567890123.jpg, so
        // each call points at a new file.
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        // One explicit capture Intent per camera activity found, each told through EXTRA_OUTPUT to
        // write its photo to imageUri rather than return it in the result Intent.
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
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS
                , cameraIntents.toArray(new Parcelable[]{}));

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name privateab has to match the onPageEnd call in onPause so that the page's start
        // and end are counted as one visit.
        MobclickAgent.onPageStart("privateab"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page span opened in onResume, using the same name.
        MobclickAgent.onPageEnd("privateab");
        MobclickAgent.onPause(this);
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
