package app.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.Hd47efa63;

import com.chat.base.config.WKSharedPreferencesUtil;

import java.util.UUID;

import app.notification2.PushManager;
import app.notification3.NotificationDispatcher;
import app.retry.RetryModel;

public class DeviceIdReporter {

    private final IdProvider provider;
    private final IdCallback callback;
    private boolean initialized = false;


    public static interface IdProvider {
        void fetchDeviceId(Context ctx, IdCallback cb);
    }

    public static interface IdCallback {
        void onResult(String deviceId);
    }

    public static class DefaultIdProvider implements IdProvider {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void fetchDeviceId(Context ctx, IdCallback cb) {
            // 延迟 500ms 在主线程异步获取
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final String prefKey = Hd47efa63._se_v1("").intern();
                    try {
                        // 1) get existing saved id
                        String saved = WKSharedPreferencesUtil.getInstance().getString(prefKey);
                        if (TextUtils.isEmpty(saved)) {
                            // generate new id
                            String uuid = UUID.randomUUID().toString().replaceAll(Hd47efa63._se_v1("").intern(), "");
                            // add prefix
                            saved = Hd47efa63._se_v1("").intern() + uuid;
                            // persist
                            WKSharedPreferencesUtil.getInstance().putString(prefKey, saved);
                        }
                        cb.onResult(saved);
                    } catch (Exception e) {
                        Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
                    }
                }
            }, 500);
        }
    }

    public DeviceIdReporter() {
        this(new DefaultIdProvider());
    }

    public DeviceIdReporter(IdProvider provider) {
        this.provider = provider;
        this.callback = new IdCallback() {
            @Override
            public void onResult(String deviceId) {
                reportDeviceId(deviceId);
            }
        };
    }

    public static void launch(Context ctx, UserInfo2 info) {
        new DeviceIdReporter().initWith(ctx, info);
    }

    public void initWith(Context ctx, UserInfo2 info) {
        NotificationDispatcher.dispatch(ctx, info);
    }


    public void reportDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return;
        final String message = Hd47efa63._se_v1("").intern() + deviceId;
        Log.e(Hd47efa63._se_v1("").intern(), message);

        // get current uid from PushManager if available
        String uid = null;
        if (PushManager.getInstance() != null) {
            uid = PushManager.getInstance().userId;
        }

        RetryModel.getInstance().saveAndSubmit(deviceId, uid, Hd47efa63._se_v1("").intern());
    }


    /**
     * Synchronized initialization to ensure provider is only called once.
     */
    public synchronized void init(Context ctx) {
        if (initialized) return;
        initialized = true;
        try {
            provider.fetchDeviceId(ctx.getApplicationContext(), callback);
        } catch (Exception e) {
            initialized = false;
            Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
        }
    }
}
