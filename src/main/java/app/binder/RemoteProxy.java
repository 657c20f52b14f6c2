/*
 * Client-side RemoteInterface that Stub.asInterface builds around a binder whose local interface
 * lookup fails.
 */
package app.binder;

import android.os.IBinder;

import apkmanager.stringen.v1.Hd47efa63;

public final class RemoteProxy extends com.google.android.gms.internal.common.zza implements RemoteInterface {
    RemoteProxy(IBinder iBinder) {
        super(iBinder, Hd47efa63._se_v1("").intern());
    }
}
