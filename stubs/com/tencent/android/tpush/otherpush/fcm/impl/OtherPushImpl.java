// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.otherpush.fcm.impl;

/** The SDK's Firebase bridge. The app reaches its static methods by reflection, under hidden names, so it declares none. */
public final class OtherPushImpl {
    private OtherPushImpl() {
    }
}
