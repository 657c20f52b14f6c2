// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.common;

/** The SDK's result codes, with their text. */
public enum ReturnCode {
    CODE_BROADCAST_TIMEOUT_WAITING_FOR_RESPONSE("timed out waiting for the broadcast response");

    private final String str;

    ReturnCode(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
