// Stand-in for the RongCloud IM kit 2.x, written from the app's call sites (in-process, no network).
package io.rong.common;

import android.os.Parcel;

/** Null-safe String read/write helpers used by message contents. */
public final class ParcelUtils {
    private ParcelUtils() {}

    public static void writeToParcel(Parcel out, String value) { out.writeString(value); }

    public static String readFromParcel(Parcel in) { return in.readString(); }
}
