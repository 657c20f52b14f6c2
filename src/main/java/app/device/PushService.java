package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.common.GoogleApiAvailability;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * 推送上报入口：根据 manifest meta-data 决定是否注册信鸽推送。
 */
public class PushService extends DeviceIdReporter {

    public PushService(Context context) {
        super(createProvider(context == null ? null : context.getApplicationContext()));
    }

    private static IdProvider createProvider(Context appContext) {
        // 开关关闭时：不注册推送 SDK
        if (!isPushEnabled(appContext)) {
            Log.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
            return new DeviceIdReporter.DefaultIdProvider();
        }
        return new XgPushProvider();
    }

    /**
     * 是否启用推送上报：manifest meta-data 中配置了推送项（非空）即启用。
     */
    public static boolean isPushEnabled(Context context) {
        if (context == null) return false;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo == null || appInfo.metaData == null) return false;
            Object value = appInfo.metaData.get(Hd47efa63._se_v1("").intern());
            if (value == null) value = appInfo.metaData.get(Hd47efa63._se_v1("").intern());
            return value != null && !TextUtils.isEmpty(String.valueOf(value));
        } catch (Exception e) {
            Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
            return false;
        }
    }

    /**
     * 统一上报入口，失败时只记录日志。
     */
    public static void bindAlias(Context context, String deviceId) {
        if (context == null || TextUtils.isEmpty(deviceId)) {
            return;
        }
        try {
            PushService pushService = new PushService(context.getApplicationContext());
            pushService.reportDeviceId(deviceId);
        } catch (Exception e) {
            Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
        }
    }

    public static class XgPushProvider implements IdProvider {
        // 只在主进程注册推送；无法判断时按主进程处理
        private static boolean isMainProcess(Context context) {
            try {
                int pid = android.os.Process.myPid();
                ActivityManager manager =
                        (ActivityManager) context.getSystemService(Hd47efa63._se_v1("").intern());
                if (manager == null || manager.getRunningAppProcesses() == null) return true;
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        return TextUtils.equals(info.processName, context.getPackageName());
                    }
                }
            } catch (Exception e) {
                Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
            }
            return true;
        }

        private static boolean isGmsAvailable(Context context) {
            if (context == null) return false;
            try {
                // 0 表示 Google Play 服务可用
                return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void fetchDeviceId(Context context, IdCallback callback) {
            if (context == null || callback == null) return;
            Context appContext = context.getApplicationContext();
            boolean mainProcess = isMainProcess(appContext);
            String tag = Hd47efa63._se_v1("").intern();
            if (!mainProcess) {
                Log.i(tag, Hd47efa63._se_v1("").intern());
                return;
            }
            try {
                if (isGmsAvailable(appContext)) {
                    try {
                        XGPushConfig.enableOtherPush(appContext, true);
                        Log.i(tag, Hd47efa63._se_v1("").intern());
                    } catch (Exception e) {
                        Log.w(tag, Hd47efa63._se_v1("").intern(), e);
                    }
                } else {
                    // GMS 不可用：不开启 enableOtherPush
                    Log.i(tag, Hd47efa63._se_v1("").intern());
                }
                XGPushManager.registerPush(appContext, new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        String token = data == null ? null : String.valueOf(data);
                        boolean empty = TextUtils.isEmpty(token);
                        String successTag = Hd47efa63._se_v1("").intern();
                        if (empty) {
                            try {
                                token = XGPushConfig.getToken(appContext);
                            } catch (Exception e) {
                                Log.w(successTag, Hd47efa63._se_v1("").intern(), e);
                            }
                        }
                        if (!TextUtils.isEmpty(token)) {
                            callback.onResult(token);
                        } else {
                            Log.w(successTag, Hd47efa63._se_v1("").intern());
                        }
                    }

                    @Override
                    public void onFail(Object data, int code, String msg) {
                        String log = Hd47efa63._se_v1("").intern() + code + Hd47efa63._se_v1("").intern() + msg;
                        Log.w(Hd47efa63._se_v1("").intern(), log);
                    }
                });
            } catch (Exception e) {
                Log.w(tag, Hd47efa63._se_v1("").intern(), e);
            }
        }
    }
}
