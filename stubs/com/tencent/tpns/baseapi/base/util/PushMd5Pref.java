// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.util;

import android.content.Context;

/** The SDK's switches for MD5-hashed values, in their own preferences file. */
public final class PushMd5Pref {
    private PushMd5Pref() {
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("tpush_md5", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
