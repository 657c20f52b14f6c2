// Part of the IM SDK stand-in: base of a message's content, encoded to and decoded from JSON.
package com.xinbida.wukongim.msgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class WKMessageContent implements Parcelable {
    public int type;

    public WKMessageContent() {
    }

    protected WKMessageContent(Parcel in) {
        type = in.readInt();
    }

    public JSONObject encodeMsg() {
        return new JSONObject();
    }

    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        return this;
    }

    public String getDisplayContent() {
        return "";
    }

    public String getSearchableWord() {
        return getDisplayContent();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }
}
