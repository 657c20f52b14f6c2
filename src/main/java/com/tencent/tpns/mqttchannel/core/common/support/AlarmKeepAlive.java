/*
 * Schedules, reschedules and cancels a keep-alive broadcast alarm for the MQTT channel, and also
 * holds helpers for network checks, access-id keyed strings and blank-string tests. Every alarm
 * path first builds the same explicit intent and wraps it in a broadcast PendingIntent with
 * request code 0, so a cancel matches the alarm set earlier. Two static caches are shared between
 * calls: alarmEnabled, which restartAlarm always refreshes and scheduleNextAlarm fills only when
 * null, and keepAliveInterval, which scheduleAlarm writes and scheduleNextAlarm reuses. Calling
 * restartAlarm first means later scheduleNextAlarm calls find both caches filled.
 */
package com.tencent.tpns.mqttchannel.core.common.support;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.tpns.baseapi.XGApiConfig;
import com.tencent.tpns.baseapi.base.TPushAlarmManager;
import com.tencent.tpns.baseapi.base.util.Util;
import com.tencent.tpns.mqttchannel.api.MqttConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AlarmKeepAlive {
    /**
     * Null means not yet read from MqttConfig; scheduleNextAlarm treats a null that remains after
     * reading as disabled.
     */
    public static Boolean alarmEnabled = null;
    /**
     * Seconds, not milliseconds; null until the first scheduling reads it from config.
     */
    private static Integer keepAliveInterval = null;
    /** Consecutive failed network checks; reset once it reaches five. */
    public static int networkCheckFailures = 0;

    /**
     * Each of the eight startsWith checks has this shape: a fixed prefix followed by the access
     * id, read afresh from MqttConfig on every call. They differ only in the prefix.
     */
    public static boolean startsWithFirstAccessIdPrefix(Context context, String str) {
        return str.startsWith(Hd47efa63._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }

    public static boolean startsWithSecondAccessIdPrefix(Context context, String str) {
        return str.startsWith(Hd47efa63._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }

    public static boolean startsWithThirdAccessIdPrefix(Context context, String str) {
        return str.startsWith(Hd47efa63._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }

    public static boolean startsWithFourthAccessIdPrefix(Context context, String str) {
        return str.startsWith(Hd47efa63._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }

    public static boolean startsWithFifthAccessIdPrefix(Context context, String str) {
        return str.startsWith(Hd47efa63._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }

    public static boolean startsWithSixthAccessIdPrefix(Context context, String str) {
        return str.startsWith(Hd47efa63._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }

    public static boolean startsWithSeventhAccessIdPrefix(Context context, String str) {
        return str.startsWith(Hd47efa63._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }

    public static boolean startsWithEighthAccessIdPrefix(Context context, String str) {
        return str.startsWith(Hd47efa63._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }

    /** Schedules the keep-alive alarm, reading the interval from config only if not yet cached. */
    private static void scheduleAlarmWithCachedInterval(Context context, Intent intent) {
        String str = Hd47efa63._se_v1("").intern();
        try {
            LogHelper.logDebug(str, Hd47efa63._se_v1("").intern());
            // Config is read only when nothing is cached, so a changed interval takes effect only
            // after restartAlarm calls scheduleAlarm.
            if (keepAliveInterval == null) {
                keepAliveInterval = MqttConfig.getAlarmManagerKeepAliveInterval(context);
            }
            // The flags are FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE on API 31 and later, where a
            // mutability flag is required.
            PendingIntent broadcast =
                    PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728);
            // The trigger time is wall-clock now plus the interval in milliseconds. For example,
            // 270 seconds gives now + 270000. The power-save state is passed through unchanged.
            TPushAlarmManager.getAlarmManager(context).set(0,
                    System.currentTimeMillis() + keepAliveInterval.intValue() * 1000, broadcast,
                    XGApiConfig.isPowerSaveMode(context));
            LogHelper.logDebug(str, Hd47efa63._se_v1("").intern() + keepAliveInterval);
        } catch (Throwable th) {
            LogHelper.logWarn(str, Hd47efa63._se_v1("").intern() + th.toString());
        }
    }

    /** Schedules the keep-alive alarm with a freshly read interval, which is then cached. */
    private static void scheduleAlarm(Context context, Intent intent) {
        String str = Hd47efa63._se_v1("").intern();
        try {
            LogHelper.logDebug(str, Hd47efa63._se_v1("").intern());
            // The value is stored in the cache before scheduling, so later scheduleNextAlarm calls
            // reuse exactly this interval.
            int interval = MqttConfig.getAlarmManagerKeepAliveInterval(context);
            keepAliveInterval = interval;
            PendingIntent broadcast =
                    PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728);
            TPushAlarmManager.getAlarmManager(context).set(0,
                    System.currentTimeMillis() + interval * 1000, broadcast,
                    XGApiConfig.isPowerSaveMode(context));
            LogHelper.logDebug(str, "" + interval);
        } catch (Throwable th) {
            LogHelper.logWarn(str, Hd47efa63._se_v1("").intern() + th.toString());
        }
    }

    /**
     * The intent is built identically on every call, so PendingIntents made from it match by
     * action, component and package. This is what lets cancelAlarm remove the alarm set by the
     * schedule methods.
     */
    private static Intent createKeepAliveIntent(Context context) {
        Intent intent = new Intent(Hd47efa63._se_v1("").intern());
        intent.setClassName(context, Hd47efa63._se_v1("").intern());
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * Both reschedule paths call this first, so the previous alarm for the same PendingIntent is
     * removed before a new one is set.
     */
    private static void cancelAlarm(Context context, Intent intent) {
        String str = Hd47efa63._se_v1("").intern();
        try {
            LogHelper.logDebug(str, Hd47efa63._se_v1("").intern());
            PendingIntent broadcast =
                    PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728);
            TPushAlarmManager.getAlarmManager(context).cancal(broadcast);
        } catch (Throwable th) {
            LogHelper.logWarn(str, Hd47efa63._se_v1("").intern() + th.toString());
        }
    }

    /** Runs a shell command, drains its output and reports whether it exited with status 0. */
    public static boolean isShellCheckSuccessful() {
        InputStream inputStream;
        BufferedReader bufferedReader;
        try {
            Process exec = Runtime.getRuntime().exec(Hd47efa63._se_v1("").intern());
            // Blocks until the process exits; its output is read only after that.
            boolean exitedNormally = exec.waitFor() == 0;
            inputStream = exec.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            // The output is discarded; the loop only reads to the end of the stream.
            while (bufferedReader.readLine() != null) {
            }
            bufferedReader.close();
            exec.destroy();
            return exitedNormally;
        } catch (Throwable th) {
            // Any exception, including interruption while waiting, gives false.
            th.printStackTrace();
            return false;
        }
    }

    /**
     * Without the permission the network is assumed available. If the check throws, the shell
     * check decides, and every fifth consecutive failure also reports the network as available.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            if (!Util.checkPermission(context, Hd47efa63._se_v1("").intern())) {
                return true;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Hd47efa63._se_v1("").intern());
            // A null manager falls through to the final false without touching the failure
            // counter.
            if (connectivityManager != null) {
                // No active network, or one that is not connected, counts as unavailable.
                return connectivityManager.getActiveNetworkInfo() != null
                        && connectivityManager.getActiveNetworkInfo().isConnected();
            }
        } catch (Throwable th) {
            // A successful shell check returns true before the counter is incremented.
            if (isShellCheckSuccessful()) {
                return true;
            }
            LogHelper.logError(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), th);
            // Example: starting from 0, failures one to four return false. The fifth makes count
            // 5, resets it to 0 and returns true.
            int count = networkCheckFailures + 1;
            networkCheckFailures = count;
            if (count >= 5) {
                networkCheckFailures = 0;
                return true;
            }
        }
        return false;
    }

    /**
     * Concatenates a fixed prefix, the current access id and str; the empty literal adds nothing.
     * All eight builders share this shape, so a key starts with prefix plus access id, which is
     * what a startsWith check using the same prefix tests for.
     */
    public static String buildFirstAccessIdKey(Context context, String str) {
        return Hd47efa63._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + str;
    }

    public static String buildSecondAccessIdKey(Context context, String str) {
        return Hd47efa63._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + str;
    }

    public static String buildThirdAccessIdKey(Context context, String str) {
        return Hd47efa63._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + str;
    }

    public static String buildFourthAccessIdKey(Context context, String str) {
        return Hd47efa63._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + str;
    }

    public static String buildFifthAccessIdKey(Context context, String str) {
        return Hd47efa63._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + str;
    }

    public static String buildSixthAccessIdKey(Context context, String str) {
        return Hd47efa63._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + str;
    }

    public static String buildSeventhAccessIdKey(Context context, String str) {
        return Hd47efa63._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + str;
    }

    public static String buildEighthAccessIdKey(Context context, String str) {
        return Hd47efa63._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + str;
    }

    /**
     * Null and whitespace-only strings such as "  " both give true.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** Cancels the alarm, re-reads whether alarms are enabled and reschedules with a fresh interval. */
    public static void restartAlarm(Context context) {
        // The cancel runs before the enabled check, so turning alarms off in config stops an
        // already scheduled alarm here.
        Intent intent = createKeepAliveIntent(context);
        cancelAlarm(context, intent);
        alarmEnabled = MqttConfig.isEnabledAlarmManager(context);
        if (alarmEnabled) {
            scheduleAlarm(context, intent);
            return;
        }
        LogHelper.logDebug(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
    }

    public static void stopAlarm(Context context) {
        // Only cancels; both caches keep their values, so a later scheduleNextAlarm reschedules
        // with the old settings.
        cancelAlarm(context, createKeepAliveIntent(context));
    }

    /** Cancels the alarm and reschedules it using the cached settings. */
    public static void scheduleNextAlarm(Context context) {
        Intent intent = createKeepAliveIntent(context);
        cancelAlarm(context, intent);
        // Config is read lazily, so a change in config is seen only after restartAlarm.
        if (alarmEnabled == null) {
            alarmEnabled = MqttConfig.isEnabledAlarmManager(context);
        }
        Boolean bool = alarmEnabled;
        if (bool == null || !bool) {
            LogHelper.logDebug(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
            return;
        }
        // This uses the cached interval rather than re-reading it from config.
        scheduleAlarmWithCachedInterval(context, intent);
    }
}
