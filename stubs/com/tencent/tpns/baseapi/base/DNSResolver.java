// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Resolves the MQTT server's host name. */
public final class DNSResolver {
    private DNSResolver() {
    }

    /** The host's IP address, or "" when it cannot be resolved. The port list does not change the address. */
    public static String hostToIp(String host, String portList) {
        if (host == null || host.isEmpty()) {
            return "";
        }
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException | SecurityException e) {
            return "";
        }
    }
}
