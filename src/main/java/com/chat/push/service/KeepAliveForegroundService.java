/*
 * Runs a foreground service that keeps a persistent notification up and checks the chat connection
 * every 30 seconds. onCreate sets the running flag, creates the notification channel and builds a
 * main-thread Handler, all before onStartCommand needs them. Each start command goes foreground,
 * shows a one-time battery-whitelist guide, restarts the repeating keepAliveTask and runs one
 * connection check at once. onDestroy clears the flag and cancels the loop. The static
 * startKeepAlive, stopKeepAlive and isRunning are the entry points for other code.
 */
package com.chat.push.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import apkmanager.stringen.v1.Hd47efa63;

import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.config.AppConfig;
import com.chat.base.config.PushConfig;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.message.WKConnection;

import app.connection.ConnectionWatchdog;
import app.notification2.PowerWhitelist;

/**
 * 轻量级保活前台服务：以前台通知提高进程优先级，并每 30 秒检查一次连接。
 */
public class KeepAliveForegroundService extends Service {

    /**
     * Reused on every startForeground call, so later start commands update the existing
     * notification instead of adding one; the guide uses 1002 so it never replaces this one.
     */
    private static final int NOTIFICATION_ID = 1001;
    /**
     * Used both for the first delay after a start command and for each reschedule.
     */
    private static final long PERIODIC_CHECK_INTERVAL_MS = 30_000L;

    /**
     * Static and volatile so isRunning sees the latest value from any thread; it is true between
     * onCreate and onDestroy and starts out false again if the process is recreated.
     */
    private static volatile boolean running = false;
    /**
     * Bound to the main looper, so keepAliveTask and therefore checkConnection run on the main
     * thread.
     */
    private Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        // On API 26+ the channel has to exist before startForeground posts a notification on it.
        createChannel();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        running = false;
        if (handler != null) {
            // The task reschedules itself whenever handler is non-null, and handler is never
            // cleared, so removing it here is what ends the loop.
            handler.removeCallbacks(keepAliveTask);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground 失败时停止服务，而不是让异常抛出
        try {
            // After startForegroundService the system expects startForeground soon, so it comes
            // first in every start command.
            startForeground(NOTIFICATION_ID, buildNotification());
        } catch (Exception e) {
            android.util.Log.e("", "", e);
            stopSelf();
            // NOT_STICKY keeps the system from recreating a service that could not go foreground.
            return START_NOT_STICKY;
        }
        // 首次启动时检查省电白名单，未忽略则弹出引导（一次性）
        showGuideNotification();
        // 启动周期心跳检查
        handler.removeCallbacks(keepAliveTask);
        // Removing before posting keeps one pending task; without it each extra start command, for
        // example from onTaskRemoved, would add another parallel 30-second loop.
        handler.postDelayed(keepAliveTask, PERIODIC_CHECK_INTERVAL_MS);
        // 立即执行一次连接检查
        checkConnection();
        // START_STICKY：被系统杀死后尝试重建服务
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // 用户从最近任务滑掉 APP 时，重新拉起保活服务
        String message = Hd47efa63._se_v1("").intern();
        String tag = Hd47efa63._se_v1("").intern();
        Log.e(tag, message);
        try {
            // The service is still alive here, so this just delivers another onStartCommand, which
            // reposts the notification and restarts the timer.
            startKeepAlive(this);
        } catch (Exception e) {
            Log.w(tag, Hd47efa63._se_v1("").intern(), e);
        }
        super.onTaskRemoved(rootIntent);
    }

