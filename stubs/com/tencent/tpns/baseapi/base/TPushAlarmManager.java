// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

/** The push SDK's alarms over the system AlarmManager; in power-save mode an alarm may be put off, else it may fire while idle. */
public final class TPushAlarmManager {
    private static TPushAlarmManager instance;
    private final AlarmManager alarmManager;

    private TPushAlarmManager(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static synchronized TPushAlarmManager getAlarmManager(Context context) {
        if (instance == null) {
            instance = new TPushAlarmManager(context.getApplicationContext());
        }
        return instance;
    }

    public void set(int type, long triggerAtMillis, PendingIntent operation, boolean powerSaveMode) {
        if (powerSaveMode) {
            alarmManager.set(type, triggerAtMillis, operation);
        } else {
            alarmManager.setAndAllowWhileIdle(type, triggerAtMillis, operation);
        }
    }

    public void cancal(PendingIntent operation) {
        alarmManager.cancel(operation);
    }
}
