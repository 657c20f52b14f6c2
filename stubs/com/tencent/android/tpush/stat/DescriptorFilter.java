// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.stat;

/** The stats settings' switch for keeping stat keys apart per process; off unless set. */
public final class DescriptorFilter {
    private static volatile boolean processKeyEnabled;

    private DescriptorFilter() {
    }

    public static boolean isProcessKeyEnabled() {
        return processKeyEnabled;
    }
}
