/*
 * Collects optional identifier strings and turns them into a JSON object that sits as the single
 * value under one key of an outer object; toJson rebuilds the inner object on every call and keeps
 * it in payload.
 */
package com.tencent.tpns.baseapi.core.guid;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.tpns.baseapi.base.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPayload
{
    private JSONObject payload;
    public String appId;
    public String accessId;
    public String channel;
    public String token;
    public String deviceId;
    
    public JSONObject toJson()
            throws JSONException
    {
        this.payload = new JSONObject();
        // Null or empty fields are left out entirely, so an instance with only token set gives an
        // inner object with one entry.
        if (!Util.isNullOrEmptyString(this.appId)) {
            this.payload.put(Hd47efa63._se_v1("").intern(), this.appId);
        }
        if (!Util.isNullOrEmptyString(this.accessId)) {
            this.payload.put(Hd47efa63._se_v1("").intern(), this.accessId);
        }
        if (!Util.isNullOrEmptyString(this.channel)) {
            this.payload.put(Hd47efa63._se_v1("").intern(), this.channel);
        }
        if (!Util.isNullOrEmptyString(this.token)) {
            this.payload.put(Hd47efa63._se_v1("").intern(), this.token);
        }
        if (!Util.isNullOrEmptyString(this.deviceId)) {
            this.payload.put(Hd47efa63._se_v1("").intern(), this.deviceId);
        }
        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put(Hd47efa63._se_v1("").intern(), this.payload);
        return localJSONObject;
    }
}
