// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.stat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The push SDK's stats settings: this install's identity, kept in preferences, and the Wi-Fi report switch (off). */
public final class StatConfig {
    private static StatConfig instance;
    private final String identity;
    private boolean wifiInfoEnabled = false;

    private StatConfig(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("tpush_stat_config", Context.MODE_PRIVATE);
        String id = prefs.getString("identity", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("identity", id).apply();
        }
        identity = id;
    }

    public static synchronized StatConfig getInstance(Context context) {
        if (instance == null) {
            instance = new StatConfig(context.getApplicationContext());
        }
        return instance;
    }

    public String getIdentity() {
        return identity;
    }

    public boolean isWifiInfoEnabled() {
        return wifiInfoEnabled;
    }
}
