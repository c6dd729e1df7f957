/*
 * Installs two map packages into Robolectric's package manager, opens the home screen, and sends
 * the showNavigation route with a latitude and longitude, which shows a popup listing map apps.
 * Tapping an app's entry either starts a navigation intent carrying those coordinates, or, when
 * the app is not installed, shows a toast and opens its market page. navigate is called again
 * before each tap, because the first pick is shown to close the popup.
 */
package com.bralabex.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.bralabex.bean.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import visitor.qmh.com.guide.R;

/** Navigate to a place with a map app, or get the map app from the market. */
@RunWith(RobolectricTestRunner.class)
public class MapNavigationTest {

    private Context app;

    @Before
    public void start() {
        // Only reset here: these tests create no accounts and just need the shared backend running
        // and clean.
        BackendServer.ensureStarted().reset();
        app = RuntimeEnvironment.getApplication();
        Config.isshowupdate = true;
    }

    /**
     * Follows the route the page sends and returns the popup it raised, failing if that popup is
     * not showing.
     */
    private PopupWindow navigate(HomeWebview home) {
        WebView web = home.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "travel://showNavigation.do?latitude=34.9949&longitude=135.7850");
        // The popup is read from the application's shadow, as the last popup window shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(true, popup.isShowing());
        return popup;
    }

    @Test
    public void anInstalledMapAppGetsThePlaceAndAMissingOneIsOfferedInTheMarket() throws Exception {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        PackageInfo google = new PackageInfo();
        google.packageName = "com.google.android.apps.maps";
        // Only these two packages are installed, so the third entry takes the not-installed path.
        shadowOf(app.getPackageManager()).installPackage(amap);
        shadowOf(app.getPackageManager()).installPackage(google);
        HomeWebview home = Robolectric.buildActivity(HomeWebview.class, new Intent(app, HomeWebview.class)).setup().get();
        // Drains screens started at launch, so each getNextStartedActivity below returns the
        // intent the tap caused.
        while (shadowOf(home).getNextStartedActivity() != null) { }

        PopupWindow popup = navigate(home);
        // This entry's package was not installed, so a toast and a market intent follow instead of
        // navigation.
        popup.getContentView().findViewById(R.id.mapbaidu).performClick();
        assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.baidu.BaiduMap", shadowOf(home).getNextStartedActivity().getData().toString());
        assertFalse(popup.isShowing());

        navigate(home).getContentView().findViewById(R.id.mapgaode).performClick();
        Intent amapNavi = shadowOf(home).getNextStartedActivity();
        // Latitude and longitude are passed through as the same strings the route carried.
        assertEquals("androidamap://navi?sourceApplication=&poiname=&lat=34.9949&lon=135.7850&dev=0", amapNavi.getData().toString());

        navigate(home).getContentView().findViewById(R.id.mapgoole).performClick();
        Intent googleNavi = shadowOf(home).getNextStartedActivity();
        assertEquals("google.navigation:q=34.9949,135.7850", googleNavi.getData().toString());
        // The intent is bound to the installed package, so only that app receives it.
        assertEquals("com.google.android.apps.maps", googleNavi.getPackage());

        PopupWindow last = navigate(home);
        // The dismiss entry only closes the popup, starting nothing.
        last.getContentView().findViewById(R.id.text_dismiss).performClick();
        assertFalse(last.isShowing());
    }
}
