package com.bralabex.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bralabex.util.PrefInstance;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.AppLauncher;

/** Steps the account tests share: waiting on the main looper, typing, and the picture-code screen. */
public final class AccountSteps {

    private AccountSteps() {
    }

    /** Runs the main looper until cond holds, at most ten seconds. */
    public static void until(String what, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("never happened: " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The screen the last one started (fails when none did). */
    public static Intent next(Class<?> expected) throws InterruptedException {
        Intent next = AppLauncher.nextScreen(3000);
        assertNotNull("no screen was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The app's own preferences. */
    public static PrefInstance prefs() {
        return PrefInstance.getInstance(RuntimeEnvironment.getApplication());
    }

    public static Store store() {
        return BackendServer.get().store();
    }

    /** An account with this phone (area 0086) and password, as a registration leaves it. */
    public static Store.Account account(String phone, String password) {
        Store.Account a = store().createAccount("0086", phone, "1");
        a.passWordMD5 = Store.md5(password);
        return a;
    }

    /** The user is logged in as the app keeps it: pref userid. */
    public static void loggedIn(Store.Account a) {
        prefs().saveString("userid", "" + a.userID);
    }

    /** Taps closer together than half a second are dropped by the screens (User.isFastDoubleClick). */
    public static void pause() throws InterruptedException {
        Thread.sleep(510);
    }

    /** Opens the picture-code screen its caller started, types the code drawn in it and returns its result. */
    public static Intent passPicture(Intent started) throws InterruptedException {
        final VerifyImageCode v = open(VerifyImageCode.class, started);
        until("a picture code is shown", () -> !v.picUid.isEmpty());
        type(v, visitor.qmh.com.guide.R.id.edit, store().picCode(v.picUid));
        until("the picture code is accepted", v::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());
        assertTrue(shadowOf(v).getResultIntent().hasExtra("picuid"));
        return shadowOf(v).getResultIntent();
    }
}
