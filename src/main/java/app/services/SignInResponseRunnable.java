package app.services;

import com.google.android.gms.signin.internal.zak;

/** Hands the sign-in service's answer to the client on its handler's thread. */
final class SignInResponseRunnable implements Runnable
{
    private final SignInClientImpl client;
    private final zak response;

    SignInResponseRunnable(SignInClientImpl client, zak response)
    {
        this.client = client;
        this.response = response;
    }

    @Override
    public void run()
    {
        SignInClientImpl.handleSignInResponse(client, response);
    }
}
