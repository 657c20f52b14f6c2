// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush;

import java.util.Map;

/** The answer to a topic subscription: a code and each topic's result, or null. */
public interface XGMiPushSubscribeCallback {
    void onResult(int code, Map<String, Integer> results);
}
