package com.chat.uikit.chat.msgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/** A file message: its name, size in bytes, server URL and, on the sender's device, its local path. */
public class WKFileContent extends WKMessageContent {
    public String name;
    public long size;
    public String url;
    public String localPath;

    public WKFileContent() {
        type = 8;
    }

    protected WKFileContent(Parcel in) {
        super(in);
        name = in.readString();
        size = in.readLong();
        url = in.readString();
        localPath = in.readString();
    }

    @Override
    public JSONObject encodeMsg() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("size", size);
            json.put("url", url);
        } catch (JSONException ignored) {
            // the values are plain strings and numbers
        }
        return json;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject json) {
        name = json.optString("name");
        size = json.optLong("size");
        url = json.optString("url");
        return this;
    }

    @Override
    public String getDisplayContent() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeString(url);
        dest.writeString(localPath);
    }

    public static final Parcelable.Creator<WKFileContent> CREATOR = new Parcelable.Creator<WKFileContent>() {
        @Override
        public WKFileContent createFromParcel(Parcel source) {
            return new WKFileContent(source);
        }

        @Override
        public WKFileContent[] newArray(int size) {
            return new WKFileContent[size];
        }
    };
}
