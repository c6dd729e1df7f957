package com.bralabex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in one private preferences file, "app_prefs". Every getInstance call wraps
 * the application context's preferences, so all callers share the same store.
 */
public class PrefInstance {

    private static final String PREF_NAME = "app_prefs";

    private SharedPreferences sp;

    private PrefInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        sp = app.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static PrefInstance getInstance(Context context) {
        return new PrefInstance(context);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * Written with commit, so the value is on disk when the call returns.
     */
    public void saveString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }
}
