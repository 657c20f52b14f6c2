// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.config;

import com.tencent.tpns.mqttchannel.api.MqttChannel;

/** Holds the SDK's shared parts: the push connection. */
public final class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();
    public final MqttChannel mqttChannel = new MqttChannel();

    private ConfigCenter() {
    }

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }
}
