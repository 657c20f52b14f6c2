/*
 * Sets up push delivery for one user through a single shared instance. init stores the user id and
 * a weak context reference, registers event-bus handlers, then runs initialize. initialize starts
 * Firebase and picks a path: device registration through PushService when push is enabled or Play
 * Services is missing, otherwise a one-time FCM token fetch whose result RetryModel saves and
 * submits. Flags keep each path from running twice and are cleared on failure so a later
 * initialize retries. Handlers show a settings dialog, set or clear the badge, build a
 * power-whitelist view, and a keyed event returns a task that reruns initialize.
 */
package app.notification2;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.Hd47efa63;

import core.AppContext;
import app.device.PushService;
import app.dialog.DialogDefaults;
import app.display.ChatNavigator;
import event.EventBus;
import app.holder.RunnableTask;
import app.util.DialogManager;

import com.chat.base.config.PushConfig;
import com.chat.push.service.KeepAliveForegroundService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.retry.RetryModel;

public class PushManager {
    /**
     * Weak, so the context can still be garbage-collected. Every use re-checks get() and silently
     * skips its work if the context is gone.
     */
    private WeakReference contextRef;
    private boolean registrationDone = false;
    private boolean tokenRequested = false;
    /**
     * Read by the token submission and by BadgeHelper when it builds badge payloads.
     */
    public String userId;

    private void registerHandlers() {
        EventBus.getInstance().register(Hd47efa63._se_v1("").intern(), arg -> {
            final Context it = (Context) arg;
            // The first handler expects a Context as its argument. It shows the dialog using the
            // DialogStringRes text.
            DialogManager.getInstance().showDialog(it, it.getString(DialogStringRes.dialogTitle), it.getString(DialogStringRes.dialogMessage), true, "", it.getString(DialogStringRes.dialogButton), 0, DialogDefaults.DEFAULT, i -> {
                // Only callback value 1 navigates. Any other result just dismisses the dialog.
                if (i == 1) {
                    ChatNavigator.navigate(it, Hd47efa63._se_v1("").intern());
                }
            });
            return null;
        });
        EventBus.getInstance().register(Hd47efa63._se_v1("").intern(), arg -> onBadgeCleared(arg));
        EventBus.getInstance().register(Hd47efa63._se_v1("").intern(), arg -> {
            // The argument must be an Integer. The count is reported to RetryModel first, then
            // drawn using the application context rather than the weak one.
            int num = (Integer) arg;
            RetryModel.getInstance().reportStatus(num);
            BadgeHelper.updateBadge(AppContext.getInstance().getContext(), num);
            return null;
        });
        EventBus.getInstance().register(Hd47efa63._se_v1("").intern(), arg -> {
            try {
                // If building the view throws, the event's caller receives null.
                return PowerWhitelist.buildPermissionView((Context) arg);
            } catch (Exception e) {
                Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
                return null;
            }
        });
    }

    public static PushManager getInstance() {
        // The holder class creates the instance on first access, and JVM class initialization
        // makes that creation happen only once.
        return InstanceHolder.INSTANCE;
    }

    private PushManager() {
    }

    private void requestTokenOnce() {
        if (!this.tokenRequested) {
            this.tokenRequested = true;
            fetchToken();
        }
    }

    private void fetchToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                // Clearing the flag on failure lets the next initialize request a token again. On
                // success the flag stays set, so the token is never fetched twice.
                this.tokenRequested = false;
                Log.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), task.getException());
                return;
            }
            String fcmToken = (String) task.getResult();
            RetryModel.getInstance().saveAndSubmit(fcmToken, this.userId, Hd47efa63._se_v1("").intern());
        });
    }

    private void initialize() {
        Reference weakReference = this.contextRef;
        // If the context has been collected, initialize does nothing at all, including the
        // Firebase setup.
        if (weakReference != null && weakReference.get() != null) {
            FirebaseApp.initializeApp((Context) this.contextRef.get());
            boolean pushSetting = PushService.isPushEnabled((Context) this.contextRef.get());
            // Push enabled leads to registerDevice. Push disabled with Play Services available
            // leads to the FCM token path. Push disabled without Play Services falls back to
            // registerDevice.
            if (pushSetting) {
                registerDevice();
            } else if (isPlayServicesAvailable()) {
                requestTokenOnce();
            } else {
                registerDevice();
            }
            // The flag is true only on the FCM path. For example, push disabled with Play Services
            // available passes true.
            RetryModel.getInstance().sync(!pushSetting && isPlayServicesAvailable());
            try {
                // Keep-alive errors are logged so they cannot abort the rest of initialization.
                if (PushConfig.isKeepAliveEnabled()) {
                    KeepAliveForegroundService.startKeepAlive((Context) this.contextRef.get());
                }
            } catch (Exception e) {
                Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
            }
        }
    }

    private void registerDevice() {
        if (!this.registrationDone) {
            Reference weakReference = this.contextRef;
            if (weakReference != null && weakReference.get() != null) {
                // The flag is set before PushService init and cleared if init throws, so only a
                // successful registration blocks later attempts.
                this.registrationDone = true;
                try {
                    new PushService((Context) this.contextRef.get()).init((Context) this.contextRef.get());
                } catch (Exception e) {
                    Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
                    this.registrationDone = false;
                }
            }
        }
    }


    public boolean isPlayServicesAvailable() {
        try {
            Reference weakReference = this.contextRef;
            // Only a result of 0, the Play Services success code, counts as available. Any
            // exception or a collected context reports false.
            if (weakReference != null && weakReference.get() != null && com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable((Context) this.contextRef.get()) == 0) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private Object onBadgeCleared(Object obj) {
        // Clears the badge by sending 0, which the receiver route turns into -1. It then stops the
        // keep-alive service if the context is still alive.
        BadgeHelper.updateBadge(AppContext.getInstance().getContext(), 0);
        try {
            Reference weakReference = this.contextRef;
            if (weakReference != null && weakReference.get() != null) {
                KeepAliveForegroundService.stopKeepAlive((Context) this.contextRef.get());
            }
        } catch (Exception e) {
            Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
        }
        return null;
    }

    private Object newInitTask(Object obj) {
        // Wraps initialize in a task instead of running it, so the event's caller decides when
        // initialization reruns.
        return new RunnableTask(() -> initialize());
    }

    public void init(String str, Context context) {
        // userId and contextRef must be set before initialize runs, because both registration
        // paths and the token submission read them.
        this.userId = str;
        this.contextRef = new WeakReference(context);
        registerHandlers();
        initialize();
        EventBus.getInstance().registerKeyed(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), arg -> newInitTask(arg));
    }

    private static abstract class InstanceHolder {
        static final PushManager INSTANCE = new PushManager();
    }
}
