/*
 * Wraps one private preference file behind a lazily created singleton. Every read and write looks
 * the file up through the application context, and writes use apply, so the change is visible in
 * memory at once and written to disk in the background. clearPersonalInfo removes the user keys
 * and resets four flags in one edit.
 */
package com.pelrovik.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrovik.AppContext;

/**
 * The app's one preference file, for the user's cached fields, tokens and settings.
 */
public class SharedPreferencesUtils {
    private static final String FILE = "wxsx";
    /** The cached fields of a logged-in user. */
    private static final String[] PERSONAL_KEYS = {"token", "userid", "refreshtoken", "name", "nickname", "vocation",
            "invitationcode", "sex", "headimgurl", "birth", "cardno", "qq", "wechat", "weibo", "user"};
    private static SharedPreferencesUtils instance;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized SharedPreferencesUtils me() {
        if (instance == null) {
            instance = new SharedPreferencesUtils();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return AppContext.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        // Returns null when the key is absent.
        return sp().getString(key, null);
    }

    public String get(String key, String def) {
        return sp().getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /** Forgets the logged-in user's cached fields and certification flags. */
    public void clearPersonalInfo(Context context) {
        // Takes the caller's context rather than AppContext, but opens the same private file by
        // name.
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        // The keys include "user", where UserUtils keeps its JSON, so after this UserUtils.getUser
        // returns null.
        for (String key : PERSONAL_KEYS) {
            editor.remove(key);
        }
        // The four flags are written as false rather than removed, so a later getBoolean with a
        // default of true still reads false.
        editor.putBoolean("iss1", false).putBoolean("iss2", false)
                .putBoolean("iss3", false).putBoolean("iss4", false);
        editor.apply();
    }
}
