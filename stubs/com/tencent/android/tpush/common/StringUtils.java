// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.common;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.android.tpush.logging.TLogger;

/** Text checks, and the warnings a vendor channel gives when the app set no id or key for it. */
public final class StringUtils {
    private static final String TAG = "StringUtils";

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The SIM operator's name (the network operator's when no SIM says), or "". */
    public static String getIsp(Context context) {
        android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phone == null) {
            return "";
        }
        String name = phone.getSimOperatorName();
        if (TextUtils.isEmpty(name)) {
            name = phone.getNetworkOperatorName();
        }
        return name == null ? "" : name;
    }

    /** Warns that the channel of this type lacks its app id or key. */
    public static void reportChannelState(Context context, int channelType) {
        TLogger.ww(TAG, "push channel " + channelType + " has no app id or key in " + context.getPackageName());
    }

    public static void prepareChannel(Context context, int channelType) {
        reportChannelState(context, channelType);
    }

    /** Warns that the vendor channel stays off for want of its id or key. */
    public static void handleMissingToken(Context context) {
        TLogger.ww(TAG, "vendor push stays off in " + context.getPackageName());
    }
}
