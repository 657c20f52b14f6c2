package app.util;

import android.util.Log;

/** The app's log lines. */
public final class Logger2 {
    private static final String TAG = "chat";

    private Logger2() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
