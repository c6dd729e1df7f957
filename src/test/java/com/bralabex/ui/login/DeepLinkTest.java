package com.bralabex.ui.login;

import static com.bralabex.ui.login.AccountSteps.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.bralabex.bean.Config;
import com.bralabex.ui.base.WebviewFromWebActivity;
import com.bralabex.ui.base.WebviewLocalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import visitor.qmh.com.guide.R;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * The URL both screens must load, with the planID from the link moved behind the local page's
     * hash route.
     */
    private static final String PAGE = "file:///android_asset/index.html#!/planDetail?planID=12&native=1";
    private Application app;

    @Before
    public void start() {
        BackendServer.ensureStarted().reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        Config.islauch = 0;
    }

    /** The link as a browser hands it to the system, which picks the screen from the manifest. */
    private Intent link() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dengniyou://planDetail?planID=12"));
        // Resolving through the package manager proves that the manifest claims the link before
        // the component is pinned for Robolectric.
        assertEquals(BackApp.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        return link.setComponent(new ComponentName(app, BackApp.class));
    }

    private static String loaded(android.app.Activity page) {
        // getLastLoadedUrl gives the URL the page asked its web view to load; no page is actually
        // rendered.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void aLinkStartsTheAppUnderItsPageOrOpensThePageInTheRunningApp() {
        Config.islauch = 0;
        open(BackApp.class, link());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewLocalActivity.class.getName(), page.getComponent().getClassName());
        // The splash screen is started after the page, so the app launches underneath it.
        assertEquals(SplashScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PAGE, loaded(open(WebviewLocalActivity.class, page)));

        Config.islauch = 1;
        open(BackApp.class, link());
        page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewFromWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PAGE, loaded(open(WebviewFromWebActivity.class, page)));
    }
}
