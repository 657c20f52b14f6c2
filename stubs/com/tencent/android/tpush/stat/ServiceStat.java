// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.stat;

import android.content.Context;
import android.content.Intent;

import com.tencent.tpns.baseapi.base.PushPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's service reports. The stats server is not rebuilt, so each report waits in an outbox
 * (a JSON array in the push preferences) for a sender.
 */
public final class ServiceStat {
    static final String OUTBOX = "stat_outbox";

    private ServiceStat() {
    }

    public static void reportCustomData4FirstLaunch(Context context) {
        queue(context, "first_launch");
    }

    public static void reportLaunchEvent(Context context, int source, int newInterval, long msgId) {
        queue(context, "launch", "source", source, "interval", newInterval, "msgId", msgId);
    }

    public static void reportErrCode(Context context, int code, String desc, long requestId, String type) {
        queue(context, "error", "code", code, "desc", desc, "requestId", requestId, "type", type);
    }

    /** Reports that the service took a message for an app. */
    public static void appReportServiceReceived(Context context, Intent intent) {
        queue(context, "received", "package", intent.getPackage());
    }

    /** Reports that the service took a message that revokes an earlier one. */
    public static void appReportRevokeMessageServiceReceived(Context context, Intent intent) {
        queue(context, "revoke_received", "package", intent.getPackage());
    }

    /** Adds a report: its event name, then pairs of field name and value. */
    private static synchronized void queue(Context context, String event, Object... fields) {
        if (context == null) {
            return; // no service context yet: nowhere to keep the report
        }
        JSONObject report = new JSONObject();
        JSONArray outbox;
        try {
            report.put("event", event);
            for (int i = 0; i + 1 < fields.length; i += 2) {
                report.put((String) fields[i], fields[i + 1]);
            }
            outbox = new JSONArray(PushPreferences.getString(context, OUTBOX, "[]"));
        } catch (JSONException e) {
            outbox = new JSONArray();
        }
        outbox.put(report);
        PushPreferences.putString(context, OUTBOX, outbox.toString());
    }
}
