package com.chat.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import core.AppContext;

/**
 * The app's key-value settings, kept in one SharedPreferences file. A key that holds a value of another kind
 * than the one asked for reads as unset (many keys are hidden literals, so they share one name).
 */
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

    private <T> T read(String key, Class<T> kind, T defValue) {
        Object value = prefs().getAll().get(key);
        return kind.isInstance(value) ? kind.cast(value) : defValue;
    }

    public String getString(String key) {
        return read(key, String.class, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return read(key, Integer.class, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return read(key, Long.class, 0L);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return read(key, Boolean.class, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
