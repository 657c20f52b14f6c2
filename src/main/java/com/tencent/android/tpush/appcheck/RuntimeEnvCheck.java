/*
 * Reports facts about the running app through two kinds of calls. getPid, queryString and
 * queryBoolean reach a class by reflection and return a fallback value (-1, null or false) when
 * reflection fails. isMainProcess and isOwnProvider each compute a boolean once, keep it in a
 * static field, and return the stored value on later calls.
 */
package com.tencent.android.tpush.appcheck;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.reflecttools.ReflectException;

import reflect.ReflectInvoker;

public class RuntimeEnvCheck {

    /**
     * Null until isMainProcess first runs; after that it holds that result for the life of the
     * process.
     */
    private static Boolean mainProcessCache;

    /**
     * Null until isOwnProvider first runs; it is then set on every path, including failure.
     */
    private static Boolean providerOwnerCache;

    /**
     * Calls a no-argument method by reflection and unboxes its Integer result.
     */
    public static int getPid() {
        try {
            return (Integer) ReflectInvoker.on(StringDecoder._se_v1("").intern())
                    .call(StringDecoder._se_v1("").intern()).get();
        } catch (ReflectException e) {
            return -1;
        }
    }

    /**
     * Passes the context and interval to a reflected method; returns null if reflection fails.
     */
    public static String queryString(Context context, long interval) {
        try {
            return (String) ReflectInvoker.on(StringDecoder._se_v1("").intern())
                    .callWithArgs(StringDecoder._se_v1("").intern(), context, interval).get();
        } catch (ReflectException e) {
            return null;
        }
    }

    public static boolean isMainProcess(Context context) {
        if (mainProcessCache == null) {
            ApplicationInfo info = context.getApplicationInfo();
            int uid = info.uid;
            String tag = StringDecoder._se_v1("").intern();
            // An ordinary app (for example uid 10123 without FLAG_SYSTEM) gets false without any
            // class lookup; uid 1000 or a system-flagged app goes on to the class check.
            if ((uid > 1000) && ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
                // 不是系统应用
                mainProcessCache = false;
                TLogger.d(tag, StringDecoder._se_v1("").intern());
            } else {
                try {
                    // Only whether this class can be loaded decides the result; any Throwable,
                    // linkage errors included, gives false.
                    Class.forName(StringDecoder._se_v1("").intern());
                } catch (Throwable e) {
                    mainProcessCache = false;
                    TLogger.ii(tag, StringDecoder._se_v1("").intern());
                    return mainProcessCache;
                }
                mainProcessCache = true;
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
            }
        }
        return mainProcessCache;
    }

    /**
     * A reflection failure also returns false, so callers cannot tell a failure from a false
     * answer.
     */
    public static boolean queryBoolean(Context context, long maxInterval, String queryKey) {
        try {
            return (Boolean) ReflectInvoker.on(StringDecoder._se_v1("").intern())
                    .callWithArgs(StringDecoder._se_v1("").intern(), context, maxInterval, queryKey).get();
        } catch (ReflectException e) {
            return false;
        }
    }

    public static boolean isOwnProvider(Context context) {
        String tag = StringDecoder._se_v1("").intern();
        if (providerOwnerCache == null) {
            try {
                outer: for (ProviderInfo providerInfo : context.getPackageManager().queryContentProviders(null, 0, 0)) {
                    // A provider counts only when both its class name and its authority match.
                    if (providerInfo.name.equals(StringDecoder._se_v1("").intern()) &&
                            providerInfo.authority.equals(StringDecoder._se_v1("").intern())) {
                        TLogger.d(tag, StringDecoder._se_v1("").intern());
                        ApplicationInfo info = providerInfo.applicationInfo;
                        // A match owned by this package ends the search with false.
                        if (context.getPackageName().equals(info.packageName)) {
                            providerOwnerCache = false;
                            TLogger.i(tag, StringDecoder._se_v1("").intern());
                            return providerOwnerCache;
                        }
                        // A match from an ordinary app is skipped; only one from uid 1000 or
                        // below, or a system-flagged app, gives true.
                        if ((info.uid > 1000) && ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
                            // 不是系统应用
                            continue outer;
                        }
                        providerOwnerCache = true;
                        TLogger.i(tag, StringDecoder._se_v1("").intern() + info.uid
                                + StringDecoder._se_v1("").intern() + info.flags);
                        return providerOwnerCache;
                    }
                }
            } catch (Throwable ex) {
                TLogger.w(tag, StringDecoder._se_v1("").intern(), ex);
            }
            // Reached when nothing matched, every match was skipped, or the query threw.
            providerOwnerCache = false;
        }

        TLogger.i(tag, StringDecoder._se_v1("").intern() + providerOwnerCache);
        return providerOwnerCache;
    }
}
