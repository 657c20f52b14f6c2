/*
 * Builds and posts an ongoing media-style notification for a Cast session and keeps it in step
 * with the remote player. updateForMedia turns the remote client's media info, metadata and queue
 * into a MediaNotificationState, reposts only when that snapshot changes or an update is forced,
 * and starts an artwork fetch when the first image changes. postNotification turns state, artwork
 * and configured actions into buttons, with createAction building and caching the standard ones as
 * broadcasts to the media receiver. The constructor needs a shared CastContext with notification
 * options set.
 */
package app.cast.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.util.PlatformVersion;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.internal.zzv;
import com.google.android.gms.cast.framework.media.zzg;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.internal.cast.zzp;
import com.google.android.gms.internal.cast.zzeo;
import com.google.android.gms.internal.cast.zzpb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MediaNotificationManager {
    private static final com.google.android.gms.cast.internal.Logger log = new com.google.android.gms.cast.internal.Logger(StringDecoder._se_v1("").intern());
    private final Context context;
    private final com.google.android.gms.cast.framework.media.internal.zzb imageFetcher;
    private final com.google.android.gms.cast.framework.CastContext castContext;
    private final com.google.android.gms.cast.framework.media.NotificationOptions notificationOptions;
    private final ComponentName mediaReceiverComponent;
    private final ComponentName targetActivityComponent;
    private final NotificationManager notificationManager;
    private final Resources resources;
    /**
     * Snapshot from the last updateForMedia that installed one; null until then, and
     * postNotification does nothing while it is null, so createAction can read it without a null
     * check.
     */
    private MediaNotificationState state;
    /**
     * Changed only through setArtwork; its b value supplies the large icon, and its a value is
     * compared in updateForMedia to decide whether to fetch again.
     */
    private ArtworkHolder artwork;
    private Notification notification;
    /**
     * Copied from the options once; put on the forward and rewind intents as an extra and passed
     * to zzv to choose their icon and label.
     */
    private final long skipStepMs;
    /**
     * Positions in the action list that MediaStyle shows in the compact view; recomputed on every
     * post.
     */
    private int[] compactActionIndices;
    /**
     * Rebuilt on every post; holds only non-null buttons, in the order they are added to the
     * notification.
     */
    private List actions;
    private final com.google.android.gms.cast.framework.media.ImageHints imageSize;
    // cache
    private NotificationCompat.Action playAction;
    private NotificationCompat.Action stopLiveAction;
    private NotificationCompat.Action skipNextAction;
    private NotificationCompat.Action skipPrevAction;
    private NotificationCompat.Action forwardAction;
    private NotificationCompat.Action rewindAction;
    private NotificationCompat.Action disconnectWithTextAction;
    private NotificationCompat.Action disconnectAction;

    /**
     * Each checkNotNull throws if the shared CastContext, its CastOptions, their CastMediaOptions
     * or the NotificationOptions is missing, so construction fails instead of leaving a half-set
     * manager.
     */
    MediaNotificationManager(Context context) {
        this.actions = new ArrayList<>();
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(StringDecoder._se_v1("").intern());
        this.castContext = (com.google.android.gms.cast.framework.CastContext) com.google.android.gms.common.internal.Preconditions.checkNotNull(com.google.android.gms.cast.framework.CastContext.getSharedInstance());
        com.google.android.gms.cast.framework.CastOptions castOptions = (com.google.android.gms.cast.framework.CastOptions) com.google.android.gms.common.internal.Preconditions.checkNotNull(castContext.getCastOptions());
        com.google.android.gms.cast.framework.media.CastMediaOptions mediaOptions = (com.google.android.gms.cast.framework.media.CastMediaOptions) com.google.android.gms.common.internal.Preconditions.checkNotNull(castOptions.getCastMediaOptions());

        this.notificationOptions = (com.google.android.gms.cast.framework.media.NotificationOptions) com.google.android.gms.common.internal.Preconditions.checkNotNull(mediaOptions.getNotificationOptions());
        mediaOptions.getImagePicker();
        this.resources = context.getResources();
        this.mediaReceiverComponent = new ComponentName(context.getApplicationContext(), mediaOptions.getMediaIntentReceiverClassName());
        // A blank target activity class leaves targetActivityComponent null, and postNotification
        // then posts with no content intent.
        if (!TextUtils.isEmpty(notificationOptions.getTargetActivityClassName())) {
            this.targetActivityComponent = new ComponentName(context.getApplicationContext(), notificationOptions.getTargetActivityClassName());
        } else {
            this.targetActivityComponent = null;
        }
        this.skipStepMs = notificationOptions.getSkipStepMs();
        // The large icon is requested as a square: the option's dimension resource in pixels is
        // used for both width and height, so 128 px gives 128 x 128.
        int dimensionPixelSize = resources.getDimensionPixelSize(notificationOptions.zze());
        this.imageSize = new com.google.android.gms.cast.framework.media.ImageHints(1, dimensionPixelSize, dimensionPixelSize);
        this.imageFetcher = new com.google.android.gms.cast.framework.media.internal.zzb(context.getApplicationContext(), imageSize);
        // Channels exist only from Android O; importance 2 is IMPORTANCE_LOW, so the notification
        // arrives without sound, and badges are turned off.
        if (PlatformVersion.isAtLeastO() && this.notificationManager != null) {
            String string = ((Context) com.google.android.gms.common.internal.Preconditions.checkNotNull(context)).getResources().getString(com.google.android.gms.cast.framework.R.string.media_notification_channel_name);
            NotificationChannel channel = new NotificationChannel(StringDecoder._se_v1("").intern(), string, 2);
            channel.setShowBadge(false);
            this.notificationManager.createNotificationChannel(channel);
        }

        zzp.zzd(zzpb.zzad);
    }


    /**
     * Replaces the artwork without reposting; call refreshNotification afterwards for the new
     * bitmap to appear.
     */
    static void setArtwork(MediaNotificationManager manager, ArtworkHolder artwork) {
        manager.artwork = artwork;
    }

    /**
     * Reposts from the current state; nothing is posted if updateForMedia has not yet set a state.
     */
    static void refreshNotification(MediaNotificationManager manager) {
        manager.postNotification();
    }

    /**
     * Returns true when no custom layout is configured, since the fixed action list is then used.
     * With a layout it requires one to five actions and a non-empty set of compact indices, each
     * from 0 to count-1; three actions with indices {0, 3} fail because 3 is not below 3. Each
     * failure logs an error and returns false.
     */
    static boolean isValidCastOptions(com.google.android.gms.cast.framework.CastOptions castOptions) {
        com.google.android.gms.cast.framework.media.CastMediaOptions mediaOptions = castOptions.getCastMediaOptions();
        if (mediaOptions == null) {
            return false;
        }

        com.google.android.gms.cast.framework.media.NotificationOptions notificationOptions = mediaOptions.getNotificationOptions();
        if (notificationOptions == null) {
            return false;
        }

        zzg layout = notificationOptions.zzm();
        if (layout == null) {
            return true;
        }
        List actions = zzv.zzf(layout);
        int[] actionIndices = zzv.zzg(layout);
        int actionCount = actions == null ? 0 : actions.size();
        if (actions == null || actions.isEmpty()) {
            log.e(com.google.android.gms.cast.framework.media.NotificationActionsProvider.class.getSimpleName() + StringDecoder._se_v1("").intern());
            return false;
        } else if (actions.size() > 5) {
            log.e(com.google.android.gms.cast.framework.media.NotificationActionsProvider.class.getSimpleName() + StringDecoder._se_v1("").intern());
            return false;
        } else if (actionIndices != null && actionIndices.length != 0) {
            for (int index : actionIndices) {
                if (index < 0 || index >= actionCount) {
                    log.e(com.google.android.gms.cast.framework.media.NotificationActionsProvider.class.getSimpleName() + StringDecoder._se_v1("").intern());
                    return false;
                }
            }

            return true;
        } else {
            // An absent or empty index array is rejected too.
            log.e(com.google.android.gms.cast.framework.media.NotificationActionsProvider.class.getSimpleName() + StringDecoder._se_v1("").intern());
            return false;
        }
    }

    /**
     * Maps an action string to a button, building it on first use and returning the cached
     * instance afterwards. Unknown strings are logged and give null, which callers drop. It reads
     * state, so it must run only after postNotification has checked that state is set.
     */
    private final NotificationCompat.Action createAction(String action) {
        long skipStepMs;
        PendingIntent pendingIntent;
        // Extra key under which the rewind and forward intents carry the skip step.
        String skipStepMsExtra = StringDecoder._se_v1("").intern();
        // Matches the action by hash first, then by the full string
        switch (action.hashCode()) {
            case -1699820260: {
                if (action.equals(StringDecoder._se_v1("").intern())) {
                    if (rewindAction == null) {
                        skipStepMs = this.skipStepMs;
                        Intent intent = new Intent(action);
                        intent.setComponent(mediaReceiverComponent);
                        intent.putExtra(skipStepMsExtra, skipStepMs);
                        // FLAG_UPDATE_CURRENT (134217728) is combined with zzeo.zza so an existing
                        // PendingIntent for this intent keeps its identity but takes the new
                        // skip-step extra.
                        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, zzeo.zza | 134217728);
                        int drawableId = zzv.zzc(notificationOptions, skipStepMs);
                        int stringId = zzv.zzd(notificationOptions, skipStepMs);
                        rewindAction = new NotificationCompat.Action.Builder(drawableId, resources.getString(stringId), pendingIntent).build();
                    }
                    return rewindAction;
                }
                break;
            }
            case -945151566: {
                if (action.equals(StringDecoder._se_v1("").intern())) {
                    if (skipNextAction == null) {
                        // When state.f is false the button gets a null PendingIntent, so tapping
                        // it sends nothing; updateForMedia clears this cache whenever it installs
                        // a new state, so the flag is read again.
                        if (state.f) {
                            Intent intent = new Intent(action);
                            intent.setComponent(mediaReceiverComponent);
                            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, zzeo.zza);
                        } else {
                            pendingIntent = null;
                        }
                        skipNextAction = new NotificationCompat.Action.Builder(notificationOptions.getSkipNextDrawableResId(), resources.getString(notificationOptions.zzk()), pendingIntent).build();
                    }
                    return skipNextAction;
                }
                break;
            }
            case -945080078: {
                if (action.equals(StringDecoder._se_v1("").intern())) {
                    if (skipPrevAction == null) {
                        // Same pattern as skip-next, keyed on state.g instead.
                        if (state.g) {
                            Intent intent = new Intent(action);
                            intent.setComponent(mediaReceiverComponent);
                            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, zzeo.zza);
                        } else {
                            pendingIntent = null;
                        }
                        skipPrevAction = new NotificationCompat.Action.Builder(notificationOptions.getSkipPrevDrawableResId(), resources.getString(notificationOptions.zzl()), pendingIntent).build();
                    }
                    return skipPrevAction;
                }
                break;
            }
            case -668151673: {
                if (action.equals(StringDecoder._se_v1("").intern())) {
                    if (disconnectAction == null) {
                        Intent intent = new Intent(action);
                        intent.setComponent(mediaReceiverComponent);
                        disconnectAction = new NotificationCompat.Action.Builder(notificationOptions.getDisconnectDrawableResId(), resources.getString(notificationOptions.zza()), PendingIntent.getBroadcast(context, 0, intent, zzeo.zza)).build();
                    }
                    return disconnectAction;
                }
                break;
            }
            case -124479363: {
                if (action.equals(StringDecoder._se_v1("").intern())) {
                    if (disconnectWithTextAction == null) {
                        Intent intent = new Intent(action);
                        intent.setComponent(mediaReceiverComponent);
                        // Same icon, receiver and intent as disconnectAction, but the title
                        // resource is formatted with an extra argument.
                        disconnectWithTextAction = new NotificationCompat.Action.Builder(notificationOptions.getDisconnectDrawableResId(), resources.getString(notificationOptions.zza(), ""), PendingIntent.getBroadcast(context, 0, intent, zzeo.zza)).build();
                    }
                    return disconnectWithTextAction;
                }
                break;
            }
            case 235550565: {
                if (action.equals(StringDecoder._se_v1("").intern())) {
                    // One action string yields one of two buttons: while state.b is set it returns
                    // stopLiveAction, using the stop-live icon and title when state.c is 2 and the
                    // pause ones otherwise; while it is clear it returns playAction.
                    if (state.b) {
                        if (stopLiveAction == null) {
                            int stopLiveStreamDrawableResId;
                            int stopLiveStreamTitleResId;
                            if (state.c == 2) {
                                stopLiveStreamDrawableResId = notificationOptions.getStopLiveStreamDrawableResId();
                                stopLiveStreamTitleResId = notificationOptions.getStopLiveStreamTitleResId();
                            } else {
                                stopLiveStreamDrawableResId = notificationOptions.getPauseDrawableResId();
                                stopLiveStreamTitleResId = notificationOptions.zzf();
                            }
                            Intent intent = new Intent(action);
                            intent.setComponent(mediaReceiverComponent);
                            stopLiveAction = new NotificationCompat.Action.Builder(stopLiveStreamDrawableResId, resources.getString(stopLiveStreamTitleResId), PendingIntent.getBroadcast(context, 0, intent, zzeo.zza)).build();
                        }
                        return stopLiveAction;
                    }
                    if (playAction == null) {
                        Intent intent = new Intent(action);
                        intent.setComponent(mediaReceiverComponent);
                        playAction = new NotificationCompat.Action.Builder(notificationOptions.getPlayDrawableResId(), resources.getString(notificationOptions.zzg()), PendingIntent.getBroadcast(context, 0, intent, zzeo.zza)).build();
                    }
                    return playAction;
                }
                break;
            }
            case 1362116196: {
                if (action.equals(StringDecoder._se_v1("").intern())) {
                    if (forwardAction == null) {
                        skipStepMs = this.skipStepMs;
                        Intent intent = new Intent(action);
                        intent.setComponent(mediaReceiverComponent);
                        intent.putExtra(skipStepMsExtra, skipStepMs);
                        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, zzeo.zza | 134217728);
                        int drawableId = zzv.zza(notificationOptions, skipStepMs);
                        int stringId = zzv.zzb(notificationOptions, skipStepMs);
                        forwardAction = new NotificationCompat.Action.Builder(drawableId, resources.getString(stringId), pendingIntent).build();
                    }
                    return forwardAction;
                }
                break;
            }
            default:
                break;
        }
        // Reached for any string whose hash or full value matches no case.
        log.e(StringDecoder._se_v1("").intern(), action);
        return null;
    }

    /**
     * Builds the whole notification from scratch on each call, but only when both the system
     * NotificationManager and a state exist; otherwise it returns silently.
     */
    private final void postNotification() {
        if (notificationManager != null && state != null) {
            Bitmap bitmap = artwork == null ? null : artwork.b;
            // Visibility 1 is VISIBILITY_PUBLIC, so the full content shows on the lock screen, and
            // ongoing keeps the user from swiping it away.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, StringDecoder._se_v1("").intern()).setLargeIcon(bitmap)
                    .setSmallIcon(notificationOptions.getSmallIconDrawableResId()).setContentTitle(state.d).setContentText(resources.getString(notificationOptions.getCastingToDeviceStringResId(), state.e))
                    .setOngoing(true).setShowWhen(false).setVisibility(1);
            PendingIntent pendingIntent;
            if (targetActivityComponent == null) {
                pendingIntent = null;
            } else {
                // The component is stored as an extra and its flattened name used as the action;
                // addNextIntentWithParentStack makes a tap open the activity above its declared
                // parents, and request code 1 with FLAG_UPDATE_CURRENT reuses and refreshes one
                // PendingIntent.
                Intent targetIntent = new Intent();
                targetIntent.putExtra(StringDecoder._se_v1("").intern(), targetActivityComponent);
                targetIntent.setAction(targetActivityComponent.flattenToString());
                targetIntent.setComponent(targetActivityComponent);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntentWithParentStack(targetIntent);
                pendingIntent = stackBuilder.getPendingIntent(1, 134217728 | zzeo.zza);
            }
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            }
            // A custom layout from zzm takes priority over the fixed action list; its compact
            // indices are cloned, so later changes to the source array do not alter this
            // notification.
            zzg layout = notificationOptions.zzm();
            if (layout != null) {
                log.d(StringDecoder._se_v1("").intern());
                int[] actionIndices = zzv.zzg(layout);
                compactActionIndices = actionIndices != null ? actionIndices.clone() : null;
                List actions = zzv.zzf(layout);
                this.actions = new ArrayList<>();
                if (actions != null) {
                    Iterator it = actions.iterator();
                    while (it.hasNext()) {
                        com.google.android.gms.cast.framework.media.NotificationAction notificationAction = (com.google.android.gms.cast.framework.media.NotificationAction) it.next();
                        String action = notificationAction.getAction();
                        // Action strings equal to one of the seven listed values go through
                        // createAction and its cache; any other action is built directly from the
                        // NotificationAction's icon, content description and action string,
                        // broadcast to the media receiver.
                        NotificationCompat.Action action2 = (action.equals(StringDecoder._se_v1("").intern()) || action.equals(StringDecoder._se_v1("").intern()) || action.equals(StringDecoder._se_v1("").intern()) || action.equals(StringDecoder._se_v1("").intern()) || action.equals(StringDecoder._se_v1("").intern()) || action.equals(StringDecoder._se_v1("").intern()) || action.equals(StringDecoder._se_v1("").intern())) ? this.createAction(notificationAction.getAction()) : new NotificationCompat.Action.Builder(notificationAction.getIconResId(), notificationAction.getContentDescription(), PendingIntent.getBroadcast(context, 0, new Intent(notificationAction.getAction()).setComponent(mediaReceiverComponent), zzeo.zza)).build();
                        // createAction returns null for strings it cannot match, and those are
                        // skipped instead of being added as empty buttons.
                        if (action2 != null) {
                            this.actions.add(action2);
                        }
                    }
                }
            } else {
                log.d(StringDecoder._se_v1("").intern());
                // Without a layout, buttons come from notificationOptions.getActions() in order
                // and compact indices from a clone of getCompatActionIndices.
                actions = new ArrayList<>();
                for (String key : notificationOptions.getActions()) {
                    NotificationCompat.Action action2 = this.createAction(key);
                    if (action2 != null) {
                        actions.add(action2);
                    }
                }

                compactActionIndices = (int[]) notificationOptions.getCompatActionIndices().clone();
            }

            // Buttons are added in list order, which is the order compactActionIndices refers to.
            for (NotificationCompat.Action action : (List<NotificationCompat.Action>) actions) {
                builder.addAction(action);
            }

            androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
            // With no indices, MediaStyle shows no actions in the compact view.
            if (compactActionIndices != null) {
                mediaStyle.setShowActionsInCompactView(compactActionIndices);
            }
            // Attaching the session token links the notification to the media session.
            MediaSessionCompat.Token token = state.a;
            if (token != null) {
                mediaStyle.setMediaSession(token);
            }

            builder.setStyle(mediaStyle);
            // Finally build and post the notification
            notification = builder.build();
            // Posting with the same tag and id 1 each time replaces the earlier notification
            // instead of adding another; clearNotification cancels by id 1 as well.
            this.notificationManager.notify(StringDecoder._se_v1("").intern(), 1, notification);
        }
    }

    final void clearNotification() {
        // imageFetcher.zza() runs even when no NotificationManager is available.
        imageFetcher.zza();
        if (notificationManager != null) {
            notificationManager.cancel(StringDecoder._se_v1("").intern(), 1);
        }
    }

    /**
     * Does nothing unless the device, the remote client, the session, its MediaInfo and that
     * info's metadata are all present.
     */
    final void updateForMedia(CastDevice device, com.google.android.gms.cast.framework.media.RemoteMediaClient mediaStatus, MediaSessionCompat mediaSessionCompat, boolean forceUpdate) {
        if (device != null && mediaStatus != null && mediaSessionCompat != null) {
            MediaInfo info = mediaStatus.getMediaInfo();
            if (info != null) {
                com.google.android.gms.cast.MediaMetadata metadata = info.getMetadata();
                if (metadata != null) {
                    MediaStatus status = mediaStatus.getMediaStatus();
                    boolean hasPrevious = false;
                    boolean hasNext = false;
                    // Any repeat mode from 1 to 3 (all, single, all-and-shuffle) enables both skip
                    // directions; with repeat off, the current item's queue position decides. In a
                    // three-item queue, index 0 gives hasPrevious false and hasNext true (0 < 2),
                    // index 2 the reverse; a one-item queue, a missing status or an unknown index
                    // gives false for both.
                    if (status != null) {
                        int repeatMode = status.getQueueRepeatMode();
                        if (repeatMode == 1 || repeatMode == 2 || repeatMode == 3) {
                            hasPrevious = true;
                            hasNext = true;
                        } else {
                            Integer index = status.getIndexById(status.getCurrentItemId());
                            if (index != null) {
                                hasPrevious = (index > 0);
                                hasNext = (index < status.getQueueItemCount() - 1);
                            }
                        }
                    }
                    // Player state 2 is MediaStatus.PLAYER_STATE_PLAYING; this flag is passed
                    // first to MediaNotificationState.
                    boolean isLive = mediaStatus.getPlayerState() == 2;
                    MediaNotificationState newState = new MediaNotificationState(isLive, info.getStreamType(), metadata.getString(StringDecoder._se_v1("").intern()), device.getFriendlyName(), mediaSessionCompat.getSessionToken(), hasNext, hasPrevious);
                    // Reposts only when forced, on the first call, or when a compared field
                    // differs; the token in state.a is not compared, so a token change alone does
                    // not repost. Skip caches are cleared first because their PendingIntents
                    // depend on state.f and state.g.
                    if (forceUpdate || state == null || newState.b != state.b || newState.c != state.c || !com.google.android.gms.cast.internal.CastUtils.zze(newState.d, state.d) || !com.google.android.gms.cast.internal.CastUtils.zze(newState.e, state.e) || newState.f != state.f || newState.g != state.g) {
                        skipNextAction = null;
                        skipPrevAction = null;
                        state = newState;
                        this.postNotification();
                    }

                    // Only the first image is used; with no images the holder is built with null.
                    ArtworkHolder newArtwork = new ArtworkHolder(metadata.hasImages() ? (com.google.android.gms.common.images.WebImage) metadata.getImages().get(0) : null);
                    // A fetch starts when no artwork is held yet or the new holder's a value
                    // differs by CastUtils.zze; zzc receives an ArtworkCallback for this manager
                    // and the new holder before zzd is called, and the artwork field itself is not
                    // set here.
                    if (artwork == null || !com.google.android.gms.cast.internal.CastUtils.zze(newArtwork.a, artwork.a)) {
                        imageFetcher.zzc(new ArtworkCallback(this, newArtwork));
                        imageFetcher.zzd(newArtwork.a);
                    }
                }
            }
        }
    }}
