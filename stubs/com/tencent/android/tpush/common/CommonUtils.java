// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.common;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tpns.baseapi.base.PushPreferences;

/** The SDK's common checks: package name, empty text, the daily report window and the stats switches in the push preferences. */
public final class CommonUtils {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private CommonUtils() {
    }

    public static boolean matchesPackageName(Context context, String packageName) {
        return context != null && TextUtils.equals(context.getPackageName(), packageName);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** Whether the earlier time lies less than a day before the later one. */
    public static boolean isWithinInterval(long now, long last) {
        return last > 0 && now >= last && now - last < DAY_MILLIS;
    }

    public static boolean isStatEnabled(Context context) {
        return PushPreferences.getBoolean(context, "stat_enabled", true);
    }

    /** 0 while the push service runs; above 0 when the app or the server has turned it off. */
    public static int getDisableLevel(Context context) {
        return PushPreferences.getInt(context, "disable_level", 0);
    }
}
