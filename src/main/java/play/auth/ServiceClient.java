package play.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.common.internal.g_2;
import com.google.android.gms.common.internal.u_2;

import binder.Features;

import app.services.ClientCallbacks;
import app.services.ConnectionCallbacks;

/**
 * Client for the remote service; the extra bundle of each call comes from
 * the host settings.
 */
public final class ServiceClient extends g_2 {
    private final u_2 settings;

    public ServiceClient(Context context, Looper looper, com.google.android.gms.common.internal.d_2 settings, u_2 host,
                         ConnectionCallbacks connected, ClientCallbacks failed) {
        super(context, looper, 270, settings, connected, failed);
        this.settings = host;
    }

    @Override protected final String D() {
        return Hd47efa63._se_v1("").intern();
    }

    @Override protected final String E() {
        return Hd47efa63._se_v1("").intern();
    }

    @Override protected final boolean H() {
        return true;
    }

    @Override public final int l() {
        return 203400000;
    }

    @Override protected final IInterface q(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface cached = binder.queryLocalInterface(Hd47efa63._se_v1("").intern());
        return (cached instanceof CallbackProxy) ? (CallbackProxy) cached : new CallbackProxy(binder);
    }

    @Override public final com.google.android.gms.common.d_2[] t() {
        return Features.SERVICE;
    }

    @Override protected final Bundle y() {
        return settings.b();
    }
}
