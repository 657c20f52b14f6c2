/*
 * Bridges a vendor push SDK that is only found at runtime: it looks up the SDK's push class and
 * callback interface by reflection, gets an instance, and drives registration, unregistration and
 * the support check through reflected calls. detectVersion fills the shared fields pushClass,
 * callbackInterface and sdkVersion once. getPushInstance, register, unregister and isAvailable all
 * read those fields, so each of them calls getPushInstance first. Registration results come back
 * through a dynamic proxy of the callback interface, whose handler saves a changed token and
 * broadcasts the result inside the app. Failures are logged, added to errorLog, and the whole
 * buffer is then written to shared preferences.
 */
package com.tencent.android.tpush.channel2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;


import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.android.tpush.channel.ChannelManager2;
import com.tencent.android.tpush.channel.ChannelSource;
import com.tencent.android.tpush.common.BroadcastAgent;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 第三方 Push 桥接 Provider。
 *
 * <p>通过反射和动态代理适配不同版本的厂商 SDK API，
 * 避免因类或方法不存在而导致的集成问题。</p>
 */
public class ThirdPartyPushProvider extends ChannelSource {

    // ===========================================================
    // 反射适配状态
    // ===========================================================
    private Object callbackProxy = null;
    /**
     * Cached SDK instance built by getPushInstance; it stays null until creation succeeds, so a
     * failed attempt is tried again on the next call.
     */
    private Object pushInstance = null;
    /**
     * Token cached in memory: getToken reloads it from preferences when empty, the callback
     * handler sets it, and a successful unregister clears it.
     */
    private String token;
    /**
     * Set only after the channel is actually created, so register creates it at most once per
     * provider object; it stays false when creation throws or the service is null, which allows a
     * retry.
     */
    private boolean channelCreated = false;

    // 反射适配：探测结果（0=未探测，1、2、210、300=已找到对应类，-1=失败）
    private int sdkVersion = 0;
    /**
     * Filled by whichever probe in detectVersion succeeds, and reset to null when every probe
     * fails.
     */
    private Class<?> pushClass = null;
    private Class<?> callbackInterface = null;
    /**
     * Collects failure text; register swaps in a new buffer, and each append is followed by
     * writing the whole buffer to preferences, so the stored value holds every failure since the
     * last register call.
     */
    StringBuffer errorLog = new StringBuffer();

    @Override
    public String getName() {
        return Hd47efa63._se_v1("").intern();
    }

    @Override
    public int getStatus(Context context) {
        // Fixed channel id 6, the same id that isAvailable passes to StringUtils.prepareChannel.
        return 6;
    }

    // ===========================================================
    // 反射适配方法（细粒度拆分 + 逐层降级）
    // ===========================================================

    private int detectVersion() {
        // Runs three probes in order, each only if the one before it threw: the primary pair
        // (result 2), the version-reading pair (210 or 300) and the fallback pair (result 1).
        // Catching Throwable also covers linkage errors raised while a class loads. A probe can
        // load its first class and then fail on the second, so both fields are cleared before -1
        // is returned.
        try {
            return tryPrimaryClasses();
        } catch (Throwable t1) {
            TLogger.ww(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());

            try {
                return probeVersion();
            } catch (Throwable t2) {
                TLogger.ww(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());

                try {
                    return tryFallbackClasses();
                } catch (Throwable t3) {
                    TLogger.ww(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());

                    pushClass = null;
                    callbackInterface = null;
                    TLogger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                    return -1;
                }
            }
        }
    }

    /**
     * Both lookups must succeed; if the second throws, pushClass keeps the first class until the
     * next probe overwrites it.
     */
    private int tryPrimaryClasses() throws ClassNotFoundException {
        pushClass = Class.forName(Hd47efa63._se_v1("").intern());
        callbackInterface = Class.forName(Hd47efa63._se_v1("").intern());
        TLogger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
        return 2;
    }

