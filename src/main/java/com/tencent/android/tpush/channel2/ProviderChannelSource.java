/*
 * Provides a push channel whose details come from an Android content provider. The channel name is
 * read once per instance from the provider's type string, which is parsed as JSON, and it stays
 * empty when the JSON names this app's own package. isAvailable and getName share that cached
 * value. register queries the provider with the app's access id and keeps the returned token in
 * both a field and PushPreferences, so getToken can recover it from preferences later. unregister
 * queries the provider again, then clears both copies.
 */
package com.tencent.android.tpush.channel2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.android.tpush.channel.ChannelSource;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.baseapi.XGApiConfig;
import com.tencent.tpns.baseapi.base.PushPreferences;

import org.json.JSONObject;

public class ProviderChannelSource extends ChannelSource {

    /**
     * Token from the provider's first row. An empty value here sends getToken back to
     * PushPreferences.
     */
    private String providerChannel = null;

    /**
     * Null means the provider has not been asked yet. After the first load it is either the
     * channel or "", and it is never reloaded.
     */
    private String jsonChannel = null;
    private Context context = null;

    public ProviderChannelSource(Context context) {
        this.context = context;
        String tag = Hd47efa63._se_v1("").intern();
        TLogger.dd(tag, tag);
    }

    @Override
    public String getName() {
        // Reading the name triggers the one-time load, so it returns the provider's channel or ""
        // when none was found.
        loadJsonChannel(context);
        return this.jsonChannel;
    }

    @Override
    public void register(Context context) {
        // Both copies are cleared before the query so that a failing query leaves no token from an
        // earlier registration.
        providerChannel = null;
        PushPreferences.putString(context, Hd47efa63._se_v1("").intern(), "");

        try {
            Uri uri = Uri.parse(Hd47efa63._se_v1("").intern());
            // The selection is just the access id in decimal, so an id of 1500012345 is sent as
            // "1500012345".
            String selection = Long.toString(XGApiConfig.getAccessId(context));

            Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // Only the first row is read. The same value is stored in preferences right after.
                providerChannel = cursor.getString(cursor.getColumnIndex(Hd47efa63._se_v1("").intern()));
                PushPreferences.putString(context, Hd47efa63._se_v1("").intern(), providerChannel);
                cursor.close();
            }

            TLogger.ii(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + providerChannel);
        } catch (Throwable throwable) {
            TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), throwable);
        }
    }

    @Override
    public void onToken(String channel) {
    }

    @Override
    public void unregister(Context context) {
        try {
            Uri uri = Uri.parse(Hd47efa63._se_v1("").intern());
            String selection = Long.toString(XGApiConfig.getAccessId(context));

            Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable throwable) {
            TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), throwable);
        }

        // This clearing runs after the try block, so it happens even when the query throws.
        providerChannel = null;
        PushPreferences.putString(context, Hd47efa63._se_v1("").intern(), "");
    }

    @Override
    public String getToken(Context context) {
        // Falls back to the stored preference when the field is null or empty, for example on a
        // new instance created after register ran earlier.
        if (StringUtils.isEmpty(this.providerChannel)) {
            this.providerChannel = PushPreferences.getString(context, Hd47efa63._se_v1("").intern(), "");
        }
        return providerChannel;
    }

    @Override
    public boolean isAvailable(Context context) {
        loadJsonChannel(context);
        boolean available = !StringUtils.isEmpty(jsonChannel);

        TLogger.dd(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + available);
        return available;
    }

    @Override
    public int getStatus(Context context) {
        return 8;
    }

    @Override
    public String getExtra(Context context) {
        return "";
    }

    private void loadJsonChannel(Context context) {
        if (jsonChannel == null) {
            // Set before querying, so a missing provider, a thrown error or a null result still
            // marks the load as done and leaves the channel "".
            jsonChannel = "";
            JSONObject providerJson = queryProviderJson(context);
            if (providerJson != null) {
                // The channel is left empty when the provider entry names this app itself.
                if (providerJson.optString(Hd47efa63._se_v1("").intern(), "").equals(context.getPackageName())) {
                    TLogger.ii(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                    return;
                } else {
                    // The channel comes from a second JSON field, defaulting to "" when that field
                    // is absent.
                    jsonChannel = providerJson.optString(Hd47efa63._se_v1("").intern(), "");
                }
            }
        }
    }

    private JSONObject queryProviderJson(Context context) {
        final String tag = Hd47efa63._se_v1("").intern();
        try {
            Uri uri = Uri.parse(Hd47efa63._se_v1("").intern());
            // The JSON is carried in the provider's MIME-type string rather than in query rows.
            String type = context.getContentResolver().getType(uri);
            TLogger.ii(tag, Hd47efa63._se_v1("").intern() + type);

            if (type != null) {
                return new JSONObject(type);
            }
        } catch (Throwable throwable) {
            TLogger.ii(tag, Hd47efa63._se_v1("").intern());
        }
        return null;
    }
}
