// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.common;

import android.content.Context;

import com.tencent.tpns.baseapi.core.PushIdentityCache;

/** Marks the app as active or not, through the identity cache's own active mark. */
public final class PushStateHelper {
    private PushStateHelper() {
    }

    public static void setActive(Context context, boolean active) {
        if (active) {
            PushIdentityCache.markActive(context);
        } else {
            PushIdentityCache.clearActive(context);
        }
    }
}
