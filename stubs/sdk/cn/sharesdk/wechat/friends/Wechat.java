// Stand-in for ShareSDK's Wechat platform (WeChat sign-in and sharing to a single chat).
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getPropertyKey() {
        return "wechat";
    }
}
