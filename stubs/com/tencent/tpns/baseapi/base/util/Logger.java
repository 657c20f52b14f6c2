// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.util;

import android.util.Log;

/** The push SDK's utility logger. */
public final class Logger {
    private Logger() {
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable error) {
        Log.w(tag, msg, error);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void ii(String tag, String msg) {
        Log.i(tag, msg);
    }
}