    private int probeVersion() throws ClassNotFoundException {
        final String TAG = Hd47efa63._se_v1("").intern();

        // 需要两个类都在才继续版本探测
        pushClass = Class.forName(Hd47efa63._se_v1("").intern());
        callbackInterface = Class.forName(Hd47efa63._se_v1("").intern());

        // 读取版本号，不低于比较值时返回 300
        try {
            // The method is invoked with pushClass as its target; for a static method reflection
            // ignores the target.
            Method getSdkVersion = pushClass.getDeclaredMethod(Hd47efa63._se_v1("").intern());
            String version = (String) getSdkVersion.invoke(pushClass);
            TLogger.i(TAG, Hd47efa63._se_v1("").intern() + version);

            // This is lexicographic string order on the lower-cased version, not numeric order.
            // For example, a reference of "9.0" compared with "10.0" gives a positive result, so
            // "10.0" would not qualify for 300.
            if (version != null && Hd47efa63._se_v1("").intern().compareTo(version.toLowerCase()) <= 0) {
                return 300;
            }
        } catch (Throwable t) {
            // Any failure here, such as a missing method or a result that is not a String, is only
            // logged and falls through to 210, so the class pair still counts as found.
            TLogger.ww(TAG, Hd47efa63._se_v1("").intern() + t.getMessage());
        }
        return 210;
    }

    private int tryFallbackClasses() throws ClassNotFoundException {
        pushClass = Class.forName(Hd47efa63._se_v1("").intern());
        callbackInterface = Class.forName(Hd47efa63._se_v1("").intern());
        TLogger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
        return 1;
    }

