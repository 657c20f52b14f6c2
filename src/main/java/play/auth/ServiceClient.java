/*
 * GmsClient that binds to a remote service through dynamic lookup, wraps the returned binder in a
 * CallbackProxy, and attaches extra arguments taken from the TelemetryLoggingOptions given at
 * construction to each service request.
 */
package play.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import com.google.android.gms.internal.base.zaf;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

/**
 * Client for the remote service; the extra bundle of each call comes from
 * the host settings.
 */
public final class ServiceClient extends GmsClient {
    /**
     * Host options kept for the life of the client and read each time a service request is built.
     */
    private final TelemetryLoggingOptions settings;

    public ServiceClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings settings, TelemetryLoggingOptions host,
                         ConnectionCallbacks connected, OnConnectionFailedListener failed) {
        super(context, looper, 270, settings, connected, failed);
        this.settings = host;
    }

    @Override protected final String getServiceDescriptor() {
        return Hd47efa63._se_v1("").intern();
    }

    @Override protected final String getStartServiceAction() {
        return Hd47efa63._se_v1("").intern();
    }

    @Override protected final boolean getUseDynamicLookup() {
        return true;
    }

    /**
     * Reported to GmsClient as the lowest service APK version this client accepts.
     */
    @Override public final int getMinApkVersion() {
        return 203400000;
    }

    @Override protected final IInterface createServiceInterface(IBinder binder) {
        // With no binder there is nothing to wrap, so null is returned instead of a proxy.
        if (binder == null) {
            return null;
        }
        IInterface cached = binder.queryLocalInterface(Hd47efa63._se_v1("").intern());
        // A local interface is reused only when it is already a CallbackProxy; any other result,
        // including null for a remote binder, gets a new proxy around the binder.
        return (cached instanceof CallbackProxy) ? (CallbackProxy) cached : new CallbackProxy(binder);
    }

    @Override public final com.google.android.gms.common.Feature[] getApiFeatures() {
        return zaf.zab;
    }

    @Override protected final Bundle getGetServiceRequestExtraArgs() {
        return settings.zaa();
    }
}
