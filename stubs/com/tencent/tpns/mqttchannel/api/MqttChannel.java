// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.mqttchannel.api;

import com.tencent.tpns.mqttchannel.core.services.IMqttServiceImpl;
import com.tencent.tpns.mqttchannel.core.services.dispatch.MqttDispatchThread;

import org.json.JSONObject;

/**
 * The app's side of the push connection: connects through the SDK's dispatch thread. The push server is
 * not rebuilt, so the connection never comes up and a request or publish is answered {@link #NOT_CONNECTED}.
 */
public class MqttChannel {
    public static final int NOT_CONNECTED = -1;
    private final IMqttServiceImpl service = new IMqttServiceImpl();
    private MqttDispatchThread dispatcher;
    private long lastRequestId;

    public void checkConnection(OnMqttCallback callback) {
        MqttConnectState state = service.getConnectState();
        boolean up = state == MqttConnectState.CONNECTED || state == MqttConnectState.SUBTOPICS;
        callback.callback(up ? 0 : NOT_CONNECTED, state.name());
    }

    public void getConnectState(OnMqttCallback callback) {
        callback.callback(0, service.getConnectState().name());
    }

    public synchronized void startConnect(OnMqttCallback callback) {
        if (dispatcher == null) {
            dispatcher = new MqttDispatchThread(service);
            dispatcher.setDaemon(true);
            dispatcher.start();
        }
        dispatcher.enqueueConnect(null);
        if (callback != null) {
            callback.callback(0, MqttConnectState.UNKOWN.name());
        }
    }

    public void sendRequest(String type, JSONObject data, OnMqttCallback callback) {
        send(type, callback);
    }

    public void publish(String topic, String payload, OnMqttCallback callback) {
        send(topic, callback);
    }

    private void send(String what, OnMqttCallback callback) {
        synchronized (this) {
            callback.requestId = ++lastRequestId;
        }
        callback.callback(NOT_CONNECTED, "no push connection for " + what + ": " + service.getConnectState());
    }
}
