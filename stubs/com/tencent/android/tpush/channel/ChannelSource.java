// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.channel;

import android.content.Context;

/** One vendor push channel, as ChannelManager2 drives it: availability, registration and its token. */
public abstract class ChannelSource {
    /** The channel's name, matched against a token's package name. */
    public abstract String getName();

    public abstract boolean isAvailable(Context context);

    /** The channel's type number. */
    public abstract int getStatus(Context context);

    public abstract void register(Context context);

    public abstract void unregister(Context context);

    public abstract void onToken(String token);

    public abstract String getToken(Context context);

    /** Further information the channel keeps beside its token. */
    public abstract String getExtra(Context context);
}
