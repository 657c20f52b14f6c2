// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.mqttchannel.api;

/** The answer to one call on the push connection: a code (0 or above for success) and a description. */
public abstract class OnMqttCallback {
    /** The id the push connection gave the request, 0 until it is sent. */
    protected long requestId;

    public abstract void callback(int code, String desc);
}
