package com.bralabex.alipay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the parameter strings handed to the Alipay SDK. The string is signed by the app's own
 * server (getsign), so no key is kept here.
 */
public class OrderInfoUtil2_0 {

    /**
     * Parameters of an account authorisation (AuthTask.authV2) for the given partner id, app id
     * and the merchant's own request id.
     */
    public static Map<String, String> buildAuthInfoMap(String pid, String appId, String targetId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("apiname", "com.alipay.account.auth");
        map.put("method", "alipay.open.auth.sdk.code.get");
        map.put("app_id", appId);
        map.put("app_name", "mc");
        map.put("biz_type", "openservice");
        map.put("pid", pid);
        map.put("product_id", "APP_FAST_LOGIN");
        map.put("scope", "kuaijie");
        map.put("target_id", targetId);
        map.put("auth_type", "AUTHACCOUNT");
        // the same signature type the server's "alipay" signing is used with elsewhere
        map.put("sign_type", "RSA");
        return map;
    }

    /**
     * key=value pairs sorted by key and joined with '&'; values are URL-encoded (UTF-8), null
     * values are sent empty. The caller appends "&sign=..." to exactly this string.
     */
    public static String buildOrderParam(Map<String, String> map) {
        List<String> keys = new ArrayList<String>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(encode(map.get(key)));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
