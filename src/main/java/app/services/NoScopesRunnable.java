package app.services;

import com.google.android.gms.common.ConnectionResult;

/** With no scopes to ask for, there is no sign-in to run: the caller is told that one is still needed. */
final class NoScopesRunnable implements Runnable
{
    private final SignInClientImpl client;

    NoScopesRunnable(SignInClientImpl client)
    {
        this.client = client;
    }

    @Override
    public void run()
    {
        SignInClientImpl.getCallbacks(client).onSignInFailure(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
    }
}
