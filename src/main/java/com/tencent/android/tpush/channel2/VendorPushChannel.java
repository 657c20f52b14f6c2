/*
 * Connects a vendor push SDK, reached only through reflection, to the ChannelSource contract.
 * Registration, token lookup, the extra value, topic subscription and unregistration each load a
 * class and a method by name and invoke them. Registration and token lookup first require
 * ChannelManager2.pushToken and ChannelManager2.miToken to be non-empty, and otherwise log and
 * return early. Failures are appended to the errorLog buffer and the whole buffer is written to
 * shared preferences. getToken caches a newly fetched token in the token field and in preferences,
 * and passes any non-empty fetched token to broadcastToken, which is throttled by a static
 * timestamp.
 */
package com.tencent.android.tpush.channel2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.android.tpush.XGMiPushSubscribeCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.channel.ChannelManager2;
import com.tencent.android.tpush.channel.ChannelSource;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;
import com.tencent.tpns.baseapi.base.util.Util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VendorPushChannel extends ChannelSource {

    /**
     * Last known token. It is set by onToken, by getToken when a new value is fetched, and lazily
     * from preferences by loadCachedToken. A successful unregister clears it to null.
     */
    String token;

    /**
     * Static, so the three-second throttle in broadcastToken is shared by every instance; starting
     * at zero means the first broadcast is not held back.
     */
    private static long lastBroadcastTime = 0;

    @Override
    public String getName() {
        return Hd47efa63._se_v1("").intern();
    }

    /**
     * Collects failure text across calls. Each failure appends to it and stores the whole buffer,
     * so the stored text grows with each error until register replaces the buffer.
     */
    StringBuffer errorLog;

    @Override
    public void register(Context context) {
        String ERROR_REASON = Hd47efa63._se_v1("").intern();
        String TAG = Hd47efa63._se_v1("").intern();
        // Either credential being empty ends registration before the SDK is touched and before
        // errorLog is created.
        if (StringUtils.isEmpty(ChannelManager2.pushToken)) {
            TLogger.ee(TAG, Hd47efa63._se_v1("").intern());
            return;
        } else if (StringUtils.isEmpty(ChannelManager2.miToken)) {
            TLogger.ee(TAG, Hd47efa63._se_v1("").intern());
            return;
        }
        // A new buffer for each registration attempt drops errors collected by earlier calls.
        errorLog = new StringBuffer();
        // Outside the main process, registration does nothing after the credential checks.
        if (Util.isMainProcess(context)) {
            try {
                Class<?> clazz = Class.forName(Hd47efa63._se_v1("").intern());
                Class<?>[] clz = new Class<?>[]{Context.class, String.class, String.class};
                Method m = clazz.getMethod(Hd47efa63._se_v1("").intern(), clz);
                String pushToken = ChannelManager2.pushToken;
                String miToken = ChannelManager2.miToken;
                TLogger.i(TAG, Hd47efa63._se_v1("").intern() + pushToken + Hd47efa63._se_v1("").intern() + miToken);
                // Passing clazz as the receiver works only if the looked-up method is static,
                // because reflection ignores the receiver for static methods.
                m.invoke(clazz, context, pushToken, miToken);
                TLogger.ii(TAG, Hd47efa63._se_v1("").intern());
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                TLogger.ee(TAG, Hd47efa63._se_v1("").intern() + cause.getMessage());
                SharePrefsUtil.setString(context, ERROR_REASON, errorLog.append(Hd47efa63._se_v1("").intern() + e.getLocalizedMessage()).toString());
            } catch (Throwable t) {
                TLogger.ee(TAG, Hd47efa63._se_v1("").intern(), t);
                SharePrefsUtil.setString(context, ERROR_REASON, errorLog.append(Hd47efa63._se_v1("").intern() + t.getLocalizedMessage()).toString());
            }

        }
    }

    @Override
    public void onToken(String token) {
        this.token = token;
    }

    @Override
    public String getToken(Context context) {
        String ERROR_REASON = Hd47efa63._se_v1("").intern();
        // The empty string is returned on every early exit and after any exception.
        String token = "";
        String TAG = Hd47efa63._se_v1("").intern();
        if (StringUtils.isEmpty(ChannelManager2.pushToken)) {
            TLogger.ee(TAG, Hd47efa63._se_v1("").intern());
            return token;
        } else if (StringUtils.isEmpty(ChannelManager2.miToken)) {
            TLogger.ee(TAG, Hd47efa63._se_v1("").intern());
            return token;
        } else if (this.errorLog == null) {
            this.errorLog = new StringBuffer();
        }

        try {
            Class<?> clazz = Class.forName(Hd47efa63._se_v1("").intern());
            Class<?>[] clz = new Class<?>[]{Context.class};
            Method m = clazz.getMethod(Hd47efa63._se_v1("").intern(), clz);
            Object result = m.invoke(clazz, context);
            // loadCachedToken fills this.token from preferences when the field is empty, so the
            // in-memory value takes precedence over the stored one.
            String cacheToken = loadCachedToken(context);
            // Only a non-empty fetched value that differs from the cache is stored. With cache
            // "A", a fetch of "B" stores and returns "B", while a null fetch, an empty fetch or a
            // fetch of "A" returns "A".
            if (result != null && !StringUtils.isEmpty(result.toString()) && !result.toString().equals(cacheToken)) {
                this.token = result.toString();
                SharePrefsUtil.setString(context, Hd47efa63._se_v1("").intern(), result.toString());
                token = this.token;
            } else {
                token = cacheToken;
            }

            // A broadcast is attempted for any non-empty fetched token, even one equal to the
            // cache; broadcastToken's throttle decides whether it goes out.
            if (result != null && !StringUtils.isEmpty(result.toString())) {
                this.broadcastToken(result.toString());
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            TLogger.ee(TAG, Hd47efa63._se_v1("").intern() + cause.getMessage());
            SharePrefsUtil.setString(context, ERROR_REASON, this.errorLog.append(Hd47efa63._se_v1("").intern() + e.getLocalizedMessage()).toString());
        } catch (Throwable t) {
            TLogger.ee(TAG, Hd47efa63._se_v1("").intern(), t);
            SharePrefsUtil.setString(context, ERROR_REASON, this.errorLog.append(Hd47efa63._se_v1("").intern() + t.getLocalizedMessage()).toString());
        }

        return token;
    }

    @Override
    public boolean isAvailable(Context context) {
        // If either credential is empty, the channel reports state 1 and runs missing-token
        // handling. The result is true only when both credentials are non-empty.
        if (StringUtils.isEmpty(ChannelManager2.pushToken) || StringUtils.isEmpty(ChannelManager2.miToken)) {
            StringUtils.reportChannelState(context, 1);
        }
        if (StringUtils.isEmpty(ChannelManager2.pushToken) || StringUtils.isEmpty(ChannelManager2.miToken)) {
            StringUtils.handleMissingToken(context);
        }
        return StringUtils.isEmpty(ChannelManager2.pushToken) ? false : !StringUtils.isEmpty(ChannelManager2.miToken);
    }

    @Override
    public int getStatus(Context context) {
        return 1;
    }

    @Override
    public String getExtra(Context context) {
        // Unlike getToken, this skips the credential checks and the cache. A null result, an empty
        // string or any failure yields the empty string.
        try {
            Class<?> clazz = Class.forName(Hd47efa63._se_v1("").intern());
            Class<?>[] clz = new Class<?>[]{Context.class};
            Method m = clazz.getMethod(Hd47efa63._se_v1("").intern(), clz);
            Object result = m.invoke(clazz, context);
            if (result != null) {
                String token = result.toString();
                if (!TextUtils.isEmpty(token)) {
                    return token;
                }
            }
        } catch (Throwable t) {
            String msg = Hd47efa63._se_v1("").intern() + t;
            TLogger.e(Hd47efa63._se_v1("").intern(), msg);
        }

        return "";
    }

    /**
     * The outcome is reported through callback, and a null callback only produces a log entry. A
     * null context or a null or empty topic list gives -600. A missing class or method gives
     * -10001, and an exception from the call or any other error gives -900. Otherwise the result
     * arrives later through the listener proxy.
     */
    public void subscribeTopics(final Context context, ArrayList<String> topicIds, final XGMiPushSubscribeCallback callback) {
        String TAG = Hd47efa63._se_v1("").intern();
        if (callback == null) {
            TLogger.ee(TAG, Hd47efa63._se_v1("").intern());
        } else {
            if (context == null) {
                TLogger.ee(TAG, Hd47efa63._se_v1("").intern());
                callback.onResult(-600, null);
            } else if (topicIds != null && !topicIds.isEmpty()) {
                try {
                    Class<?> clazz = Class.forName(Hd47efa63._se_v1("").intern());
                    Class<?> listenerClass = Class.forName(Hd47efa63._se_v1("").intern());
                    Class<?>[] clz = new Class<?>[]{Context.class, ArrayList.class, listenerClass};
                    // Proxy for the listener interface; forwards the result callback to the caller
                    Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(),
                            new Class[]{listenerClass},
                            new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) {
                                    // Only calls whose method name matches are handled; any other
                                    // method called on the proxy returns null without reaching the
                                    // caller.
                                    if (Hd47efa63._se_v1("").intern().equals(method.getName())) {
                                        String TAG = Hd47efa63._se_v1("").intern();
                                        // The proxy expects an Integer code followed by a Bundle.
                                        // With fewer arguments the failure is only logged, and the
                                        // caller's callback is never invoked for this request.
                                        if (args != null && args.length >= 2) {
                                            int code = ((Integer) args[0]).intValue();
                                            Bundle bundle = (Bundle) args[1];
                                            Map<String, Integer> parseResult = parseSubscribeResult(code, bundle);
                                            TLogger.ii(TAG, Hd47efa63._se_v1("").intern() + code + Hd47efa63._se_v1("").intern() + parseResult);
                                            callback.onResult(code, parseResult);
                                        } else {
                                            TLogger.ee(TAG, Hd47efa63._se_v1("").intern() + (args == null ? Hd47efa63._se_v1("").intern() : String.valueOf(args.length))
                                                    + Hd47efa63._se_v1("").intern());
                                        }
                                    }
                                    return null;
                                }
                            });
                    Method m = clazz.getMethod(Hd47efa63._se_v1("").intern(), clz);
                    // A null receiver is accepted only for a static method.
                    m.invoke(null, context, topicIds, listener);
                    TLogger.ii(TAG, Hd47efa63._se_v1("").intern() + topicIds);
                } catch (ClassNotFoundException e) {
                    TLogger.ee(TAG, Hd47efa63._se_v1("").intern() + e.getMessage());
                    callback.onResult(-10001, null);
                } catch (NoSuchMethodException e) {
                    TLogger.ee(TAG, Hd47efa63._se_v1("").intern() + e.getMessage());
                    callback.onResult(-10001, null);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    TLogger.ee(TAG, Hd47efa63._se_v1("").intern() + (cause != null ? cause.getMessage() : e.getMessage()));
                    callback.onResult(-900, null);
                } catch (Throwable t) {
                    TLogger.ee(TAG, Hd47efa63._se_v1("").intern(), t);
                    callback.onResult(-900, null);
                }

            } else {
                TLogger.ee(TAG, Hd47efa63._se_v1("").intern());
                callback.onResult(-600, null);
            }
        }
    }

    /**
     * Turns the bundle's JSON array string into a map from topic id to error code. A null bundle,
     * an empty string or malformed JSON gives null. Take three entries: id "a" with error 0, one
     * with no id, and id "b" with no error field. They give {a=0, b=-100}.
     */
    private Map<String, Integer> parseSubscribeResult(int code, Bundle bundle) {
        String CMD_RESULT_ITEM_ERR = Hd47efa63._se_v1("").intern();
        String TAG = Hd47efa63._se_v1("").intern();
        if (bundle == null) {
            TLogger.ww(TAG, Hd47efa63._se_v1("").intern() + code);
            return null;
        }

        String resultJsonStr = bundle.getString(Hd47efa63._se_v1("").intern());
        if (TextUtils.isEmpty(resultJsonStr)) {
            TLogger.ww(TAG, Hd47efa63._se_v1("").intern() + code);
            return null;
        }

        Map<String, Integer> result = new HashMap<>();
        try {
            JSONArray resultJsonArray = new JSONArray(resultJsonStr);
            for (int i = 0; i < resultJsonArray.length(); i++) {
                JSONObject resultJson = resultJsonArray.getJSONObject(i);
                String topicId = resultJson.optString(Hd47efa63._se_v1("").intern(), "");
                if (TextUtils.isEmpty(topicId)) {
                    TLogger.ww(TAG, Hd47efa63._se_v1("").intern() + i);
                    continue;
                }
                if (!resultJson.has(CMD_RESULT_ITEM_ERR)) {
                    TLogger.ww(TAG, Hd47efa63._se_v1("").intern() + topicId + Hd47efa63._se_v1("").intern());
                }
                // A repeated topic id overwrites the earlier entry, so the last occurrence wins.
                result.put(topicId, resultJson.optInt(CMD_RESULT_ITEM_ERR, -100));
            }
        } catch (Throwable t) {
            TLogger.ee(TAG, Hd47efa63._se_v1("").intern() + code, t);
            result = null;
        }
        return result;
    }

    @Override
    public void unregister(Context context) {
        String ERROR_REASON = Hd47efa63._se_v1("").intern();
        String TAG = Hd47efa63._se_v1("").intern();
        // Unlike register and getToken, unregistration runs without checking the credentials.
        if (this.errorLog == null) {
            this.errorLog = new StringBuffer();
        }

        try {
            Class<?> clazz = Class.forName(Hd47efa63._se_v1("").intern());
            Class<?>[] clz = new Class<?>[]{Context.class};
            Method m = clazz.getMethod(Hd47efa63._se_v1("").intern(), clz);
            m.invoke(clazz, context);
            TLogger.ii(TAG, Hd47efa63._se_v1("").intern());
            // Preferences and the token field are cleared only after the invoked method returns
            // normally; after a failure the cached token remains.
            if (context != null) {
                SharePrefsUtil.setString(context.getApplicationContext(), ERROR_REASON, "");
                SharePrefsUtil.setString(context.getApplicationContext(), Hd47efa63._se_v1("").intern(), "");
                this.token = null;
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            TLogger.ee(TAG, Hd47efa63._se_v1("").intern() + cause.getMessage());
            SharePrefsUtil.setString(context, ERROR_REASON, this.errorLog.append(Hd47efa63._se_v1("").intern() + e.getLocalizedMessage()).toString());
        } catch (Throwable t) {
            TLogger.ee(TAG, Hd47efa63._se_v1("").intern() + t);
            SharePrefsUtil.setString(context, ERROR_REASON, this.errorLog.append(Hd47efa63._se_v1("").intern() + t.getLocalizedMessage()).toString());
        }

    }

    /**
     * Preferences are read only when the field is empty, and the stored default is the empty
     * string, so the result is non-null only if the field or storage held a value.
     */
    private String loadCachedToken(Context context) {
        if (StringUtils.isEmpty(this.token)) {
            this.token = SharePrefsUtil.getString(context, Hd47efa63._se_v1("").intern(), "");
        }

        return this.token;
    }

    /**
     * Builds an intent addressed to the app's own package and hands it to
     * XGPushManager.onOtherPushRegister. Without an XGPushManager context nothing is sent, and any
     * exception is swallowed.
     */
    private void broadcastToken(String token) {
        try {
            if (XGPushManager.getContext() != null) {
                long now = System.currentTimeMillis();
                // Broadcast at most once every 3 seconds
                if (now - lastBroadcastTime > 3000L) {
                    lastBroadcastTime = now;
                    Intent intent = new Intent(Hd47efa63._se_v1("").intern());
                    // 0 for a non-null token and -1 for null; the only caller here passes a
                    // non-empty token, so it sends 0.
                    intent.putExtra(Hd47efa63._se_v1("").intern(), token != null ? 0 : -1);
                    intent.putExtra(Hd47efa63._se_v1("").intern(), token);
                    intent.putExtra(Hd47efa63._se_v1("").intern(), 1);
                    intent.putExtra(Hd47efa63._se_v1("").intern(), 103);
                    intent.setPackage(XGPushManager.getContext().getPackageName());
                    intent.putExtra(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                    intent.putExtra(Hd47efa63._se_v1("").intern(), 1);
                    XGPushManager.onOtherPushRegister(XGPushManager.getContext(), intent);
                }
            }
        } catch (Throwable ignored) {
        }

    }
}
