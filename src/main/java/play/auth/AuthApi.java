/*
 * Telemetry logging client built on GoogleApi: a static Api descriptor joins a ClientBuilder with
 * a ClientKey, and log wraps each TelemetryData record in a SessionCall task that is submitted as
 * a best-effort write.
 */
package play.auth;

import android.content.Context;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.Task;

public final class AuthApi extends com.google.android.gms.common.api.GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient {
    public static final int DEFAULT_MODE = 0;

    private static final com.google.android.gms.common.api.Api.ClientKey CLIENT_KEY = new com.google.android.gms.common.api.Api.ClientKey();
    private static final com.google.android.gms.common.api.Api.AbstractClientBuilder CLIENT_BUILDER = new ClientBuilder();
    /**
     * Built once when the class loads and shared by every AuthApi instance, so all of them use the
     * same client key.
     */
    private static final com.google.android.gms.common.api.Api API = new com.google.android.gms.common.api.Api(Hd47efa63._se_v1("").intern(), CLIENT_BUILDER, CLIENT_KEY);

    public AuthApi(Context context, TelemetryLoggingOptions settings) {
        super(context, API, settings, com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task log(TelemetryData call) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(com.google.android.gms.internal.base.zaf.zaa);
        // Missing features are not resolved automatically for this call.
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new SessionCall(call));
        // The built task is submitted as a best-effort write, and the resulting Task is returned
        // to the caller unchanged.
        return doBestEffortWrite(builder.build());
    }
}
