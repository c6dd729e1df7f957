/*
 * Follows the partner route of the home screen and builds the in-app browser from the intent it
 * produced, checking its title, loaded URL, progress bar and back button. A second browser screen
 * is built directly with an empty title and a map page URL, then handed the setMapPos route. That
 * route must finish the screen with RESULT_OK and the decoded address and coordinates as string
 * extras.
 */
package com.bralabex.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bralabex.bean.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Partner booking sites and external pages open in the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class PartnerLinksTest {

    private Context app;

    @Before
    public void start() {
        BackendServer.ensureStarted().reset();
        app = RuntimeEnvironment.getApplication();
        // Set before the home screen is built, as in the other tests of this package.
        Config.isshowupdate = true;
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.webview);
    }

    @Test
    public void aPartnerSiteOpensWithItsTitleAndAMapPageHandsBackThePlace() throws Exception {
        HomeWebview home = Robolectric.buildActivity(HomeWebview.class, new Intent(app, HomeWebview.class)).setup().get();
        // Drains screens started at launch, so the next screen taken is the one the partner route
        // started.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        shadowOf(web(home)).getWebViewClient().shouldOverrideUrlLoading(web(home), "travel://goExtUrl.do?type=booking&typeID=3");
        // Takes the screen the partner route started, waiting up to 1000 ms.
        Intent booking = AppLauncher.nextScreen(1000);

        Activity site = Robolectric.buildActivity(WebviewOutUrlActivity.class, booking).setup().get();
        assertEquals("民宿", ((TextView) site.findViewById(R.id.title)).getText().toString());
        assertEquals("http://www.booking.com/apartments/index.html?aid=1221547", shadowOf(web(site)).getLastLoadedUrl());
        // Reporting 100 percent progress must hide the progress bar, leaving it INVISIBLE rather
        // than GONE.
        shadowOf(web(site)).getWebChromeClient().onProgressChanged(web(site), 100);
        assertEquals(View.INVISIBLE, site.findViewById(R.id.myProgressBar).getVisibility());
        // The back area finishes the browser screen.
        Tap.on(site.findViewById(R.id.leftbacklin));
        assertTrue(site.isFinishing());

        // a place form asks the map page where the place is (title "" hides the title bar)
        Intent map = new Intent(app, WebviewActivity.class).putExtra("title", "")
                .putExtra("url", "http://maps.example:8089/html/getpos.html?Country=日本&City=京都&NameCh=清水寺&NameEn=Kiyomizu");
        Activity page = Robolectric.buildActivity(WebviewActivity.class, map).setup().get();
        // An empty "title" extra hides the title bar altogether.
        assertEquals(View.GONE, page.findViewById(R.id.titleR2).getVisibility());
        assertEquals(map.getStringExtra("url"), shadowOf(web(page)).getLastLoadedUrl());
        // The address arrives percent-encoded and is read back decoded as a result extra.
        shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page),
                "travel://setMapPos.do?address=%E4%BA%AC%E9%83%BD%E5%B8%82%E6%9D%B1%E5%B1%B1%E5%8C%BA&lat=34.9949&lng=135.7850");
        // Handing back the place closes the map page with RESULT_OK and three string extras.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent place = shadowOf(page).getResultIntent();
        assertEquals("京都市東山区", place.getStringExtra("address"));
        assertEquals("34.9949", place.getStringExtra("lat"));
        assertEquals("135.7850", place.getStringExtra("lng"));
    }
}
