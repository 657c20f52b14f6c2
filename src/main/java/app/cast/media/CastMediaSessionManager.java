/*
 * Keeps an Android MediaSessionCompat and its notification in step with a Cast RemoteMediaClient,
 * and starts or stops the Cast ReconnectionService to match. start() checks the configuration,
 * registers a listener on the remote client, creates and activates the session and then calls
 * updateNotification(); stop() undoes each of these steps and releases the session.
 * updateNotification() reads the player state and the current or loading media from the remote
 * client and passes them to updatePlaybackState(), which rebuilds the playback state, actions,
 * extras, metadata and artwork. remoteMediaClient, castDevice and mediaSession are set in start()
 * and cleared in stop(), so every method that uses them returns early when they are null. A
 * main-looper Handler holds one delayed retry when the service cannot be started.
 */
package app.cast.media;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.support.v4.media.session.MediaSessionCompat;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.common.util.PlatformVersion;

import com.google.android.gms.cast.framework.ReconnectionService;
import com.google.android.gms.cast.framework.media.zzg;
import com.google.android.gms.cast.framework.media.internal.zzv;
import com.google.android.gms.internal.cast.zzbf;
import com.google.android.gms.internal.cast.zzeo;

import java.util.Iterator;
import java.util.List;

/** Manages MediaSession, metadata updates, and notification lifecycle. */
public final class CastMediaSessionManager {

    private static final com.google.android.gms.cast.internal.Logger logger;

    private final android.content.Context context;

    private final com.google.android.gms.cast.framework.CastOptions castOptions;

    /**
     * Receives the live media session through zzt in start() and null through zzt in stop().
     */
    private final zzbf sessionHandler;

    private final com.google.android.gms.cast.framework.SessionManager sessionManager;

    private final com.google.android.gms.cast.framework.media.NotificationOptions notificationOptions;

    /**
     * Registered on the remote client in start() and unregistered in stop(), so it only receives
     * callbacks while active is true.
     */
    private final com.google.android.gms.cast.framework.media.RemoteMediaClient.Callback remoteClientListener;

    private final android.content.ComponentName expandedControllerComponent;

    private final android.content.ComponentName mediaReceiverComponent;

    /**
     * Receives the artwork uri for type 0 from updatePlaybackState; stop() calls zza on it and on
     * posterLoader.
     */
    private final com.google.android.gms.cast.framework.media.internal.zzb imageLoader;

    /**
     * Receives the artwork uri for type 3; its callback is registered once, in the constructor.
     */
    private final com.google.android.gms.cast.framework.media.internal.zzb posterLoader;

    /**
     * Bound to the main looper, so the delayed retry posted by startReconnectionService runs on
     * the main thread.
     */
    private final android.os.Handler handler;

    /**
     * Runs startReconnectionService(false), so a delayed retry can never schedule another retry.
     */
    private final Runnable reconnectRunnable;

    private com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient;

    /**
     * Guards start() and stop(): a second start() is ignored until stop() runs, and stop() does
     * nothing unless start() got past its checks.
     */
    private boolean active;

    private com.google.android.gms.cast.CastDevice castDevice;

    private android.support.v4.media.session.MediaSessionCompat mediaSession;

    private android.support.v4.media.session.MediaSessionCompat.Callback mediaSessionCallback;

    /**
     * These four custom actions are built lazily the first time addCustomAction sees the matching
     * id, then reused on every later state update.
     */
    private android.support.v4.media.session.PlaybackStateCompat.CustomAction skipForwardAction;

    private android.support.v4.media.session.PlaybackStateCompat.CustomAction skipBackwardAction;

    private android.support.v4.media.session.PlaybackStateCompat.CustomAction disconnectAction;

    private android.support.v4.media.session.PlaybackStateCompat.CustomAction stopAction;

    /**
     * Null when MediaNotificationManager.isValidCastOptions rejects the options; each use checks
     * for null first.
     */
    private final app.cast.media.MediaNotificationManager reconnectionHelper;

    public static final int NONE;

    static {
        NONE = 0;
        logger = new com.google.android.gms.cast.internal.Logger(Hd47efa63._se_v1("").intern());
    }

