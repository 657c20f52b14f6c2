package play.auth;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.common.internal.TelemetryData;

import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;

/**
 * Binder proxy for the remote service; writes the call into a parcel and
 * sends it as transaction 1.
 */
public final class CallbackProxy extends zaa implements IInterface {
    CallbackProxy(IBinder binder) {
        super(binder, Hd47efa63._se_v1("").intern());
    }

    public final void sendCallback(TelemetryData call) throws android.os.RemoteException {
        Parcel data = zaa();
        zac.zac(data, call);
        zad(1, data);
    }
}
