package app.connection;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.Hd47efa63;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.message.WKConnection;

import core.AppContext;

import java.lang.reflect.Field;
import java.util.List;

/**
 * IM 长期在线监控：每 60 秒检查一次，长时间无心跳或无消息即主动检测连接状态。
 */
public class ConnectionWatchdog {

    private static final long CHECK_INTERVAL_MS = 60_000L;
    private static final long HEARTBEAT_TIMEOUT_SECONDS = 150L;
    private static final long MIN_CONNECTED_WINDOW_MS = 180_000L; // 连接后至少3分钟再做心跳/静默判断
    private static final long MISSED_MESSAGE_RECONNECT_MS = 10L * 60L * 1000L; // 长时间无消息时的严格兜底

    private final Handler handler = new Handler(Looper.getMainLooper());

    private volatile boolean started = false;
    private volatile long lastHeartbeat = -1L;
    private volatile boolean fieldResolved = false;
    private volatile boolean fieldAvailable = false;

    private volatile long lastReconnectTime = 0;
    private volatile long lastConnectedTime = 0;
    private volatile long lastAttemptTime = 0;
    private volatile int startedCount = 0; // used to determine foreground/background

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            try {
                checkConnection();
            } catch (Exception e) {
                Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
            }
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    private ConnectionWatchdog() {
    }

    private static class Holder {
        static final ConnectionWatchdog INSTANCE = new ConnectionWatchdog();
    }

    public static ConnectionWatchdog getInstance() {
        return Holder.INSTANCE;
    }

    // 反射读取的 WKConnection 字段（心跳时间，单位秒）
    private Field heartbeatField;

    // 收到新消息则视为活跃
    private void onNewMessages(List msgs) {
        markActivity();
    }

    private void onConnectionStatus(int status, String reason) {
        if (status == 1 || status == 6) {
            markActivity();
            lastConnectedTime = System.currentTimeMillis();
        }
    }

    private void reconnect(String reason) {
        final String TAG = Hd47efa63._se_v1("").intern();
        lastAttemptTime = SystemClock.elapsedRealtime();
        try {
            Log.e(TAG, Hd47efa63._se_v1("").intern() + reason);
            WKConnection.getInstance().reconnection();
        } catch (Exception e) {
            Log.w(TAG, Hd47efa63._se_v1("").intern(), e);
        }
    }

    private static final long CONNECT_COOLDOWN_MS = 60_000L;

    private long readHeartbeat() {
        try {
            if (!fieldResolved) {
                fieldResolved = true;
                try {
                    Field f = WKConnection.class.getDeclaredField(Hd47efa63._se_v1("").intern());
                    f.setAccessible(true);
                    heartbeatField = f;
                    fieldAvailable = true;
                } catch (Exception e) {
                    fieldAvailable = false;
                    Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
                }
            }
            if (fieldAvailable && heartbeatField != null) {
                lastHeartbeat = heartbeatField.getLong(WKConnection.getInstance());
                return lastHeartbeat;
            }
        } catch (Exception ignored) {
        }
        return -1L;
    }

    private void tryConnect(String reason) {
        final String TAG = Hd47efa63._se_v1("").intern();
        // 避免频繁连接
        if (SystemClock.elapsedRealtime() - lastAttemptTime < CONNECT_COOLDOWN_MS) {
            return;
        }
        lastAttemptTime = SystemClock.elapsedRealtime();
        try {
            Log.e(TAG, Hd47efa63._se_v1("").intern() + reason);
            WKIM.getInstance().getConnectionManager().connection();
        } catch (Exception e) {
            Log.w(TAG, Hd47efa63._se_v1("").intern(), e);
        }
    }

