// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.device;

import android.content.Context;

/** Keeps the GUID the push server handed out, and the server's last resolved address, in its own preferences file. */
public final class GuidInfoManager {
    static final String NAME = "tpush_guid_info";
    private static final String LAST_IP = "last_guid_server_ip";
    private static volatile String token;

    private GuidInfoManager() {
    }

    /** Forgets the stored GUID, so the next registration asks the server for a new one. */
    public static void clearGuidInfo(Context context) {
        token = null;
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** Keeps the newest registration token in memory. */
    public static void updateTokenCache(String newToken) {
        token = newToken;
    }

    public static void setLastResolvedGuidServerIP(Context context, String ip) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(LAST_IP, ip).apply();
    }

    public static String getLastResolvedGuidServerIP(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(LAST_IP, "");
    }
}
