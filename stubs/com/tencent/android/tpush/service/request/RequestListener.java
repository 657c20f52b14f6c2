// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.service.request;

import com.tencent.android.tpush.service.protocol.ProtocolPacket;

/** The caller's answer handler for one request to the push server. */
public interface RequestListener {
    void onSuccess(int code, String desc, ProtocolPacket packet);

    void onFailure(int code, String desc, ProtocolPacket packet);
}
