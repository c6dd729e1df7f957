package com.valvatec.mod.ui.my;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bralabex.bean.Config;
import com.bralabex.photosel.Bimp;
import com.bralabex.util.User;
import com.bralabex.util.PrefInstance;
import com.valvatec.mod.vo.Guider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.Tap;

/** A logged-in guide on a fresh stand-in, and waiting for the server's answers to show. */
final class GuideProfileFixture {

    private GuideProfileFixture() {
    }

    static Store.Account guide(String phone) {
        BackendServer server = BackendServer.ensureStarted();
        server.reset();
        Store.Account a = server.store().createAccount("0086", phone, "2");
        a.userName = "小导";
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("userid", "" + a.userID);
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("iseditinfo", "");
        Config.tocken = server.store().newToken(a.userID);
        Config.info = new Guider();
        Config.bmp.clear();
        Config.soundpath = "";
        Config.soundstae = "0";
        Bimp.drr.clear();
        Bimp.bmp.clear();
        ShadowToast.reset();
        return a;
    }

    /**
     * Taps a button behind the app's double-tap guard (User.isFastDoubleClick, 500 ms on the
     * clock, kept from earlier taps, also of earlier tests, whose clock started over): the guard
     * is made to note the time now, then the clock moves past it.
     */
    static void guardedTap(View v) throws InterruptedException {
        User.isFastDoubleClick();
        Thread.sleep(510);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
        User.isFastDoubleClick();
        Thread.sleep(510);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
        Tap.on(v);
    }

    /** Runs the main looper until done holds, at most ten seconds. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
