// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.mqttchannel.core.services;

import com.tencent.tpns.mqttchannel.api.MqttConnectState;
import com.tencent.tpns.mqttchannel.core.services.dispatch.MqttRequest;

/**
 * The push connection. The push server is not rebuilt, so a connect only starts an attempt that stays
 * "connecting" (no answer comes), and a disconnect drops the state back to unknown.
 */
public class IMqttServiceImpl {
    private volatile boolean connecting;
    private volatile MqttConnectState connectState = MqttConnectState.UNKOWN;

    public boolean connect(MqttRequest request) {
        if (connecting || connectState != MqttConnectState.UNKOWN) {
            return false;
        }
        connecting = true;
        return true;
    }

    public boolean disconnect(MqttRequest request) {
        connecting = false;
        connectState = MqttConnectState.UNKOWN;
        return true;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public MqttConnectState getConnectState() {
        return connectState;
    }

    public void setConnectState(MqttConnectState state) {
        this.connectState = state;
    }
}
