// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

/** Hands a push message to its app: as a broadcast, when the app has a receiver for it. */
public final class MessageRouter {
    private MessageRouter() {
    }

    /** True when the package has a receiver for the intent and the broadcast went out. */
    public static boolean deliver(Context context, String packageName, Intent intent) {
        intent.setPackage(packageName);
        if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
            return false;
        }
        context.sendBroadcast(intent);
        return true;
    }
}
