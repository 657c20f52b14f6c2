// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.util;

import android.content.Context;

import com.tencent.android.tpush.stat.ServiceStat;

/** The base library's error report, handed on to the service reports. */
public final class StatHelper {
    private StatHelper() {
    }

    public static void reportErrCode(Context context, int code, String desc, long requestId, String type) {
        ServiceStat.reportErrCode(context, code, desc, requestId, type);
    }
}
