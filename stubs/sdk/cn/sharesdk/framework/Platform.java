// Stand-in for ShareSDK's Platform: one sign-in/share service; accounts come from system properties.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

/**
 * A local, offline platform. {@link #authorize()} and {@link #showUser(String)} sign in the
 * account described by the Java system properties {@code sharesdk.<key>.openid},
 * {@code .unionid}, {@code .name}, {@code .gender} and {@code .icon} (key is
 * {@link #getPropertyKey()}, "wechat" for both WeChat platforms). Without an openid they report
 * {@code onError}. {@link #share(ShareParams)} always reports {@code onComplete}. All callbacks
 * are posted to the main thread.
 */
public abstract class Platform {

    private static final String TAG = "ShareSDK";

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_WEBPAGE = 4;

    private final Context context;
    private final PlatformDb db = new PlatformDb();
    private volatile PlatformActionListener listener;
    private volatile boolean ssoDisabled;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    /** Prefix of the system properties that describe this platform's account. */
    protected String getPropertyKey() {
        return getName().toLowerCase(java.util.Locale.ROOT);
    }

    public Context getContext() {
        return context;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        this.listener = l;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** Recorded only; there is no client app to hand off to. */
    public void SSOSetting(boolean disabled) {
        this.ssoDisabled = disabled;
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    public void share(final ShareParams params) {
        Log.i(TAG, getName() + " share: " + params);
        final HashMap<String, Object> res = new HashMap<String, Object>();
        deliver(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_SHARE, res);
                }
            }
        });
    }

    private void signIn(final int action) {
        String prefix = "sharesdk." + getPropertyKey() + ".";
        final String openid = trimToNull(System.getProperty(prefix + "openid"));
        if (openid == null) {
            db.clear();
            final Throwable error = new IllegalStateException(
                    getName() + ": no account configured (system property " + prefix + "openid)");
            deliver(new Runnable() {
                @Override
                public void run() {
                    PlatformActionListener l = listener;
                    if (l != null) {
                        l.onError(Platform.this, action, error);
                    }
                }
            });
            return;
        }
        String unionid = trimToNull(System.getProperty(prefix + "unionid"));
        String name = trimToNull(System.getProperty(prefix + "name"));
        String gender = trimToNull(System.getProperty(prefix + "gender"));
        String icon = trimToNull(System.getProperty(prefix + "icon"));

        db.clear();
        db.put(PlatformDb.KEY_USER_ID, openid);
        db.put("openid", openid);
        db.put("unionid", unionid);
        db.put(PlatformDb.KEY_USER_NAME, name);
        db.put(PlatformDb.KEY_USER_GENDER, gender);
        db.put(PlatformDb.KEY_USER_ICON, icon);

        final HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("openid", openid);
        if (unionid != null) res.put("unionid", unionid);
        if (name != null) res.put("nickname", name);
        if (gender != null) res.put("gender", gender);
        if (icon != null) res.put("icon", icon);

        deliver(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (l != null) {
                    l.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    private static String trimToNull(String s) {
        if (s == null) return null;
        s = s.trim();
        return s.isEmpty() ? null : s;
    }

    /** Callbacks always arrive later, on the main thread, as with a real network round trip. */
    private static void deliver(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** What to share; only a web-page card (title, text, link, image) is modelled. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private Bitmap imageData;
        private int shareType;

        public ShareParams() {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        @Override
        public String toString() {
            return "ShareParams{type=" + shareType + ", title=" + title + ", text=" + text
                    + ", url=" + url + ", imageUrl=" + imageUrl
                    + ", imageData=" + (imageData != null) + "}";
        }
    }
}
