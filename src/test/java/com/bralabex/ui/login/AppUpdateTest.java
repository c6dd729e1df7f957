/*
 * Checks the update flow that the home screen starts. The backend publishes releases, and the home
 * screen opens a reminder and the version offer. The offer starts the Update service, and that
 * service downloads the package from a local HTTP server and then opens the installer. Each test
 * resets the backend, clears the static Config update fields, and starts a fresh download site on
 * a free port, which is stopped after the test. Whether the reminder opens depends on the marker
 * kept in the isshowremand preference.
 */
package com.bralabex.ui.login;

import static com.bralabex.ui.login.AccountSteps.open;
import static com.bralabex.ui.login.AccountSteps.prefs;
import static com.bralabex.ui.login.AccountSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bralabex.bean.Config;
import com.bralabex.service.Update;
import com.bralabex.ui.base.HomeWebview;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import backend.AccountApi;
import backend.BackendServer;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * The package body the site serves, which the test later compares with the downloaded file as
     * UTF-8 text.
     */
    private static final byte[] PACKAGE = "the 2.8.0 package".getBytes(StandardCharsets.UTF_8);
    private Application app;
    private AccountApi area;
    /** The download site, an outside service: here a local server with one package. */
    private HttpServer site;
    private String url;

    @Before
    public void start() throws Exception {
        BackendServer server = BackendServer.ensureStarted();
        server.reset();
        // Publishes releases on the backend that the app queries.
        area = AccountApi.of(server);
        app = RuntimeEnvironment.getApplication();
        // These Config fields are static and outlive a test, so they are reset here before the
        // home screen reads them.
        Config.isshowupdate = false;
        Config.down_url = "";
        // Port 0 lets the system choose a free port, and the real port is read back after start to
        // build url.
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers only the package path, with status 200 and the exact content length.
        site.createContext("/guide-2.8.0.apk", ex -> {
            ex.sendResponseHeaders(200, PACKAGE.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(PACKAGE);
            }
        });
        site.start();
        url = "http://127.0.0.1:" + site.getAddress().getPort() + "/guide-2.8.0.apk";
    }

    @After
    public void stop() {
        site.stop(0);
    }

    private HomeWebview home() {
        // as the splash screen opens it
        return open(HomeWebview.class, new Intent(app, HomeWebview.class));
    }

    /** The screens the home opened on top of itself, by class: the reminder at once, the offer when the server answers. */
    private Map<String, Intent> screensUntilTheOffer() throws InterruptedException {
        // Drains the started intents from the application's queue and keeps them by class name, so
        // a later start of the same screen overwrites the earlier one.
        final Map<String, Intent> started = new HashMap<>();
        // The reminder starts at once, but the offer starts only after the server answers, so the
        // queue is polled until the offer appears.
        until("the offer is opened", () -> {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                started.put(i.getComponent().getClassName(), i);
            }
            return started.containsKey(NewVersionActivity.class.getName());
        });
        return started;
    }

    private String clientType() {
        // The client type is "1" when Config.demo is 0 and "2" otherwise, so the published release
        // carries the type that matches this build's demo setting.
        return Config.demo == 0 ? "1" : "2";
    }

    @Test
    public void aNewerVersionIsOfferedAndItsPackageIsDownloadedAndInstalled() throws Exception {
        // Version code 21, published as not forced (false).
        area.publishRelease(clientType(), 21, "2.8.0", url, false);
        home();
        Map<String, Intent> started = screensUntilTheOffer();
        // Opening the reminder stores the marker "20" in isshowremand, which is the value the
        // second test presets to keep the reminder from opening.
        open(RemandActivity.class, started.get(RemandActivity.class.getName()));
        assertEquals("20", prefs().getString("isshowremand", ""));

        Intent offer = started.get(NewVersionActivity.class.getName());
        // A release published as not forced gives an is_must of "0".
        assertEquals("0", offer.getStringExtra("is_must"));
        NewVersionActivity dialog = open(NewVersionActivity.class, offer);
        Tap.on(dialog.findViewById(R.id.chooseNew));
        // Choosing the new version starts the Update service rather than a screen.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Update.class.getName(), service.getComponent().getClassName());

        // Robolectric does not run started services by itself, so the service is built and given
        // its start command here. It then downloads from url and starts the installer.
        Robolectric.buildService(Update.class, service).create().startCommand(0, 1);
        final Intent[] install = new Intent[1];
        until("the installer is opened", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download is saved as update.apk in the app's external files folder.
        File apk = new File(app.getExternalFilesDir(null), "update.apk");
        assertEquals(new String(PACKAGE, StandardCharsets.UTF_8), new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aForcedVersionStartsTheDownloadAtOnceAndOffersNoLaterAndTheReminderShowsOncePerVersion() throws Exception {
        // With the marker already at 20, the reminder is not opened again.
        prefs().saveString("isshowremand", "20");
        // A forced release 21 is followed by a newer, unforced release 22, yet the offer still
        // comes back with is_must "1".
        area.publishRelease(clientType(), 21, "2.8.0", url, true);
        area.publishRelease(clientType(), 22, "2.8.1", url, false);
        home();
        Map<String, Intent> started = screensUntilTheOffer();
        assertFalse(started.containsKey(RemandActivity.class.getName()));
        Intent offer = started.get(NewVersionActivity.class.getName());
        assertEquals("1", offer.getStringExtra("is_must"));
        // With a forced release, the service is started before any tap.
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(Update.class.getName(), service.getComponent().getClassName());

        NewVersionActivity dialog = open(NewVersionActivity.class, offer);
        // The later option is hidden and the button shows the forced wording.
        assertEquals(View.GONE, dialog.findViewById(R.id.chooseNext).getVisibility());
        assertEquals("去更新", ((TextView) dialog.findViewById(R.id.text2)).getText().toString());
    }
}
