// Stand-in for ShareSDK's PlatformDb: the signed-in account's stored values for one Platform.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * A small key/value store. The well-known keys below back the typed getters; any other key
 * (for example "unionid") is read with {@link #get(String)}.
 */
public class PlatformDb {

    static final String KEY_USER_ID = "userID";
    static final String KEY_USER_NAME = "nickname";
    static final String KEY_USER_GENDER = "gender";
    static final String KEY_USER_ICON = "icon";

    private final Map<String, String> values = new HashMap<String, String>();

    public synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public String getUserId() {
        return get(KEY_USER_ID);
    }

    public String getUserName() {
        return get(KEY_USER_NAME);
    }

    public String getUserGender() {
        return get(KEY_USER_GENDER);
    }

    public String getUserIcon() {
        return get(KEY_USER_ICON);
    }

    synchronized void clear() {
        values.clear();
    }
}
