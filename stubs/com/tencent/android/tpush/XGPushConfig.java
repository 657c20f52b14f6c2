// Part of the push SDK stand-in (the SDK is not served): the push settings, kept in the app's preferences.
package com.tencent.android.tpush;

import android.content.Context;

import com.tencent.tpns.baseapi.XGApiConfig;
import com.tencent.tpns.baseapi.base.PushPreferences;

public class XGPushConfig {
    static final String TOKEN = "token";

    /** Whether the SDK may use the maker's or Firebase's push beside its own channel. */
    public static void enableOtherPush(Context context, boolean enable) {
        PushPreferences.putBoolean(context, "other_push", enable);
    }

    public static boolean isUsedOtherPush(Context context) {
        return PushPreferences.getBoolean(context, "other_push", false);
    }

    /** Whether Firebase push is used beside the maker's channel. */
    public static boolean isUsedFcmPush(Context context) {
        return PushPreferences.getBoolean(context, "fcm_push", false);
    }

    /** Whether Firebase's token is preferred when both channels have one. */
    public static boolean isUseFcmFirst(Context context) {
        return PushPreferences.getBoolean(context, "fcm_first", false);
    }

    public static boolean isEnableYYBPush(Context context) {
        return PushPreferences.getBoolean(context, "yyb_push", false);
    }

    public static long getAccessId(Context context) {
        return XGApiConfig.getAccessId(context);
    }

    public static String getAccessKey(Context context) {
        return XGApiConfig.getAccessKey(context);
    }

    /** The token that the last registration got, or "" before one succeeded. */
    public static String getToken(Context context) {
        return PushPreferences.getString(context, TOKEN, "");
    }
}
