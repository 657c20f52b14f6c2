/*
 * Checks that a context and a throwable are non-null, writes an error log if that check throws,
 * and returns false whenever it completes.
 */
package app.util3;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.Hd47efa63;

public abstract class PlayServicesLogger {
    private static final String[] entries = new String[]{
            Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern()
    };

    public static boolean logSafely(Context context, Throwable th) {
        try {
            com.google.android.gms.common.internal.Preconditions.checkNotNull(context);
            com.google.android.gms.common.internal.Preconditions.checkNotNull(th);
        } catch (Exception e) {
            // The caught exception is attached to the log entry, and the method still returns
            // normally afterward.
            Log.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
        }
        return false;
    }
}
