// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.util;

import android.os.Build;

/** The device's maker, as the push channels choose by it. */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    private static boolean madeBy(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isBrandHuaWei() {
        return madeBy("huawei");
    }

    public static boolean isBrandHonor() {
        return madeBy("honor");
    }
}