    /**
     * Reads everything it needs from castOptions once, so later changes to the options object are
     * not picked up. When no CastMediaOptions is set, notificationOptions and both components are
     * null, and start() will then refuse to run.
     */
    public CastMediaSessionManager(
            final android.content.Context context,
            final com.google.android.gms.cast.framework.CastOptions castOptions,
            final zzbf remoteCastSession) {
        final com.google.android.gms.cast.framework.CastContext castContext;
        final com.google.android.gms.cast.framework.media.CastMediaOptions castMediaOptions;
        final String expandedControllerActivityClassName;
        final String mediaIntentReceiverClassName;
        this.context = context;
        this.castOptions = castOptions;
        this.sessionHandler = remoteCastSession;
        castContext = com.google.android.gms.cast.framework.CastContext.getSharedInstance();
        // Stays null when CastContext has no shared instance yet.
        this.sessionManager = (castContext != null) ? castContext.getSessionManager() : null;
        castMediaOptions = castOptions.getCastMediaOptions();
        this.notificationOptions = (castMediaOptions == null) ? null : castMediaOptions.getNotificationOptions();
        this.remoteClientListener = new RemoteClientListener(this, null);
        expandedControllerActivityClassName = (castMediaOptions == null)
                ? null
                : castMediaOptions.getExpandedControllerActivityClassName();
        // An empty or missing class name yields a null component, which later skips setting the
        // session activity.
        this.expandedControllerComponent =
                !android.text.TextUtils.isEmpty(expandedControllerActivityClassName)
                ? new android.content.ComponentName(this.context, expandedControllerActivityClassName)
                : null;
        mediaIntentReceiverClassName = (castMediaOptions == null)
                ? null
                : castMediaOptions.getMediaIntentReceiverClassName();
        this.mediaReceiverComponent =
                !android.text.TextUtils.isEmpty(mediaIntentReceiverClassName)
                ? new android.content.ComponentName(this.context, mediaIntentReceiverClassName)
                : null;
        this.imageLoader = new com.google.android.gms.cast.framework.media.internal.zzb(this.context);
        this.imageLoader.zzc(new ArtworkCallback2(this));
        this.posterLoader = new com.google.android.gms.cast.framework.media.internal.zzb(this.context);
        this.posterLoader.zzc(new ThumbnailCallback(this));
        // The two loaders get their callbacks here, before any uri can reach them from
        // updatePlaybackState.
        this.handler = new com.google.android.gms.internal.cast.zzet(android.os.Looper.getMainLooper());
        this.reconnectionHelper = app.cast.media.MediaNotificationManager.isValidCastOptions(castOptions)
                ? new app.cast.media.MediaNotificationManager(this.context)
                : null;
        this.reconnectRunnable = () -> startReconnectionService(false);
    }

    /**
     * These static accessors take the manager as an argument and give other classes in this
     * package read access to its private fields.
     */
    static android.content.ComponentName getMediaReceiverComponent(final CastMediaSessionManager castMediaSessionManager) {
        return castMediaSessionManager.mediaReceiverComponent;
    }

    static android.content.Context getContext(final CastMediaSessionManager archiveMediaSessionManager) {
        return archiveMediaSessionManager.context;
    }

    static com.google.android.gms.cast.framework.SessionManager getSessionManager(
            final app.cast.media.CastMediaSessionManager castMediaSessionManager) {
        return castMediaSessionManager.sessionManager;
    }

    static com.google.android.gms.cast.framework.media.NotificationOptions getNotificationOptions(
            final CastMediaSessionManager castMediaSessionManager) {
        return castMediaSessionManager.notificationOptions;
    }

    static com.google.android.gms.cast.framework.media.RemoteMediaClient getRemoteMediaClient(
            final app.cast.media.CastMediaSessionManager castMediaSessionManager) {
        return castMediaSessionManager.remoteMediaClient;
    }

    static com.google.android.gms.cast.internal.Logger getLogger() {
        return CastMediaSessionManager.logger;
    }

    /**
     * Forwards a loaded bitmap and its artwork type to the private updateArtwork, which ignores it
     * when no media session exists.
     */
    static void applyArtwork(final app.cast.media.CastMediaSessionManager castMediaSessionManager, Bitmap bitmap,
                             final int artworkType) {
        castMediaSessionManager.updateArtwork(bitmap, artworkType);
    }

