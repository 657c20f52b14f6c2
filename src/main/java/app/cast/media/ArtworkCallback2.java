package app.cast.media;

import android.graphics.Bitmap;

import com.google.android.gms.cast.framework.media.internal.zza;

/** Puts a loaded bitmap into the media session's metadata as its icon (artwork type 0). */
class ArtworkCallback2 implements zza {

    private final CastMediaSessionManager manager;

    private final int artworkType;

    ArtworkCallback2(final CastMediaSessionManager manager) {
        this(manager, 0);
    }

    ArtworkCallback2(final CastMediaSessionManager manager, final int artworkType) {
        this.manager = manager;
        this.artworkType = artworkType;
    }

    @Override
    public void zza(final Bitmap bitmap) {
        CastMediaSessionManager.applyArtwork(manager, bitmap, artworkType);
    }
}
