// Part of the IM SDK stand-in: an image message (its file on the device and on the server, its size).
package com.xinbida.wukongim.msgmodel;

import org.json.JSONException;
import org.json.JSONObject;

public class WKImageContent extends WKMessageContent {
    public String localPath;
    public String url;
    public int width;
    public int height;

    public WKImageContent() {
        type = 2;
    }

    @Override
    public JSONObject encodeMsg() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException ignored) {
            // plain strings and numbers
        }
        return json;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject json) {
        url = json.optString("url");
        width = json.optInt("width");
        height = json.optInt("height");
        return this;
    }

    @Override
    public String getDisplayContent() {
        return "[image]";
    }
}
