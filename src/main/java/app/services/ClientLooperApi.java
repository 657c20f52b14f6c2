/*
 * Adapts a GoogleApi to TaggedApi: the constructor passes a decoded name to TaggedApi, and
 * getLooper returns the wrapped client's looper.
 */
package app.services;

import android.os.Looper;

import apkmanager.stringen.v1.StringDecoder;

public final class ClientLooperApi extends TaggedApi
{

    private final com.google.android.gms.common.api.GoogleApi client;

    public ClientLooperApi(com.google.android.gms.common.api.GoogleApi apiClient)
    {
        super(StringDecoder._se_v1("").intern());
        client = apiClient;
    }

    @Override
    public final Looper getLooper()
    {
        return client.getLooper();
    }
}
