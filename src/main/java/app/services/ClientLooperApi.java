package app.services;

import android.os.Looper;

import apkmanager.stringen.v1.StringDecoder;

public final class ClientLooperApi extends TaggedApi
{

    private final com.google.android.gms.common.api.d_2 client;

    public ClientLooperApi(com.google.android.gms.common.api.d_2 apiClient)
    {
        super(StringDecoder._se_v1("").intern());
        client = apiClient;
    }

    @Override
    public final Looper a()
    {
        return client.o();
    }
}
