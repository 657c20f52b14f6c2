package play.auth;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.common.internal.r_2;

import binder.BaseProxy;
import binder.ParcelWriter;

/**
 * Binder proxy for the remote service; writes the call into a parcel and
 * sends it as transaction 1.
 */
public final class CallbackProxy extends BaseProxy implements IInterface {
    CallbackProxy(IBinder binder) {
        super(binder, Hd47efa63._se_v1("").intern());
    }

    public final void sendCallback(r_2 call) {
        Parcel data = obtainData();
        ParcelWriter.writeParcelable(data, call);
        sendTransaction(1, data);
    }
}
