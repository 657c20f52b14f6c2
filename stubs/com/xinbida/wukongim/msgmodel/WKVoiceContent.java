// Part of the IM SDK stand-in: a voice message (its file on the device and on the server, length, waveform).
package com.xinbida.wukongim.msgmodel;

import org.json.JSONException;
import org.json.JSONObject;

public class WKVoiceContent extends WKMessageContent {
    public String localPath;
    public String url;
    /** Length in seconds. */
    public int timeTrad;
    public String waveform;

    public WKVoiceContent() {
        type = 4;
    }

    public WKVoiceContent(String localPath, int timeTrad) {
        this();
        this.localPath = localPath;
        this.timeTrad = timeTrad;
    }

    @Override
    public JSONObject encodeMsg() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("timeTrad", timeTrad);
            json.put("waveform", waveform);
        } catch (JSONException ignored) {
            // plain strings and numbers
        }
        return json;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject json) {
        url = json.optString("url");
        timeTrad = json.optInt("timeTrad");
        waveform = json.optString("waveform");
        return this;
    }

    @Override
    public String getDisplayContent() {
        return "[voice]";
    }
}
