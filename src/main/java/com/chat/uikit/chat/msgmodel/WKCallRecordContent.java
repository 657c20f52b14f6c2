/*
 * Models a call-record chat message that holds a result key, a call type and a duration in
 * seconds, and turns it into a display line. encodeMsg and decodeMsg move the three fields to and
 * from JSON, and the Parcel constructor and writeToParcel move them through a Parcel in the same
 * fixed order. getDisplayContent maps six known result keys to cancelled, rejected or missed
 * texts; any other result shows the duration formatted by formatDuration.
 */
package com.chat.uikit.chat.msgmodel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.Hd47efa63;

import core.AppContext;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONObject;

import app.res.StringRes;

public class WKCallRecordContent extends WKMessageContent {
    public static final String RESULT_ENDED = "";
    public static final String RESULT_CANCELLED_OUTGOING = "";
    public static final String RESULT_CANCELLED_INCOMING = "";
    public static final String RESULT_REJECTED_OUTGOING = "";
    public static final String RESULT_REJECTED_INCOMING = "";
    public static final String RESULT_MISSED_OUTGOING = "";
    public static final String RESULT_MISSED_INCOMING = "";

    /**
     * result picks the text in getDisplayContent, callType 1 selects the type-one duration text
     * while any other value uses the plain one, and durationSec is a count of seconds.
     */
    public String result = Hd47efa63._se_v1("").intern();
    public int callType = 0;
    public long durationSec = 0;

    /**
     * Both public constructors set content type 21, so every instance built in code carries that
     * type.
     */
    public WKCallRecordContent() {
        this.type = 21;
    }

    public WKCallRecordContent(String result, int callType, long durationSec) {
        this.type = 21;
        this.result = result;
        this.callType = callType;
        this.durationSec = durationSec;
    }

    /**
     * Reads result, callType, then durationSec, the exact order writeToParcel writes them;
     * reordering either side would shift every later field.
     */
    protected WKCallRecordContent(Parcel in) {
        super(in);
        this.result = in.readString();
        this.callType = in.readInt();
        this.durationSec = in.readLong();
    }

    @NonNull
    @Override
    public JSONObject encodeMsg() {
        JSONObject jsonObject = new JSONObject();
        // Any put failure is swallowed, so the returned object may lack the keys after the failing
        // one.
        try {
            jsonObject.put(Hd47efa63._se_v1("").intern(), result);
            jsonObject.put(Hd47efa63._se_v1("").intern(), callType);
            jsonObject.put(Hd47efa63._se_v1("").intern(), durationSec);
        } catch (Exception e) {
            // ignore
        }
        return jsonObject;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        if (jsonObject == null) return this;
        // Accepts either a payload nested under this key or a flat payload, falling back to the
        // outer object when no nested one exists.
        JSONObject json = jsonObject.optJSONObject(Hd47efa63._se_v1("").intern());
        if (json == null) json = jsonObject;
        // Missing keys fall back to defaults: the given default string for result, 0 for callType
        // and 0 for durationSec.
        this.result = json.optString(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
        this.callType = json.optInt(Hd47efa63._se_v1("").intern(), 0);
        this.durationSec = json.optLong(Hd47efa63._se_v1("").intern(), 0);
        return this;
    }

    @Override
    public String getDisplayContent() {
        Context ctx = AppContext.getInstance().getContext();
        // The six checks run in order and the first matching key wins; a result that matches none
        // of them falls through to the duration text.
        if (result.equals(Hd47efa63._se_v1("").intern())) {
            return ctx.getString(StringRes.call_cancelled_incoming);
        } else if (result.equals(Hd47efa63._se_v1("").intern())) {
            return ctx.getString(StringRes.call_cancelled_outgoing);
        } else if (result.equals(Hd47efa63._se_v1("").intern())) {
            return ctx.getString(StringRes.call_rejected_incoming);
        } else if (result.equals(Hd47efa63._se_v1("").intern())) {
            return ctx.getString(StringRes.call_rejected_outgoing);
        } else if (result.equals(Hd47efa63._se_v1("").intern())) {
            return ctx.getString(StringRes.call_missed_incoming);
        } else if (result.equals(Hd47efa63._se_v1("").intern())) {
            return ctx.getString(StringRes.call_missed_outgoing);
        }
        // Any other result, including a finished call, shows the duration
        String dur = formatDuration(durationSec);
        if (callType == 1) {
            return ctx.getString(StringRes.call_duration_type_one, dur);
        }
        return ctx.getString(StringRes.call_duration, dur);
    }

    public static String formatDuration(long sec) {
        // A negative duration is clamped to 0, so it is shown as zero rather than a negative time.
        if (sec < 0) sec = 0;
        // For 3725 seconds: h = 1, m = (3725 % 3600) / 60 = 2, s = 5, so the three-field pattern
        // is used; for 125 seconds h = 0 and only m = 2, s = 5 go to the two-field pattern.
        long h = sec / 3600;
        long m = (sec % 3600) / 60;
        long s = sec % 60;
        if (h > 0) {
            return String.format(Hd47efa63._se_v1("").intern(), h, m, s);
        }
        return String.format(Hd47efa63._se_v1("").intern(), m, s);
    }

    @Override
    public String getSearchableWord() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.result);
        dest.writeInt(this.callType);
        dest.writeLong(this.durationSec);
    }

    public static final Parcelable.Creator<WKCallRecordContent> CREATOR = new Parcelable.Creator<WKCallRecordContent>() {
        @Override
        public WKCallRecordContent createFromParcel(Parcel source) {
            return new WKCallRecordContent(source);
        }

        @Override
        public WKCallRecordContent[] newArray(int size) {
            return new WKCallRecordContent[size];
        }
    };
}