    /**
     * Maps one of the three actions matched by isSeekAction to bits that are ORed into the state's
     * supported actions. When the remote client does not allow an action, it records a boolean
     * flag in bundle instead and returns 0, and updatePlaybackState may publish that bundle as
     * session extras.
     */
    private long getPlaybackActionBit(final String s, final int playerState, final android.os.Bundle bundle) {
        final int hashCode = s.hashCode();
        // The hash code picks the branch and equals() then confirms the string, so a different
        // string that shares a hash falls through to return 0.
        if (hashCode != -945151566) {
            if (hashCode != -945080078) {
                if (hashCode == 235550565 && s.equals(Hd47efa63._se_v1("").intern())) {
                    // The bits depend on the player state: state 3 gives 512 | 2 = 514, state 2
                    // gives 512 | 4 = 516, and any other state gives 512.
                    final long actions = (playerState == 3) ? 514L : 512L;
                    if (playerState != 2) {
                        return actions;
                    }
                    return 516L;
                }
            } else if (s.equals(Hd47efa63._se_v1("").intern())) {
                final com.google.android.gms.cast.framework.media.RemoteMediaClient client = this.remoteMediaClient;
                // A null client counts the same as zzu() returning false, which records the flag
                // and adds no bit.
                if (client != null && client.zzu()) {
                    return 16L;
                }
                bundle.putBoolean(Hd47efa63._se_v1("").intern(), true);
                return 0L;
            }
        } else if (s.equals(Hd47efa63._se_v1("").intern())) {
            final com.google.android.gms.cast.framework.media.RemoteMediaClient client = this.remoteMediaClient;
            if (client != null && client.zzt()) {
                return 32L;
            }
            bundle.putBoolean(Hd47efa63._se_v1("").intern(), true);
        }
        return 0L;
    }

    /**
     * Returns the url of the first image in the metadata, or null when the metadata has no images.
     */
    private android.net.Uri getImageUri(final com.google.android.gms.cast.MediaMetadata metadata, final int n) {
        final com.google.android.gms.cast.framework.media.CastMediaOptions castMediaOptions = castOptions.getCastMediaOptions();
        if (castMediaOptions != null) {
            castMediaOptions.getImagePicker();
        }
        final com.google.android.gms.common.images.WebImage image = metadata.hasImages()
                ? (com.google.android.gms.common.images.WebImage) metadata.getImages().get(0) : null;
        return (image == null) ? null : image.getUrl();
    }

    /**
     * Starts from the session's current metadata when there is any, so callers add or overwrite
     * keys and earlier values such as artwork or titles stay in place.
     */
    private android.support.v4.media.MediaMetadataCompat.Builder createMetadataBuilder() {
        final android.support.v4.media.session.MediaSessionCompat mediaSession = this.mediaSession;
        final android.support.v4.media.MediaMetadataCompat mediaMetadataCompat = (mediaSession == null) ? null : mediaSession.getController().getMetadata();
        return (mediaMetadataCompat == null)
                ? new android.support.v4.media.MediaMetadataCompat.Builder()
                : new android.support.v4.media.MediaMetadataCompat.Builder(mediaMetadataCompat);
    }

