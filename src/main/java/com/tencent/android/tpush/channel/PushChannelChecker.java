/*
 * Uses reflection to find an optional external message-channel provider class in the host app,
 * check whether it reports support, and pass it a string argument. Results are kept in static
 * fields and computed lazily, so `detectProvider` and `getBrandType` each do their class lookups
 * on the first call and return the cached value afterwards. `notifyProvider` targets its own fixed
 * class name and does not depend on what `detectProvider` found. `getBrandType` is separate: on
 * Huawei or Honor devices it maps whichever marker class can be loaded to a numeric type.
 */
package com.tencent.android.tpush.channel;

import android.content.Context;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.baseapi.base.util.ChannelUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 推送通道检测辅助类
 */
public class PushChannelChecker {

    /**
     * Candidates are tried in array order by `detectProvider`, so the earlier entry wins when both
     * load and report support.
     */
    private static final String[] providerClassNames = {
        Hd47efa63._se_v1("")
                                                    .intern(),
        Hd47efa63._se_v1("")
                                                    .intern()
    };

    /**
     * Holds the index of the first candidate that loaded and reported support. Caching -1 stops a
     * failed search from being repeated.
     */
    private static int providerIndex = -2; // -2 未计算 -1 计算但未找到

    /**
     * Set together with `providerIndex` when a candidate matches; stays null when none does.
     */
    private static String providerClassName = null;

    private static int brandType = -1; // -1 未计算 0 其他

    // 仅在华为或荣耀设备上按可加载的类判断类型，结果缓存
    public static int getBrandType() {
        // After the first call `brandType` is 0, 2 or 4, so later calls skip the class lookups.
        if (brandType == -1){
            if (ChannelUtils.isBrandHuaWei() || ChannelUtils.isBrandHonor()){
                try{
                    // The first class is tried first and gives 4; only if it fails is the second
                    // tried, giving 2; if neither loads the result is 0. Catching `Throwable` also
                    // covers linkage errors, not just `ClassNotFoundException`.
                    Class.forName(Hd47efa63._se_v1("")
                                                    .intern());
                    brandType = 4;
                }catch(Throwable e){
                    try{
                        Class.forName(Hd47efa63._se_v1("")
                                                    .intern());
                        brandType = 2;
                    }catch(Throwable err){
                        brandType = 0;
                    }
                }
            }else {
                brandType = 0;
            }
        }
        return brandType;
    }

    /**
     * 反射调用接口
     *
     * @param context 上下文
     * @param obj     参数
     * @param clazz   目标类名
     */
    private static void invokeWithContext(final Context context, String obj,
                                          String clazz) {
        String className = clazz;
        try {
            // Passing the `Class` object as the receiver only works for a static method, because
            // `Method.invoke` ignores the receiver then. `getMethod` finds public methods only.
            Class<?> provider = Class.forName(className);
            Class<?>[] parameterTypes = {Context.class, String.class};
            Method method = provider
                .getMethod(Hd47efa63._se_v1("")
                    .intern(), parameterTypes);
            method.invoke(provider, context, obj);
        } catch (Throwable e) {
            String message = Hd47efa63._se_v1("")
                .intern() + e;
            TLogger.ww(Hd47efa63._se_v1("").intern(), message);
        }
    }

    /**
     * 检测接入宿主中是否含有可使用的外部消息通道，并保存
     *
     * @param context 上下文
     * @return 是否支持可用外部消息通道
     */
    public static boolean detectProvider(Context context) {
        if (providerIndex == -2) {
            for (int i = 0; i < providerClassNames.length; i++) {
                try {
                    // Loading the class first means a missing candidate raises
                    // `ClassNotFoundException` and the loop moves on. `isProviderSupported`
                    // catches its own errors and returns false, so an unsupported candidate also
                    // falls through to the next one.
                    Class.forName(providerClassNames[i]);
                    if (isProviderSupported(context, providerClassNames[i])) {
                        providerIndex = i;
                        providerClassName = providerClassNames[i];
                        return true;
                    }
                } catch (ClassNotFoundException e) {
                }
            }
            // Reached only when no candidate both loaded and returned true.
            providerIndex = -1;
        }
        return providerIndex > -1;
    }

    /**
     * 检测Provider接口是否可用
     *
     * @param context 上下文
     * @param clazz   Provider类名
     * @return 是否支持
     */
    public static boolean isProviderSupported(Context context, String clazz) {
        String TAG = Hd47efa63._se_v1("")
            .intern();

        try {
            TLogger.ii(TAG, Hd47efa63._se_v1("").intern() + clazz);
            Class<?> provider = Class.forName(clazz);
            Class<?>[] parameterTypes = {Context.class};
            Method method = provider
                .getMethod(Hd47efa63._se_v1("")
                    .intern(),
                    parameterTypes);
            // The result is unboxed from `Boolean`. A null return throws `NullPointerException`,
            // which the `Throwable` catch turns into false.
            boolean isSupport = (Boolean) method.invoke(provider, context);
            return isSupport;
        } catch (InvocationTargetException ite) { //通道初始化时抛出异常则不使用该通道
            // The cause is the exception thrown inside the provider's method, which
            // `InvocationTargetException` wraps.
            Throwable tr = ite.getCause();
            TLogger.ee(TAG, Hd47efa63._se_v1("").intern() + tr.getMessage());
            tr.printStackTrace();
        } catch (Throwable e) {
            TLogger.ee(TAG, Hd47efa63._se_v1("").intern() + e);
        }
        return false;
    }

    /**
     * 通知Provider传递参数
     *
     * @param context 上下文
     * @param obj     参数
     */
    public static void notifyProvider(Context context, String obj) {
        invokeWithContext(context, obj,
            Hd47efa63._se_v1("")
                .intern());
    }
}
