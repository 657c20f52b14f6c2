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

    /** A system property, or "" when it is unset or cannot be read. */
    private static String systemProperty(String name) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    public static boolean isBrandXiaoMi() {
        return madeBy("xiaomi");
    }

    public static boolean isBrandBlackShark() {
        return madeBy("blackshark");
    }

    public static boolean isBrandMeiZu() {
        return madeBy("meizu");
    }

    /** Whether the system is EMUI or HarmonyOS, which carry Huawei's push service. */
    public static boolean isEmuiOrOhosVersion() {
        return !systemProperty("ro.build.version.emui").isEmpty() || !systemProperty("hw_sc.build.platform.version").isEmpty();
    }

    /** An Honor device made after the split from Huawei, so without Huawei's push service. */
    public static boolean isHonorNewDevice() {
        return isBrandHonor() && !isEmuiOrOhosVersion();
    }

    /** The push token an app-store ROM keeps in its system properties, or "". */
    public static String getYYBToken() {
        return systemProperty("ro.yyb.push.token");
    }

    public static boolean isYYBROM() {
        return !getYYBToken().isEmpty();
    }

    public static boolean isBrandHuaWei() {
        return madeBy("huawei");
    }

    public static boolean isBrandHonor() {
        return madeBy("honor");
    }
}
