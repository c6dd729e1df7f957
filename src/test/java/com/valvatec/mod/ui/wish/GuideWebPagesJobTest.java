/*
 * Checks how the wish and demand web pages reach native screens, with no real browser.
 * Robolectric's shadow WebView records the last URL loaded and exposes the clients each activity
 * installed. The tests call shouldOverrideUrlLoading and the file-chooser callbacks directly, then
 * read the intents the activity started and answer them with receiveResult. The first test covers
 * WishPlatformTabGuide. The second covers WishPlatform's older openFileChooser path and
 * WishPlatformTab's user URL, region picker callback, and a pick versus a cancel.
 */
package com.valvatec.mod.ui.wish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralabex.bean.Config;
import com.bralabex.ui.base.WebviewActivity;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.SchedulePlaceBean;
import com.valvatec.mod.ui.my.BaseInfoEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import visitor.qmh.com.guide.R;

/** The guide home's demand page: its links open native screens and a page's file upload gets the picked file. */
@RunWith(RobolectricTestRunner.class)
public class GuideWebPagesJobTest {

    @Test
    public void linksOpenScreensAndAnUploadGetsThePickedFile() {
        WishPlatformTabGuide page = Robolectric.buildActivity(WishPlatformTabGuide.class,
                new Intent(RuntimeEnvironment.getApplication(), WishPlatformTabGuide.class)).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The page is the bundled asset loaded straight at its demand-list route.
        assertEquals("file:///android_asset/guide_index.html#!/demandList", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        client.shouldOverrideUrlLoading(web, "travel://personInfoEdit.do");
        assertEquals(BaseInfoEdit.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        client.shouldOverrideUrlLoading(web, "travel://recommendDetail.do?itemID=77");
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), detail.getComponent().getClassName());
        // The itemID from the link is carried into a WebviewActivity URL on index.html, with
        // native=1 added.
        assertEquals("file:///android_asset/index.html#!/recommendDetail?itemID=77&native=1", detail.getStringExtra("url"));

        // A holder array, because the anonymous callback can only write into an effectively final
        // variable.
        final Uri[][] got = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                got[0] = value;
            }
        }, null);
        // The chooser is started for a result, so the test can play the system returning a picked
        // file.
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/5");
        // The result's data Uri reaches the page as a one-element array.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[] {picked}, got[0]);
    }

    @Test
    public void theOtherWishPagesAnswerTheirUploads() {
        Uri picked = Uri.parse("content://media/external/images/media/5");
        // the chat list's wish page, in a WebView that still calls openFileChooser
        WishPlatform wish = Robolectric.buildActivity(WishPlatform.class).setup().get();
        final Uri[] one = new Uri[1];
        // This older signature passes back a single Uri, not an array.
        shadowOf((WebView) wish.findViewById(R.id.webview)).getWebChromeClient()
                .openFileChooser(value -> one[0] = value, "image/*", "");
        // The started intent is passed back so the activity can match the result to its request.
        shadowOf(wish).receiveResult(shadowOf(wish).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, one[0]);

        // the older tab page opens the demand list for the user
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("userid", "1187");
        WishPlatformTab tab = Robolectric.buildActivity(WishPlatformTab.class).setup().get();
        WebView web = (WebView) tab.findViewById(R.id.webview);
        // The URL carries userID=1187 from the saved preference, together with native and
        // wishPlace.
        assertEquals("file:///android_asset/guide_index.html#!/demandList?userID=1187&native=1&wishPlace=2",
                shadowOf(web).getLastLoadedUrl());
        // the place picked for the page's region request reaches the page
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "travel://region.do?type=2");
        // region.do starts SelCountryActivity for a result rather than loading anything in the
        // page.
        Intent region = shadowOf(tab).getNextStartedActivityForResult().intent;
        assertEquals(SelCountryActivity.class.getName(), region.getComponent().getClassName());
        // The ids and Chinese names in the callback come from Config.city, not from the result
        // extra, so it is filled before the result arrives.
        Config.city = new SchedulePlaceBean();
        Config.city.setCountryID(217);
        Config.city.setCountryNameCn("泰国");
        Config.city.setCityID(2171);
        Config.city.setCityNameCn("清迈");
        shadowOf(tab).receiveResult(region, Activity.RESULT_OK, new Intent().putExtra("result", "清迈"));
        // The chosen place reaches the page as a javascript: URL calling regionCallback with
        // country id, country name, city id and city name.
        assertEquals("javascript:regionCallback('217','泰国','2171','清迈')", shadowOf(web).getLastLoadedUrl());
        // a pick reaches the page, a cancel gives it null
        final Uri[][] got = {null, {Uri.EMPTY}};
        // Two requests on the same page, each answered by its own chooser result.
        for (int i = 0; i < 2; i++) {
            final int n = i;
            shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> got[n] = value, null);
            shadowOf(tab).receiveResult(shadowOf(tab).getNextStartedActivityForResult().intent,
                    n == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, n == 0 ? new Intent().setData(picked) : null);
        }
        assertArrayEquals(new Uri[] {picked}, got[0]);
        assertNull(got[1]);
    }
}
