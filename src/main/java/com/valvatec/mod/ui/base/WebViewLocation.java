package com.valvatec.mod.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bralabex.util.PrefInstance;

import visitor.qmh.com.guide.R;

/**
 * 行程说明: the plan's page of the bundled guide web app, for the plan in the extra "planid"
 * (opened from the plan forms and the plan detail, no result). The page may close the screen with
 * "travel://back.do"; other travel:// links are not followed. WebViewServiceLocation and
 * OrderTabTest show other pages the same way.
 */
public class WebViewLocation extends Activity {

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_tab_test);
        webview = (WebView) findViewById(R.id.webview);
        findViewById(R.id.leftbacklin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        webview.addJavascriptInterface(new JsInteration(), "control");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("travel://back.do")) {
                    finish();
                    return true;
                }
                return url.startsWith("travel://");
            }
        });
        // Back steps through the page's history before it closes the screen.
        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                        && webview.canGoBack()) {
                    webview.goBack();
                    return true;
                }
                return false;
            }
        });
        webview.loadUrl("file:///android_asset/" + getPage(
                PrefInstance.getInstance(this).getString("userid", "")));
    }

    /**
     * The page under android_asset to show; uid is the logged-in user ("" when none).
     */
    protected String getPage(String uid) {
        return "guide_index.html#!/planDetail?itemID=" + getIntent().getStringExtra("planid")
                + "&guideID=" + uid + "&native=1";
    }

    /**
     * What the pages call as window.control.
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
}
