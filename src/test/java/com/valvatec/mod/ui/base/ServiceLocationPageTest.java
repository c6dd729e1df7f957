/*
 * Checks that a companion-service form opens the web page of a newly created service and that the
 * page's back link closes it. The form is given title and type extras. Once its text4 field fills
 * in, tapping descrip must start WebViewServiceLocation with a positive planid. That id must
 * appear as serviceID in the asset URL the WebView loads.
 */
package com.valvatec.mod.ui.base;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.valvatec.mod.ui.serviceplan.SendCompanionServiceAdd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** A service form opens its service's page, where its place and text are described. */
@RunWith(RobolectricTestRunner.class)
public class ServiceLocationPageTest {

    @Test
    public void theFormOpensThePageOfItsNewServiceWhichClosesWithBack() throws Exception {
        long me = guide("13900000017");
        SendCompanionServiceAdd form = start(SendCompanionServiceAdd.class, intent(SendCompanionServiceAdd.class)
                .putExtra("title", "陪游服务").putExtra("type", "2")).get();
        // The tap waits until text4 shows text, so it acts on a form that has finished loading.
        until(() -> !text(form, R.id.text4).isEmpty());
        Tap.on(form.findViewById(R.id.descrip));
        WebViewServiceLocation page = next(form, WebViewServiceLocation.class).get();
        String id = page.getIntent().getStringExtra("planid");
        assertTrue(Long.parseLong(id) > 0);
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals("file:///android_asset/guide_index.html#!/guideServiceDetail?serviceID=" + id + "&native=1",
                shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "travel://back.do");
        assertTrue(page.isFinishing());
    }
}
