// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.common;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/** Whether this device can take Firebase push: Play services must be there. */
public final class PushEnvironment {
    private final Context context;

    private PushEnvironment(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushEnvironment getInstance(Context context) {
        return new PushEnvironment(context);
    }

    public boolean isReady() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
