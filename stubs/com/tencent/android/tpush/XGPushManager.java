// Part of the push SDK stand-in (the SDK is not served): registration with the push server, which is not rebuilt;
// with no server to reach, a registration fails.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    /** The code of a registration that could not reach the push server. */
    public static final int CODE_NO_SERVER = -502;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onFail(null, CODE_NO_SERVER, "the push server is not available");
    }
}
