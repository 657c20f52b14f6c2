// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.config;

import com.tencent.tpns.mqttchannel.api.MqttChannel;

/** Holds the SDK's shared parts: the push connection and the config handler. */
public final class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();
    public final MqttChannel mqttChannel = new MqttChannel();
    public final ConfigHandler handler = new ConfigHandler();

    private ConfigCenter() {
    }

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    /** Applies a server-sent config: reconnects the push connection so the new settings take effect. */
    public final class ConfigHandler {
        public void update(Object reason) {
            mqttChannel.startConnect(null);
        }
    }
}
