// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.common;

import android.content.Context;

/** The same checks and warnings as {@link StringUtils}, under the names one channel calls. */
public final class CommonUtil {
    private CommonUtil() {
    }

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    public static void onMissingConfig(Context context, int channelType) {
        StringUtils.reportChannelState(context, channelType);
    }

    public static void onChannelDisabled(Context context) {
        StringUtils.handleMissingToken(context);
    }
}
