// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.service.util;

import android.content.Context;

import com.tencent.tpns.baseapi.base.PushPreferences;

/** The channels' saved tokens and results, in the push preferences. */
public final class SharePrefsUtil {
    private SharePrefsUtil() {
    }

    public static String getString(Context context, String key, String defaultValue) {
        return PushPreferences.getString(context, key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        PushPreferences.putString(context, key, value);
    }
}
