// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.rpc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** An app's message service, bound to hand it a message. Only a service in this process is reached (no cross-process proxy). */
public interface IRemoteService extends IInterface {
    void sendMessage(String intentUri, RpcCallbackStub callback) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteService {
        static final String DESCRIPTOR = "com.tencent.android.tpush.rpc.IRemoteService";

        protected Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The service behind the binder, or null when it is not one in this process. */
        public static IRemoteService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemoteService ? (IRemoteService) local : null;
        }
    }
}
