package app.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/** The advertising-id service as the app calls it: the id (transaction 1) and the limit-tracking flag (transaction 2). */
public interface RemoteService extends IInterface {
    String getName() throws RemoteException;

    boolean setEnabled(boolean enabled) throws RemoteException;
}
