/*
 * Represents a type-20 message that carries no data of its own. It encodes to an empty JSON
 * object, ignores any incoming payload, shows a localized notice from app resources, and is
 * excluded from search.
 */
package com.chat.uikit.chat.msgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import core.AppContext;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONObject;

import app.res.StringRes;

/**
 * Marker message with an empty JSON payload; it is not searchable.
 */
public class WKScreenshotContent extends WKMessageContent {

    public WKScreenshotContent() {
        type = 20;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        // Nothing is read from the payload, so any incoming JSON decodes to the same unchanged
        // instance.
        return this;
    }

    @Override
    @NonNull
    public JSONObject encodeMsg() {
        return new JSONObject();
    }

    @Override
    public String getDisplayContent() {
        // The notice is looked up through the application context on every call, so it follows the
        // current resource configuration.
        return AppContext.getInstance().getContext().getString(StringRes.screenshotNotice);
    }

    @Override
    public String getSearchableWord() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected WKScreenshotContent(Parcel in) {
        // Only base-class state is parceled, because there are no fields of its own to restore.
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<WKScreenshotContent> CREATOR = new Parcelable.Creator<WKScreenshotContent>() {
        @Override
        public WKScreenshotContent createFromParcel(Parcel source) {
            return new WKScreenshotContent(source);
        }

        @Override
        public WKScreenshotContent[] newArray(int size) {
            return new WKScreenshotContent[size];
        }
    };
}
