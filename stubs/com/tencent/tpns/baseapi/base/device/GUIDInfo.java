// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.device;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** What the push server's registration hands back (the GUID, token and the MQTT server's address and login), or an error code. */
public class GUIDInfo {
    static final String SAVED = "guid_info";
    /** The code a missing saved registration reads as. */
    public static final int NOT_SAVED = -1;

    public int errCode;
    public String result;
    public String token;
    public String mqttPortList;
    public String tokenList;
    public String mqttServer;
    public String passWord;
    public String userName;
    public long refreshTime;
    public long guid;
    public long expiredSeconds;
    public long guidLastAccessid;
    public int encrypt;
    public int refuseRate;
    public String mqttServerIP;

    public boolean isError() {
        return errCode != 0;
    }

    /** Saves this registration in the GUID preferences. */
    public void saveGuidToSha(Context context) {
        try {
            JSONObject json = new JSONObject().put("token", token).put("mqttPortList", mqttPortList)
                    .put("tokenList", tokenList).put("mqttServer", mqttServer).put("passWord", passWord)
                    .put("userName", userName).put("refreshTime", refreshTime).put("guid", guid)
                    .put("expiredSeconds", expiredSeconds).put("guidLastAccessid", guidLastAccessid)
                    .put("encrypt", encrypt).put("refuseRate", refuseRate);
            context.getSharedPreferences(GuidInfoManager.NAME, Context.MODE_PRIVATE).edit().putString(SAVED, json.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The saved registration, or one with the error {@link #NOT_SAVED} when none is saved. */
    public static GUIDInfo getGuidInfoFromShar(Context context) {
        GUIDInfo info = new GUIDInfo();
        String saved = context.getSharedPreferences(GuidInfoManager.NAME, Context.MODE_PRIVATE).getString(SAVED, null);
        try {
            JSONObject json = new JSONObject(saved == null ? "" : saved);
            info.token = json.optString("token", null);
            info.mqttPortList = json.optString("mqttPortList", null);
            info.tokenList = json.optString("tokenList", null);
            info.mqttServer = json.optString("mqttServer", null);
            info.passWord = json.optString("passWord", null);
            info.userName = json.optString("userName", null);
            info.refreshTime = json.optLong("refreshTime");
            info.guid = json.optLong("guid");
            info.expiredSeconds = json.optLong("expiredSeconds");
            info.guidLastAccessid = json.optLong("guidLastAccessid");
            info.encrypt = json.optInt("encrypt");
            info.refuseRate = json.optInt("refuseRate");
        } catch (JSONException e) {
            info.errCode = NOT_SAVED;
        }
        return info;
    }
}
