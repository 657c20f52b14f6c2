// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.device;

import org.json.JSONObject;

/** A caller's own way to the push server: when it has one, the registration goes through it instead of HTTP. */
public interface RequestProxy {
    boolean hasProxy();

    /** Sends the registration body and returns the server's answer, or null when there is none. */
    JSONObject onRegister(JSONObject body);
}
