package com.chat.base.entity;

import android.text.Html;

import com.alibaba.fastjson.JSONObject;

/** A message found by the global search: its channel, content type, payload and time (seconds). */
public class GlobalMessage {
    public GlobalChannel channel;
    public int contentType;
    public JSONObject payload;
    public long timestamp;
    public long message_seq;

    public GlobalChannel getChannel() {
        return channel;
    }

    public long getMessage_seq() {
        return message_seq;
    }

    /** The text of a text message, as HTML. */
    public String getHtmlText() {
        return getHtmlWithField("content");
    }

    /** One field of the payload, as HTML. */
    public String getHtmlWithField(String field) {
        String value = payload == null ? null : payload.getString(field);
        return value == null ? "" : Html.escapeHtml(value);
    }
}
