package app.cast.media;

import android.graphics.Bitmap;

import com.google.android.gms.cast.framework.media.internal.zza;

/** Puts a loaded artwork bitmap into the Cast notification and posts it again. */
final class ArtworkCallback implements zza {

    private final MediaNotificationManager manager;

    private final ArtworkHolder artwork;

    ArtworkCallback(final MediaNotificationManager manager, final ArtworkHolder artwork) {
        this.manager = manager;
        this.artwork = artwork;
    }

    @Override
    public void zza(final Bitmap bitmap) {
        artwork.b = bitmap;
        MediaNotificationManager.setArtwork(manager, artwork);
        MediaNotificationManager.refreshNotification(manager);
    }
}
