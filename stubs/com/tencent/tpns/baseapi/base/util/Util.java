// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/** The push SDK's string helpers. */
public final class Util {
    private Util() {
    }

    public static boolean isNullOrEmptyString(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** An access id the push server hands out is a positive number. */
    public static boolean checkAccessId(long accessId) {
        return accessId > 0;
    }

    public static boolean checkAccessKey(String accessKey) {
        return !isNullOrEmptyString(accessKey);
    }

    public static String getThrowableToString(Throwable error) {
        java.io.StringWriter text = new java.io.StringWriter();
        error.printStackTrace(new java.io.PrintWriter(text));
        return text.toString();
    }

    /** The app's version name, as the SDK's stats read it. */
    public static String getCurAppVersion(Context context) {
        return com.tencent.android.tpush.stat.metrics.StatUtil.getVersionName(context);
    }

    /** The app's version code, or 0 when the package cannot be read. */
    public static long getCurVersionCode(Context context) {
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** A storage key for a name: its MD5 in hex. */
    public static String getKey(String name) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(String.valueOf(name).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(name);
        }
    }

    /** Whether this code runs in the app's main process (the one named after the package). */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getCurProcessName(context));
    }

    /** The name of the process this code runs in, or null when it cannot be told. */
    public static String getCurProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
