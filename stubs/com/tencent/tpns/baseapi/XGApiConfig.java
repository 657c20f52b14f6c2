// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.tpns.baseapi.base.PushPreferences;

/** The push SDK's settings: the app's access id and key, and whether the device saves power. */
public final class XGApiConfig {
    private XGApiConfig() {
    }

    public static long getAccessId(Context context) {
        return PushPreferences.getLong(context, "access_id", 0L);
    }

    public static String getAccessKey(Context context) {
        return PushPreferences.getString(context, "access_key", "");
    }

    public static boolean isPowerSaveMode(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }
}
