// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.mqttchannel.core.services.dispatch;

import com.tencent.tpns.mqttchannel.core.common.inf.IMqttCallback;

/** One connect (type 1) or disconnect (type 2) request for the push connection. */
public class MqttRequest {
    public IMqttCallback callback;
    public int type;
    public long timestamp;
}
