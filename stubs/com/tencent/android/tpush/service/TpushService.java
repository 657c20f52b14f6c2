// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's push service: while it runs, its context is the one the message dispatch works in. */
public class TpushService extends Service {
    private static volatile Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The running service's application context, or null before it started. */
    public static Context getContext() {
        return context;
    }

    /** Which package and service delivered a message, put on each message intent. */
    public static String getServiceInfo() {
        Context current = context;
        return current == null ? "" : current.getPackageName() + "/" + TpushService.class.getName();
    }
}
