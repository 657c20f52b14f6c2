package app.cast.media;

import android.support.v4.media.session.MediaSessionCompat;

/** What the Cast notification shows: session token, live flag, stream type, title, device name, next/previous. */
final class MediaNotificationState {

    final MediaSessionCompat.Token a;

    final boolean b;

    final int c;

    final String d;

    final String e;

    final boolean f;

    final boolean g;

    MediaNotificationState(final boolean isLive, final int streamType, final String title, final String deviceName,
                           final MediaSessionCompat.Token token, final boolean hasNext, final boolean hasPrevious) {
        this.b = isLive;
        this.c = streamType;
        this.d = title;
        this.e = deviceName;
        this.a = token;
        this.f = hasNext;
        this.g = hasPrevious;
    }
}
