// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.rpc;

import android.content.ServiceConnection;
import android.os.Binder;

/** The answer handle sent with a message to an app's remote service; it keeps the connection to close afterwards. */
public class RpcCallbackStub extends Binder {
    private ServiceConnection connection;

    public void setConnection(ServiceConnection connection) {
        this.connection = connection;
    }
}
