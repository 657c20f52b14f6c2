// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.util;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.tpns.baseapi.base.PushPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** The settings the push server hands down (the cloud config), kept as JSON in the push preferences. */
public final class CloudManager {
    static final String CONFIG = "cloud_config";
    private final Context context;

    private CloudManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A view of the app's config; the config itself lives in the preferences, so views need not be shared. */
    public static CloudManager getInstance(Context context) {
        return new CloudManager(context);
    }

    private JSONObject config() {
        try {
            return new JSONObject(PushPreferences.getString(context, CONFIG, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The server-sent host of the GUID (registration) server, or "" for none. */
    public String getGuid() {
        return config().optString("guid");
    }

    /** The server-sent host of the stats server, or "". */
    public String getStat() {
        return config().optString("stat");
    }

    /** The server-sent host for custom reports, or "". */
    public String getCustom() {
        return config().optString("custom");
    }

    /** The server-sent host of the log server, or "". */
    public String getLog() {
        return config().optString("log");
    }

    /** The version of the config last taken from the server, 0 before any. */
    public long getCloudVersion() {
        return config().optLong("version", 0L);
    }

    /** Takes a config the server sent with a registration answer (a JSON object; null or bad text changes nothing). */
    public void parseCloudConfig(String cloudConfig, long receivedAt) {
        if (cloudConfig == null) {
            return;
        }
        try {
            JSONObject config = new JSONObject(cloudConfig);
            config.put("receivedAt", receivedAt);
            PushPreferences.putString(context, CONFIG, config.toString());
        } catch (JSONException e) {
            Logger.w("CloudManager", "bad cloud config: " + e);
        }
    }

    /** Drops the server-sent GUID server, so the next registration goes to the default one. */
    public void clearGuid() {
        JSONObject config = config();
        config.remove("guid");
        PushPreferences.putString(context, CONFIG, config.toString());
    }

    /** Drops the whole config; the returned values reset it when written to the push preferences. */
    public ContentValues reset() {
        ContentValues values = new ContentValues();
        values.put(CONFIG, "{}");
        return values;
    }

    /** Whether the server has turned off the app-launch report. */
    public boolean disableRepLanuEv() {
        return config().optBoolean("disableRepLanuEv", false);
    }
}
