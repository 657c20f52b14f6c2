// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.inappmessage.model;

import java.util.Map;

/** Base of an in-app message: its push type, extra info and the map its fields are read from. */
public class BaseMessage {
    protected final String pushType;
    protected final String expandInfo;
    protected Map<Object, Object> handler;

    public BaseMessage(String pushType, String expandInfo) {
        this.pushType = pushType;
        this.expandInfo = expandInfo;
    }
}
