package app.cast.media;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.gms.cast.framework.media.MediaIntentReceiver;

/** Hands the media session's buttons and custom actions on to the app's media intent receiver. */
final class MediaSessionCallbackImpl extends MediaSessionCompat.Callback {

    private final CastMediaSessionManager manager;

    MediaSessionCallbackImpl(final CastMediaSessionManager manager) {
        this.manager = manager;
    }

    private void send(final Intent intent) {
        intent.setComponent(CastMediaSessionManager.getMediaReceiverComponent(manager));
        CastMediaSessionManager.getContext(manager).sendBroadcast(intent);
    }

    @Override
    public boolean onMediaButtonEvent(final Intent mediaButtonEvent) {
        send(new Intent(mediaButtonEvent));
        return true;
    }

    @Override
    public void onPlay() {
        send(new Intent(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK));
    }

    @Override
    public void onPause() {
        send(new Intent(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK));
    }

    @Override
    public void onSkipToNext() {
        send(new Intent(MediaIntentReceiver.ACTION_SKIP_NEXT));
    }

    @Override
    public void onSkipToPrevious() {
        send(new Intent(MediaIntentReceiver.ACTION_SKIP_PREV));
    }

    @Override
    public void onCustomAction(final String action, final Bundle extras) {
        send(new Intent(action));
    }
}
