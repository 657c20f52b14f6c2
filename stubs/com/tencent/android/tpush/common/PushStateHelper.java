// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.common;

import android.content.Context;

import com.tencent.tpns.baseapi.base.PushPreferences;

/** Marks the app as active (with the time) in the push preferences. */
public final class PushStateHelper {
    private PushStateHelper() {
    }

    public static void setActive(Context context, boolean active) {
        PushPreferences.putBoolean(context, "active", active);
        PushPreferences.putLong(context, "active_time", System.currentTimeMillis());
    }
}
