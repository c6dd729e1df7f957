/*
 * Shared string constants; several values differ from their field names, for example uid holds
 * "uidNo" and uidPassword holds "uinPassword", so callers must use the constants rather than
 * retype the names.
 */
package com.bralabex.util;

public class ConstInit {


    public static final String isFirstInstallApp = "isFirstInstallApp";
    public static final String isAutoLogin = "isAutoLogin";
    public static final String isguide = "isguide";

    public static final String isOn = "isOn";
    public static final String seltag = "seltag";
    public static final String clientid = "clientid";
    public static final String uidPassword = "uinPassword";
    public static final String uid = "uidNo";


    public static final String seladdress = "seladdress";


    public static final String memberInfoComplete = "memberInfoComplete";

}
