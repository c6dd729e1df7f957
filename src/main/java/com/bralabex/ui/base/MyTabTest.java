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

import com.valvatec.mod.ui.base.GuideHomeVersionNow;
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
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * 个人
 */
public class MyTabTest extends Activity {
    /**
     * Logged-in user id read from PrefInstance under "userid"; empty when nobody is logged in, and
     * re-read after a successful login result so the page can be told through setUserID.
     */
    private String uid="";
    /**
     * Request code shared by take and onActivityResult; it has to stay distinct from 1 (login) and
     * 4 (region), which onActivityResult also checks.
     */
    private static final int FILECHOOSER_RESULTCODE = 6; // 表单的结果回调
    /**
     * Single-Uri callback stored by the openFileChooser overloads before take runs; it is nulled
     * once a value has been delivered.
     */
    private ValueCallback<Uri> mUploadMessage;// 表单的数据信息
    /**
     * Array callback stored by onShowFileChooser; when both callbacks are set, onActivityResult
     * answers this one.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * File a camera capture should write to, chosen in take before the chooser opens; returned as
     * the result when the picker hands back no data Uri.
     */
    private Uri imageUri;
    String guideid=  "";
    String username = "";

    /**
     * Filled by ButterKnife.bind in onCreate, so init, which dereferences it, must run after that
     * call.
     */
    @Bind(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_tab_test);
        // Must follow setContentView so the webview id can be found in the inflated layout.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Runs once from onCreate: sets WebView options, registers the control bridge, loads the page
     * for the stored user and installs the key, chrome and navigation handlers.
     */
    private void init() {
        WebSettings ws = webview.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //设置 WebView 布局
        ws. setLoadWithOverviewMode (true);
        ws. setUseWideViewPort (true);
        // Needed for the control bridge and for the javascript:setUserID and regionCallback URLs
        // loaded later.
        ws.setJavaScriptEnabled(true);    //支持js
        ws.setLoadsImagesAutomatically(true);
        ws.setDomStorageEnabled(true);//支持网页存储
        ws.setDomStorageEnabled(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setAllowUniversalAccessFromFileURLs(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Page scripts reach JsInteration as window.control; only its @JavascriptInterface methods
        // are callable from JS.
        webview.addJavascriptInterface(new JsInteration(), "control");// 添加JS监听
        webview.requestFocus();

        uid = PrefInstance.getInstance(this).getString("userid", "");
        // Falls back to empty so the URL below ends in userID= rather than userID=null.
        if(uid==null)
            uid = "";

        // The user id rides in the hash route, e.g. uid 42 loads index.html#!/mine?userID=42.
        webview.loadUrl("file:///android_asset/index.html#!/mine?userID="+uid);
        // Back steps through the page's own history first; false is returned once the WebView
        // cannot go back, so the activity then handles the key itself.
        webview.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps the matching key-up from triggering a second
                // goBack.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
                        webview.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // onShowFileChooser receives the array callback; the three openFileChooser overloads carry
        // no @Override and take the single-Uri callback. All of them store their callback and call
        // take.
        webview.setWebChromeClient(new WebChromeClient(){

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                // Returning true tells the WebView the callback will be answered, which happens in
                // onActivityResultAboveL.
                return true;
            }

            //不能多文件上传
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg; // set message
                take();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg; // set message
                take();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg; // set message
                take();
            }

        });

        // Every navigation lands here and true is always returned, so the WebView never loads the
        // URL itself, http links included. The ifs are not chained, so each prefix below is tested
        // against every URL.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("my___url",url);
                if(url.startsWith("travel://login.do")){
                    Intent intent = new Intent(MyTabTest.this, LoginActivity.class);
                    // Request code 1 makes onActivityResult send the new user id to the page after
                    // a successful login.
                    startActivityForResult(intent, 1);
                }

                // Broadcasts action com.task.isdisplay with isdisplay "yes"; hidetabbar.do below
                // sends "no".
                if(url.startsWith("travel://displaytabbar.do")) {
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "yes");
                    sendBroadcast(intentend);//发送更新数据的广播
                }

