/*
 * Models a type-2004 tip that records a confirmed transfer: the order, the amount, and the uids
 * and names of the sender and the confirmer. decodeMsg accepts a flat or a nested JSON payload and
 * can derive the amount from a cents value when no yuan string is present. encodeMsg writes only
 * the yuan string. getDisplayContent chooses between two localized templates depending on whether
 * the current user from AppConfig is the confirmer. The Parcel constructor and writeToParcel must
 * keep the same field order.
 */
package com.chat.uikit.chat.msgmodel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.Hd47efa63;

import com.chat.base.config.AppConfig;
import core.AppContext;
import com.chat.uikit.wallet.WalletTextUtils;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONObject;

import app.res.StringRes;

public class WKTransferConfirmTipContent extends WKMessageContent {

    public String orderNo;
    public String amountYuan;
    public String senderUid;
    public String senderName;
    public String confirmerUid;
    public String confirmerName;

    public WKTransferConfirmTipContent() {
        this.type = 2004;
    }

    /**
     * Builds a tip locally with amountYuan stored exactly as given, already formatted. The type
     * code is fixed to 2004, as in the no-argument constructor.
     */
    public WKTransferConfirmTipContent(String orderNo, String amountYuan,
                                       String senderUid, String senderName,
                                       String confirmerUid, String confirmerName) {
        this.type = 2004;
        this.orderNo = orderNo;
        this.amountYuan = amountYuan;
        this.senderUid = senderUid;
        this.senderName = senderName;
        this.confirmerUid = confirmerUid;
        this.confirmerName = confirmerName;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        // A null argument leaves every field untouched, and this is still returned.
        if (jsonObject != null) {
            JSONObject payload = jsonObject.optJSONObject(Hd47efa63._se_v1("").intern());
            if (payload == null) payload = jsonObject;
            orderNo = payload.optString(Hd47efa63._se_v1("").intern());
            amountYuan = payload.optString(Hd47efa63._se_v1("")
                    .intern());
            /* Fall back to the amount in cents when no yuan amount is given. */
            if (isEmpty(amountYuan)) {
                String keyCents = Hd47efa63._se_v1("")
                        .intern();
                // has() guards the fallback so that a missing cents key leaves amountYuan as the
                // "" from optString, rather than formatting 0. For example, no yuan string with
                // cents 1500 gives formatAmount(1500), while neither key present gives "".
                if (payload.has(keyCents)) {
                    // Any exception from formatting is swallowed, and amountYuan keeps its empty
                    // value.
                    try {
                        amountYuan = WalletTextUtils.formatAmount(payload.optLong(keyCents));
                    } catch (Exception ignore) {
                    }
                }
            }
            senderUid = payload.optString(Hd47efa63._se_v1("")
                    .intern());
            senderName = payload.optString(Hd47efa63._se_v1("")
                    .intern());
            confirmerUid = payload.optString(Hd47efa63._se_v1("")
                    .intern());
            confirmerName = payload.optString(Hd47efa63._se_v1("")
                    .intern());
        }
        return this;
    }

    /**
     * Treats null and "" alike, which covers both a field never set and optString's default for a
     * missing key.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    @Override
    @NonNull
    public JSONObject encodeMsg() {
        JSONObject payload = new JSONObject();
        try {
            payload.put(Hd47efa63._se_v1("").intern(), orderNo);
            payload.put(Hd47efa63._se_v1("").intern(), amountYuan);
            payload.put(Hd47efa63._se_v1("").intern(), senderUid);
            payload.put(Hd47efa63._se_v1("").intern(), senderName);
            payload.put(Hd47efa63._se_v1("")
                    .intern(), confirmerUid);
            payload.put(Hd47efa63._se_v1("")
                    .intern(), confirmerName);
        } catch (Exception e) {
            // ignore
        }
        // Returned even if a put failed partway through, so the object may lack later keys.
        return payload;
    }

    @Override
    public String getDisplayContent() {
        Context ctx = AppContext.getInstance().getContext();
        String me = AppConfig.getInstance().getUid();
        // A null or empty amount is passed to the template as "", never as "null".
        String amount = isEmpty(amountYuan) ? "" : amountYuan;
        // The self check requires both uids to be non-null. When it matches, the template receives
        // only the amount and no confirmer name.
        if (confirmerUid != null && me != null && confirmerUid.equals(me)) {
            return ctx.getString(StringRes.transferConfirmedByYou, amount);
        }
        // Falls back from the name to the uid, then to "" if both are missing. For example, name
        // "" with uid "u1" shows "u1".
        String confirmer = !isEmpty(confirmerName) ? confirmerName : confirmerUid;
        return ctx.getString(StringRes.transferConfirmedBy,
                confirmer != null ? confirmer : "", amount);
    }

    @Override
    public String getSearchableWord() {
        // Always empty, so tips of this kind never match a search.
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected WKTransferConfirmTipContent(Parcel in) {
        super(in);
        orderNo = in.readString();
        amountYuan = in.readString();
        senderUid = in.readString();
        senderName = in.readString();
        confirmerUid = in.readString();
        confirmerName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(orderNo);
        dest.writeString(amountYuan);
        dest.writeString(senderUid);
        dest.writeString(senderName);
        dest.writeString(confirmerUid);
        dest.writeString(confirmerName);
    }

    public static final Parcelable.Creator<WKTransferConfirmTipContent> CREATOR = new Parcelable.Creator<WKTransferConfirmTipContent>() {
        @Override
        public WKTransferConfirmTipContent createFromParcel(Parcel source) {
            return new WKTransferConfirmTipContent(source);
        }

        @Override
        public WKTransferConfirmTipContent[] newArray(int size) {
            return new WKTransferConfirmTipContent[size];
        }
    };
}
