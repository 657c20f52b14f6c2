// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.mqttchannel.core.common.inf;

/** The answer handle a connect or disconnect request carries; the app only passes it on. */
public interface IMqttCallback {
}
