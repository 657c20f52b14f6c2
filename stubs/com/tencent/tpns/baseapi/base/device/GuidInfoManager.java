// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.device;

import android.content.Context;

/** Keeps the GUID the push server handed out, in its own preferences file. */
public final class GuidInfoManager {
    static final String NAME = "tpush_guid_info";

    private GuidInfoManager() {
    }

    /** Forgets the stored GUID, so the next registration asks the server for a new one. */
    public static void clearGuidInfo(Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