    /**
     * Merges a bitmap into the session metadata under the key chosen by artworkType (0 or 3). Does
     * nothing before start() creates a session or after stop() releases it.
     */
    private void updateArtwork(android.graphics.Bitmap bitmap, final int artworkType) {
        final android.support.v4.media.session.MediaSessionCompat mediaSession = this.mediaSession;
        if (mediaSession == null) {
            return;
        }
        // A missing image becomes a 1x1 transparent bitmap, so the metadata still holds a bitmap
        // for that slot instead of keeping the previous item's picture.
        if (bitmap == null) {
            bitmap = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0);
        }
        mediaSession.setMetadata(this.createMetadataBuilder()
                .putBitmap((artworkType == 0) ? "" : "", bitmap)
                .build());
    }

    /**
     * Adds at most one custom action to stateBuilder for action id s. Four fixed ids use the
     * cached actions, which are built from notificationOptions. Any other id is built from
     * notificationAction's description and icon, and nothing is added when notificationAction is
     * null.
     */
    private void addCustomAction(
            final android.support.v4.media.session.PlaybackStateCompat.Builder stateBuilder,
            final String s,
            final com.google.android.gms.cast.framework.media.NotificationAction notificationAction) {
        android.support.v4.media.session.PlaybackStateCompat.CustomAction customAction = null;
        // Built-in actions use cached custom actions; anything else is built from the notification action.
        boolean builtIn = false;
        // Each case checks equals() after the hash match, so builtIn becomes true only for an
        // exact id match; a hash collision falls to the generic path below.
        switch (s.hashCode()) {
            case -1699820260: {
                final String actionId = Hd47efa63._se_v1("").intern();
                if (s.equals(actionId)) {
                    builtIn = true;
                    // If notificationOptions is null the cache stays null, and this built-in id
                    // then adds nothing to the state.
                    if (skipBackwardAction == null && notificationOptions != null) {
                        final long skipStepMs = notificationOptions.getSkipStepMs();
                        skipBackwardAction =
                                new android.support.v4.media.session.PlaybackStateCompat.CustomAction.Builder(
                                        actionId,
                                        context.getResources()
                                                .getString(zzv.zzd(
                                                        notificationOptions, skipStepMs)),
                                        zzv.zzc(
                                                notificationOptions, skipStepMs))
                                .build();
                    }
                    customAction = skipBackwardAction;
                }
                break;
            }
            case -668151673: {
                final String actionId = Hd47efa63._se_v1("").intern();
                if (s.equals(actionId)) {
                    builtIn = true;
                    if (disconnectAction == null && notificationOptions != null) {
                        disconnectAction =
                                new android.support.v4.media.session.PlaybackStateCompat.CustomAction.Builder(
                                        actionId,
                                        context.getResources()
                                                .getString(notificationOptions.zza()),
                                        notificationOptions.getDisconnectDrawableResId())
                                .build();
                    }
                    customAction = disconnectAction;
                }
                break;
            }
            case -124479363: {
                final String actionId = Hd47efa63._se_v1("").intern();
                if (s.equals(actionId)) {
                    builtIn = true;
                    if (stopAction == null && notificationOptions != null) {
                        stopAction =
                                new android.support.v4.media.session.PlaybackStateCompat.CustomAction.Builder(
                                        actionId,
                                        context.getResources()
                                                .getString(notificationOptions.zza()),
                                        notificationOptions.getDisconnectDrawableResId())
                                .build();
                    }
                    customAction = stopAction;
                }
                break;
            }
            case 1362116196: {
                final String actionId = Hd47efa63._se_v1("").intern();
                if (s.equals(actionId)) {
                    builtIn = true;
                    if (skipForwardAction == null && notificationOptions != null) {
                        final long skipStepMs2 = notificationOptions.getSkipStepMs();
                        // The label and icon both come from zzv with the configured skip step, so
                        // changing the step in the options changes the resources picked.
                        skipForwardAction =
                                new android.support.v4.media.session.PlaybackStateCompat.CustomAction.Builder(
                                        actionId,
                                        context.getResources()
                                                .getString(zzv.zzb(
                                                        notificationOptions, skipStepMs2)),
                                        zzv.zza(
                                                notificationOptions, skipStepMs2))
                                .build();
                    }
                    customAction = skipForwardAction;
                }
                break;
            }
            default: {
                break;
            }
        }
        // The path that passes notificationAction as null adds a custom action only for the four
        // built-in ids.
        if (!builtIn) {
            customAction = ((notificationAction == null)
                    ? null
                    : new android.support.v4.media.session.PlaybackStateCompat.CustomAction.Builder(s,
                    notificationAction.getContentDescription(), notificationAction.getIconResId()).build());
        }
        if (customAction != null) {
            stateBuilder.addCustomAction(customAction);
        }
    }

    /**
     * Does nothing unless the options enable the reconnection service. Any pending retry is
     * cancelled first, so at most one retry is queued at a time.
     */
    private void startReconnectionService(final boolean retry) {
        if (!castOptions.getEnableReconnectionService()) {
            return;
        }
        if (reconnectRunnable != null) {
            handler.removeCallbacks(reconnectRunnable);
        }
        final android.content.Context context = this.context;
        final android.content.Intent intent = new android.content.Intent(context, ReconnectionService.class);
        intent.setPackage(context.getPackageName());
        // startService can throw IllegalStateException, for example when the app may not start
        // services at that moment. With retry true one retry is posted after 1000 ms; that retry
        // passes false, so a second failure is dropped.
        try {
            context.startService(intent);
        } catch (final IllegalStateException ex) {
            if (retry) {
                handler.postDelayed(reconnectRunnable, 1000L);
            }
        }
    }

    /**
     * Clears the notification kept by the helper; when no helper was created there is nothing to
     * clear.
     */
    private void resetReconnection() {
        if (reconnectionHelper == null) {
            return;
        }
        CastMediaSessionManager.logger.d(Hd47efa63._se_v1("").intern(), new Object[0]);
        reconnectionHelper.clearNotification();
    }

    /**
     * Also cancels any queued start retry, so a delayed retry cannot start the service again after
     * it has been stopped.
     */
    private void stopReconnectionService() {
        if (!castOptions.getEnableReconnectionService()) {
            return;
        }
        handler.removeCallbacks(reconnectRunnable);
        final android.content.Context context = this.context;
        final android.content.Intent intent = new android.content.Intent(context, ReconnectionService.class);
        intent.setPackage(context.getPackageName());
        context.stopService(intent);
    }

    /**
     * Rebuilds the whole playback state, session extras, metadata and artwork from the given
     * player state and media. A playerState of 0 publishes a bare state and empty metadata. The
     * bundle is filled both by getPlaybackActionBit and by the two option flags below.
     */
    private void updatePlaybackState(final int playerState, final com.google.android.gms.cast.MediaInfo mediaInfo) {
        final android.support.v4.media.session.MediaSessionCompat mediaSession = this.mediaSession;
        if (mediaSession == null) {
            return;
        }
        final android.os.Bundle bundle = new android.os.Bundle();
        final android.support.v4.media.session.PlaybackStateCompat.Builder stateBuilder = new android.support.v4.media.session.PlaybackStateCompat.Builder();
        android.support.v4.media.session.PlaybackStateCompat playbackState;
        // Without both a remote client and the helper, the published state is an empty builder
        // with no state, position or actions.
        if (remoteMediaClient != null && reconnectionHelper != null) {
            // The position is reported as 0 while zza() returns 0 or the stream is live; otherwise
            // the client's approximate position is used with a playback speed of 1.0.
            stateBuilder.setState(playerState,
                    (remoteMediaClient.zza() == 0 || remoteMediaClient.isLiveStream())
                            ? 0L
                            : remoteMediaClient.getApproximateStreamPosition(),
                    1.0f);
            // State 0 publishes only the state and position, with no supported actions and no
            // custom actions.
            if (playerState == 0) {
                playbackState = stateBuilder.build();
            } else {
                final com.google.android.gms.cast.framework.media.NotificationOptions notificationOptions = this.notificationOptions;
                final zzg actionSource = (notificationOptions != null) ? notificationOptions.zzm() : null;
                long supportedActions;
                // The base bit 256 is offered only for media that is neither live nor an ad.
                // Example: state 3 with a matched action whose hash is 235550565 gives 256 | 514 =
                // 770.
                if (remoteMediaClient != null && !remoteMediaClient.isLiveStream() && !remoteMediaClient.isPlayingAd()) {
                    supportedActions = 256L;
                } else {
                    supportedActions = 0L;
                }
                // Actions come from the zzg source when the options provide one, and otherwise
                // from the options' plain action list. Only the zzg path passes a
                // NotificationAction, so only that path can add custom actions for ids other than
                // the four built-in ones.
                if (actionSource != null) {
                    final List<com.google.android.gms.cast.framework.media.NotificationAction> notificationActions =
                            zzv.zzf(actionSource);
                    if (notificationActions != null) {
                        final Iterator<com.google.android.gms.cast.framework.media.NotificationAction> iterator = notificationActions.iterator();
                        while (iterator.hasNext()) {
                            final com.google.android.gms.cast.framework.media.NotificationAction notificationAction = iterator.next();
                            final String action = notificationAction.getAction();
                            // The three ids that isSeekAction matches become action bits; every
                            // other id becomes a custom action, in list order.
                            if (!CastMediaSessionManager.isSeekAction(action)) {
                                this.addCustomAction(stateBuilder, action, notificationAction);
                            } else {
                                supportedActions |= this.getPlaybackActionBit(action, playerState, bundle);
                            }
                        }
                    }
                } else if (notificationOptions != null) {
                    final Iterator<String> iterator2 = notificationOptions.getActions().iterator();
                    while (iterator2.hasNext()) {
                        final String s = iterator2.next();
                        if (!CastMediaSessionManager.isSeekAction(s)) {
                            this.addCustomAction(stateBuilder, s, null);
                        } else {
                            supportedActions |= this.getPlaybackActionBit(s, playerState, bundle);
                        }
                    }
                }
                stateBuilder.setActions(supportedActions);
                playbackState = stateBuilder.build();
            }
        } else {
            playbackState = stateBuilder.build();
        }
        // The state is set before the extras and metadata, so it is published even when a later
        // early return skips the metadata update.
        mediaSession.setPlaybackState(playbackState);
        final com.google.android.gms.cast.framework.media.NotificationOptions notificationOptions2 = this.notificationOptions;
        final String firstExtraKey = Hd47efa63._se_v1("").intern();
        if (notificationOptions2 != null && notificationOptions2.zzp()) {
            bundle.putBoolean(firstExtraKey, true);
        }
        final String secondExtraKey = Hd47efa63._se_v1("").intern();
        if (notificationOptions2 != null && notificationOptions2.zzo()) {
            bundle.putBoolean(secondExtraKey, true);
        }
        // setExtras runs only when one of these two keys is present, so a flag that
        // getPlaybackActionBit stores under another key is not published on its own.
        if (bundle.containsKey(firstExtraKey) || bundle.containsKey(secondExtraKey)) {
            mediaSession.setExtras(bundle);
        }
        // State 0 means there is nothing to show, so the metadata is replaced with an empty set
        // and the artwork is left alone.
        if (playerState == 0) {
            mediaSession.setMetadata(new android.support.v4.media.MediaMetadataCompat.Builder().build());
            return;
        }
        // Tapping the session opens the expanded controller when one is configured; when none is
        // configured, the previous session activity stays in place.
        if (remoteMediaClient != null) {
            android.app.PendingIntent activity;
            if (expandedControllerComponent == null) {
                activity = null;
            } else {
                final android.content.Intent intent = new android.content.Intent();
                intent.setComponent(expandedControllerComponent);
                activity = PendingIntent.getActivity(context, 0, intent, 0x8000000 | zzeo.zza);
            }
            final android.app.PendingIntent pendingIntent = activity;
            if (activity != null) {
                mediaSession.setSessionActivity(pendingIntent);
            }
        }
        if (remoteMediaClient == null) {
            return;
        }
        if (mediaSession == null) {
            return;
        }
        if (mediaInfo == null) {
            return;
        }
        final com.google.android.gms.cast.MediaMetadata metadata = mediaInfo.getMetadata();
        if (metadata == null) {
            return;
        }
        // A live stream reports a duration of 0; otherwise the stream duration from MediaInfo is
        // used.
        long duration;
        if (remoteMediaClient != null && remoteMediaClient.isLiveStream()) {
            duration = 0L;
        } else {
            duration = mediaInfo.getStreamDuration();
        }
        final String primaryText = metadata.getString(Hd47efa63._se_v1("").intern());
        final String secondaryText = metadata.getString(Hd47efa63._se_v1("").intern());
        final android.support.v4.media.MediaMetadataCompat.Builder metadataBuilder = this.createMetadataBuilder().putLong(Hd47efa63._se_v1("").intern(), duration);
        // The primary text is written under two metadata keys, and the secondary text under a
        // third.
        if (primaryText != null) {
            metadataBuilder.putString(Hd47efa63._se_v1("").intern(), primaryText);
            metadataBuilder.putString(Hd47efa63._se_v1("").intern(), primaryText);
        }
        if (secondaryText != null) {
            metadataBuilder.putString(Hd47efa63._se_v1("").intern(), secondaryText);
        }
        mediaSession.setMetadata(metadataBuilder.build());
        // Each artwork slot either goes to its loader or is cleared at once with the transparent
        // placeholder, so a new item without images does not keep the last item's artwork.
        final android.net.Uri imageUri = this.getImageUri(metadata, 0);
        if (imageUri != null) {
            imageLoader.zzd(imageUri);
        } else {
            this.updateArtwork(null, 0);
        }
        final android.net.Uri imageUri2 = this.getImageUri(metadata, 3);
        if (imageUri2 != null) {
            posterLoader.zzd(imageUri2);
        } else {
            this.updateArtwork(null, 3);
        }
    }

    /**
     * Matches exactly three fixed action ids; TextUtils.equals also accepts a null s without
     * throwing.
     */
    private static boolean isSeekAction(final String s) {
        return android.text.TextUtils.equals(s, Hd47efa63._se_v1("").intern())
                || android.text.TextUtils.equals(s, Hd47efa63._se_v1("").intern())
                || android.text.TextUtils.equals(s,
                Hd47efa63._se_v1("").intern());
    }

    /**
     * All preconditions must hold: not already active, options with media and notification
     * settings, a receiver component, a remote client and a device. Otherwise it logs and returns
     * without changing any state.
     */
    public final void start(
            final com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient,
            final com.google.android.gms.cast.CastDevice castDevice) {
        final com.google.android.gms.cast.framework.media.CastMediaOptions castMediaOptions = (castOptions == null) ? null : castOptions.getCastMediaOptions();
        if (active || castOptions == null || castMediaOptions == null || notificationOptions == null
                || remoteMediaClient == null || castDevice == null || mediaReceiverComponent == null) {
            CastMediaSessionManager.logger.d(Hd47efa63._se_v1("").intern(), new Object[0]);
            return;
        }
        // The listener is registered before any session exists, so the session-related methods it
        // triggers must check mediaSession for null.
        this.remoteMediaClient = remoteMediaClient;
        this.remoteMediaClient.registerCallback(remoteClientListener);
        this.castDevice = castDevice;
        // Before Lollipop, audio focus is requested explicitly; stop() abandons it under the same
        // version check.
        if (!PlatformVersion.isAtLeastLollipop()) {
            final android.media.AudioManager audioManager = (android.media.AudioManager)context
                    .getSystemService(Hd47efa63._se_v1("").intern());
            if (audioManager != null) {
                audioManager.requestAudioFocus(null, 3, 3);
            }
        }
        // The broadcast PendingIntent targets the configured media receiver and is passed to the
        // session as its media button receiver.
        final android.content.Intent intent = new android.content.Intent(Hd47efa63._se_v1("").intern());
        intent.setComponent(this.mediaReceiverComponent);
        final int pendingIntentFlags = zzeo.zza;
        final android.app.PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, pendingIntentFlags);
        // When media sessions are disabled, mediaSession stays null and every later session update
        // returns early, but the notification and reconnection service are still driven.
        if (castMediaOptions.getMediaSessionEnabled()) {
            this.mediaSession = new MediaSessionCompat(context, Hd47efa63._se_v1("").intern(),
                    mediaReceiverComponent, broadcast);
            // Publishes a clean state-0 playback state and empty metadata before any real media is
            // shown.
            this.updatePlaybackState(0, null);
            // With a device name available, the first metadata shown is the localized "casting to"
            // text for that device.
            if (castDevice != null && !android.text.TextUtils.isEmpty(castDevice.getFriendlyName())) {
                this.mediaSession.setMetadata(new android.support.v4.media.MediaMetadataCompat.Builder()
                        .putString(Hd47efa63._se_v1("").intern(),
                                context.getResources()
                                        .getString(com.google.android.gms.cast.framework.R.string.cast_casting_to_device, castDevice.getFriendlyName()))
                        .build());
            }
            // The callback is set before setActive(true), so the session can handle controls as
            // soon as it becomes active.
            this.mediaSession.setCallback(this.mediaSessionCallback = new MediaSessionCallbackImpl(this));
            this.mediaSession.setActive(true);
            this.sessionHandler.zzt(this.mediaSession);
        }
        // active is set before updateNotification, which then reads the current player state and
        // media from the remote client.
        this.active = true;
        this.updateNotification(false);
    }

    /**
     * A reason of 0 also stops the ReconnectionService; any other reason leaves it running after
     * the session is torn down.
     */
    public final void stop(final int reason) {
        if (!active) {
            return;
        }
        // active is cleared first, so a nested or repeated stop() returns at once.
        active = false;
        if (remoteMediaClient != null) {
            remoteMediaClient.unregisterCallback(remoteClientListener);
        }
        if (!PlatformVersion.isAtLeastLollipop()) {
            final android.media.AudioManager audioManager = (android.media.AudioManager)context
                    .getSystemService(Hd47efa63._se_v1("").intern());
            if (audioManager != null) {
                audioManager.abandonAudioFocus(null);
            }
        }
        // The session is handed back as null before it is released below, so sessionHandler is not
        // left holding a released session.
        this.sessionHandler.zzt(null);
        if (imageLoader != null) {
            imageLoader.zza();
        }
        if (posterLoader != null) {
            posterLoader.zza();
        }
        // The callback is detached and the state and metadata reset while mediaSession is still
        // non-null; updatePlaybackState would return early after the release below.
        if (mediaSession != null) {
            mediaSession.setCallback(null);
            mediaSession.setMetadata(new android.support.v4.media.MediaMetadataCompat.Builder().build());
            this.updatePlaybackState(0, null);
        }
        // Deactivating before release() and then clearing the field lets a later start() create a
        // fresh session.
        if (this.mediaSession != null) {
            this.mediaSession.setActive(false);
            this.mediaSession.release();
            this.mediaSession = null;
        }
        remoteMediaClient = null;
        castDevice = null;
        mediaSessionCallback = null;
        // The notification is cleared on every stop, whatever the reason.
        this.resetReconnection();
        if (reason == 0) {
            this.stopReconnectionService();
        }
    }

    /**
     * Stores the new device and refreshes everything; the device is passed to the helper on the
     * next non-zero player state.
     */
    public final void onDeviceChanged(final com.google.android.gms.cast.CastDevice castDevice) {
        CastMediaSessionManager.logger.e(Hd47efa63._se_v1("").intern(), new Object[] { castDevice });
        this.castDevice = castDevice;
        this.updateNotification(false);
    }

    /**
     * Does nothing outside start()/stop(), since remoteMediaClient is null then. The forced flag
     * is passed on to the helper unchanged.
     */
    public final void updateNotification(final boolean forced) {
        if (remoteMediaClient == null) {
            return;
        }
        final int playerState = remoteMediaClient.zza();
        com.google.android.gms.cast.MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
        // While the next queue item is loading, its media is shown in place of the current item,
        // when the loading item has media.
        if (remoteMediaClient.isLoadingNextItem()) {
            final com.google.android.gms.cast.MediaQueueItem currentItem = remoteMediaClient.getLoadingItem();
            if (currentItem != null && currentItem.getMedia() != null) {
                mediaInfo = currentItem.getMedia();
            }
        }
        this.updatePlaybackState(playerState, mediaInfo);
        // Once the remote client has no media session, the notification and reconnection service
        // are shut down even though this manager stays active.
        if (!remoteMediaClient.hasMediaSession()) {
            this.resetReconnection();
            this.stopReconnectionService();
            return;
        }
        // State 0 keeps the existing notification and service as they are after the playback state
        // has been reset.
        if (playerState == 0) {
            return;
        }
        if (reconnectionHelper != null) {
            CastMediaSessionManager.logger.d(Hd47efa63._se_v1("").intern(), new Object[0]);
            reconnectionHelper.updateForMedia(castDevice, remoteMediaClient, mediaSession, forced);
        }
        // The service is not started while the next item is loading, which avoids starting it
        // during the gap between items.
        if (!remoteMediaClient.isLoadingNextItem()) {
            this.startReconnectionService(true);
        }
    }
}
