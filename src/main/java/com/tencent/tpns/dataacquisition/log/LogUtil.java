/*
 * Static helpers that write to Android's log at error or warning level, plus a permission check
 * that reports failures through the same logger instead of throwing.
 */
package com.tencent.tpns.dataacquisition.log;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import apkmanager.stringen.v1.Hd47efa63;

public class LogUtil {
    /**
     * Gates only warnIfEnabled; the error methods always log.
     */
    private static boolean enabled = true;

    public static void error(Object msg) {
        // Concatenating with an empty string turns a null msg into the text "null" rather than
        // throwing.
        Log.e(Hd47efa63._se_v1("").intern(), "" + msg);
    }

    public static void warnIfEnabled(Object msg) {
        if (enabled) {
            Log.w(Hd47efa63._se_v1("").intern(), "" + msg);
        }
    }

    public static void errorWithThrowable(String msg, Throwable throwable) {
        Log.e(Hd47efa63._se_v1("").intern(), msg + "", throwable);
    }

    /**
     * True only when PERMISSION_GRANTED is reported for this app's own package; any Throwable,
     * such as one from a null context, is logged and leaves the result false.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean has = false;
        try {
            PackageManager pm = context.getPackageManager();
            if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission,
                    context.getPackageName())) {
                has = true;
            }

        } catch (Throwable throwable) {
            LogUtil.errorWithThrowable(Hd47efa63._se_v1("").intern(), throwable);
        }
        return has;
    }
}
