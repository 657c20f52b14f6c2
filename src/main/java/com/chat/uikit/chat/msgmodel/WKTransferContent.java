/*
 * Models a type-2001 transfer message: order number, sender and receiver, an amount held both as
 * cents and as a preformatted yuan string, a note and a status. decodeMsg reads flat or nested
 * JSON. encodeMsg writes the cents amount only, without the yuan string. getDisplayContent prefers
 * the yuan string and formats the cents otherwise, and the same text serves as search words. The
 * Parcel constructor and writeToParcel must keep the same field order and types.
 */
package com.chat.uikit.chat.msgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.Hd47efa63;

import com.chat.uikit.wallet.WalletTextUtils;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

public class WKTransferContent extends WKMessageContent {

    public String orderNo;
    public String fromUid;
    public String fromName;
    public String toUid;
    public long amountCents;
    public String amountYuan;
    public String note;
    public String status;

    public WKTransferContent() {
        type = 2001;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        // The fields may be wrapped in a nested object
        JSONObject p = jsonObject.optJSONObject(Hd47efa63._se_v1("").intern());
        // Falls back to the top-level object when the wrapper key is absent, so both payload
        // shapes decode alike.
        if (p == null) p = jsonObject;
        orderNo = p.optString(Hd47efa63._se_v1("").intern());
        fromUid = p.optString(Hd47efa63._se_v1("").intern());
        fromName = p.optString(Hd47efa63._se_v1("").intern());
        toUid = p.optString(Hd47efa63._se_v1("").intern());
        // optLong yields 0 when the key is absent or not numeric, so a missing amount reads as 0
        // cents.
        amountCents = p.optLong(Hd47efa63._se_v1("").intern());
        amountYuan = p.optString(Hd47efa63._se_v1("").intern());
        note = p.optString(Hd47efa63._se_v1("").intern());
        status = p.optString(Hd47efa63._se_v1("").intern());
        return this;
    }

    @Override
    @NonNull
    public JSONObject encodeMsg() {
        JSONObject p = new JSONObject();
        try {
            p.put(Hd47efa63._se_v1("").intern(), orderNo);
            p.put(Hd47efa63._se_v1("").intern(), fromUid);
            p.put(Hd47efa63._se_v1("").intern(), fromName);
            p.put(Hd47efa63._se_v1("").intern(), toUid);
            p.put(Hd47efa63._se_v1("").intern(), amountCents);
            p.put(Hd47efa63._se_v1("").intern(), note);
            p.put(Hd47efa63._se_v1("").intern(), status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return p;
    }

    @Override
    public String getDisplayContent() {
        // Prefer the yuan amount, else format the amount in cents.
        String amt = amountYuan != null && !amountYuan.isEmpty() ? amountYuan : WalletTextUtils.formatAmount(amountCents);
        // The fixed prefix is joined directly to the chosen amount, with no separator added.
        return Hd47efa63._se_v1("").intern() + amt;
    }

    @Override
    public String getSearchableWord() {
        // Search matches exactly the preview text, including the prefix.
        return getDisplayContent();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected WKTransferContent(Parcel in) {
        super(in);
        orderNo = in.readString();
        fromUid = in.readString();
        fromName = in.readString();
        toUid = in.readString();
        // A long sits between the strings here, so it must stay in the same position as writeLong
        // in writeToParcel, or every later field will be misread.
        amountCents = in.readLong();
        amountYuan = in.readString();
        note = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(orderNo);
        dest.writeString(fromUid);
        dest.writeString(fromName);
        dest.writeString(toUid);
        dest.writeLong(amountCents);
        dest.writeString(amountYuan);
        dest.writeString(note);
        dest.writeString(status);
    }

    public static final Parcelable.Creator<WKTransferContent> CREATOR = new Parcelable.Creator<WKTransferContent>() {
        @Override
        public WKTransferContent createFromParcel(Parcel source) {
            return new WKTransferContent(source);
        }

        @Override
        public WKTransferContent[] newArray(int size) {
            return new WKTransferContent[size];
        }
    };
}
