package visitor.qmh.com.guide;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

/** Taps as a user does: ButterKnife drops every click after one until the main looper has run, so each tap runs it. */
public class Tap {
    public static void on(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
