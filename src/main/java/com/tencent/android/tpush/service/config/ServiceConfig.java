/*
 * Holds one process-wide set of public, mutable settings: integer flags and counters, network
 * timings, host, token, device id, tags and extras. getInstance creates it lazily, and every
 * caller afterwards shares that same object. Callers read and write the fields directly, with no
 * locking, so the class does no checks on their values. toString joins nearly every field into one
 * string for logging.
 */
package com.tencent.android.tpush.service.config;

import android.content.Context;

import apkmanager.stringen.v1.Hd47efa63;

import java.util.Map;

import org.json.JSONArray;

public class ServiceConfig {
    private Context appContext = null;
    /**
     * Three switches start at 1 and channel starts at 0; timeoutMillis defaults to 60 * 1000 =
     * 60000 ms.
     */
    public int channel = 0, enabled = 1, reportEnabled = 1;
    public int timeoutMillis = 60 * 1000;
    public int statEnabled = 1, debugMode = 1, cacheEnabled = 1;
    public int reportLimit = 0, heartbeatInterval = 0, retryLimit = 0;
    public int pingCount = 0, maxPacketSize = 0, sendInterval = 0,
            receiveTimeout = 0, connectTimeout = 0;
    public int reconnectDelay = 0, keepAliveInterval = 0, maxRetries = 0;
    public int pollInterval = 0, batchSize = 0, cacheSize = 0;
    public int logLevel = 0, port = 0, networkType = 0, priority = 0;
    public int version = 0, sdkVersion = 0;
    /**
     * These four start at -1, unlike the other integer fields, which start at 0.
     */
    public int lastErrorCode = -1, lastNetType = -1;
    public int lastStatus = -1, lastEvent = -1;
    public long timestamp = 0;
    public String host = null, token = null;
    public String deviceId = Hd47efa63._se_v1("").intern();
    public JSONArray tags = null;
    public Map<String, String> extras;
    /**
     * Volatile, so a thread that sees a non-null reference also sees a fully built object under
     * the double-checked locking in getInstance.
     */
    private static volatile ServiceConfig instance = null;

    private ServiceConfig() {
    }

    /**
     * Keeps only the application context, so the long-lived singleton holds no reference to a
     * shorter-lived context such as an Activity.
     */
    private ServiceConfig(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the object exists, and the
     * inner test stops two racing first callers from both building it. Only the first caller's
     * context is used; later contexts are ignored.
     */
    public static ServiceConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (ServiceConfig.class) {
                if (instance == null) {
                    instance = new ServiceConfig(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String toString() {
        // Each field is preceded by its own label string; appContext goes through its own
        // toString, and null fields such as host, token, tags or extras print as "null".
        return Hd47efa63._se_v1("").intern() + appContext + Hd47efa63._se_v1("").intern() + timestamp + Hd47efa63._se_v1("").intern()
                + reportLimit + Hd47efa63._se_v1("").intern() + heartbeatInterval + Hd47efa63._se_v1("").intern() + retryLimit + Hd47efa63._se_v1("").intern()
                + pingCount + Hd47efa63._se_v1("").intern() + maxPacketSize + Hd47efa63._se_v1("").intern() + sendInterval
                + Hd47efa63._se_v1("").intern() + receiveTimeout + Hd47efa63._se_v1("").intern() + connectTimeout + Hd47efa63._se_v1("").intern() + reconnectDelay
                + Hd47efa63._se_v1("").intern() + keepAliveInterval + Hd47efa63._se_v1("").intern() + maxRetries + Hd47efa63._se_v1("").intern() + pollInterval
                + Hd47efa63._se_v1("").intern() + batchSize + Hd47efa63._se_v1("").intern() + cacheSize + Hd47efa63._se_v1("").intern() + logLevel + Hd47efa63._se_v1("").intern() + port
                + Hd47efa63._se_v1("").intern() + networkType + Hd47efa63._se_v1("").intern() + priority + Hd47efa63._se_v1("").intern() + version
                + Hd47efa63._se_v1("").intern() + host + Hd47efa63._se_v1("").intern() + sdkVersion + Hd47efa63._se_v1("").intern() + channel
                + Hd47efa63._se_v1("").intern() + token + Hd47efa63._se_v1("").intern() + enabled + Hd47efa63._se_v1("").intern() + reportEnabled + Hd47efa63._se_v1("").intern() + timeoutMillis
                + Hd47efa63._se_v1("").intern() + statEnabled + Hd47efa63._se_v1("").intern() + debugMode + Hd47efa63._se_v1("").intern() + cacheEnabled + Hd47efa63._se_v1("").intern() + lastErrorCode
                + Hd47efa63._se_v1("").intern() + lastNetType + Hd47efa63._se_v1("").intern() + lastStatus + Hd47efa63._se_v1("").intern() + lastEvent + Hd47efa63._se_v1("").intern() + tags
                + Hd47efa63._se_v1("").intern() + extras + Hd47efa63._se_v1("").intern() + deviceId + Hd47efa63._se_v1("").intern();
    }
}
