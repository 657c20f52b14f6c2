package app.cast.media;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/** Refreshes the media session and notification when the Cast receiver reports a change. */
final class RemoteClientListener extends RemoteMediaClient.Callback {

    private final CastMediaSessionManager manager;

    RemoteClientListener(final CastMediaSessionManager manager, final Object unused) {
        this.manager = manager;
    }

    @Override
    public void onStatusUpdated() {
        manager.updateNotification(false);
    }

    @Override
    public void onMetadataUpdated() {
        manager.updateNotification(false);
    }

    @Override
    public void onQueueStatusUpdated() {
        manager.updateNotification(false);
    }
}
