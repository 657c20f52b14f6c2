// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.dataacquisition;

import android.content.Context;
import android.provider.Settings;

/** The push SDK's device identity: the device's Android id. */
public final class CustomDeviceInfos {
    private CustomDeviceInfos() {
    }

    public static String getFacilityIdentity(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
