// Part of the push SDK stand-in (the SDK is not served): registration with the push server, which is not rebuilt;
// with no server to reach, a registration fails.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

public class XGPushManager {
    /** The code of a registration that could not reach the push server. */
    public static final int CODE_NO_SERVER = -502;

    private static Context appContext;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        appContext = context.getApplicationContext();
        callback.onFail(null, CODE_NO_SERVER, "the push server is not available");
    }

    /** The app's context once it registered, else null. */
    public static Context getContext() {
        return appContext;
    }

    /** A vendor channel's registration result: handed on as a broadcast inside the app, which the intent names. */
    public static void onOtherPushRegister(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }
}
