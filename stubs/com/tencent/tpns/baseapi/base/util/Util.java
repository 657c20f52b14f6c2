// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.util;

/** The push SDK's string helpers. */
public final class Util {
    private Util() {
    }

    public static boolean isNullOrEmptyString(String s) {
        return s == null || s.trim().isEmpty();
    }
}
