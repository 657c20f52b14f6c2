// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.util;

import android.content.Context;

import com.tencent.tpns.baseapi.base.PushPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** The settings the push server hands down (the cloud config), kept as JSON in the push preferences. */
public final class CloudManager {
    static final String CONFIG = "cloud_config";
    private static CloudManager instance;
    private final Context context;

    private CloudManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CloudManager getInstance(Context context) {
        if (instance == null) {
            instance = new CloudManager(context);
        }
        return instance;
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

    /** Whether the server has turned off the app-launch report. */
    public boolean disableRepLanuEv() {
        return config().optBoolean("disableRepLanuEv", false);
    }
}
