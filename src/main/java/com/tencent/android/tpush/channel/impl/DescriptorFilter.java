/*
 * Connects an optional vendor push SDK, reached only through reflection, to the ChannelSource
 * contract. register and unregister each call a static method taking the context,
 * ChannelManager2.appId and ChannelManager2.appKey. getToken calls a one-argument static method
 * and keeps the last non-empty result in cachedValue and in shared preferences. Each reflective
 * failure is logged and appended to errorLog, and the whole buffer is then written to shared
 * preferences. A non-empty token is also passed to XGPushManager as a register intent, throttled
 * by a static timestamp.
 */
package com.tencent.android.tpush.channel.impl;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.channel.ChannelManager2;
import com.tencent.android.tpush.channel.ChannelSource;
import com.tencent.android.tpush.common.CommonUtil;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;
import com.tencent.tpns.baseapi.base.util.Util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DescriptorFilter extends ChannelSource {
    /**
     * Static, so the five-second throttle is shared by every instance; it starts at zero, so the
     * first broadcast in a process is always sent.
     */
    private static long lastCallTime;

    /**
     * Created fresh by register and lazily by unregister and getToken; failures append to it, so
     * the stored text grows across calls until register replaces the buffer.
     */
    StringBuffer errorLog;
    /**
     * In-memory copy of the stored token; null or empty makes getCachedValue reload it from
     * preferences.
     */
    String cachedValue;

    /**
     * The status extra is 200 for a non-null token and -1 otherwise. Every Throwable is swallowed
     * so a failed broadcast cannot change what getToken returns.
     */
    private void broadcastResult(String token) {
        try {
            Context ctx = XGPushManager.getContext();
            if (ctx != null) {
                long now = System.currentTimeMillis();
                // At most one result broadcast every 5 seconds
                if (now - lastCallTime > 5000L) {
                    // The timestamp moves only when a broadcast is sent. With a last send at 10000
                    // ms, a call at 14000 ms is dropped (4000 is not over 5000), and a call at
                    // 15001 ms is sent.
                    lastCallTime = now;
                    Intent intent = new Intent(Hd47efa63._se_v1("").intern());
                    intent.putExtra(Hd47efa63._se_v1("").intern(), token != null ? 200 : -1);
                    intent.putExtra(Hd47efa63._se_v1("").intern(), token);
                    intent.putExtra(Hd47efa63._se_v1("").intern(), 1);
                    intent.putExtra(Hd47efa63._se_v1("").intern(), 106);
                    intent.setPackage(XGPushManager.getContext().getPackageName());
                    intent.putExtra(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                    intent.putExtra(Hd47efa63._se_v1("").intern(), 1);
                    XGPushManager.onOtherPushRegister(XGPushManager.getContext(), intent);
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Hits preferences only when the field is empty, so repeated getToken calls after the first
     * read stay in memory.
     */
    private String getCachedValue(Context context) {
        if (CommonUtil.isEmpty(cachedValue)) {
            cachedValue = SharePrefsUtil.getString(context, Hd47efa63._se_v1("").intern(), "");
        }
        return cachedValue;
    }

    @Override
    public String getName() {
        return Hd47efa63._se_v1("").intern();
    }

    @Override
    public void register(Context context) {
        String errorLogKey = Hd47efa63._se_v1("").intern();
        String tag = Hd47efa63._se_v1("").intern();

        // Missing credentials stop registration before errorLog is reset or the SDK is touched.
        if (CommonUtil.isEmpty(ChannelManager2.appId)) {
            TLogger.ee(tag, Hd47efa63._se_v1("").intern());
            return;
        }

        if (CommonUtil.isEmpty(ChannelManager2.appKey)) {
            TLogger.ee(tag, Hd47efa63._se_v1("").intern());
            return;
        }

        this.errorLog = new StringBuffer();
        // Only the main process calls into the SDK; in other processes register does nothing after
        // resetting the buffer.
        if (Util.isMainProcess(context)){
            TLogger.ii(tag, Hd47efa63._se_v1("").intern() + ChannelManager2.appId + Hd47efa63._se_v1("").intern() + ChannelManager2.appKey);
            try {
                // The vendor SDK is optional, so it is called through reflection
                Class cls = Class.forName(Hd47efa63._se_v1("").intern());
                // For a static method, Method.invoke ignores the receiver, so passing the Class
                // object is harmless.
                cls.getMethod(Hd47efa63._se_v1("").intern(), Context.class,String.class, String.class).invoke(cls, context, ChannelManager2.appId, ChannelManager2.appKey);
                TLogger.ii(tag, Hd47efa63._se_v1("").intern());
            }catch (InvocationTargetException e){
                Throwable cause = e.getCause();
                TLogger.ee(tag, Hd47efa63._se_v1("").intern() + cause.getMessage());
                // The stored text uses the wrapper's message, while the log line above uses the
                // cause's message.
                SharePrefsUtil.setString(context, errorLogKey, this.errorLog.append(Hd47efa63._se_v1("").intern() + e.getLocalizedMessage()).toString());
            }catch (Throwable t) {
                TLogger.ee(tag, Hd47efa63._se_v1("").intern(), t);
                SharePrefsUtil.setString(context, errorLogKey, this.errorLog.append(Hd47efa63._se_v1("").intern() + t.getLocalizedMessage()).toString());
            }
        }
    }

    @Override
    public void onToken(String event) {
    }

    @Override
    public void unregister(Context context) {
        String errorLogKey = Hd47efa63._se_v1("").intern();
        String tag = Hd47efa63._se_v1("").intern();
        // unregister can run without a prior register, so the buffer may still be null here.
        if (this.errorLog == null) {
            this.errorLog = new StringBuffer();
        }
        try {
            Class cls = Class.forName(Hd47efa63._se_v1("").intern());
            Method method = cls.getMethod(Hd47efa63._se_v1("").intern(), Context.class,String.class, String.class);
            TLogger.i(tag, Hd47efa63._se_v1("").intern()+ ChannelManager2.appId+Hd47efa63._se_v1("").intern() +ChannelManager2.appKey);
            method.invoke(cls, context, ChannelManager2.appId,ChannelManager2.appKey);
            TLogger.ii(tag, Hd47efa63._se_v1("").intern());

            // The stored log, stored token and in-memory cache are cleared only after the SDK call
            // succeeds, so a failed unregister leaves the old token in place.
            if (context != null) {
                SharePrefsUtil.setString(context.getApplicationContext(), errorLogKey, "");
                SharePrefsUtil.setString(context.getApplicationContext(), Hd47efa63._se_v1("").intern(), "");
                this.cachedValue = null;
            }

        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            TLogger.ee(tag, Hd47efa63._se_v1("").intern() + cause.getMessage());
            SharePrefsUtil.setString(context, errorLogKey, this.errorLog.append(Hd47efa63._se_v1("").intern() + e.getLocalizedMessage()).toString());
        } catch (Throwable t) {
            TLogger.ee(tag, Hd47efa63._se_v1("").intern()+ t);
            SharePrefsUtil.setString(context, errorLogKey, this.errorLog.append(Hd47efa63._se_v1("").intern() + t.getLocalizedMessage()).toString());
        }
    }

    @Override
    public String getToken(Context context) {
        String errorLogKey = Hd47efa63._se_v1("").intern();
        String token = "";
        String tag = Hd47efa63._se_v1("").intern();
        if (CommonUtil.isEmpty(ChannelManager2.appId)) {
            TLogger.ee(tag, Hd47efa63._se_v1("").intern());
            // Returning early here skips the SDK call, and nothing is broadcast.
            return "";
        }
        if (CommonUtil.isEmpty(ChannelManager2.appKey)){
            TLogger.ee(tag, Hd47efa63._se_v1("").intern());
            return "";
        }
        if (this.errorLog == null) {
            this.errorLog = new StringBuffer();
        }
        try {
            Class cls = Class.forName(Hd47efa63._se_v1("").intern());
            Method method = cls.getMethod(Hd47efa63._se_v1("").intern(), Context.class);
            Object result = method.invoke(cls, context);
            String cached = getCachedValue(context);
            // Example: with cached "" and result "abc", the token is stored and returned. If the
            // result equals the cached value, nothing is written. If the result is null or empty,
            // the previously stored token is returned.
            if (result != null && !CommonUtil.isEmpty(result.toString()) && !result.toString().equals(cached)) {
                this.cachedValue = result.toString();
                SharePrefsUtil.setString(context, Hd47efa63._se_v1("").intern(), result.toString());
                token = this.cachedValue;
            } else {
                token = cached;
            }
            // The result is broadcast whenever it is non-empty, even if unchanged; the throttle
            // limits how often that happens.
            if (result != null && !CommonUtil.isEmpty(result.toString())) {
                broadcastResult(result.toString());
            }
            return token;
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            TLogger.ee(tag, Hd47efa63._se_v1("").intern() + cause.getMessage());
            SharePrefsUtil.setString(context, errorLogKey, this.errorLog.append(Hd47efa63._se_v1("").intern() + e.getLocalizedMessage()).toString());
        } catch (Throwable t) {
            TLogger.ee(tag, Hd47efa63._se_v1("").intern(), t);
            SharePrefsUtil.setString(context, errorLogKey, this.errorLog.append(Hd47efa63._se_v1("").intern() + t.getLocalizedMessage()).toString());
        }
        // Reached only after a caught failure, where token is still "".
        return token;
    }

    @Override
    public boolean isAvailable(Context context) {
        // When either credential is missing, both callbacks run before the method returns false.
        // The method returns true only when appId and appKey are both non-empty.
        if (CommonUtil.isEmpty(ChannelManager2.appId)|| CommonUtil.isEmpty(ChannelManager2.appKey)){
            CommonUtil.onMissingConfig(context, 2);
        }
        if (CommonUtil.isEmpty(ChannelManager2.appId) || CommonUtil.isEmpty(ChannelManager2.appKey)) {
            CommonUtil.onChannelDisabled(context);
        }
        if (CommonUtil.isEmpty(ChannelManager2.appId)) {
            return false;
        }
        return !CommonUtil.isEmpty(ChannelManager2.appKey);
    }

    @Override
    public int getStatus(Context context) {
        // A fixed status with no dependence on the context.
        return 2;
    }

    @Override
    public String getExtra(Context context) {
        return "";
    }
}
