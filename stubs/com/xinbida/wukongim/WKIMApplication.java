// Part of the IM SDK stand-in: the SDK's context and signed-in user.
package com.xinbida.wukongim;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class WKIMApplication {
    private static final WKIMApplication INSTANCE = new WKIMApplication();
    private Context context;
    private String token;

    public static WKIMApplication getInstance() {
        return INSTANCE;
    }

    void init(Context context, String uid, String token) {
        this.context = context.getApplicationContext();
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public boolean isNetworkConnected() {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
