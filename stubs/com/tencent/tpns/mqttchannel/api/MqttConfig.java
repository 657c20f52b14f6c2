// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.mqttchannel.api;

import android.content.Context;
import android.content.SharedPreferences;

/** The push SDK's connection settings, kept in the push preferences: the app's access id and the keep-alive alarm. */
public final class MqttConfig {
    private static final String PREFS = "tpush_config";

    private MqttConfig() {
    }

    public static long getAccessId(Context context) {
        return prefs(context).getLong("access_id", 0L);
    }

    public static boolean isEnabledAlarmManager(Context context) {
        return prefs(context).getBoolean("alarm_enabled", true);
    }

    /** Seconds between keep-alive alarms. */
    public static int getAlarmManagerKeepAliveInterval(Context context) {
        return prefs(context).getInt("alarm_interval", 300);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