    /**
     * 定期心跳任务——每 30 秒检查一次连接，连接为空时重连。
     */
    private final Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            try {
                // A failure in one check is logged and does not stop the loop, because the
                // reschedule below runs either way.
                checkConnection();
            } catch (Exception e) {
                Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
            }
            if (handler != null) {
                // Self-rescheduling keeps the check going every 30 seconds until onDestroy removes
                // it.
                handler.postDelayed(this, PERIODIC_CHECK_INTERVAL_MS);
            }
        }
    };

    /**
     * Does nothing until push is configured and a token exists. It opens a connection only when
     * the connection object is null, then passes to the watchdog on every run that gets past the
     * guard. Its own catch means callers never see its exceptions.
     */
    private void checkConnection() {
        String tag = Hd47efa63._se_v1("").intern();
        try {
            // 未就绪或未登录时跳过
            if (!PushConfig.isConfigured() || TextUtils.isEmpty(AppConfig.getInstance().getToken())) {
                return;
            }
            if (WKConnection.getInstance().connectionIsNull()) {
                Log.e(tag, Hd47efa63._se_v1("").intern());
                WKIM.getInstance().getConnectionManager().connection();
            }
            ConnectionWatchdog.getInstance().checkConnection();
        } catch (Exception e) {
            Log.w(tag, Hd47efa63._se_v1("").intern(), e);
        }
    }

    private Notification buildNotification() {
        // Null when the package has no launcher activity; the notification then has no tap action.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent contentIntent = null;
        if (launchIntent != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across rebuilds,
            // and FLAG_IMMUTABLE is required from API 31.
            contentIntent = PendingIntent.getActivity(
                    this,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, Hd47efa63._se_v1("").intern())
                .setContentTitle(Hd47efa63._se_v1("").intern())
                .setContentText(Hd47efa63._se_v1("").intern())
                .setOngoing(true)
                .setShowWhen(false)
                .setPriority(-1)
                .setVisibility(0);

        // An icon id of 0 means the app declares none, so no small icon is set.
        int smallIcon = getApplicationInfo().icon;
        if (smallIcon != 0) {
            builder.setSmallIcon(smallIcon);
        }

        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        return builder.build();
    }

    private void createChannel() {
        // Below API 26 there are no channels; IMPORTANCE_LOW lets the notification show without
        // sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = Hd47efa63._se_v1("").intern();
            NotificationChannel channel = new NotificationChannel(
                    Hd47efa63._se_v1("").intern(),
                    channelName,
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setDescription(Hd47efa63._se_v1("").intern());
            channel.setShowBadge(false);
            NotificationManager manager =
                    (NotificationManager) getSystemService(Hd47efa63._se_v1("").intern());
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * 显示省电白名单引导通知（仅首次）。
     * <p>首次调用时写入 prefs 标记，以后不再弹出；已加入白名单时不显示通知。</p>
     */
    private void showGuideNotification() {
        // The shown flag is stored before the whitelist check. An app that is already whitelisted
        // on its first run is marked too, so the guide never appears even if the app is later
        // removed from the whitelist.
        String prefKey = Hd47efa63._se_v1("").intern();
        try {
            // 已显示过则跳过
            if (WKSharedPreferencesUtil.getInstance().getBoolean(prefKey, false)) return;

            WKSharedPreferencesUtil.getInstance().putBoolean(prefKey, true);

            // 已加入白名单则跳过
            if (PowerWhitelist.isBatteryOptimizationIgnored(this)) return;

            Intent intent = new Intent();
            intent.setClassName(getPackageName(), Hd47efa63._se_v1("").intern());
            // NEW_TASK is needed to start an activity from a service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pi = PendingIntent.getActivity(
                    this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, Hd47efa63._se_v1("").intern())
                    .setContentTitle(Hd47efa63._se_v1("").intern())
                    .setContentText(Hd47efa63._se_v1("").intern())
                    .setAutoCancel(true)
                    .setContentIntent(pi)
                    .setVisibility(0);

            Notification notification = builder.build();
            NotificationManager nm = (NotificationManager) getSystemService(Hd47efa63._se_v1("").intern());
            if (nm != null) {
                // Auto-cancel removes this guide when tapped; the foreground notification stays.
                nm.notify(1002, notification);
            }
        } catch (Exception e) {
            Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
        }
    }

    /**
     * 安全启动保活服务——封装 API 26 分支，避免调用方处理版本差异。
     * @param ctx 可为 Activity / Application
     */
    public static void startKeepAlive(Context ctx) {
        try {
            // The application context keeps the intent from holding a passed-in Activity.
            Intent intent = new Intent(ctx.getApplicationContext(), KeepAliveForegroundService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // onStartCommand calls startForeground as this variant requires; if the start is
                // refused, the exception is only logged.
                ctx.getApplicationContext().startForegroundService(intent);
            } else {
                ctx.getApplicationContext().startService(intent);
            }
        } catch (Exception e) {
            // 启动失败时只记录日志
            Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
        }
    }

    public static void stopKeepAlive(Context ctx) {
        try {
            // Stopping triggers onDestroy, which clears the running flag and cancels the pending
            // check.
            ctx.getApplicationContext()
                    .stopService(new Intent(ctx.getApplicationContext(), KeepAliveForegroundService.class));
        } catch (Exception e) {
            Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
        }
    }
}
