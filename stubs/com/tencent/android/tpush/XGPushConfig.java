// Part of the push SDK stand-in (the SDK is not served): the push settings, kept in the app's preferences.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static final String PREFS = "tpush_config";
    static final String TOKEN = "token";

    /** Whether the SDK may use the maker's or Firebase's push beside its own channel. */
    public static void enableOtherPush(Context context, boolean enable) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("other_push", enable).apply();
    }

    /** The token that the last registration got, or "" before one succeeded. */
    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(TOKEN, "");
    }
}
