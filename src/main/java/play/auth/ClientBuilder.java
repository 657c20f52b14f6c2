package play.auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

/** Builds the telemetry API's client. */
final class ClientBuilder extends Api.AbstractClientBuilder<ServiceClient, TelemetryLoggingOptions>
{
    @Override
    public ServiceClient buildClient(Context context, Looper looper, ClientSettings settings, TelemetryLoggingOptions options,
                                     ConnectionCallbacks connected, OnConnectionFailedListener failed)
    {
        return new ServiceClient(context, looper, settings, options, connected, failed);
    }
}
