// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** The message intents kept for an app that could not take them yet, per package, as intent URIs in preferences. */
public final class MessageManager {
    private static final String NAME = "tpush_cached_messages";
    private static final MessageManager INSTANCE = new MessageManager();

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public synchronized void addCachedMsgIntentByPkgName(Context context, String packageName, Intent intent) {
        Set<String> kept = new HashSet<>(prefs(context).getStringSet(packageName, new HashSet<>()));
        kept.add(intent.toUri(Intent.URI_INTENT_SCHEME));
        prefs(context).edit().putStringSet(packageName, kept).apply();
    }

    public synchronized void deleteAllCachedMsgIntentByPkgName(Context context, String packageName) {
        prefs(context).edit().remove(packageName).apply();
    }
}
