/*
 * Client proxy for RemoteService that sends each call as a binder transaction: code 2 for
 * setEnabled and code 1 for getName. Each call recycles the reply after reading its result.
 */
package app.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import apkmanager.stringen.v1.Hd47efa63;

public final class ProxyImpl extends BinderProxy implements RemoteService
{
    ProxyImpl(IBinder binder) {
        super(binder, Hd47efa63._se_v1("").intern());
    }

    @Override
    public final boolean setEnabled(boolean enabled) throws RemoteException {
        // The flag is written, and the boolean result read back, through library helpers rather
        // than directly on the parcel.
        Parcel data = newParcel();
        com.google.android.gms.internal.ads_identifier.zzc.zza(data, enabled);
        Parcel reply = this.transact(2, data);
        boolean result = com.google.android.gms.internal.ads_identifier.zzc.zzb(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final String getName() throws RemoteException {
        Parcel data = this.newParcel();
        Parcel reply = this.transact(1, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }
}
