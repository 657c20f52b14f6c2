// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.dataacquisition;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The push SDK's device identity (the Android id), SIM operator and Wi-Fi facts. */
public final class CustomDeviceInfos {
    private CustomDeviceInfos() {
    }

    public static String getFacilityIdentity(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getSimOperator();
    }

    public static String getWiFiBBSID(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? null : info.getBSSID();
    }

    public static String getWiFiSSID(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? null : info.getSSID();
    }

    /** The n strongest access points of the last scan, as {bssid, ssid, level} objects. */
    public static JSONArray getWifiTopN(Context context, int n) {
        WifiManager wm = wifiManager(context);
        if (wm == null) {
            return null;
        }
        List<ScanResult> results = new ArrayList<>(wm.getScanResults());
        results.sort((a, b) -> Integer.compare(b.level, a.level));
        JSONArray array = new JSONArray();
        try {
            for (ScanResult r : results.subList(0, Math.min(n, results.size()))) {
                array.put(new JSONObject().put("bssid", r.BSSID).put("ssid", r.SSID).put("level", r.level));
            }
        } catch (JSONException e) {
            return null;
        }
        return array;
    }

    private static WifiInfo wifiInfo(Context context) {
        WifiManager wm = wifiManager(context);
        return wm == null ? null : wm.getConnectionInfo();
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
