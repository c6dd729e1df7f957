package com.valvatec.mod.ui.serviceplan;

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
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.ui.base.GuideHomeVersionNow;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.valvatec.mod.ui.wallet.WalletOrder;
import com.raldarel.ui.ticket.TicketScenicSpotAdd;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.chatmyui.ConversationListActivity;
import com.bralabex.ui.chatmyui.ShareAndMyfriend;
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
import com.bralabex.util.User;
import com.bralabex.vo.CopyPlanResposeVo;
import com.bralabex.vo.PrivatePlanExInfo;
import com.bralabex.vo.ResposeCheckIfBuyVo;
import com.bralabex.vo.ResposePartVo;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class PlanDetailWebView extends Activity {
    /**
     * Screen state read from intent extras in init; each defaults to "" so equals checks need no
     * null guard, except planid, plantype and issendfriend, which are assigned straight from the
     * extras.
     */
    String planid = "";
    String plantype = "";
    String isadd = "";
    String pagePath = "";
    String sport = "";
    String status = "";
    String addtype = "";
    String uid = "";
    /**
     * Set before each add, copy or status request and reset in both callbacks, so a second tap
     * while a request is pending is ignored; the delete path only reads it.
     */
    boolean is_click = false;
    /**
     * Status code sent with a publish or withdraw request: 3 for a published and 4 for an
     * unpublished plan or service; onClick uses 2 and 1 for spots instead.
     */
    String stauetype = "4";
    String audittype = "";
    /**
     * Main action button; init sets its label and onClick gives it the matching action by
     * following the same branches.
     */
    @Bind(R.id.send)
    TextView send;
    /**
     * Any non-empty value sends share taps to ShareWeiXin instead of ShareAndMyfriend.
     */
    String issendfriend = "";
    /**
     * Public share link built from Config.serverUrl; it stays "" when pagePath names neither a
     * service nor a recommend detail route.
     */
    String shareurl = "";
    @Bind(R.id.add)
    TextView add;
    @Bind(R.id.edit)
    TextView edit;
    @Bind(R.id.delte)
    TextView delte;
    @Bind(R.id.share)
    TextView share;
    @Bind(R.id.comment)
    TextView comment;
    @Bind(R.id.right_lin)
    LinearLayout rightLin;
    /**
     * Slide-in menu toggled by rightLin and closed by the edit, delte and share taps or by any
     * touch on the web view.
     */
    @Bind(R.id.right_pop)
    LinearLayout rightPop;

    /**
     * When "yes", editing a sport of plantype 1 opens TicketScenicSpotAdd instead of
     * SendScenicSpotAdd.
     */
    String isscenicsport = "";

    /**
     * A non-empty value puts the screen in copy mode: the page loads through getplandetail and
     * send copies the plan.
     */
    String copy = "";
    /**
     * Used as guideID in copy-mode URLs; the other plan detail URL uses the signed-in uid instead.
     */
    String createUserID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_detail_web);
        // Binding has to run before init, which writes to send, add and rightLin and sets up
        // webview.
        ButterKnife.bind(this);
        init();
    }

    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(com.cjj.R.id.title)
    TextView title;

    /**
     * Copy-mode loader. It reads the plan type from the static PlanAddStart.planDetailBean, so
     * that bean must be filled before this screen opens with a copy extra. The same route is
     * loaded from assets, stored in Config.shareVo as the local URL and mirrored as a server share
     * link; for planid 12, createUserID 5 and type 2 the page is
     * guide_index.html#!/planDetail?itemID=12&guideID=5&planType=2&native=1.
     */
    private void getplandetail(){
        plantype = PlanAddStart.planDetailBean.getPlanType() + "";
        webview.loadUrl("file:///android_asset/guide_index.html#!/planDetail?itemID=" + planid + "&guideID=" + createUserID + "&planType=" + plantype + "&native=1");
        Config.shareVo.setLocalurl("guide_index.html#!/planDetail?itemID=" + planid + "&guideID=" + createUserID + "&planType=" + plantype + "&native=1");
        shareurl = Config.serverUrl + "share/#/?name=planDetail&msgID=" + planid + "&guideID=" + createUserID + "&msgType=" + plantype;
        Log.d("shareurl___", "file:///android_asset/guide_index.html#!/planDetail?itemID=" + planid + "&guideID=" + createUserID + "&planType=" + plantype + "&native=1");
        // In copy mode send means copy plan; onClick checks the copy rules before acting on it.
        send.setText("复制方案");
    }

    /**
     * Reads the extras first, then sets up the WebView, then loads the page, so JavaScript and DOM
     * storage are already on when the page starts.
     */
    private void init() {
        // Stored user id, "" when nobody is signed in; it is sent with plan requests and used as
        // guideID for plan pages.
        uid = PrefInstance.getInstance(this).getString("userid", "");
        planid = getIntent().getStringExtra("planid");
        plantype = getIntent().getStringExtra("plantype");
        issendfriend = getIntent().getStringExtra("issendfriend");
        if (getIntent().getStringExtra("copy") != null) {
            copy = getIntent().getStringExtra("copy");
        }
        if (getIntent().getStringExtra("createUserID") != null) {
            createUserID = getIntent().getStringExtra("createUserID");
        }

        if (getIntent().getStringExtra("isscenicsport") != null) {
            isscenicsport = getIntent().getStringExtra("isscenicsport");
        }
        if (getIntent().getStringExtra("isadd") != null) {

            isadd = getIntent().getStringExtra("isadd");
        }
        if (getIntent().getStringExtra("sport") != null) {
            sport = getIntent().getStringExtra("sport");
        }
        if (getIntent().getStringExtra("url") != null) {
            pagePath = getIntent().getStringExtra("url");
        }
        if (getIntent().getStringExtra("status") != null) {
            status = getIntent().getStringExtra("status");

        }
        if (getIntent().getStringExtra("addtype") != null) {
            addtype = getIntent().getStringExtra("addtype");
        }

        if (getIntent().getStringExtra("audittype") != null) {
            audittype = getIntent().getStringExtra("audittype");
        }
        WebSettings ws = webview.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        // Scripts are needed for the page's own routes, for the control bridge and for the
        // javascript: calls this activity makes for logout and region results.
        ws.setJavaScriptEnabled(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setAllowUniversalAccessFromFileURLs(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Exposes a JsInteration to page scripts under the name control; only its
        // @JavascriptInterface methods can be called.
        webview.addJavascriptInterface(new JsInteration(), "control");
        // Remote debugging of the page is turned on only for debuggable builds on KitKat and
        // later, where this API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webview.requestFocus();

        // Copy mode takes precedence over every other extra: it loads through getplandetail and
        // hides rightLin, so the edit, delete and share menu cannot be opened.
        if (copy != null && !copy.equals("")) {
            getplandetail();
            rightLin.setVisibility(View.GONE);
        } else {
            // A non-empty isadd means the plan is being added or removed: the menu is hidden, "0"
            // shows the add button and labels send as edit imitation, and "1" labels it as cancel
            // join.
            if (!isadd.equals("")) {
                rightLin.setVisibility(View.GONE);
                if (isadd.equals("0")) {
                    add.setVisibility(View.VISIBLE);
                    send.setText("编辑模仿");
                } else if (isadd.equals("1")) {
                    send.setText("取消加入");
                }
            } else {
                // Otherwise the label follows the publish state: status "yes" with audittype "no"
                // shows under review, any other "yes" shows cancel publishing, and anything else,
                // including a missing status, shows publish.
                if (status.equals("yes")) {//发布
                    if (audittype.equals("no")) {
                        send.setText("审核中");
                        stauetype = "3";
                    } else {
                        send.setText("取消发布");
                        stauetype = "3";
                    }

                } else {//未发布
                    send.setText("发布");
                    stauetype = "4";
                }
            }


            // pagePath ends just before the id value, so appending planid completes it; for
            // example guide_index.html#!/guideServiceDetail?itemID= with planid 9 becomes
            // guide_index.html#!/guideServiceDetail?itemID=9&native=1. Nothing is loaded when
            // isAssetPage rejects the result.
            if (pagePath != null && !pagePath.equals("")) {
                String page = pagePath + planid + "&native=1";
                if (isAssetPage(page)) {
                    webview.loadUrl("file:///android_asset/" + page);
                    Config.shareVo.setLocalurl(page);
                }
                // The share link depends only on which detail route pagePath contains; other
                // routes leave shareurl as "".
                if (pagePath.contains("guideServiceDetail")) {
                    shareurl = Config.serverUrl + "share/#/?name=serviceDetail&msgID=" + planid;
                } else if (pagePath.contains("guideRecommendDetail")) {
                    shareurl = Config.serverUrl + "share/#/?name=recommendDetail&msgID=" + planid;
                }
            } else {
                // Without pagePath the plan detail route is loaded with the signed-in uid as
                // guideID and the type from the plantype extra.
                webview.loadUrl("file:///android_asset/guide_index.html#!/planDetail?itemID=" + planid + "&guideID=" + uid + "&planType=" + plantype + "&native=1");
                Config.shareVo.setLocalurl("guide_index.html#!/planDetail?itemID=" + planid + "&guideID=" + uid + "&planType=" + plantype + "&native=1");
                shareurl = Config.serverUrl + "share/#/?name=planDetail&msgID=" + planid + "&guideID=" + uid + "&msgType=" + plantype;
            }
            Log.d("shareurl____:", shareurl);
        }


        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // Back first steps through the page's own history; when there is none it returns
                // false, so the activity's normal back handling closes the screen.
                boolean handled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK
                        && webview.canGoBack()) {
                    webview.goBack();
                    handled = true;
                }

                return handled;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {

            // Lollipop and later: keeping the callback and returning true means this activity must
            // answer it once, which onActivityResultAboveL does.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }

            // These overloads have no @Override because WebChromeClient does not declare them
            // publicly; each keeps the single-Uri callback and opens the same picker through take.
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

        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the page closes the menu; returning false lets the web view still
                // handle the touch.
                if (rightPop.getVisibility() == View.VISIBLE) {
                    rightPop.setVisibility(View.GONE);
                    rightPop.startAnimation(AnimationUtils.loadAnimation(PlanDetailWebView.this, R.anim.out_right));
                }
                return false;
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("my___url", url);
                //登陆
                if (url.startsWith("travel://login.do")) {
                    Intent intent = new Intent(PlanDetailWebView.this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                }
                //顯示底部标签
                if (url.startsWith("travel://displaytabbar.do")) {
                    // Shows or hides the host's bottom tab bar through a com.task.isdisplay
                    // broadcast carrying "yes" or "no"; this screen only sends it.
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "yes");
                    sendBroadcast(intentend);
                }
                //隱藏底部标签
                if (url.startsWith("travel://hidetabbar.do")) {
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "no");
                    sendBroadcast(intentend);
                }
                //登出
                if (url.startsWith("travel://loginOut.do")) {
                    // Clears the user id inside the page by calling its setUserID function with an
                    // empty string.
                    webview.loadUrl("javascript:setUserID('')");
                }
                //通讯讯息列表
                if (url.startsWith("travel://message.do")) {
                    // The conversation list opens only when a RongIM instance is available.
                    if (RongIM.getInstance() != null) {
                        Intent intent = new Intent(PlanDetailWebView.this, ConversationListActivity.class);
                        startActivity(intent);
                    }


                }

                //返回首頁
                if (url.startsWith("travel://switchTab.do?tabID=0")) {
                    // tabID 0 and backHome.do send the same com.task.updattab broadcast with tab
                    // "0"; the receiver of that action switches the tab.
                    Intent intent = new Intent();
                    //发送广播
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "0");
                    sendBroadcast(intent);
                }
                //恢复导游首页界面
                if (url.startsWith("travel://guideApp.do")) {
                    Intent intent = new Intent(PlanDetailWebView.this, GuideHomeVersionNow.class);
                    startActivity(intent);
                }
                //修改密码
                if (url.startsWith("travel://changePassword.do")) {
                    Intent intent = new Intent(PlanDetailWebView.this, EditPswActivityNew.class);
                    startActivity(intent);
                }
                //忘记密码
                if (url.startsWith("travel://resetPassword.do")) {
                    Intent intent = new Intent(PlanDetailWebView.this, RegisterActivityNew.class);
                    startActivity(intent);
                }
                //跳導遊首頁
                if (url.startsWith("travel://backHome.do")) {
                    Intent intent = new Intent();
                    //发送广播
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "0");
                    sendBroadcast(intent);
                }

                //支付
                if (url.startsWith("travel://pay.do")) {
                    String[] urrs = url.split("=");
                    if (urrs.length > 3) {
                        Intent intent = new Intent(PlanDetailWebView.this, PlanOrderSelPayOld.class);
                        intent.putExtra("orderNo", urrs[2].replace("&money", ""));
                        intent.putExtra("orderid", urrs[1].replace("&orderNo", ""));
                        intent.putExtra("costMoney", urrs[3].replace("&orderName", ""));
                        startActivity(intent);
                    }
                }
                //選擇分頁切換
                if (url.startsWith("travel://switchTab.do?tabID=1")) {
                    Intent intent = new Intent();
                    //发送广播
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "1");
                    sendBroadcast(intent);
                }
                if (url.startsWith("travel://switchTab.do?tabID=2")) {
                    Intent intent = new Intent();
                    //发送广播
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "2");
                    sendBroadcast(intent);
                }
                if (url.startsWith("travel://switchTab.do?tabID=3")) {
                    Intent intent = new Intent();
                    //发送广播
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "3");
                    sendBroadcast(intent);
                }
                //顯示撥號盤
                if (url.startsWith("travel://makecall.do")) {
                    String phone = url.substring(21, url.length());
                    Intent intent = new Intent(PlanDetailWebView.this, PhoneDialog.class);
                    intent.putExtra("num", phone);
                    startActivity(intent);
                }
                //编辑行程
                if (url.startsWith("travel://editPlan.do")) {
                    // This local uid hides the field and is read again from preferences, so a
                    // login made after init counts; without one the login screen opens under
                    // request code 1.
                    String uid = PrefInstance.getInstance(PlanDetailWebView.this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        String planid = "";
                        String[] strings = url.split("&");
                        if (strings.length > 0) {
                            String[] strings1 = strings[0].split("=");
                            if (strings1.length > 1) {
                                planid = strings1[1];
                            }
                        }
                        Intent intent = new Intent(PlanDetailWebView.this, PlanEdite.class);
                        intent.putExtra("planid", planid);
                        intent.putExtra("type", "edit");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_up, 0);
                    } else {
                        Intent intent = new Intent(PlanDetailWebView.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }

                //发送给导游
                if (url.startsWith("travel://sendToPlanner.do")) {
                }

                //新增行程
                if (url.startsWith("travel://addPlan.do")) {
                    String uid = PrefInstance.getInstance(PlanDetailWebView.this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        Intent intent = new Intent(PlanDetailWebView.this, PlanEdite.class);
                        intent.putExtra("planid", "");
                        intent.putExtra("type", "add");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_up, 0);
                    } else {
                        Intent intent = new Intent(PlanDetailWebView.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }


                //预定方案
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
                    // The guide id is stored in the shared static Config.guideid as well as passed
                    // as the guideid extra.
                    Config.guideid = guideid;
                    Intent intent = new Intent(PlanDetailWebView.this, PlanSelBeforeOrderNew.class);//下订单
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }


                //订购服务
                if (url.startsWith("travel://service.do")) {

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
                    Intent intent = new Intent(PlanDetailWebView.this, ServiceSelBeforeOrder.class);//下订单
                    intent.putExtra("planid", planid);
                    intent.putExtra("guideid", guideid);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                //选择地区
                if (url.startsWith("travel://region.do?")) {
                    // The chosen place returns under request code 4 and is passed to the page
                    // through regionCallback.
                    Intent intent = new Intent(PlanDetailWebView.this, SelCountryActivity.class);//选择地区
                    startActivityForResult(intent, 4);
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                return true;
            }
        });
    }


    /**
     * Accepts a relative asset path and rejects one that names a scheme or leaves the asset
     * folder. Tabs and line breaks are removed, the text is cut at the first ? or #, percent
     * escapes are decoded and backslashes become slashes; then a colon, a leading slash or any ..
     * segment fails. For guide_index.html#!/x?id=1 the checked path is guide_index.html, which
     * passes; ../a.html and file:/x fail.
     */
    private boolean isAssetPage(String page) {
        String path = page.replace("\t", "").replace("\n", "").replace("\r", "");
        int end = path.length();
        int query = path.indexOf('?');
        int fragment = path.indexOf('#');
        // The earlier of ? and # ends the path, so a # inside the query cuts it too.
        if (query >= 0) end = Math.min(end, query);
        if (fragment >= 0) end = Math.min(end, fragment);
        // Decoding comes after the cut, so an encoded %3F or %23 stays in the path instead of
        // ending it, while ..%2Fa still decodes to a .. segment and fails.
        path = Uri.decode(path.substring(0, end)).replace('\\', '/');
        if (path.contains(":") || path.startsWith("/")) {
            return false;
        }
        for (String segment : path.split("/")) {
            // trim makes a segment of spaces around .. count as well.
            if (segment.trim().equals("..")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the plan editor in copy mode for planid and closes this screen: createType 2 opens
     * PlanAddOne and any other value PlanAddModelTwo. It reads the static
     * PlanAddStart.planDetailBean, the same bean getplandetail depends on.
     */
    private void copyplan() {
        if (PlanAddStart.planDetailBean.getCreateType() == 2) {
            Intent intentadd = new Intent(this, PlanAddOne.class);
            intentadd.putExtra("planid", planid);
            intentadd.putExtra("type", "copy");
            startActivity(intentadd);
            finish();
        } else {
            Intent intentadd = new Intent(this, PlanAddModelTwo.class);
            intentadd.putExtra("planid", planid);
            intentadd.putExtra("type", "copy");
            startActivity(intentadd);
            finish();
        }
    }

    /**
     * Handles every bound tap by switching on the view id.
     */
    @OnClick({R.id.send, R.id.right_lin, R.id.add, R.id.edit, R.id.delte, R.id.share, R.id.comment, R.id.leftback_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            // Acts only when isadd is "0", the only case where init shows this button; it sets the
            // plan's add status to "1" and closes the screen when the reply's status is 0.
            case R.id.add:
                if (!isadd.equals("")) {
                    if (isadd.equals("0")) {
                        // is_click is checked first, so User.isFastDoubleClick runs only when no
                        // request is pending.
                        if (!is_click && !User.isFastDoubleClick()) {
                            is_click = true;
                            ApiService.getHttpService().editPlanAddStatus(uid, planid, "1", new Callback<ResposePartVo>() {
                                @Override
                                public void success(ResposePartVo resposePartVo, Response response) {
                                    is_click = false;
                                    // A reply with a non-zero status clears is_click but shows
                                    // nothing and keeps the screen open.
                                    if (resposePartVo != null && resposePartVo.getStatus() == 0) {
                                        Toast.makeText(PlanDetailWebView.this, "加入成功！", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    is_click = false;
                                    Toast.makeText(PlanDetailWebView.this, "加入失败，请重试！", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                }
                break;
            case R.id.edit:
                // Menu items close the menu first with the slide-out animation.
                rightPop.setVisibility(View.GONE);
                rightPop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.out_right));
                // Service forms are chosen by plantype, types 3 and 4 sharing
                // SendAirportServiceAdd with different titles; an unknown type keeps SendLocatAdd.
                // Every choice gets the same type, planid and isedit "edit" extras.
                if (addtype != null && addtype.equals("service")) {
                    Intent intent2 = new Intent(this, SendLocatAdd.class);
                    if (plantype.equals("1")) {
                        intent2 = new Intent(this, SendCharteredCarServiceAdd.class);
                        intent2.putExtra("title", "包车服务");
                    } else if (plantype.equals("2")) {
                        intent2 = new Intent(this, SendCompanionServiceAdd.class);
                        intent2.putExtra("title", "陪游服务");
                    } else if (plantype.equals("3")) {
                        intent2 = new Intent(this, SendAirportServiceAdd.class);
                        intent2.putExtra("title", "接机服务");
                    } else if (plantype.equals("4")) {
                        intent2 = new Intent(this, SendAirportServiceAdd.class);
                        intent2.putExtra("title", "送机服务");
                    } else if (plantype.equals("5")) {
                        intent2 = new Intent(this, SendRentsCarServiceAdd.class);
                        intent2.putExtra("title", "租车服务");
                    } else if (plantype.equals("6")) {
                        intent2 = new Intent(this, SendPlaySportAdd.class);
                        intent2.putExtra("title", "玩乐活动");
                    } else if (plantype.equals("7")) {
                        intent2 = new Intent(this, SendHostelServiceAdd.class);
                        intent2.putExtra("title", "民宿服务");
                    } else if (plantype.equals("118")) {
                        intent2 = new Intent(this, SendOtherServiceAdd.class);
                        intent2.putExtra("title", "其他服务");
                    }

                    intent2.putExtra("type", plantype);
                    intent2.putExtra("planid", planid);
                    intent2.putExtra("isedit", "edit");
                    startActivity(intent2);
                } else if (addtype != null && addtype.equals("plan")) {
                    if (plantype.equals("2")) {
                        Intent intentadd = new Intent(this, PlanAddOne.class);
                        intentadd.putExtra("planid", planid);
                        intentadd.putExtra("type", "edit");
                        startActivity(intentadd);
                    } else if (plantype.equals("1")) {
                        Intent intentadd = new Intent(this, PlanAddModelTwo.class);
                        intentadd.putExtra("planid", planid);
                        intentadd.putExtra("type", "edit");
                        startActivity(intentadd);
                    }
                } else if (addtype != null && addtype.equals("sport")) {
                    Intent intentadd = new Intent(this, PlanAddOne.class);
                    if (plantype.equals("1")) {
                        if (isscenicsport.equals("yes")) {
                            intentadd = new Intent(this, TicketScenicSpotAdd.class);
                        } else {
                            intentadd = new Intent(this, SendScenicSpotAdd.class);
                        }
                    } else if (plantype.equals("2")) {
                        intentadd = new Intent(this, SendFoodAdd.class);
                    } else if (plantype.equals("3")) {
                        intentadd = new Intent(this, SendHotelAdd.class);
                    } else if (plantype.equals("4")) {
                        intentadd = new Intent(this, SendOtherAdd.class);
                    } else if (plantype.equals("5")) {
                        intentadd = new Intent(this, SendScenicSpotAdd1.class);
                    } else if (plantype.equals("6")) {
                        intentadd = new Intent(this, SendScenicSpotAdd2.class);
                    }

                    intentadd.putExtra("planid", planid);
                    intentadd.putExtra("isedit", "edit");
                    startActivityForResult(intentadd, 1);

                }
                break;
            case R.id.right_lin:
                // Toggles the menu, sliding it in from the right when hidden and out when shown.
                if (rightPop.getVisibility() == View.GONE) {
                    rightPop.setVisibility(View.VISIBLE);
                    rightPop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.in_right));
                } else {
                    rightPop.setVisibility(View.GONE);
                    rightPop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.out_right));
                }

                break;
            // send has three modes checked in this order: copy mode, add mode when isadd is
            // non-empty, and publish mode, matching the labels init chose.
            case R.id.send:
                if (copy != null && !copy.equals("")) {
                    if (PlanAddStart.planDetailBean.getPrivatePlanExInfo() != null) {
                        final PrivatePlanExInfo privatePlanExInfo = PlanAddStart.planDetailBean.getPrivatePlanExInfo();
                        // ifCopy 0 refuses with a not-copyable toast, ifCopy 1 with needPay 0
                        // copies at once, and ifCopy 1 with needPay 1 asks the server whether this
                        // user already bought it; other combinations do nothing.
                        if (privatePlanExInfo.getIfCopy() == 0) {
                            Toast.makeText(PlanDetailWebView.this, "不可复制", Toast.LENGTH_SHORT).show();
                        } else if (privatePlanExInfo.getIfCopy() == 1 && privatePlanExInfo.getNeedPay() == 0) {
                            //可复制不需要付款
                            copyplan();
                        } else if (privatePlanExInfo.getIfCopy() == 1 && privatePlanExInfo.getNeedPay() == 1) {
                            //可複製需要付款
                            ApiService.getHttpService().check7daysornot(planid, uid, new Callback<ResposeCheckIfBuyVo>() {
                                @Override
                                public void success(ResposeCheckIfBuyVo resposeCheckIfBuyVo, Response response) {
                                    if (resposeCheckIfBuyVo != null && resposeCheckIfBuyVo.getDatas() != null) {
                                        // is7days 1 copies directly; otherwise the user is sent to
                                        // WalletOrder, and a successful order returns under
                                        // request code 11, which calls copyplan.
                                        if (resposeCheckIfBuyVo.getDatas().getIs7days() == 1) {
                                            //已购买直接复制
                                            copyplan();
                                        } else {
                                            //没购买直接跳进订单
                                            if (!(privatePlanExInfo.getCost() > 0)) {
                                                //商家没出价就默认为10元
                                                privatePlanExInfo.setCost(10);
                                            }
                                            // A cost not above zero is replaced by 10 before
                                            // ordering, and the price is cast to int, dropping any
                                            // fraction, so a cost of 0 is sent as "10".
                                            Intent intent = new Intent(PlanDetailWebView.this, WalletOrder.class);
                                            intent.putExtra("type", "4");
                                            intent.putExtra("serviceid", planid);
                                            intent.putExtra("servicename", PlanAddStart.planDetailBean.getPlanName());
                                            intent.putExtra("saleid", PlanAddStart.planDetailBean.getCreateUserID() + "");//创建人uid
                                            intent.putExtra("money", ((int) privatePlanExInfo.getCost()) + "");//订单价格
                                            startActivityForResult(intent, 11);
                                        }
                                    }
                                }

                                // A failed check does nothing, so the tap has no visible effect.
                                @Override
                                public void failure(RetrofitError error) {

                                }
                            });
                        }
                    }
                } else {
                    if (!isadd.equals("")) {
                        if (isadd.equals("0")) {
                            if (!is_click && !User.isFastDoubleClick()) {
                                is_click = true;

                                // With isadd "0", send copies the plan on the server with "2",
                                // then opens the id of the new copy in PlanAddModelTwo for editing
                                // and closes this screen.
                                ApiService.getHttpService().copyOnePlan(planid, uid, "2", new Callback<CopyPlanResposeVo>() {
                                    @Override
                                    public void success(CopyPlanResposeVo copyPlanResposeVo, Response response) {
                                        is_click = false;
                                        if (copyPlanResposeVo != null && copyPlanResposeVo.getStatus() == 0 && copyPlanResposeVo.getDatas() != null) {
                                            Intent intentadd = new Intent(PlanDetailWebView.this, PlanAddModelTwo.class);
                                            intentadd.putExtra("planid", copyPlanResposeVo.getDatas().getPlanID() + "");
                                            intentadd.putExtra("type", "edit");
                                            startActivity(intentadd);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        is_click = false;
                                        Toast.makeText(PlanDetailWebView.this, "取消加入失败，请重试！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } else if (isadd.equals("1")) {
                            if (!is_click && !User.isFastDoubleClick()) {
                                is_click = true;
                                // With isadd "1", send sets the add status back to "0" and closes
                                // on a zero status.
                                ApiService.getHttpService().editPlanAddStatus(uid, planid, "0", new Callback<ResposePartVo>() {
                                    @Override
                                    public void success(ResposePartVo resposePartVo, Response response) {
                                        is_click = false;
                                        if (resposePartVo != null && resposePartVo.getStatus() == 0) {
                                            Toast.makeText(PlanDetailWebView.this, "取消加入成功！", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        is_click = false;
                                        Toast.makeText(PlanDetailWebView.this, "取消加入失败，请重试！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        }
                    } else {
                        // An identified value of 9 stops publishing before the is_click guard, so
                        // no request starts and the guard stays clear.
                        if (Config.info.getIdentified() == 9) {
                            Toast.makeText(PlanDetailWebView.this, "认证失败请先认证！", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (!is_click && !User.isFastDoubleClick()) {
                            is_click = true;
                            // Plans and services send 4 when status is "no" and 3 otherwise; spots
                            // replace this with 2 and 1 and also set the shared Config.isend to 1
                            // or 0.
                            if (status.equals("no")) {//未发布
                                stauetype = "4";
                            } else {//发布
                                stauetype = "3";
                            }
                            // Exactly one request runs: a non-empty sport updates the spot, else a
                            // non-empty pagePath updates the service, else the plan status is
                            // changed. sport and pagePath are never null, because init only
                            // replaces their "" defaults with non-null extras.
                            if (sport != null && !sport.equals("")) {
                                if (status.equals("no")) {//未发布
                                    stauetype = "2";
                                    Config.isend = 1;
                                } else {//发布
                                    stauetype = "1";
                                    Config.isend = 0;
                                }
                                ApiService.getHttpService().updateSpotsStatus(planid, stauetype, new Callback<ResposePartVo>() {
                                    @Override
                                    public void success(ResposePartVo resposePartVo, Response response) {
                                        is_click = false;
                                        if (resposePartVo != null && resposePartVo.getStatus() == 0) {
                                            Toast.makeText(PlanDetailWebView.this, "操作成功！", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        is_click = false;
                                        Toast.makeText(PlanDetailWebView.this, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
                                    }
                                });


                            } else if (sport.equals("") && pagePath != null && !pagePath.equals("")) {
                                ApiService.getHttpService().updateServiceStatus(planid, stauetype, new Callback<ResposePartVo>() {
                                    @Override
                                    public void success(ResposePartVo resposePartVo, Response response) {
                                        is_click = false;
                                        if (resposePartVo != null && resposePartVo.getStatus() == 0) {
                                            Toast.makeText(PlanDetailWebView.this, "操作成功！", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        is_click = false;
                                        Toast.makeText(PlanDetailWebView.this, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (pagePath.equals("") && sport.equals("")) {
                                ApiService.getHttpService().editPlanStatus(planid, uid, stauetype, new Callback<ResposePartVo>() {
                                    @Override
                                    public void success(ResposePartVo resposePartVo, Response response) {
                                        is_click = false;
                                        if (resposePartVo != null && resposePartVo.getStatus() == 0) {
                                            Toast.makeText(PlanDetailWebView.this, "操作成功！", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        is_click = false;
                                        Toast.makeText(PlanDetailWebView.this, "发布失败，请重试！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
                }
                break;
            case R.id.delte:
                rightPop.setVisibility(View.GONE);
                rightPop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.out_right));
                // Deleting waits for the confirmation dialog, whose OK comes back under request
                // code 2; is_click is only read here and the delete callbacks reset it.
                if (!is_click && !User.isFastDoubleClick()) {
                    Intent intent = new Intent(this, NoticeDialogCommon.class);
                    intent.putExtra("type", "7");
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.share:
                rightPop.setVisibility(View.GONE);
                rightPop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.out_right));
                // Both share screens get the same extras, with the share content also used as the
                // title.
                if (issendfriend != null && !issendfriend.equals("")) {
                    Intent intent = new Intent(this, ShareWeiXin.class);
                    intent.putExtra("sharetitle", Config.shareVo.getSharecontent());
                    intent.putExtra("imgurl", Config.shareVo.getImgurl());
                    intent.putExtra("sharecontent", Config.shareVo.getSharecontent());
                    intent.putExtra("shareurl", shareurl);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ShareAndMyfriend.class);
                    intent.putExtra("sharetitle", Config.shareVo.getSharecontent());
                    intent.putExtra("imgurl", Config.shareVo.getImgurl());
                    intent.putExtra("sharecontent", Config.shareVo.getSharecontent());
                    intent.putExtra("shareurl", shareurl);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are tested one after another, not as a switch: 1 is an edit or login
        // result, 2 a delete confirmation, 4 a region, 6 the file chooser and 11 a paid order.
        super.onActivityResult(requestCode, resultCode, data);
        // the place picked for the page's region request
        if (requestCode == 4 && resultCode == RESULT_OK) {
            // Region values are read from the shared Config.city and placed inside single quotes
            // in a javascript: call to the page.
            webview.loadUrl("javascript:regionCallback('" + Config.city.getCountryID() + "','"
                    + Config.city.getCountryNameCn() + "','" + Config.city.getCityID() + "','"
                    + Config.city.getCityNameCn() + "')");
        }
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {//修改成功
                if (data.getStringExtra("planid") != null) {
                    planid = data.getStringExtra("planid");
                    // The new planid is appended to pagePath just as in init and passes the same
                    // isAssetPage check; with an empty pagePath the path is only the id and
                    // &native=1.
                    String page = pagePath + planid + "&native=1";
                    if (isAssetPage(page)) {
                        webview.loadUrl("file:///android_asset/" + page);
                    }
                }

            }
        }
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The delete endpoint follows the same rules as publishing: service when only
                // pagePath is set, spot when sport is set, plan when both are empty.
                if (pagePath != null && !pagePath.equals("") && sport.equals("")) {
                    ApiService.getHttpService().deleteService(planid, new Callback<ResposePartVo>() {
                        @Override
                        public void success(ResposePartVo resposePartVo, Response response) {
                            is_click = false;
                            // A reply with a non-zero status is reported as the item being in use,
                            // and the screen stays open.
                            if (resposePartVo != null && resposePartVo.getStatus() == 0) {
                                Toast.makeText(PlanDetailWebView.this, "删除成功！", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(PlanDetailWebView.this, "当前正在使用不能删除！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            is_click = false;
                            Toast.makeText(PlanDetailWebView.this, "删除失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else if (sport != null && !sport.equals("")) {
                    ApiService.getHttpService().deleteSpots(planid, new Callback<ResposePartVo>() {
                        @Override
                        public void success(ResposePartVo resposePartVo, Response response) {
                            is_click = false;
                            if (resposePartVo != null && resposePartVo.getStatus() == 0) {
                                Toast.makeText(PlanDetailWebView.this, "删除成功！", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(PlanDetailWebView.this, "当前正在使用不能删除！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            is_click = false;
                            Toast.makeText(PlanDetailWebView.this, "删除失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (pagePath.equals("") && sport.equals("")) {
                    ApiService.getHttpService().deleteOnePlan(uid, planid, new Callback<ResposePartVo>() {
                        @Override
                        public void success(ResposePartVo resposePartVo, Response response) {
                            is_click = false;
                            if (resposePartVo != null && resposePartVo.getStatus() == 0) {
                                Toast.makeText(PlanDetailWebView.this, "删除成功！", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(PlanDetailWebView.this, "当前正在使用不能删除！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            is_click = false;
                            Toast.makeText(PlanDetailWebView.this, "删除失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // A result with no pending callback is dropped, so a chooser already answered is not
            // answered twice.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // For the single-Uri callback, a cancelled result gives null, and an OK result without
            // data is taken as the camera photo at imageUri.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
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
        // A paid order goes straight to copyplan, which closes this screen.
        if (resultCode == RESULT_OK && requestCode == 11) {
            //下单成功直接跳入复制方案了
            copyplan();
        }

    }

    /**
     * Builds the Uri array for the Lollipop callback. An OK result with no data means a camera
     * shot saved to imageUri; otherwise each ClipData item is taken, but a data string, when
     * present, replaces that list with its one Uri. Any other outcome sends imageUri if OK or null
     * if cancelled, and the callback is cleared after its one call.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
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
     * File location a camera app is asked to write to; take sets it before each chooser, and
     * results without data are read from it.
     */
    private Uri imageUri;

    /**
     * Creates Pictures/MyApp on external storage when missing, names a new IMG_<millis>.jpg file
     * there and starts a chooser under request code 6 that offers image files plus one capture
     * entry per camera activity, each told to write to imageUri. Each call replaces imageUri, so
     * only the latest chooser's photo location is kept.
     */
    private void take() {
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        // Create the storage directory if it does not exist
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // Create camera captured image file path and name
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        imageUri = Uri.fromFile(file);
        // Camera capture image intent
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        List<Intent> cameraIntents = new ArrayList<>();
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // One explicit intent per camera activity so each appears as its own chooser entry with
        // the output location attached.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(i);

        }
        // Filesystem.
        final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(i, "选择图片");

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        // The choice comes back through onActivityResult under FILECHOOSER_RESULTCODE.
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * Only one of these is set per chooser, by the client callback that opened it, and it is
     * cleared once answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code for the image chooser; it must differ from 1, 2, 4 and 11, which this activity
     * uses for other results.
     */
    private final static int FILECHOOSER_RESULTCODE = 6;


    /**
     * Bridge registered as control: page scripts can call control.toastMessage(text) or
     * control.onSumResult(text), and both show the text as a long toast on the application
     * context.
     */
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
     * Reloads the page each time the screen comes back, including right after onCreate, so changes
     * made in editors opened from here show up; it also starts the mytab page report to
     * MobclickAgent, which onPause ends.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("mytab");
        MobclickAgent.onResume(this);
        webview.reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("mytab");
        MobclickAgent.onPause(this);
    }
}
