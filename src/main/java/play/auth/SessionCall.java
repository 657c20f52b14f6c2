package play.auth;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Sends one telemetry record through the connected client's service, then completes the call's task. */
final class SessionCall implements RemoteCall<ServiceClient, TaskCompletionSource<Void>>
{
    private final TelemetryData data;

    SessionCall(TelemetryData data)
    {
        this.data = data;
    }

    @Override
    public void accept(ServiceClient client, TaskCompletionSource<Void> result) throws android.os.RemoteException
    {
        ((CallbackProxy) client.getService()).sendCallback(data);
        result.setResult(null);
    }
}
