package com.valvatec.mod.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralabex.ui.plantab.PlanOrderSelPayOld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import visitor.qmh.com.guide.R;

/** Another user's profile page (from my friends list): chat with them, pay from its links. */
@RunWith(RobolectricTestRunner.class)
public class OtherUserPageJobTest {

    @Test
    public void opensChatAndPaysWithThePagesAmount() {
        WebViewBaseInfo page = Robolectric.buildActivity(WebViewBaseInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewBaseInfo.class).putExtra("userID", "2035"))
                .setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("personInfo?othersUserID=2035&"));
        WebViewClient client = shadowOf(web).getWebViewClient();

        // userName arrives percent-encoded UTF-8, and the title assertion below requires the page
        // to decode it before passing it on.
        client.shouldOverrideUrlLoading(web, "travel://chat.do?userID=2035&userName=%E9%99%88%E5%AF%BC");
        Uri chat = shadowOf(page).getNextStartedActivity().getData();
        assertEquals("2035", chat.getQueryParameter("targetId"));
        assertEquals("陈导", chat.getQueryParameter("title"));

        // the link as the page builds it
        client.shouldOverrideUrlLoading(web, "travel://pay.do?orderID=8801&orderNo=201705201530228801&money=2680"
                + "&orderName=%E4%BA%AC%E9%83%BD&userID=2035");
        // getNextStartedActivity takes intents from Robolectric's queue one at a time, so this
        // reads the pay intent, not the chat intent already taken above.
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PlanOrderSelPayOld.class.getName(), pay.getComponent().getClassName());
        assertEquals("8801", pay.getStringExtra("orderid"));
        assertEquals("201705201530228801", pay.getStringExtra("orderNo"));
        assertEquals("2680", pay.getStringExtra("costMoney"));
    }
}
