/*
 * Turns a raw binder into a RemoteService: null gives null, a binder whose local interface is a
 * RemoteService is returned as it is, and any other binder is wrapped in a ProxyImpl.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;

import apkmanager.stringen.v1.Hd47efa63;

public abstract class BinderStub extends BinderBase implements RemoteService
{
    public static RemoteService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            IInterface iface = obj.queryLocalInterface(Hd47efa63._se_v1("").intern());
            if (iface instanceof RemoteService) {
                return (RemoteService) iface;
            } else {
                return new ProxyImpl(obj);
            }
        }
    }
}
