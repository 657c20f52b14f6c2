// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.service.protocol;

import android.content.Context;

import org.json.JSONObject;

/** A request to the push server: its type and its JSON body. */
public class ProtocolPacket {
    private final Type type;
    private final JSONObject body;

    public ProtocolPacket(String type, JSONObject body) {
        this.type = new Type(type);
        this.body = body;
    }

    public Type getType() {
        return type;
    }

    public JSONObject toJson(Context context) {
        return body;
    }

    /** A packet type, as the server names it. */
    public static final class Type {
        private final String str;

        Type(String str) {
            this.str = str;
        }

        public String getStr() {
            return str;
        }
    }
}
