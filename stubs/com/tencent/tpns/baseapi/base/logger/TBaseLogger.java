// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.logger;

import android.util.Log;

/** The push SDK's base logger: writes to the Android log ({@code ii} is an info line that is always written). */
public final class TBaseLogger {
    private TBaseLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void ii(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void ee(String tag, String msg) {
        e(tag, msg);
    }

    public static void ee(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    public static void ww(String tag, String msg) {
        w(tag, msg);
    }
}
