/*
 * Models a type-2002 chat message and carries the same packet fields through three forms.
 * decodeMsg reads them from a JSON object and encodeMsg builds one. The protected constructor and
 * writeToParcel move them through an Android Parcel. getDisplayContent supplies one string that
 * serves as both the preview and the search text. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them, after the superclass's own state.
 */
package com.chat.uikit.chat.msgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.Hd47efa63;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

public class WKRedPacketContent extends WKMessageContent {

    public String packetId;
    public String scope;
    public String packetType;
    public int count;
    public String greeting;
    public String senderUid;
    public String senderName;
    public String status;
    public long expiresAt;

    public WKRedPacketContent() {
        // Fixed type code that marks instances built through this constructor as this content
        // kind.
        type = 2002;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        // The fields may be wrapped in a nested object
        JSONObject p = jsonObject.optJSONObject(Hd47efa63._se_v1("").intern());
        // optJSONObject returns null when the wrapper key is absent, so fields are then read from
        // the top-level object. Flat and nested payloads decode the same way.
        if (p == null) p = jsonObject;
        // The opt getters never throw on a missing key. Absent strings become "" and absent
        // numbers become 0, so a payload without a count yields count 0 instead of an error.
        packetId = p.optString(Hd47efa63._se_v1("").intern());
        scope = p.optString(Hd47efa63._se_v1("").intern());
        packetType = p.optString(Hd47efa63._se_v1("").intern());
        count = p.optInt(Hd47efa63._se_v1("").intern());
        greeting = p.optString(Hd47efa63._se_v1("").intern());
        senderUid = p.optString(Hd47efa63._se_v1("").intern());
        senderName = p.optString(Hd47efa63._se_v1("").intern());
        status = p.optString(Hd47efa63._se_v1("").intern());
        expiresAt = p.optLong(Hd47efa63._se_v1("").intern());
        // Returns this same instance with its fields overwritten, not a new object.
        return this;
    }

    @Override
    @NonNull
    public JSONObject encodeMsg() {
        JSONObject p = new JSONObject();
        // With org.json, putting a null value drops that key, so a null field is simply absent
        // from the output. If a put throws, the catch only logs, and the partly filled object is
        // still returned.
        try {
            p.put(Hd47efa63._se_v1("").intern(), packetId);
            p.put(Hd47efa63._se_v1("").intern(), scope);
            p.put(Hd47efa63._se_v1("").intern(), packetType);
            p.put(Hd47efa63._se_v1("").intern(), count);
            p.put(Hd47efa63._se_v1("").intern(), greeting);
            p.put(Hd47efa63._se_v1("").intern(), senderUid);
            p.put(Hd47efa63._se_v1("").intern(), senderName);
            p.put(Hd47efa63._se_v1("").intern(), status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return p;
    }

    @Override
    public String getDisplayContent() {
        // A null greeting adds nothing after the prefix, so the text never ends in the word
        // "null".
        return Hd47efa63._se_v1("").intern() + (greeting == null ? "" : greeting);
    }

    @Override
    public String getSearchableWord() {
        // Search matches exactly the text shown in previews.
        return getDisplayContent();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected WKRedPacketContent(Parcel in) {
        // super(in) consumes the base-class state first. Parcel values carry no names, so each
        // read below must match writeToParcel's order and type one for one.
        super(in);
        packetId = in.readString();
        scope = in.readString();
        packetType = in.readString();
        count = in.readInt();
        greeting = in.readString();
        senderUid = in.readString();
        senderName = in.readString();
        status = in.readString();
        expiresAt = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(packetId);
        dest.writeString(scope);
        dest.writeString(packetType);
        dest.writeInt(count);
        dest.writeString(greeting);
        dest.writeString(senderUid);
        dest.writeString(senderName);
        dest.writeString(status);
        dest.writeLong(expiresAt);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<WKRedPacketContent> CREATOR = new Parcelable.Creator<WKRedPacketContent>() {
        @Override
        public WKRedPacketContent createFromParcel(Parcel source) {
            return new WKRedPacketContent(source);
        }

        @Override
        public WKRedPacketContent[] newArray(int size) {
            return new WKRedPacketContent[size];
        }
    };
}
