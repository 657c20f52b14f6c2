// Part of the IM SDK stand-in: connects and disconnects, and tells its listeners each change of state.
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.interfaces.IConnectionStatus;
import com.xinbida.wukongim.message.WKConnection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectionManager {
    private final Map<String, IConnectionStatus> listeners = new ConcurrentHashMap<>();

    public void connection() {
        WKConnection.getInstance().connect();
    }

    public void disconnect(boolean logout) {
        WKConnection.getInstance().disconnect();
    }

    public void addOnConnectionStatusListener(String key, IConnectionStatus listener) {
        listeners.put(key, listener);
    }

    public void setStatus(int status, String reason) {
        for (IConnectionStatus listener : listeners.values()) {
            listener.onStatus(status, reason);
        }
    }
}
