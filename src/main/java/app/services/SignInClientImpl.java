package app.services;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.internal.j0_2;

import java.util.Set;

import signin.SignInClient;
import signin.SignInConfig;

public final class SignInClientImpl extends com.google.android.gms.signin.internal.d_2
    implements com.google.android.gms.common.api.e_2.a_2, com.google.android.gms.common.api.e_2.b_2
{

    private static final com.google.android.gms.common.api.a_2.a_3 DEFAULT_CLIENT_BUILDER = SignInConfig.CLIENT_BUILDER;
    private final Context context;
    private final Handler handler;
    private final Set scopes;
    private final com.google.android.gms.common.api.a_2.a_3 clientBuilder;
    private SignInClient signInClient;
    private SignInCallbacks callbacks;
    private final com.google.android.gms.common.internal.d_2 settings;

    public SignInClientImpl(Context context1, Handler handler1, com.google.android.gms.common.internal.d_2 clientSettings)
    {
        com.google.android.gms.common.api.a_2.a_3 builder = DEFAULT_CLIENT_BUILDER;
        context = context1;
        handler = handler1;
        settings = (com.google.android.gms.common.internal.d_2)com.google.android.gms.common.internal.n_2.l(clientSettings, StringDecoder._se_v1("").intern());
        scopes = clientSettings.e();
        clientBuilder = builder;
    }

    static SignInCallbacks getCallbacks(SignInClientImpl signinclientimpl)
    {
        return signinclientimpl.callbacks;
    }

    static void handleSignInResponse(SignInClientImpl signinclientimpl, com.google.android.gms.signin.internal.l_2 response)
    {
        com.google.android.gms.common.b_2 result = response.zaa();
        if (result.isSuccess())
        {
            j0_2 resolveResponse = (j0_2)com.google.android.gms.common.internal.n_2.k(response.zab());
            com.google.android.gms.common.b_2 connectionResult = resolveResponse.zaa();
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
        signinclientimpl.signInClient.disconnect();
    }

    @Override
    public final void i(Bundle bundle)
    {
        signInClient.signIn(this);
    }

    @Override
    public final void k(int i)
    {
        callbacks.onSuspended(i);
    }

    @Override
    public final void l(com.google.android.gms.common.b_2 connectionResult)
    {
        callbacks.onSignInFailure(connectionResult);
    }

    @Override
    public final void u(com.google.android.gms.signin.internal.l_2 response)
    {
        SignInResponseRunnable runnable = new SignInResponseRunnable(this, response);
        handler.post(runnable);
    }

    public final void connect(SignInCallbacks newCallbacks)
    {
        com.google.android.gms.common.api.a_2.f_2 client = signInClient;
        if (client != null)
        {
            client.disconnect();
        }
        settings.i(System.identityHashCode(this));
        signInClient = (SignInClient)clientBuilder.a(context, handler.getLooper(), settings, settings.f(), this, this);
        callbacks = newCallbacks;
        if (scopes == null || scopes.isEmpty())
        {
            handler.post(new NoScopesRunnable(this));
            return;
        } else
        {
            signInClient.connect();
            return;
        }
    }

    public final void disconnect()
    {
        com.google.android.gms.common.api.a_2.f_2 client = signInClient;
        if (client != null)
        {
            client.disconnect();
        }
    }
}
