package app.services;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

/** What the sign-in client tells the one who started it. */
interface SignInCallbacks
{
    void onSignInFailure(ConnectionResult result);

    void onSignInSuccess(IAccountAccessor accountAccessor, Set scopes);

    void onSuspended(int cause);
}
