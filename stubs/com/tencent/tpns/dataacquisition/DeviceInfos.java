// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.dataacquisition;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;

/** The push SDK's device facts: maker and model, screen, network type, and free/total memory and storage in MB. */
public final class DeviceInfos {
    private DeviceInfos() {
    }

    public static String getDM() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The network type, as the SDK's device utilities read it (0 when unknown). */
    public static int getNetworkType(Context context) {
        Integer type = com.tencent.tpns.dataacquisition.device.DeviceUtils.getNetworkType(context);
        return type == null ? 0 : type;
    }

    public static int getTelephonyNetworkType(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : tm.getNetworkType();
        } catch (SecurityException e) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getExternalStorageInfo(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir == null ? null : freeAndTotal(dir);
    }

    public static String getSystemMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return (info.availMem >> 20) + "/" + (info.totalMem >> 20);
    }

    public static String getRomMemory() {
        return freeAndTotal(Environment.getDataDirectory());
    }

    private static String freeAndTotal(File dir) {
        StatFs fs = new StatFs(dir.getPath());
        return (fs.getAvailableBytes() >> 20) + "/" + (fs.getTotalBytes() >> 20);
    }
}
