package com.chat.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import core.AppContext;

/** The app's key-value settings, kept in one SharedPreferences file. */
public class WKSharedPreferencesUtil {
    private static final String FILE_NAME = "wk_settings";
    private static WKSharedPreferencesUtil instance;

    public static synchronized WKSharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new WKSharedPreferencesUtil();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /** The switch under key; defValue when none is set, or when the key holds a value of another kind. */
    public boolean getBoolean(String key, boolean defValue) {
        Object value = prefs().getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
