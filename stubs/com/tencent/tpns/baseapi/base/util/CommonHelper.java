// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Reads the app's manifest meta-data. */
public final class CommonHelper {
    private CommonHelper() {
    }

    /** The meta-data value under the key, or the default when the manifest has none. */
    public static Object getMetaData(Context context, String key, Object defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(key)) {
                return info.metaData.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w("CommonHelper", "no package info: " + e);
        }
        return defaultValue;
    }
}