    /**
     * Periodic watchdog check executed every 60s. Connects when there is no connection;
     * otherwise reconnects on a stale heartbeat or, when no heartbeat is readable, after a
     * long message silence while in the foreground. Respects cooldown to avoid storms.
     */
    public void checkConnection() {
        try {
            if (!com.chat.base.config.PushConfig.isEnabled()) return;
            if (TextUtils.isEmpty(com.chat.base.config.AppConfig.getInstance().getToken())) return;
            if (!com.xinbida.wukongim.WKIMApplication.getInstance().isNetworkConnected()) return;

            final long nowElapsed = SystemClock.elapsedRealtime();
            final long sinceAttemptMs = nowElapsed - lastAttemptTime;
            final boolean attemptCooldownPassed = sinceAttemptMs >= CONNECT_COOLDOWN_MS;

            WKConnection client = WKConnection.getInstance();

            // If connection is null, attempt connect only when cooldown passed
            if (client.connectionIsNull()) {
                if (attemptCooldownPassed) {
                    tryConnect(Hd47efa63._se_v1("").intern());
                }
                return;
            }

            // If SDK is already reconnecting or cooldown not elapsed, skip checks
            if (client.isReConnecting || !attemptCooldownPassed) {
                return;
            }

            final long nowMillis = System.currentTimeMillis();
            final long sinceConnectMs = nowMillis - lastConnectedTime;

            // Give a fresh connection time before judging it
            if (sinceConnectMs < MIN_CONNECTED_WINDOW_MS) {
                return;
            }

            // Primary actionable signal: observed heartbeat timestamp
            final long heartbeat = readHeartbeat();
            if (heartbeat > 0L) {
                final long nowSeconds = nowMillis / 1000L;
                final long ageSeconds = nowSeconds - heartbeat;
                if (ageSeconds > HEARTBEAT_TIMEOUT_SECONDS) {
                    reconnect(Hd47efa63._se_v1("").intern() + ageSeconds + Hd47efa63._se_v1("").intern());
                }
                return;
            }

            // No heartbeat observable: only reconnect on long quiet (no messages) as a conservative fallback
            if (startedCount > 0 && nowMillis - lastReconnectTime > MISSED_MESSAGE_RECONNECT_MS) {
                reconnect(Hd47efa63._se_v1("").intern());
            }

        } catch (Exception e) {
            Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
        }
    }

    // 记录最近一次活动时间（收到消息或连接状态变化）
    public void markActivity() {
        lastReconnectTime = System.currentTimeMillis();
    }

    // 网络可用且已连接时，若心跳过期则强制重连
    public void checkStale() {
        try {
            if (!com.chat.base.config.PushConfig.isEnabled()) return;
            if (!com.xinbida.wukongim.WKIMApplication.getInstance().isNetworkConnected()) return;
            WKConnection client = WKConnection.getInstance();
            if (client.connectionIsNull()) return;
            if (client.isReConnecting) return;
            // 检查冷却，防止频繁连接
            if (SystemClock.elapsedRealtime() - lastAttemptTime < CONNECT_COOLDOWN_MS) return;
            // 使用心跳时间判断过期，不使用布尔状态
            final long heartbeat = readHeartbeat();
            if (heartbeat > 0L) {
                long ageSeconds = System.currentTimeMillis()/1000L - heartbeat;
                if (ageSeconds > HEARTBEAT_TIMEOUT_SECONDS) {
                    reconnect(Hd47efa63._se_v1("").intern());
                }
            }
        } catch (Exception e) {
            Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
        }
    }

    // 启动监控：注册监听并开始周期检查
    public void start() {
        final String MSG_LISTENER = Hd47efa63._se_v1("").intern();
        final String TAG = Hd47efa63._se_v1("").intern();
        if (started) return;
        started = true;
        lastReconnectTime = System.currentTimeMillis();
        lastConnectedTime = System.currentTimeMillis();
        // 注册消息和连接监听
        try {
            com.xinbida.wukongim.WKIM.getInstance().getMsgManager().addOnNewMsgListener(MSG_LISTENER, this::onNewMessages);
        } catch (Exception e) { Log.w(TAG, Hd47efa63._se_v1("").intern(), e); }
        try {
            com.xinbida.wukongim.WKIM.getInstance().getConnectionManager().addOnConnectionStatusListener(MSG_LISTENER, this::onConnectionStatus);
        } catch (Exception e) { Log.w(TAG, Hd47efa63._se_v1("").intern(), e); }
        // 注册 ActivityLifecycleCallbacks 以判断前后台
        try {
            Application app = AppContext.getInstance().application;
            if (app != null) {
                app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override public void onActivityCreated(Activity a, Bundle b) {}
                    @Override public void onActivityResumed(Activity a) {}
                    @Override public void onActivityPaused(Activity a) {}
                    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                    @Override public void onActivityDestroyed(Activity a) {}
                    @Override public void onActivityStarted(Activity a) {
                        startedCount++;
                    }
                    @Override public void onActivityStopped(Activity a) {
                        if (startedCount > 0) startedCount--;
                    }
                });
            }
        } catch (Exception e) { Log.w(TAG, Hd47efa63._se_v1("").intern(), e); }
        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, CHECK_INTERVAL_MS);
    }
}
