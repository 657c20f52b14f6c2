// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** The packages the push service has delivered messages to. */
public final class PackageStore {
    private static final String NAME = "tpush_packages";
    private final SharedPreferences prefs;

    private PackageStore(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PackageStore getInstance(Context context) {
        return new PackageStore(context);
    }

    public synchronized void add(String packageName) {
        Set<String> packages = new HashSet<>(prefs.getStringSet("packages", new HashSet<>()));
        if (packages.add(packageName)) {
            prefs.edit().putStringSet("packages", packages).apply();
        }
    }
}
