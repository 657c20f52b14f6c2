// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.logging;

import com.tencent.tpns.baseapi.base.logger.TBaseLogger;

/** The push service's logger: the same log as the SDK's base logger. */
public final class TLogger {
    private TLogger() {
    }

    public static void d(String tag, String msg) {
        TBaseLogger.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        TBaseLogger.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        TBaseLogger.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        TBaseLogger.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        TBaseLogger.e(tag, msg, tr);
    }

    public static void ii(String tag, String msg) {
        TBaseLogger.ii(tag, msg);
    }

    /** A warning that is always written. */
    public static void ww(String tag, String msg) {
        TBaseLogger.w(tag, msg);
    }

    /** An error that is always written. */
    public static void ee(String tag, String msg) {
        TBaseLogger.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void dd(String tag, String msg) {
        d(tag, msg);
    }

    public static void ww(String tag, String msg, Throwable tr) {
        w(tag, msg, tr);
    }

    public static void ee(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        android.util.Log.w(tag, msg, tr);
    }
}
