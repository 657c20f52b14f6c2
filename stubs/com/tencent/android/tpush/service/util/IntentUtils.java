// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.service.util;

import android.content.Intent;

/** Facts of a push message's intent. */
public final class IntentUtils {
    private IntentUtils() {
    }

    /** The time the message was sent (its server time), or now when it carries none. */
    public static long getIntentLongValue(Intent intent) {
        return intent.getLongExtra("server_time", System.currentTimeMillis());
    }
}
