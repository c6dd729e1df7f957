// Stand-in for the RongCloud IM kit 2.x, written from the app's call sites (in-process, no network).
package io.rong.common;

import android.util.Log;

/** Logging helper; tolerates a null message. */
public final class RLog {
    private RLog() {}

    public static void e(String tag, String msg) { Log.e(tag, msg == null ? "null" : msg); }
}
