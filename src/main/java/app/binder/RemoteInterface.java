/*
 * Binder interface type with a Stub base class, whose asInterface turns a raw IBinder into a
 * RemoteInterface.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.internal.common.zzb;

public interface RemoteInterface extends IInterface {

    public abstract class Stub extends zzb implements RemoteInterface {

        public Stub() {
            super(Hd47efa63._se_v1("").intern());
        }

        public static RemoteInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A binder in this process hands back its local RemoteInterface by descriptor, so no
            // proxy is made. Any other query result, null included, gets a new RemoteProxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(Hd47efa63._se_v1("").intern());
            if (queryLocalInterface instanceof RemoteInterface) {
                return (RemoteInterface) queryLocalInterface;
            }
            return new RemoteProxy(iBinder);
        }
    }
}
