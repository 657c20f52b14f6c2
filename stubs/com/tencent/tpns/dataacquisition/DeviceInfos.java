// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.dataacquisition;

import android.os.Build;

/** The push SDK's device facts: the device's maker and model. */
public final class DeviceInfos {
    private DeviceInfos() {
    }

    public static String getDM() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
