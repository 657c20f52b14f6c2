// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.data;

/** An app's registration with the push service: its access id, SDK version and state (above 0 when unregistered). */
public class RegisterEntity {
    public int state;
    public long accessId;
    public String xgSDKVersion;
}
