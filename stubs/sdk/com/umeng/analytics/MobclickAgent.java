// Stand-in for Umeng analytics' MobclickAgent: the served SDK's classes carry no stack map frames and fail
// verification under Robolectric, and the statistics service can't be had; the app only reports to it.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
