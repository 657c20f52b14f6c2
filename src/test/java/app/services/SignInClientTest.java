package app.services;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** J45 (sign-in client): without scopes a sign-in is still needed; with scopes it binds Play services' sign-in, which this host lacks. */
@RunWith(RobolectricTestRunner.class)
public class SignInClientTest {
    private final List<Object> heard = new ArrayList<>();
    private final SignInCallbacks callbacks = new SignInCallbacks() {
        @Override public void onSignInFailure(ConnectionResult result) { heard.add(result.getErrorCode()); }
        @Override public void onSignInSuccess(IAccountAccessor accountAccessor, Set scopes) { heard.add("success"); }
        @Override public void onSuspended(int cause) { heard.add("suspended"); }
    };

    private SignInClientImpl client(java.util.Collection<Scope> scopes) {
        Application app = RuntimeEnvironment.getApplication();
        ClientSettings settings = new ClientSettings.Builder().zaa(scopes).zac(app.getPackageName()).build();
        return new SignInClientImpl(app, new Handler(Looper.getMainLooper()), settings);
    }

    @Test
    public void signInWithoutAndWithScopes() {
        client(Collections.emptyList()).connect(callbacks);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[" + ConnectionResult.SIGN_IN_REQUIRED + "]", heard.toString());

        heard.clear();
        SignInClientImpl withScopes = client(Collections.singletonList(new Scope("profile")));
        withScopes.connect(callbacks);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        withScopes.disconnect();
        assertEquals("[" + ConnectionResult.API_UNAVAILABLE + "]", heard.toString());
    }
}
