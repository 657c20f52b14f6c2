// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.service.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/** Facts of a push message's intent. */
public final class IntentUtils {
    /** The broadcast action that apps using the push SDK receive their messages under. */
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    private IntentUtils() {
    }

    /** The time the message was sent (its server time), or now when it carries none. */
    public static long getIntentLongValue(Intent intent) {
        return intent.getLongExtra("server_time", System.currentTimeMillis());
    }

    /** Whether the intent can be handed to an app: it names the app's package. */
    public static boolean isValid(Intent intent) {
        return intent != null && intent.getPackage() != null && !intent.getPackage().isEmpty();
    }

    /** The receivers, in any installed app, of the push SDK's message broadcast. */
    public static List<ResolveInfo> queryResolveInfos(Context context) {
        return context.getPackageManager().queryBroadcastReceivers(new Intent(ACTION_PUSH_MESSAGE), 0);
    }
}