                if(url.startsWith("travel://hidetabbar.do")) {
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "no");
                    sendBroadcast(intentend);//发送更新数据的广播
                }

                if(url.startsWith("travel://loginOut.do")) {
                    // Only the page's user id is cleared; the stored preference and the uid field
                    // keep their values.
                    webview.loadUrl("javascript:setUserID('')");
                }


                if(url.startsWith("travel://message.do")) {
                    // The conversation list opens only when RongIM.getInstance() is non-null.
                    if(RongIM.getInstance() != null) {
                        Intent intent = new Intent(MyTabTest.this, ConversationListActivity.class);
                        startActivity(intent);
                    }
                }


                if(url.startsWith("travel://chat.do")){
                    String[] strings = url.split("&");
                    if(strings.length>0){
                        String[] strings1 = strings[0].split("=");
                        if(strings1.length>1){
                            guideid = strings1[1];
                        }
                        String[] strings2 = strings.length>1 ? strings[1].split("=") : new String[0];
                        if(strings2.length>1){
                            username = strings2[1];
                        }
                    }
                    try {
                        // Turns "Tom%20Lee" into "Tom Lee"; a decoding exception is swallowed and
                        // the raw text is kept.
                        username = URLDecoder.decode(username, "UTF-8");
                    }catch (Exception e){}
                    Log.d("username__:",username);
                    // Config.title is set to the decoded name before the conversation starts.
                    Config.title = username;
                    if(RongIM.getInstance() != null) {
                        RongIM.getInstance().startConversation(MyTabTest.this, Conversation.ConversationType.PRIVATE, guideid, username);
                    }
                }



                // switchTab tabID 0 to 3 and backHome.do each broadcast com.task.updattab with the
                // tab index as a string; backHome.do sends "0".
                if(url.startsWith("travel://switchTab.do?tabID=0")){
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "0");
                    sendBroadcast(intent);
                }

                if(url.startsWith("travel://guideApp.do")){
                    Intent intent = new Intent(MyTabTest.this, GuideHomeVersionNow.class);
                    startActivity(intent);
                }

                if(url.startsWith("travel://changePassword.do")){
                    Intent intent = new Intent(MyTabTest.this, EditPswActivityNew.class);
                    startActivity(intent);
                }
                if(url.startsWith("travel://resetPassword.do")){
                    Intent intent = new Intent(MyTabTest.this, RegisterActivityNew.class);
                    startActivity(intent);
                }


                if (url.startsWith("travel://backHome.do")){
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "0");
                    sendBroadcast(intent);
                }
                if(url.startsWith("travel://pay.do")) {
                    String []urrs = url.split("=");
                    if(urrs.length>3){
                        Intent intent =new Intent(MyTabTest.this,PlanOrderSelPayOld.class);
                        intent.putExtra("orderNo",urrs[2].replace("&money",""));
                        intent.putExtra("orderid",urrs[1].replace("&orderNo",""));
                        intent.putExtra("costMoney",urrs[3].replace("&orderName",""));
                        startActivity(intent);
                    }
                }

                if (url.startsWith("travel://switchTab.do?tabID=1")){
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "1");
                    sendBroadcast(intent);
                }
                if (url.startsWith("travel://switchTab.do?tabID=2")){
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "2");
                    sendBroadcast(intent);
                }
                if (url.startsWith("travel://switchTab.do?tabID=3")){
                    Intent intent = new Intent();
                    intent.setAction("com.task.updattab");
                    intent.putExtra("tab", "3");
                    sendBroadcast(intent);
                }

                if(url.startsWith("travel://makecall.do")){
                    String phone = url.substring(21,url.length());
                    Intent intent = new Intent(MyTabTest.this, PhoneDialog.class);
                    intent.putExtra("num", phone);
                    startActivity(intent);
                }

                if(url.startsWith("travel://editPlan.do")){
                    // Reads userid fresh from preferences rather than the uid field; when it is
                    // empty the user is sent to login with request code 1 instead.
                    String uid = PrefInstance.getInstance(MyTabTest.this).getString("userid", "");
                    if(uid!=null && !uid.equals("")){
                        String planid = "";
                        String[] strings = url.split("&");
                        if(strings.length>0){
                            String[] strings1 = strings[0].split("=");
                            if(strings1.length>1){
                                planid = strings1[1];
                            }
                        }
                        Intent intent = new Intent(MyTabTest.this, PlanEdite.class);
                        intent.putExtra("planid",planid);
                        intent.putExtra("type","edit");
                        startActivity(intent);
                        // Called right after startActivity so the new screen enters with
                        // activity_up and the current one has no exit animation.
                        overridePendingTransition(R.anim.activity_up, 0);
                    }else{
                        Intent intent = new Intent(MyTabTest.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                if(url.startsWith("travel://sendToPlanner.do")){
                }
                if(url.startsWith("travel://addPlan.do")){
                    String uid = PrefInstance.getInstance(MyTabTest.this).getString("userid", "");
                    if(uid!=null && !uid.equals("")){

                        // Adding opens the same editor as editing, with an empty planid and type
                        // "add".
                        Intent intent = new Intent(MyTabTest.this, PlanEdite.class);
                        intent.putExtra("planid","");
                        intent.putExtra("type","add");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_up, 0);
                    }else{
                        Intent intent = new Intent(MyTabTest.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }

                if(url.startsWith("travel://reservePlan.do?planID")){
                    Log.d("Url___:",url);
                    // These locals shadow the guideid field, so this branch leaves the chat target
                    // unchanged.
                    String planid = "";
                    String guideid = "";
                    String[] strings = url.split("&");
                    if(strings.length>0){
                        String[] strings1 = strings[0].split("=");
                        String[] strings2 = strings.length>1 ? strings[1].split("=") : new String[0];

                        // guideid is read only when the planID part has a value, e.g.
                        // ...?planID=3&guideID=8 gives "3" and "8"; Config.guideid is set even
                        // when it ends up empty.
                        if(strings1.length>1){
                            planid = strings1[1];
                            guideid = strings2.length>1 ? strings2[1] : "";
                        }
                    }
                    Config.guideid = guideid;
                    Intent intent = new Intent(MyTabTest.this, PlanSelBeforeOrderNew.class);
                    intent.putExtra("planid",planid);
                    intent.putExtra("guideid",guideid);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                if(url.startsWith("travel://service.do")){
                    Log.d("Url___:",url);
                    String planid = "";
                    String guideid = "";
                    String type = "";
                    String[] strings = url.split("&");
                    if(strings.length>0){
                        String[] strings1 = strings[0].split("=");
                        String[] strings2 = strings.length>1 ? strings[1].split("=") : new String[0];
                        // Same scheme as reservePlan with a third parameter for type, e.g.
                        // ...?planID=3&guideID=8&type=2 gives "3", "8" and "2".
                        String[] strings3 = strings.length>2 ? strings[2].split("=") : new String[0];

                        if(strings1.length>1){
                            planid = strings1[1];
                            guideid = strings2.length>1 ? strings2[1] : "";
                            type = strings3.length>1 ? strings3[1] : "";
                        }
                    }
                    Config.guideid = guideid;
                    Intent intent = new Intent(MyTabTest.this, ServiceSelBeforeOrder.class);
                    intent.putExtra("planid",planid);
                    intent.putExtra("guideid",guideid);
                    intent.putExtra("type",type);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                if(url.startsWith("travel://region.do?")){
                    Intent intent = new Intent(MyTabTest.this, SelCountryActivity.class);
                    // Request code 4 makes onActivityResult read Config.city and call the page's
                    // regionCallback.
                    startActivityForResult(intent,4);
                    overridePendingTransition(R.anim.activity_up, 0);
                }
                return true;
            }
        });
    }

    /**
     * Bridge object registered as "control"; both methods show the given string as a long toast
     * through the application context.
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
     * Dispatches by request code, with each code checked independently: 1 login, 4 region,
     * FILECHOOSER_RESULTCODE file picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1 && resultCode==RESULT_OK){
            uid = PrefInstance.getInstance(this).getString("userid", "");
            // e.g. uid 42 runs javascript:setUserID('42') in the page.
            webview.loadUrl("javascript:setUserID('" + uid + "')");
        }
        if(requestCode==4 && resultCode==RESULT_OK){
            // Passes getCountryID, getCountryNameCn, getCityID and getCityNameCn as four quoted
            // string arguments, in that order.
            webview.loadUrl("javascript:regionCallback('"+ Config.city.getCountryID()+"'" +
                    ",'"+ Config.city.getCountryNameCn()+"','"+ Config.city.getCityID()+"','"+ Config.city.getCityNameCn()+"')");
        }

        if(requestCode == FILECHOOSER_RESULTCODE) {
            Uri result = null;
            // Runs only while a chooser callback is pending; a cancelled picker still answers it
            // with null.
            if (mUploadMessage != null || mUploadCallbackAboveL != null) {
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }
                // The array callback takes priority; the single-Uri callback is answered only when
                // no array callback is pending.
                if (mUploadCallbackAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, data);
                }else if(mUploadMessage != null){
                    Log.e("result",result+"");
                    // With no data Uri the result counts as a camera capture: on RESULT_OK the
                    // file prepared in take is returned, otherwise null.
                    if(result ==null){
                        mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? imageUri : null);//拍照返回的Uri
                        mUploadMessage = null;
                        Log.e("imageUri",imageUri+"");
                    }else {
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }
                }
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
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

                // Checked after ClipData, so a single data Uri replaces any multi-item clip.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        if(results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }else{
            mUploadCallbackAboveL.onReceiveValue(resultCode == Activity.RESULT_OK ? new Uri[]{imageUri} : null);
            mUploadCallbackAboveL = null;
        }

    }

    /**
     * Prepares Pictures/MyApp/IMG_<millis>.jpg, stores its Uri in imageUri and opens an image
     * chooser that also lists one entry per camera app. The result comes back with
     * FILECHOOSER_RESULTCODE.
     */
    private void take(){
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        // The directory is created on first use so the camera has a folder to write into.
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis())+ ".jpg");
        imageUri = Uri.fromFile(file);
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // One explicit intent per camera activity found, each with EXTRA_OUTPUT set so the photo
        // is written to imageUri instead of coming back in the result data.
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
        // EXTRA_INITIAL_INTENTS shows the camera entries alongside the gallery apps in one
        // chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }


    public void onResume() {
        // Starts the mytab page session that onPause ends, so the two must stay paired.
        super.onResume();
        MobclickAgent.onPageStart("mytab");//友盟统计
        MobclickAgent.onResume(this);
    }



    //友盟统计需要的
    public void onPause() {
        super.onPause();
        // Ends the page before MobclickAgent.onPause, the reverse of the order used in onResume.
        MobclickAgent.onPageEnd("mytab");//友盟统计
        MobclickAgent.onPause(this);
    }
}
