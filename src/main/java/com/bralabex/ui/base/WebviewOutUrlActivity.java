package com.bralabex.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import com.umeng.analytics.MobclickAgent;
import com.bralabex.bean.Config;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.net.URLDecoder;

import visitor.qmh.com.guide.R;

/**
 * web页面
 */
public class WebviewOutUrlActivity extends Activity {

    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.leftbacklin)
    LinearLayout leftbacklin;
    @Bind(com.cjj.R.id.title)
    TextView title;
    @Bind(R.id.titleR2)
    RelativeLayout titleR2;
    @Bind(R.id.myProgressBar)
    ProgressBar myProgressBar;

    private String url = "";
    private String titletext = "";

    String guideid = "";
    String username = "";
    String planname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Binding must happen before init, which reads the bound views.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        titletext = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // Only an exactly empty title hides the title bar; a missing extra gives null, which still
        // goes to setText.
        if (titletext != null && titletext.equals(""))
            titleR2.setVisibility(View.GONE);
        else
            title.setText(titletext);



        WebSettings ws = webview.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 排版适应屏幕
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);// 可任意比例缩放

        ws.setJavaScriptEnabled(true); // 支持javascript
        ws.setLoadsImagesAutomatically(true);// 加载图片
        ws.setDefaultTextEncodingName("utf-8");
        ws.setDomStorageEnabled(true);// 设置可以使用localStorage
        ws.setDomStorageEnabled(true);
        ws.setSupportZoom(true); // 支持缩放
        ws.setBuiltInZoomControls(true);
        // JavaScript is enabled, so script in file-scheme pages is kept from reading other files
        // or other origins.
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setAllowFileAccessFromFileURLs(false);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.requestFocus();
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the bar is hidden; any lower value makes it visible again and shows that
                // percentage, so a later load reuses the same bar.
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

        webview.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("url___:", url);
                // A back link cancels and finishes but does not return early, so the later checks
                // still run on the same string.
                if (url.startsWith("travel://back.do")) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                if (url.startsWith("travel://chat.do")) {
                    String[] all = url.split("&");
                    planname = "";
                    // These are fields. The plan name is cleared for each link; any other value
                    // this link does not set keeps what an earlier link left.
                    if (all.length == 2) {
                        String[] sel = all[0].split("=");
                        if (sel.length > 1)
                            guideid = sel[1];
                        String[] sel1 = all[1].split("=");
                        if (sel1.length > 1) {
                            username = sel1[1];
                        }
                    }
                    if (all.length == 3) {
                        String[] sel = all[0].split("=");
                        if (sel.length > 1)
                            guideid = sel[1];
                        String[] sel1 = all[1].split("=");
                        if (sel1.length > 1) {
                            username = sel1[1];
                        }
                        planname = all[2].replace("itemName=", "");
                    }
                    if (all.length == 1) {
                        String[] sel = all[0].split("=");
                        if (sel.length > 1)
                            guideid = sel[1];
                        username = guideid;
                    }

                    // Names arrive percent-encoded; if decoding throws, the exception is swallowed
                    // and any value not yet decoded stays as it was.
                    try {
                        username = URLDecoder.decode(username, "UTF-8");
                        planname = URLDecoder.decode(planname, "UTF-8");
                    } catch (Exception e) {
                    }

                    Log.d("username__:", username);


                    // The user name goes into shared config before the conversation opens, and is
                    // stored even when RongIM has no instance.
                    Config.title = username;
                    if (RongIM.getInstance() != null) {
                        if (planname != null && !planname.equals("")) {
                            Toast.makeText(WebviewOutUrlActivity.this, "您正在咨询的产品是" + planname, Toast.LENGTH_SHORT).show();
                        }
                        // The guide id is the conversation target and the user name is passed as
                        // its title.
                        RongIM.getInstance().startConversation(WebviewOutUrlActivity.this, Conversation.ConversationType.PRIVATE, guideid, username);
                    }
                }
                if (url.startsWith("travel://setMapPos.do")) {
                    String[] urrs = url.split("=");
                    try {
                        String address = URLDecoder.decode(urrs[1].replace("&lat", ""), "UTF-8");
                        String lat = urrs[2].replace("&lng", "");
                        String lng = urrs[3];
                        setResult(RESULT_OK, new Intent().putExtra("address", address).putExtra("lat", lat).putExtra("lng", lng));
                        finish();
                    } catch (Exception e) {
                    }
                }
                // Returning true keeps the WebView from loading back and chat links; every other
                // URL, map links included, is passed on to the WebView.
                return url.startsWith("travel://back.do") || url.startsWith("travel://chat.do");
            }
        });

        Log.d("url____:", url);
        webview.loadUrl(url);
    }

    /**
     * Finishing without setResult leaves the caller with RESULT_CANCELED.
     */
    @OnClick(R.id.leftbacklin)
    public void onClick() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired with resume and pause, so each visit to the screen is
        // counted separately.
        MobclickAgent.onPageStart("webview");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("webview");
        MobclickAgent.onPause(this);
    }

    public class JsInteration {

        // This method have a input parameter,data come from js function
        @JavascriptInterface
        public void toastMessage(String message) {
            Toast toast = Toast.makeText(getApplicationContext(), message,
                    Toast.LENGTH_LONG);
            toast.show();
        }

        @JavascriptInterface
        public void onSumResult(String result) {
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
