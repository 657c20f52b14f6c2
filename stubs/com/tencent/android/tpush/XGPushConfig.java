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

    public static boolean isUsedOtherPush(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("other_push", false);
    }

    /** Whether Firebase push is used beside the maker's channel. */
    public static boolean isUsedFcmPush(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("fcm_push", false);
    }

    /** Whether Firebase's token is preferred when both channels have one. */
    public static boolean isUseFcmFirst(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("fcm_first", false);
    }

    public static boolean isEnableYYBPush(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("yyb_push", false);
    }

    public static long getAccessId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("access_id", 0L);
    }

    public static String getAccessKey(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("access_key", "");
    }

    /** The token that the last registration got, or "" before one succeeded. */
    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(TOKEN, "");
    }
}
