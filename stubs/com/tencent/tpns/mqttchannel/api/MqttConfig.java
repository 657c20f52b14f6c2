// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.mqttchannel.api;

import android.content.Context;

import com.tencent.tpns.baseapi.base.PushPreferences;

/** The push SDK's connection settings, kept in the push preferences: the app's access id and the keep-alive alarm. */
public final class MqttConfig {
    private MqttConfig() {
    }

    public static long getAccessId(Context context) {
        return PushPreferences.getLong(context, "access_id", 0L);
    }

    public static boolean isEnabledAlarmManager(Context context) {
        return PushPreferences.getBoolean(context, "alarm_enabled", true);
    }

    /** Seconds between keep-alive alarms. */
    public static int getAlarmManagerKeepAliveInterval(Context context) {
        return PushPreferences.getInt(context, "alarm_interval", 300);
    }
}