    /**
     * 获取推送实例（反射适配）
     */
    private Object getPushInstance(final Context context) {
        // Detection runs lazily on the first call and its result is kept; -1 is kept too, so a
        // failed detection is never repeated for this object.
        if (sdkVersion == 0) {
            sdkVersion = detectVersion();
        }
        if (sdkVersion == -1) {
            TLogger.ww(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
            return null;
        }
        if (pushInstance == null) {
            try {
                // Results 210 and 300 use the public no-arg constructor, then call a static
                // init(Context, boolean) method with true; results 1 and 2 take the instance from
                // a no-arg static factory method instead.
                if (sdkVersion == 210 || sdkVersion == 300) {
                    // 直接构造实例，并调用静态初始化方法
                    pushInstance = pushClass.getConstructor().newInstance();

                    Method init = pushClass.getDeclaredMethod(
                            Hd47efa63._se_v1("").intern(), Context.class, boolean.class);
                    init.invoke(pushClass, context, Boolean.TRUE);
                } else {
                    // 通过静态工厂方法获取实例
                    Method getInstance = pushClass.getDeclaredMethod(Hd47efa63._se_v1("").intern());
                    pushInstance = getInstance.invoke(pushClass);
                }

                TLogger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + pushInstance);
            } catch (InvocationTargetException ite) {
                Throwable cause = ite.getCause();
                TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + cause.getMessage());
                // Only exceptions thrown inside the SDK code are added to errorLog and persisted;
                // other reflection failures below are just logged. Both paths leave pushInstance
                // null, so the next call tries again.
                errorLog.append(Hd47efa63._se_v1("").intern() + ite.getLocalizedMessage());
                SharePrefsUtil.setString(context, Hd47efa63._se_v1("").intern(), errorLog.toString());
                pushInstance = null;
            } catch (Throwable e) {
                TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
                pushInstance = null;
            }
        }
        return pushInstance;
    }

    // ===========================================================
    // 注册（反射适配）
    // ===========================================================

    @Override
    public void register(final Context context) {
        // A fresh buffer per registration means the persisted text covers only this attempt and
        // the callbacks that follow it.
        errorLog = new StringBuffer();

        // ====== 1. 通知渠道创建 ======
        if (!channelCreated && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager nm = (NotificationManager) context.getSystemService(
                        Hd47efa63._se_v1("").intern());

                NotificationChannel channel = new NotificationChannel(
                        Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
                        NotificationManager.IMPORTANCE_HIGH);

                if (nm != null) {
                    nm.createNotificationChannel(channel);
                    channelCreated = true;
                    TLogger.ii(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                }
            } catch (Throwable t) {
                TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), t);
                errorLog.append(Hd47efa63._se_v1("").intern() + t.getLocalizedMessage());
                SharePrefsUtil.setString(context, Hd47efa63._se_v1("").intern(), errorLog.toString());
            }
        }

        // ====== 2. 检查 token 是否已获取 ======
        if (StringUtils.isEmpty(ChannelManager2.oppoToken)) {
            TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
            return;
        }
        if (StringUtils.isEmpty(ChannelManager2.vivoToken)) {
            TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
            return;
        }

        // ====== 3. 获取推送实例 ======
        Object instance = getPushInstance(context);
        if (instance == null) {
            return;
        }

        // ====== 4. 调用注册方法 ======
        try {
            TLogger.ii(Hd47efa63._se_v1("").intern(),
                    Hd47efa63._se_v1("").intern() + ChannelManager2.oppoToken + Hd47efa63._se_v1("").intern() +
                            ChannelManager2.vivoToken);

            // 创建回调代理
            if (callbackProxy == null) {
                PushCallbackHandler handler = new PushCallbackHandler(context);
                callbackProxy = Proxy.newProxyInstance(
                        callbackInterface.getClassLoader(),
                        new Class[]{callbackInterface},
                        handler
                );
            }

            // getDeclaredMethod only searches methods declared on pushClass itself, so a register
            // method inherited from a parent class throws NoSuchMethodException and lands in the
            // catch below.
            Method register = pushClass.getDeclaredMethod(
                    Hd47efa63._se_v1("").intern(),
                    new Class[]{Context.class, String.class, String.class, callbackInterface}
            );
            register.invoke(instance, context,
                    ChannelManager2.oppoToken, ChannelManager2.vivoToken,
                    callbackProxy);

            TLogger.ii(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());

            // 探测结果不低于 2 且开启调试时额外调用
            if (sdkVersion >= 2 && ChannelManager2.debugMode) {
                Method setDebug = pushClass.getDeclaredMethod(Hd47efa63._se_v1("").intern());
                setDebug.invoke(instance);
            }

        } catch (Throwable e) {
            TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + e.getMessage());
            errorLog.append(Hd47efa63._se_v1("").intern() + e.getLocalizedMessage());
            SharePrefsUtil.setString(context, Hd47efa63._se_v1("").intern(), errorLog.toString());
        }
    }

    @Override
    public void unregister(final Context context) {
        // errorLog is not reset here, so failures in unregister are appended to whatever the last
        // register call collected.
        if (errorLog == null) {
            errorLog = new StringBuffer();
        }

        Object instance = getPushInstance(context);
        if (instance == null) {
            return;
        }

        try {
            Method unregister = pushClass.getDeclaredMethod(Hd47efa63._se_v1("").intern());
            unregister.invoke(instance);
            TLogger.ii(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());

            // The two preference entries and the in-memory token are cleared only after the SDK
            // call returns without throwing; with a null context the SDK call still runs but
            // nothing local is cleared.
            if (context != null) {
                SharePrefsUtil.setString(context.getApplicationContext(), Hd47efa63._se_v1("").intern(), "");
                SharePrefsUtil.setString(context.getApplicationContext(), Hd47efa63._se_v1("").intern(), "");
                token = null;
            }
        } catch (Throwable e) {
            TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + e.getMessage());
            errorLog.append(Hd47efa63._se_v1("").intern() + e.getLocalizedMessage());
            SharePrefsUtil.setString(context, Hd47efa63._se_v1("").intern(), errorLog.toString());
        }
    }

    @Override
    public void onToken(String token) {
    }

    @Override
    public String getToken(Context context) {
        // The stored value is read only when the cached token is null or empty; a missing entry
        // gives the empty default, so the next call reads preferences again.
        if (StringUtils.isEmpty(token)) {
            token = SharePrefsUtil.getString(context, Hd47efa63._se_v1("").intern(), "");
        }
        return token;
    }

    @Override
    public boolean isAvailable(Context context) {
        // 参数缺失时先加载渠道配置
        if (StringUtils.isEmpty(ChannelManager2.oppoToken) || StringUtils.isEmpty(ChannelManager2.vivoToken)) {
            StringUtils.prepareChannel(context, 6);
        }

        if (StringUtils.isEmpty(ChannelManager2.oppoToken)) {
            TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
            return false;
        }
        if (StringUtils.isEmpty(ChannelManager2.vivoToken)) {
            TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
            return false;
        }

        Object instance = getPushInstance(context);
        if (instance == null) {
            return false;
        }

        String methodName = Hd47efa63._se_v1("").intern();
        try {
            Method isSupportPush;
            // Only result 210 uses the no-argument form of the support check; results 1, 2 and 300
            // pass the Context.
            if (sdkVersion == 210) {
                // 探测结果为 210 时方法无参数
                isSupportPush = pushClass.getDeclaredMethod(methodName);
                // The result is unboxed from Boolean; a null return would throw
                // NullPointerException, which the catch below turns into false.
                boolean supported = (boolean) isSupportPush.invoke(instance);
                if (!supported) {
                    TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                }
                return supported;
            } else {
                // 其余情况方法带 Context 参数
                isSupportPush = pushClass.getDeclaredMethod(methodName, Context.class);
                boolean supported = (boolean) isSupportPush.invoke(instance, context);
                if (!supported) {
                    TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                }
                return supported;
            }
        } catch (InvocationTargetException ite) {
            Throwable cause = ite.getCause();
            TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + cause.getMessage());
            return false;
        } catch (Throwable e) {
            TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
            return false;
        }
    }

    @Override
    public String getExtra(Context context) {
        return "";
    }

    // ===========================================================
    // 回调 InvocationHandler（反射代理）
    // ===========================================================

    /**
     * 回调接口的 Java 动态代理处理器，处理两种回调方法：
     * - (int code, String token)：注册结果
     * - (int code, ...)：状态结果
     */
    public class PushCallbackHandler implements InvocationHandler {

        /**
         * This is the Context given when the proxy was first built in register; it is used for
         * preferences, getToken and the broadcast.
         */
        private Context context;

        public PushCallbackHandler(Context context) {
            this.context = context;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method == null) return null;
            if (method.getDeclaringClass() == Object.class) {
                // hashCode, equals and toString answer for the proxy itself
                String name = method.getName();
                return name.equals("equals") ? (Object) (proxy == args[0])
                        : name.equals("hashCode") ? (Object) System.identityHashCode(proxy) : toString();
            }

            // Callbacks are matched by name only, and their arguments are cast without type
            // checks: args[0] is unboxed to int and args[1] cast to String. A same-named method
            // with another signature therefore throws out of invoke.
            if (method.getName().equals(Hd47efa63._se_v1("").intern())) {
                // ====== 注册结果回调: (int code, String token) ======
                if (args != null && args.length >= 2) {
                    int statusCode = (int) args[0];
                    String newToken = (String) args[1];

                    // Code 0 is success. A non-empty token is saved only if it differs from
                    // getToken, which may load the stored value first. For example, with "a"
                    // stored, a callback with "b" is saved, and a later callback with "a" again
                    // writes over it.
                    if (statusCode == 0) {
                        TLogger.ii(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + newToken);
                        // token 有变化时保存
                        if (!StringUtils.isEmpty(newToken) && !newToken.equals(getToken(context))) {
                            ThirdPartyPushProvider.this.token = newToken;
                            SharePrefsUtil.setString(context, Hd47efa63._se_v1("").intern(),
                                    ThirdPartyPushProvider.this.token);
                        }
                        // The status message is saved for every successful callback, even when the
                        // token did not change.
                        String message = Hd47efa63._se_v1("").intern() + statusCode + Hd47efa63._se_v1("").intern();
                        ChannelManager2.saveString(context, Hd47efa63._se_v1("").intern(), message);
                    } else {
                        TLogger.ww(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + statusCode
                                + Hd47efa63._se_v1("").intern() + newToken);
                        errorLog.append(Hd47efa63._se_v1("").intern() + statusCode + Hd47efa63._se_v1("").intern());
                        SharePrefsUtil.setString(context, Hd47efa63._se_v1("").intern(), errorLog.toString());
                    }

                    // 广播注册结果到本应用
                    String action = Hd47efa63._se_v1("").intern();
                    try {
                        Intent intent = new Intent(action);
                        intent.putExtra(Hd47efa63._se_v1("").intern(), statusCode);
                        intent.putExtra(Hd47efa63._se_v1("").intern(), newToken);
                        intent.putExtra(Hd47efa63._se_v1("").intern(), 1);
                        intent.putExtra(Hd47efa63._se_v1("").intern(), 105);
                        intent.setPackage(context.getPackageName());
                        BroadcastAgent.sendBroadcast(context, intent);
                    } catch (Throwable e) {
                        TLogger.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + e.getMessage());
                    }
                }
            } else if (method.getName().equals(Hd47efa63._se_v1("").intern())) {
                // ====== 状态结果回调: (int code, ...) ======
                if (args != null && args.length >= 1) {
                    int statusCode = (int) args[0];
                    // A status result is only logged; non-zero codes are also added to errorLog
                    // and persisted, and no broadcast is sent.
                    if (statusCode == 0) {
                        TLogger.ii(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                    } else {
                        TLogger.ww(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + statusCode);
                        errorLog.append(Hd47efa63._se_v1("").intern() + statusCode + Hd47efa63._se_v1("").intern());
                        SharePrefsUtil.setString(context, Hd47efa63._se_v1("").intern(), errorLog.toString());
                    }
                }
            }
            return method;
        }
    }
}
