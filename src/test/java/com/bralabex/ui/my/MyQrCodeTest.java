/*
 * Tests the personal QR-code screen and the code-entry screen that stands in for a camera scan.
 * The first test logs an account in and waits until the image loader is fetching a URL built from
 * `Config.imgUrl` and the code the server issued. It then follows the scan button, types the link
 * that code stands for, and checks that the link is handed on to the friend search. The second
 * test checks that an empty entry shows a toast, keeps the screen open and starts no other screen.
 */
package com.bralabex.ui.my;

import static com.bralabex.ui.login.AccountSteps.account;
import static com.bralabex.ui.login.AccountSteps.loggedIn;
import static com.bralabex.ui.login.AccountSteps.next;
import static com.bralabex.ui.login.AccountSteps.open;
import static com.bralabex.ui.login.AccountSteps.type;
import static com.bralabex.ui.login.AccountSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ImageView;

import com.bralabex.bean.Config;
import com.bralabex.ui.chatfriend.SearchFriendActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;
import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class MyQrCodeTest {

    private AccountApi area;

    @Before
    public void start() {
        BackendServer server = BackendServer.ensureStarted();
        server.reset();
        area = AccountApi.of(server);
    }

    /** As the home page's "show my code" route opens it. */
    private MyQrCodeImg codeScreen() {
        return open(MyQrCodeImg.class, new Intent(RuntimeEnvironment.getApplication(), MyQrCodeImg.class));
    }

    @Test
    public void myCodeIsShownAndAScannedCodeLooksItsUserUp() throws Exception {
        final Store.Account me = account("13800004040", "secret1");
        loggedIn(me);
        MyQrCodeImg screen = codeScreen();
        final ImageView picture = (ImageView) screen.findViewById(R.id.qrimg);
        // The server must first have issued a code for the user. `String.valueOf` turns a null
        // loading URI into the text "null", so the poll keeps waiting instead of throwing.
        until("the code picture is loading", () -> area.qrCode(me.userID) != null
                && String.valueOf(ImageLoader.getInstance().getLoadingUriForView(picture)).startsWith(Config.imgUrl + area.qrCode(me.userID)));

        Tap.on(screen.findViewById(R.id.scan));
        // `next` returns the intent that the scan tap started, and `open` builds the scanner
        // screen from it.
        QrActivityNew scanner = open(QrActivityNew.class, next(QrActivityNew.class));
        String link = area.qrCodeLink(area.qrCode(me.userID)); // what the picture shows
        assertEquals("friends.example/addf?dnyUserID=" + me.userID, link);
        // Typing the link into the code field takes the place of reading it with the camera.
        type(scanner, R.id.qr_code, link);
        Tap.on(scanner.findViewById(R.id.qr_ok));
        // The whole link, not only the user ID, travels to `SearchFriendActivity` in the
        // "doctorQRCode" extra.
        assertEquals(link, next(SearchFriendActivity.class).getStringExtra("doctorQRCode"));
    }

    @Test
    public void anEmptyScanIsRefused() throws Exception {
        QrActivityNew scanner = open(QrActivityNew.class, new Intent(RuntimeEnvironment.getApplication(), QrActivityNew.class));
        Tap.on(scanner.findViewById(R.id.qr_ok));
        assertEquals("请输入二维码内容", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
        // A null result means no further screen was reported within the short wait.
        assertNull(AppLauncher.nextScreen(200));
    }
}
