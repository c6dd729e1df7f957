package com.bralabex.constant;

/**
 * @Description: 存放url
 */
public class AppURLS {

    /**
     * The page is loaded from the APK's assets folder, so it is available without a network
     * connection.
     */
    public static final String URL404 = "file:///android_asset/html/404.html";
}
