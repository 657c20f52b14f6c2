// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.mqttchannel.api;

/** The push connection's states, as the SDK spells them. */
public enum MqttConnectState {
    CONNECTED, SUBTOPICS, UNKOWN
}
