// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.util;

import android.content.Context;

/** The app's context as the SDK keeps it: the first one it was given. */
public final class TGlobalHelper {
    private static Context appContext;

    private TGlobalHelper() {
    }

    public static synchronized Context getContext(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return appContext;
    }
}
