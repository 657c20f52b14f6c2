// Part of the IM SDK stand-in: a video message (its file and cover, on the device and on the server).
package com.xinbida.wukongim.msgmodel;

import org.json.JSONException;
import org.json.JSONObject;

public class WKVideoContent extends WKMessageContent {
    public String localPath;
    public String coverLocalPath;
    public String cover;
    public String url;
    /** Length in seconds. */
    public long second;
    /** Size in bytes. */
    public long size;

    public WKVideoContent() {
        type = 5;
    }

    @Override
    public JSONObject encodeMsg() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("cover", cover);
            json.put("second", second);
            json.put("size", size);
        } catch (JSONException ignored) {
            // plain strings and numbers
        }
        return json;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject json) {
        url = json.optString("url");
        cover = json.optString("cover");
        second = json.optLong("second");
        size = json.optLong("size");
        return this;
    }
}
