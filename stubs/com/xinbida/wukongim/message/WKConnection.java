// Part of the IM SDK stand-in: the connection to the IM server, held in-process. Connecting needs a signed-in
// user; each change of state is reported to the connection manager's listeners.
package com.xinbida.wukongim.message;

import android.text.TextUtils;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.WKIMApplication;

public final class WKConnection {
    /** Connection states as the listeners get them. */
    public static final int FAIL = 0;
    public static final int SUCCESS = 1;
    public static final int CONNECTING = 4;

    private static final WKConnection INSTANCE = new WKConnection();
    public volatile boolean isReConnecting;
    private volatile boolean connected;
    /** Time of the last heartbeat answer, in seconds. */
    private volatile long lastHeartbeatTime;

    public static WKConnection getInstance() {
        return INSTANCE;
    }

    public boolean connectionIsNull() {
        return !connected;
    }

    public synchronized void connect() {
        WKIM.getInstance().getConnectionManager().setStatus(CONNECTING, "");
        if (TextUtils.isEmpty(WKIMApplication.getInstance().getToken())
                || !WKIMApplication.getInstance().isNetworkConnected()) {
            connected = false;
            WKIM.getInstance().getConnectionManager().setStatus(FAIL, "not signed in or offline");
            return;
        }
        connected = true;
        lastHeartbeatTime = System.currentTimeMillis() / 1000L;
        WKIM.getInstance().getConnectionManager().setStatus(SUCCESS, "");
    }

    public synchronized void reconnection() {
        isReConnecting = true;
        connected = false;
        connect();
        isReConnecting = false;
    }

    public synchronized void disconnect() {
        if (connected) {
            connected = false;
            WKIM.getInstance().getConnectionManager().setStatus(FAIL, "disconnected");
        }
    }
}
