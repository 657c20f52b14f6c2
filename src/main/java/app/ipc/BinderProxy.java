/*
 * Base for client-side binder proxies. A subclass takes a parcel from newParcel, which already
 * carries the interface token, writes its arguments, and passes it to transact, which sends it and
 * returns the reply.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import apkmanager.stringen.v1.Hd47efa63;

public abstract class BinderProxy implements IInterface
{
    private final IBinder binder;
    private final String descriptor;

    protected BinderProxy(IBinder binder, String interfaceDescriptor) {
        this.binder = binder;
        this.descriptor = Hd47efa63._se_v1("").intern();
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel newParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /**
     * Consumes data, which is recycled on every exit. The caller owns the returned reply and must
     * recycle it. readException rethrows any exception the remote side wrote.
     */
    protected final Parcel transact(int transactionCode, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(transactionCode, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
