/*
 * Runs a Play services sign-in client for the required scopes in a ClientSettings and relays the
 * outcome to a SignInCallbacks object. connect disconnects any earlier client, builds a new one on
 * the handler's looper, and either starts it or, with no scopes, posts NoScopesRunnable. Responses
 * arriving through zab are posted to the handler and processed by handleSignInResponse, which
 * reports success or failure and then disconnects the client. connect must come before any
 * callback, because callbacks and signInClient are set only there.
 */
package app.services;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.internal.zav;

import java.util.Set;

import com.google.android.gms.signin.zae;

public final class SignInClientImpl extends com.google.android.gms.signin.internal.zac
    implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
{

    private static final com.google.android.gms.common.api.Api.AbstractClientBuilder DEFAULT_CLIENT_BUILDER = com.google.android.gms.signin.zad.zac;
    private final Context context;
    private final Handler handler;
    private final Set scopes;
    private final com.google.android.gms.common.api.Api.AbstractClientBuilder clientBuilder;
    private zae signInClient;
    private SignInCallbacks callbacks;
    private final com.google.android.gms.common.internal.ClientSettings settings;

    public SignInClientImpl(Context context1, Handler handler1, com.google.android.gms.common.internal.ClientSettings clientSettings)
    {
        // The constructor always uses the default builder from the static field.
        com.google.android.gms.common.api.Api.AbstractClientBuilder builder = DEFAULT_CLIENT_BUILDER;
        context = context1;
        handler = handler1;
        settings = (com.google.android.gms.common.internal.ClientSettings)com.google.android.gms.common.internal.Preconditions.checkNotNull(clientSettings, StringDecoder._se_v1("").intern());
        // Scopes are read from the settings once, here.
        scopes = clientSettings.getRequiredScopes();
        clientBuilder = builder;
    }

    static SignInCallbacks getCallbacks(SignInClientImpl signinclientimpl)
    {
        return signinclientimpl.callbacks;
    }

    static void handleSignInResponse(SignInClientImpl signinclientimpl, com.google.android.gms.signin.internal.zak response)
    {
        // Success needs two checks: the outer response result first, then the inner zav result.
        com.google.android.gms.common.ConnectionResult result = response.zaa();
        if (result.isSuccess())
        {
            zav resolveResponse = (zav)com.google.android.gms.common.internal.Preconditions.checkNotNull(response.zab());
            com.google.android.gms.common.ConnectionResult connectionResult = resolveResponse.zaa();
            // An inner failure is logged with a new Exception for its stack trace, reported, and
            // the client is disconnected before returning.
            if (!connectionResult.isSuccess())
            {
                String s = String.valueOf(connectionResult);
                Exception exception = new Exception();
                Log.wtf(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern().concat(s), exception);
                signinclientimpl.callbacks.onSignInFailure(connectionResult);
                signinclientimpl.signInClient.disconnect();
                return;
            }
            signinclientimpl.callbacks.onSignInSuccess(resolveResponse.zab(), signinclientimpl.scopes);
        } else
        {
            signinclientimpl.callbacks.onSignInFailure(result);
        }
        // After success or an outer failure the client is disconnected as well, so every path here
        // ends disconnected.
        signinclientimpl.signInClient.disconnect();
    }

    @Override
    public final void onConnected(Bundle bundle)
    {
        // Once connected, this object is passed to signInClient.zad.
        signInClient.zad(this);
    }

    @Override
    public final void onConnectionSuspended(int i)
    {
        callbacks.onSuspended(i);
    }

    @Override
    public final void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult)
    {
        callbacks.onSignInFailure(connectionResult);
    }

    @Override
    public final void zab(com.google.android.gms.signin.internal.zak response)
    {
        // Responses are posted to the handler so they are processed on the handler's thread.
        SignInResponseRunnable runnable = new SignInResponseRunnable(this, response);
        handler.post(runnable);
    }

    public final void connect(SignInCallbacks newCallbacks)
    {
        // Any previous client is disconnected first, so only the newest one stays connected.
        com.google.android.gms.common.api.Api.Client client = signInClient;
        if (client != null)
        {
            client.disconnect();
        }
        // The shared settings receive this object's identity hash before the client is built from
        // them.
        settings.zae(System.identityHashCode(this));
        signInClient = (zae)clientBuilder.buildClient(context, handler.getLooper(), settings, settings.zaa(), (com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks)this, (com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener)this);
        // The callbacks are replaced before the new client is started.
        callbacks = newCallbacks;
        // With null or empty scopes no sign-in is started; NoScopesRunnable is posted to the
        // handler instead.
        if (scopes == null || scopes.isEmpty())
        {
            handler.post(new NoScopesRunnable(this));
            return;
        } else
        {
            signInClient.zab();
            return;
        }
    }

    public final void disconnect()
    {
        // Before the first connect there is no client, so this does nothing.
        com.google.android.gms.common.api.Api.Client client = signInClient;
        if (client != null)
        {
            client.disconnect();
        }
    }
}
