/*
 * Obtains a push token by calling static methods of OtherPushImpl looked up by name through
 * reflection, and keeps the last non-empty token both in a field and in shared preferences. When a
 * fresh call yields nothing, the stored token is returned instead. register and unregister use the
 * same reflective pattern, and unregister also clears both caches. Every failure is logged and
 * never rethrown.
 */
package com.tencent.android.tpush.channel2;

import android.content.Context;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.otherpush.fcm.impl.OtherPushImpl;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import com.tencent.android.tpush.channel.ChannelSource;
import com.tencent.android.tpush.channel.ChannelManager2;
import com.tencent.android.tpush.channel.PushChannelChecker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * FCM Token 提供者。
 * 通过反射调用 OtherPushImpl 获取 Token，并在本地持久化。
 */
public class FcmTokenProvider extends ChannelSource {

    /**
     * In-memory copy of the persisted token; while null or empty, loadToken reads preferences
     * again.
     */
    private String cachedToken;

    /**
     * Fills the cache from preferences with "" as the default, so an empty stored value is re-read
     * on every call.
     */
    private String loadToken(Context context) {
        if (StringUtils.isEmpty(cachedToken)) {
            cachedToken = SharePrefsUtil.getString(context, Hd47efa63._se_v1("").intern(), "");
        }
        return cachedToken;
    }

    @Override
    public String getName() {
        return Hd47efa63._se_v1("").intern();
    }

    @Override
    public void register(Context context) {
        String TAG = Hd47efa63._se_v1("").intern();
        try {
            Class<?> clazz = OtherPushImpl.class;
            // getMethod finds only public methods that take exactly one Context parameter.
            Method method = clazz.getMethod(Hd47efa63._se_v1("").intern(), new Class[]{Context.class});
            // The Class object is passed as the receiver, which works only for a static method;
            // otherwise invoke throws and the second catch logs it.
            method.invoke(clazz, new Object[]{context});
        } catch (InvocationTargetException e) {
            // InvocationTargetException wraps whatever the target threw, so the real cause's
            // message is logged.
            Throwable cause = e.getCause();
            TLogger.ee(TAG, Hd47efa63._se_v1("").intern() + cause.getMessage());
            cause.printStackTrace();
        } catch (Throwable e) {
            TLogger.ee(TAG, Hd47efa63._se_v1("").intern() + e);
        }
    }

    @Override
    public void onToken(String token) {
    }

    @Override
    public void unregister(Context context) {
        try {
            // Both caches are cleared only after this call returns normally; if it throws, the old
            // token is kept.
            OtherPushImpl.class
                    .getMethod(Hd47efa63._se_v1("").intern(), new Class[]{Context.class})
                    .invoke(OtherPushImpl.class, new Object[]{context});
            // 清除内存和持久化缓存
            cachedToken = null;
            SharePrefsUtil.setString(context, Hd47efa63._se_v1("").intern(), "");
        } catch (Throwable e) {
            TLogger.ee(Hd47efa63._se_v1("").intern(),
                    Hd47efa63._se_v1("").intern() + e);
        }
    }

    @Override
    public String getToken(Context context) {
        String TAG = Hd47efa63._se_v1("").intern();
        String token = "";
        try {
            Class<?> clazz = OtherPushImpl.class;
            Method method = clazz.getMethod(Hd47efa63._se_v1("").intern(), new Class[]{Context.class});
            Object isinitialize = method.invoke(clazz, new Object[]{context});
            String savedToken = loadToken(context);

            // 未取到新 Token 时返回本地缓存的 Token
            if (isinitialize == null || StringUtils.isEmpty(isinitialize.toString())) {
                return savedToken;
            }

            token = isinitialize.toString();
            // Writes only on change: with "a" saved, a fresh "a" writes nothing, while a fresh "b"
            // sets the field and preferences to "b".
            if (!isinitialize.toString().equals(savedToken)) {
                cachedToken = isinitialize.toString();
                SharePrefsUtil.setString(context, Hd47efa63._se_v1("").intern(), isinitialize.toString());
            }
            // Reached only when a non-empty token was obtained.
            ChannelManager2.saveString(context, TAG, Hd47efa63._se_v1("").intern());
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            TLogger.ee(TAG, Hd47efa63._se_v1("").intern() + cause.getMessage());
        } catch (Throwable e) {
            TLogger.ee(TAG, Hd47efa63._se_v1("").intern(), e);
        }
        // If the reflective call threw, this is "" and not the saved token.
        return token;
    }

    @Override
    public String getExtra(Context context) {
        return "";
    }
    
    @Override
    public int getStatus(Context context) {
        // Returns 4 regardless of context.
        return 4;
    }

    @Override
    public boolean isAvailable(Context context) {
        try {
            // An unsupported result or a thrown check both make the channel unavailable.
            if (!PushChannelChecker.isProviderSupported(context, Hd47efa63._se_v1("").intern())) {
                return false;
            }
        } catch (Throwable e) {
            TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + e);
            return false;
        }
        return true;
    }
}
