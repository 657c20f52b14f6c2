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
import androidx.core.app.z_2;

import apkmanager.stringen.v1.StringDecoder;

import app.util3.SdkVersionChecker;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.z0_2;
import com.google.android.gms.cast.p;
import com.google.android.gms.internal.cast.ib_2;
import com.google.android.gms.internal.cast.z1_2;
import com.google.android.gms.internal.cast.zzml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MediaNotificationManager {
    private static final com.google.android.gms.cast.internal.b_2 log = new com.google.android.gms.cast.internal.b_2(StringDecoder._se_v1("").intern());
    private final Context context;
    private final ArtworkLoader imageFetcher;
    private final com.google.android.gms.cast.framework.a_2 castContext;
    private final com.google.android.gms.cast.framework.media.h_2 notificationOptions;
    private final ComponentName mediaReceiverComponent;
    private final ComponentName targetActivityComponent;
    private final NotificationManager notificationManager;
    private final Resources resources;
    private MediaNotificationState state;
    private ArtworkHolder artwork;
    private Notification notification;
    private final long skipStepMs;
    private int[] compactActionIndices;
    private List actions;
    private final com.google.android.gms.cast.framework.media.b_2 imageSize;
    // cache
    private NotificationCompat.Action playAction;
    private NotificationCompat.Action stopLiveAction;
    private NotificationCompat.Action skipNextAction;
    private NotificationCompat.Action skipPrevAction;
    private NotificationCompat.Action forwardAction;
    private NotificationCompat.Action rewindAction;
    private NotificationCompat.Action disconnectWithTextAction;
    private NotificationCompat.Action disconnectAction;

    MediaNotificationManager(Context context) {
        this.actions = new ArrayList<>();
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(StringDecoder._se_v1("").intern());
        this.castContext = (com.google.android.gms.cast.framework.a_2) com.google.android.gms.common.internal.n_2.k(com.google.android.gms.cast.framework.a_2.c());
        com.google.android.gms.cast.framework.b_2 castOptions = (com.google.android.gms.cast.framework.b_2) com.google.android.gms.common.internal.n_2.k(castContext.a());
        com.google.android.gms.cast.framework.media.a_2 mediaOptions = (com.google.android.gms.cast.framework.media.a_2) com.google.android.gms.common.internal.n_2.k(castOptions.getCastMediaOptions());

        this.notificationOptions = (com.google.android.gms.cast.framework.media.h_2) com.google.android.gms.common.internal.n_2.k(mediaOptions.getNotificationOptions());
        mediaOptions.getImagePicker();
        this.resources = context.getResources();
        this.mediaReceiverComponent = new ComponentName(context.getApplicationContext(), mediaOptions.getMediaIntentReceiverClassName());
        if (!TextUtils.isEmpty(notificationOptions.getTargetActivityClassName())) {
            this.targetActivityComponent = new ComponentName(context.getApplicationContext(), notificationOptions.getTargetActivityClassName());
        } else {
            this.targetActivityComponent = null;
        }
        this.skipStepMs = notificationOptions.getSkipStepMs();
        int dimensionPixelSize = resources.getDimensionPixelSize(notificationOptions.zze());
        this.imageSize = new com.google.android.gms.cast.framework.media.b_2(1, dimensionPixelSize, dimensionPixelSize);
        this.imageFetcher = new ArtworkLoader(context.getApplicationContext(), imageSize);
        if (SdkVersionChecker.i() && this.notificationManager != null) {
            String string = ((Context) com.google.android.gms.common.internal.n_2.k(context)).getResources().getString(com.google.android.gms.cast.framework.n_2.D);
            NotificationChannel channel = androidx.media3.common.util.n_2.a(StringDecoder._se_v1("").intern(), string, 2);
            channel.setShowBadge(false);
            this.notificationManager.createNotificationChannel(channel);
        }

        ib_2.d(zzml.zzad);
    }


    static void setArtwork(MediaNotificationManager manager, ArtworkHolder artwork) {
        manager.artwork = artwork;
    }

    static void refreshNotification(MediaNotificationManager manager) {
        manager.postNotification();
    }

    static boolean isValidCastOptions(com.google.android.gms.cast.framework.b_2 castOptions) {
        com.google.android.gms.cast.framework.media.a_2 mediaOptions = castOptions.getCastMediaOptions();
        if (mediaOptions == null) {
            return false;
        }

        com.google.android.gms.cast.framework.media.h_2 notificationOptions = mediaOptions.getNotificationOptions();
        if (notificationOptions == null) {
            return false;
        }

        z0_2 layout = notificationOptions.zzm();
        if (layout == null) {
            return true;
        }
        List actions = MediaNotificationUtils.f(layout);
        int[] actionIndices = MediaNotificationUtils.g(layout);
        int actionCount = actions == null ? 0 : actions.size();
        if (actions == null || actions.isEmpty()) {
            log.c(com.google.android.gms.cast.framework.media.g_2.class.getSimpleName() + StringDecoder._se_v1("").intern());
            return false;
        } else if (actions.size() > 5) {
            log.c(com.google.android.gms.cast.framework.media.g_2.class.getSimpleName() + StringDecoder._se_v1("").intern());
            return false;
        } else if (actionIndices != null && actionIndices.length != 0) {
            for (int index : actionIndices) {
                if (index < 0 || index >= actionCount) {
                    log.c(com.google.android.gms.cast.framework.media.g_2.class.getSimpleName() + StringDecoder._se_v1("").intern());
                    return false;
                }
            }

            return true;
        } else {
            log.c(com.google.android.gms.cast.framework.media.g_2.class.getSimpleName() + StringDecoder._se_v1("").intern());
            return false;
        }
    }

    private final NotificationCompat.Action createAction(String action) {
        long skipStepMs;
        PendingIntent pendingIntent;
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
                        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, z1_2.a | 134217728);
                        int drawableId = MediaNotificationUtils.c(notificationOptions, skipStepMs);
                        int stringId = MediaNotificationUtils.d(notificationOptions, skipStepMs);
                        rewindAction = new NotificationCompat.Action.a_2(drawableId, resources.getString(stringId), pendingIntent).a();
                    }
                    return rewindAction;
                }
                break;
            }
            case -945151566: {
                if (action.equals(StringDecoder._se_v1("").intern())) {
                    if (skipNextAction == null) {
                        if (state.f) {
                            Intent intent = new Intent(action);
                            intent.setComponent(mediaReceiverComponent);
                            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, z1_2.a);
                        } else {
                            pendingIntent = null;
                        }
                        skipNextAction = new NotificationCompat.Action.a_2(notificationOptions.getSkipNextDrawableResId(), resources.getString(notificationOptions.zzk()), pendingIntent).a();
                    }
                    return skipNextAction;
                }
                break;
            }
            case -945080078: {
                if (action.equals(StringDecoder._se_v1("").intern())) {
                    if (skipPrevAction == null) {
                        if (state.g) {
                            Intent intent = new Intent(action);
                            intent.setComponent(mediaReceiverComponent);
                            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, z1_2.a);
                        } else {
                            pendingIntent = null;
                        }
                        skipPrevAction = new NotificationCompat.Action.a_2(notificationOptions.getSkipPrevDrawableResId(), resources.getString(notificationOptions.zzl()), pendingIntent).a();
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
                        disconnectAction = new NotificationCompat.Action.a_2(notificationOptions.getDisconnectDrawableResId(), resources.getString(notificationOptions.zza()), PendingIntent.getBroadcast(context, 0, intent, z1_2.a)).a();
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
                        disconnectWithTextAction = new NotificationCompat.Action.a_2(notificationOptions.getDisconnectDrawableResId(), resources.getString(notificationOptions.zza(), ""), PendingIntent.getBroadcast(context, 0, intent, z1_2.a)).a();
                    }
                    return disconnectWithTextAction;
                }
                break;
            }
            case 235550565: {
                if (action.equals(StringDecoder._se_v1("").intern())) {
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
                            stopLiveAction = new NotificationCompat.Action.a_2(stopLiveStreamDrawableResId, resources.getString(stopLiveStreamTitleResId), PendingIntent.getBroadcast(context, 0, intent, z1_2.a)).a();
                        }
                        return stopLiveAction;
                    }
                    if (playAction == null) {
                        Intent intent = new Intent(action);
                        intent.setComponent(mediaReceiverComponent);
                        playAction = new NotificationCompat.Action.a_2(notificationOptions.getPlayDrawableResId(), resources.getString(notificationOptions.zzg()), PendingIntent.getBroadcast(context, 0, intent, z1_2.a)).a();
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
                        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, z1_2.a | 134217728);
                        int drawableId = MediaNotificationUtils.a(notificationOptions, skipStepMs);
                        int stringId = MediaNotificationUtils.b(notificationOptions, skipStepMs);
                        forwardAction = new NotificationCompat.Action.a_2(drawableId, resources.getString(stringId), pendingIntent).a();
                    }
                    return forwardAction;
                }
                break;
            }
            default:
                break;
        }
        log.c(StringDecoder._se_v1("").intern(), action);
        return null;
    }

    private final void postNotification() {
        if (notificationManager != null && state != null) {
            Bitmap bitmap = artwork == null ? null : artwork.b;
            NotificationCompat.d_2 builder = new NotificationCompat.d_2(context, StringDecoder._se_v1("").intern()).z(bitmap)
                    .I(notificationOptions.getSmallIconDrawableResId()).r(state.d).q(resources.getString(notificationOptions.getCastingToDeviceStringResId(), state.e))
                    .D(true).H(false).P(1);
            PendingIntent pendingIntent;
            if (targetActivityComponent == null) {
                pendingIntent = null;
            } else {
                Intent targetIntent = new Intent();
                targetIntent.putExtra(StringDecoder._se_v1("").intern(), targetActivityComponent);
                targetIntent.setAction(targetActivityComponent.flattenToString());
                targetIntent.setComponent(targetActivityComponent);
                z_2 stackBuilder = z_2.q(context);
                stackBuilder.i(targetIntent);
                pendingIntent = stackBuilder.s(1, 134217728 | z1_2.a);
            }
            if (pendingIntent != null) {
                builder.p(pendingIntent);
            }
            z0_2 layout = notificationOptions.zzm();
            if (layout != null) {
                log.a(StringDecoder._se_v1("").intern());
                int[] actionIndices = MediaNotificationUtils.g(layout);
                compactActionIndices = actionIndices != null ? actionIndices.clone() : null;
                List actions = MediaNotificationUtils.f(layout);
                this.actions = new ArrayList<>();
                if (actions != null) {
                    Iterator it = actions.iterator();
                    while (it.hasNext()) {
                        com.google.android.gms.cast.framework.media.f_2 notificationAction = (com.google.android.gms.cast.framework.media.f_2) it.next();
                        String action = notificationAction.getAction();
                        NotificationCompat.Action action2 = (action.equals(StringDecoder._se_v1("").intern()) || action.equals(StringDecoder._se_v1("").intern()) || action.equals(StringDecoder._se_v1("").intern()) || action.equals(StringDecoder._se_v1("").intern()) || action.equals(StringDecoder._se_v1("").intern()) || action.equals(StringDecoder._se_v1("").intern()) || action.equals(StringDecoder._se_v1("").intern())) ? this.createAction(notificationAction.getAction()) : new NotificationCompat.Action.a_2(notificationAction.getIconResId(), notificationAction.getContentDescription(), PendingIntent.getBroadcast(context, 0, new Intent(notificationAction.getAction()).setComponent(mediaReceiverComponent), z1_2.a)).a();
                        if (action2 != null) {
                            this.actions.add(action2);
                        }
                    }
                }
            } else {
                log.a(StringDecoder._se_v1("").intern());
                actions = new ArrayList<>();
                for (String key : notificationOptions.getActions()) {
                    NotificationCompat.Action action2 = this.createAction(key);
                    if (action2 != null) {
                        actions.add(action2);
                    }
                }

                compactActionIndices = (int[]) notificationOptions.getCompatActionIndices().clone();
            }

            for (NotificationCompat.Action action : (List<NotificationCompat.Action>) actions) {
                builder.b(action);
            }

            androidx.media.app.c_2 mediaStyle = new androidx.media.app.c_2();
            if (compactActionIndices != null) {
                mediaStyle.i(compactActionIndices);
            }
            MediaSessionCompat.Token token = state.a;
            if (token != null) {
                mediaStyle.h(token);
            }

            builder.K(mediaStyle);
            // Finally build and post the notification
            notification = builder.c();
            this.notificationManager.notify(StringDecoder._se_v1("").intern(), 1, notification);
        }
    }

    final void clearNotification() {
        imageFetcher.a();
        if (notificationManager != null) {
            notificationManager.cancel(StringDecoder._se_v1("").intern(), 1);
        }
    }

    final void updateForMedia(CastDevice device, com.google.android.gms.cast.framework.media.i_2 mediaStatus, MediaSessionCompat mediaSessionCompat, boolean forceUpdate) {
        if (device != null && mediaStatus != null && mediaSessionCompat != null) {
            MediaInfo info = mediaStatus.k();
            if (info != null) {
                com.google.android.gms.cast.n_2 metadata = info.getMetadata();
                if (metadata != null) {
                    p status = mediaStatus.m();
                    boolean hasPrevious = false;
                    boolean hasNext = false;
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
                    boolean isLive = mediaStatus.o() == 2;
                    MediaNotificationState newState = new MediaNotificationState(isLive, info.getStreamType(), metadata.getString(StringDecoder._se_v1("").intern()), device.getFriendlyName(), mediaSessionCompat.d(), hasNext, hasPrevious);
                    if (forceUpdate || state == null || newState.b != state.b || newState.c != state.c || !com.google.android.gms.cast.internal.a_2.k(newState.d, state.d) || !com.google.android.gms.cast.internal.a_2.k(newState.e, state.e) || newState.f != state.f || newState.g != state.g) {
                        state = newState;
                        this.postNotification();
                    }

                    ArtworkHolder newArtwork = new ArtworkHolder(metadata.hasImages() ? (com.google.android.gms.common.images.a_2) metadata.getImages().get(0) : null);
                    if (artwork == null || !com.google.android.gms.cast.internal.a_2.k(newArtwork.a, artwork.a)) {
                        imageFetcher.c(new ArtworkCallback(this, newArtwork));
                        imageFetcher.d(newArtwork.a);
                    }
                }
            }
        }
    }}
