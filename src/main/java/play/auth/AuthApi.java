package play.auth;

import android.content.Context;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.common.api.internal.g_2;
import com.google.android.gms.common.internal.r_2;
import com.google.android.gms.common.internal.t_2;
import com.google.android.gms.common.internal.u_2;
import com.google.android.gms.tasks.Task;

import binder.Features;

public final class AuthApi extends com.google.android.gms.common.api.d_2 implements t_2 {
    public static final int DEFAULT_MODE = 0;

    private static final com.google.android.gms.common.api.a_2.g_2 CLIENT_KEY = new com.google.android.gms.common.api.a_2.g_2();
    private static final com.google.android.gms.common.api.a_2.a_3 CLIENT_BUILDER = new ClientBuilder();
    private static final com.google.android.gms.common.api.a_2 API = new com.google.android.gms.common.api.a_2(Hd47efa63._se_v1("").intern(), CLIENT_BUILDER, CLIENT_KEY);

    public AuthApi(Context context, u_2 settings) {
        super(context, API, settings, com.google.android.gms.common.api.d_2.a_2.c);
    }

    @Override
    public final Task b(r_2 call) {
        g_2.a_2 builder = com.google.android.gms.common.api.internal.g_2.a();
        builder.d(Features.AUTH);
        builder.c(false);
        builder.b(new SessionCall(call));
        return h(builder.a());
    }
}
