package app.cast.media;

/** Puts a loaded bitmap into the media session's metadata as its album art (artwork type 3). */
final class ThumbnailCallback extends ArtworkCallback2 {

    ThumbnailCallback(final CastMediaSessionManager manager) {
        super(manager, 3);
    }
}
