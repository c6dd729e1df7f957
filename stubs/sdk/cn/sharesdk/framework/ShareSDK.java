// Stand-in for ShareSDK's ShareSDK entry point: init and look-up of sign-in/share platforms.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static volatile Context appContext;

    private ShareSDK() {
    }

    /** Remembers the application context; safe to call repeatedly. */
    public static void initSDK(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    /** Returns a new platform object for a known name, or null for an unknown one. */
    public static Platform getPlatform(Context context, String name) {
        Context ctx = context != null ? context : appContext;
        if (Wechat.NAME.equals(name)) {
            return new Wechat(ctx);
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(ctx);
        }
        return null;
    }

    static Context getContext() {
        return appContext;
    }
}
