/*
 * Registers the app with an alternative vendor push service that is reached only through
 * reflection, so the build needs no compile-time dependency on it. On first use, detectPushMode
 * looks for one of two SDK entry classes and records which one loaded in pushMode and pushClass.
 * register then follows that mode: it either calls the SDK directly and gets a token back, or
 * starts it asynchronously and receives results through ProxyHandler and a broadcast receiver.
 * Every token that is obtained is stored in shared preferences and passed to XGPushManager.
 * Failures are appended to errorLog and the whole accumulated log is written to preferences.
 */
package com.tencent.android.tpush.channel2;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.channel.ChannelManager2;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.TTask;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Push channel whose state is held per instance: the last Context given to register, the cached
 * token and the error log all live in fields that the callbacks read later.
 */
public class OtherPushRegister extends com.tencent.android.tpush.channel.ChannelSource {
    /**
     * Created and registered at most once per instance; the null check in registerReceiver keeps
     * repeat register calls from adding duplicate receivers.
     */
    BroadcastReceiver receiver = null;
    Context context;
    String token;
    /**
     * Accumulates failure messages across steps, and each failure writes the full buffer to
     * preferences. register replaces it with a fresh buffer, so a new attempt starts an empty log.
     */
    StringBuffer errorLog;
    /**
     * 0 means not yet detected, 3 and 2 mean the first or second SDK class was found, and -1 means
     * neither was. Detection runs once, then the value is reused.
     */
    private int pushMode = 0;
    /**
     * Set by detectPushMode to the class that loaded, or to null when neither loads; only
     * meaningful when pushMode is 3 or 2.
     */
    private Class<?> pushClass = null;

    /**
     * Unregisters from the SDK only when a token is known (in memory), so calling this before any
     * successful registration does nothing. The mode is detected lazily in case register was never
     * called on this instance.
     */
    @Override
    public void unregister(Context context) {
        String LK = StringDecoder._se_v1("").intern();
        if (!StringUtils.isEmpty(token)) {
            if (errorLog == null) {
                errorLog = new StringBuffer();
            }
            String LL = StringDecoder._se_v1("").intern();
            String LM = StringDecoder._se_v1("").intern();
            TLogger.i(LM, LL);
            // detectPushMode both sets pushClass and returns the mode, so it must run before any
            // branch below dereferences pushClass.
            if (pushMode == 0) {
                pushMode = detectPushMode();
            }
            try {
                String unregisterName = StringDecoder._se_v1("").intern();
                // Mode 3 obtains an SDK instance through a static factory taking Context, then
                // calls a two-String unregister method on that instance.
                if (pushMode == 3) {
                    Method mGetInstance = pushClass.getDeclaredMethod(
                            StringDecoder._se_v1("").intern(), Context.class);
                    Object _OppoPushImpl_InstanceObject = mGetInstance.invoke(pushClass, this.context);
                    Method unRegisterPush = pushClass.getDeclaredMethod(unregisterName, String.class, String.class);
                    unRegisterPush.invoke(_OppoPushImpl_InstanceObject,
                            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    // The stored token and a second preference entry are cleared only when the
                    // caller's context is non-null; this.context is still the one passed to the
                    // SDK factory above.
                    if (context != null) {
                        SharePrefsUtil.setString(context.getApplicationContext(), LK, "");
                        SharePrefsUtil.setString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), "");
                        token = null;
                    }
                } else if (pushMode == 2) {
                    Class<?> CallbackProxy = Class.forName(StringDecoder._se_v1("").intern());
                    Class<?> callbackClass = Class.forName(StringDecoder._se_v1("").intern());
                    InvocationHandler mInvocationHandler = new ProxyHandler();
                    Object proxy = Proxy.newProxyInstance(CallbackProxy.getClassLoader(), new Class[]{callbackClass}, mInvocationHandler);
                    Method unregisterPush = CallbackProxy.getDeclaredMethod(unregisterName, String.class, callbackClass);
                    unregisterPush.invoke(CallbackProxy, new Object[]{token, proxy});
                } else if (pushMode == -1) {
                    TLogger.w(LM, StringDecoder._se_v1("").intern());
                    SharePrefsUtil.setString(this.context, LK, errorLog.append(StringDecoder._se_v1("").intern()).toString());
                    throw new Exception();
                }
            } catch (Throwable e) {
                TLogger.e(LM, StringDecoder._se_v1("").intern(), e);
                SharePrefsUtil.setString(this.context, LK, errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString());
            }
        }
    }

    /**
     * Keeps the caller's context for later callbacks, starts a new error log, and installs the
     * broadcast receiver before touching the SDK. The receiver is in place first so any
     * registration broadcast the SDK sends is not missed.
     */
    @Override
    public void register(Context context) {
        String LK = StringDecoder._se_v1("").intern();
        this.context = context;
        errorLog = new StringBuffer();
        String LL = StringDecoder._se_v1("").intern();
        String LM = StringDecoder._se_v1("").intern();
        TLogger.i(LM, LL);
        registerReceiver(context);
        if (pushMode == 0) {
            pushMode = detectPushMode();
        }
        TLogger.ii(LM, StringDecoder._se_v1("").intern() + pushMode);
        try {
            if (pushMode == 3) {
                Method mGetInstance = pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), Context.class);
                Object instanceObject = mGetInstance.invoke(pushClass, context);
                Method mRegisterPush = pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), String.class, String.class);
                // The app key comes from getDeviceToken, which may return a cached value from
                // ChannelManager2.defaultToken, or an empty string if the lookup fails.
                String appKey = getDeviceToken(context);
                TLogger.i(LM, StringDecoder._se_v1("").intern() + appKey);
                Object result = mRegisterPush.invoke(instanceObject, appKey, StringDecoder._se_v1("").intern());
                // A null or empty result means no token came back synchronously; nothing is stored
                // or forwarded in that case.
                if (result == null || TextUtils.isEmpty(result.toString())) {
                    TLogger.i(LM, StringDecoder._se_v1("").intern());
                } else {
                    TLogger.i(LM, StringDecoder._se_v1("").intern() + result.toString());
                    // Preferences are rewritten only when the token differs from the stored one.
                    // For example, a result equal to the token getToken already loads skips the
                    // write but is still forwarded below.
                    if (!result.toString().equals(getToken(context))) {
                        token = result.toString();
                        SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), token);
                    }
                    // Forwards the token on every successful call, even when it is unchanged, and
                    // then records a status string under LM.
                    registerOtherPush(result.toString());
                    ChannelManager2.saveString(context, LM, StringDecoder._se_v1("").intern());
                }
            } else if (pushMode == 2) {
                // Mode 2 first initialises the SDK statically with the Application context. No
                // token is returned here; it arrives later via ProxyHandler and the broadcast
                // receiver.
                Method mInit = pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), Application.class);
                mInit.invoke(pushClass, context.getApplicationContext());

                Class<?> callbackClass = Class.forName(StringDecoder._se_v1("").intern());
                InvocationHandler mInvocationHandler = new ProxyHandler();
                Object proxy = Proxy.newProxyInstance(pushClass.getClassLoader(), new Class[]{callbackClass}, mInvocationHandler);
                Method mRegisterCallBack = pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), Activity.class, callbackClass);
                // The Activity argument is passed as null and the static method is invoked with
                // pushClass as the ignored receiver. Registration results are delivered to
                // ProxyHandler through the proxy.
                mRegisterCallBack.invoke(pushClass, new Object[]{null, proxy});
            } else if (pushMode == -1) {
                SharePrefsUtil.setString(context, LK, errorLog.append(StringDecoder._se_v1("").intern()).toString());
                TLogger.ww(LM, StringDecoder._se_v1("").intern());
                throw new Exception();
            }
        } catch (Throwable e) {
            TLogger.e(LM, e.getCause() + "", e);
            SharePrefsUtil.setString(context, LK, errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString());
        }
    }

    /**
     * Tries the first class name, then the second, and returns 3, 2 or -1 accordingly, leaving
     * pushClass matching the result. When both lookups fail, only the second failure message is
     * appended to the log.
     */
    private int detectPushMode() {
        try {
            pushClass = Class.forName(StringDecoder._se_v1("").intern());
            return 3;
        } catch (Throwable e) {
            try {
                pushClass = Class.forName(StringDecoder._se_v1("").intern());
                return 2;
            } catch (Throwable e2) {
                pushClass = null;
                String log = errorLog.append(StringDecoder._se_v1("").intern() + e2.getLocalizedMessage()).toString();
                SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), log);
                return -1;
            }
        }
    }

    /**
     * Builds the intent that XGPushManager.onOtherPushRegister expects for a third-party channel
     * token. It does nothing when XGPushManager has no context yet, and any exception is dropped,
     * so callers never see a failure.
     */
    private void registerOtherPush(String token) {
        try {
            if (XGPushManager.getContext() != null) {
                Intent intent = new Intent(StringDecoder._se_v1("").intern());
                // The first extra is 0 when a token is present and -1 when it is null. The
                // remaining extras carry the token itself and fixed values 1, 102 and 1.
                intent.putExtra(StringDecoder._se_v1("").intern(), token != null ? 0 : -1);
                intent.putExtra(StringDecoder._se_v1("").intern(), token);
                intent.putExtra(StringDecoder._se_v1("").intern(), 1);
                intent.putExtra(StringDecoder._se_v1("").intern(), 102);
                // Restricting the intent to the app's own package keeps it within this
                // application.
                intent.setPackage(XGPushManager.getContext().getPackageName());
                intent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                intent.putExtra(StringDecoder._se_v1("").intern(), 1);
                XGPushManager.onOtherPushRegister(XGPushManager.getContext(), intent);
            }
        } catch (Throwable e) {
        }
    }


    @Override
    public String getName() {
        return StringDecoder._se_v1("").intern();
    }

    /**
     * Returns an app key used by mode 3 registration, or an empty string when the mode is not 3,
     * the SDK instance is null, the call returns null, or reflection fails.
     */
    public String getDeviceToken(Context context) {
        String appKey = "";
        if (pushMode == 0) {
            pushMode = detectPushMode();
        }
        if (pushMode == 3) {
            try {
                // A non-empty ChannelManager2.defaultToken is returned without reflection. A
                // fetched value is stored back there, so later calls, including from other
                // instances, reuse it.
                if (!TextUtils.isEmpty(ChannelManager2.defaultToken)) {
                    return ChannelManager2.defaultToken;
                }
                Class<?> mPushClass = Class.forName(StringDecoder._se_v1("").intern());
                Method mGetInstance = mPushClass
                        .getDeclaredMethod(StringDecoder._se_v1("").intern(), Context.class);
                Object poshOBJ = mGetInstance.invoke(mPushClass, context);
                if (poshOBJ != null) {
                    Method mGetDeviceToken = mPushClass
                            .getDeclaredMethod(StringDecoder._se_v1("").intern(), String.class);
                    Object tmp = mGetDeviceToken
                            .invoke(poshOBJ, StringDecoder._se_v1("").intern());
                    if (tmp != null) {
                        appKey = tmp.toString();
                        ChannelManager2.defaultToken = appKey;
                        return appKey;
                    }
                }
            } catch (Throwable e) {
                TLogger.ww(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            }
        }
        return appKey;
    }

    /**
     * Receives every method call made on the callback proxies. Calls are dispatched by method
     * name, and the first argument is read as an Integer status code.
     */
    public class ProxyHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String LK = StringDecoder._se_v1("").intern();
            if (method != null) {
                String LL = StringDecoder._se_v1("").intern() + method;
                String LM = StringDecoder._se_v1("").intern();
                TLogger.d(LM, LL);
                try {
                    int code;
                    // For the first callback method, a code of 0 triggers registerCallback to
                    // install a further callback. Any other code is appended to the error log with
                    // the code number.
                    if (method.getName().equals(StringDecoder._se_v1("").intern())) {
                        if (args != null && args.length > 0) {
                            try {
                                // A first argument that is not an Integer throws a
                                // ClassCastException here, which the inner catch records instead
                                // of letting it reach the SDK.
                                code = ((Integer) args[0]).intValue();
                                TLogger.i(LM, StringDecoder._se_v1("").intern() + code);
                                if (code == 0) {
                                    registerCallback();
                                } else {
                                    SharePrefsUtil.setString(context, LK, errorLog.append(StringDecoder._se_v1("").intern() + code + StringDecoder._se_v1("").intern()).toString());
                                }
                            } catch (Throwable e) {
                                SharePrefsUtil.setString(context, LK, errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString());
                            }
                        }
                    } else if (method.getName().equals(StringDecoder._se_v1("").intern())) {
                        if (args != null && args.length > 0) {
                            try {
                                code = ((Integer) args[0]).intValue();
                                TLogger.i(LM, StringDecoder._se_v1("").intern() + code);
                            } catch (Throwable e2) {
                                SharePrefsUtil.setString(context, LK, errorLog.append(StringDecoder._se_v1("").intern() + e2.getLocalizedMessage()).toString());
                            }
                        }
                    }
                } catch (Throwable e3) {
                    TLogger.e(LM, StringDecoder._se_v1("").intern(), e3);
                    SharePrefsUtil.setString(context, LK, errorLog.append(StringDecoder._se_v1("").intern() + e3.getLocalizedMessage()).toString());
                }
            }
            // Returns null for every call, so the proxied callbacks are treated as having no
            // meaningful return value.
            return null;
        }
    }

    /**
     * Called after a successful code 0 callback in mode 2. It loads a second SDK class and
     * registers a new ProxyHandler proxy with it through a one-argument static method. Failures go
     * to the error log.
     */
    public void registerCallback() {
        try {
            Class<?> mPushClass = Class.forName(StringDecoder._se_v1("").intern());
            Class<?> callbackClass = Class.forName(StringDecoder._se_v1("").intern());
            InvocationHandler mInvocationHandler = new ProxyHandler();
            Object proxy = Proxy.newProxyInstance(mPushClass.getClassLoader(), new Class[]{callbackClass}, mInvocationHandler);
            Method mRegisterCallBack = mPushClass
                    .getDeclaredMethod(StringDecoder._se_v1("").intern(), callbackClass);
            mRegisterCallBack.invoke(mPushClass, new Object[]{proxy});
        } catch (Throwable e) {
            TLogger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
            String log = errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString();
            SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), log);
        }
    }

    /**
     * Always reports the channel as available, regardless of whether an SDK class can be loaded.
     */
    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    /**
     * Returns the fixed value 5 for every context.
     */
    @Override
    public int getStatus(Context context) {
        return 5;
    }

    /**
     * Returns the in-memory token, filling it from preferences when it is empty. With nothing
     * stored, the result is the empty default.
     */
    @Override
    public String getToken(Context context) {
        if (StringUtils.isEmpty(token)) {
            token = SharePrefsUtil.getString(context, StringDecoder._se_v1("").intern(), "");
        }
        return token;
    }

    @Override
    public void onToken(String message) {

    }

    @Override
    public String getExtra(Context context) {
        return "";
    }

    /**
     * Installs the broadcast receiver once for three actions. One of those actions carries the
     * registration id as bytes; the other two are only logged.
     */
    private void registerReceiver(Context context) {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override // android.content.BroadcastReceiver
                public void onReceive(final Context context, final Intent intent) {
                    final Context applicationContext = context.getApplicationContext();
                    // Work is moved to the shared worker thread so onReceive returns quickly. The
                    // captured application context outlives the broadcast.
                    CommonWorkingThread.getInstance().execute(new TTask() {
                        @Override // com.tencent.tpns.baseapi.base.util.TTask
                        public void TRun() {
                            String LM = StringDecoder._se_v1("").intern();
                            try {
                                if (intent != null) {
                                    String action = intent.getAction();
                                    if (!StringUtils.isEmpty(action)) {
                                        TLogger.i(LM, StringDecoder._se_v1("").intern() + action);
                                        if (StringDecoder._se_v1("").intern().equals(action)) {
                                            byte[] byteArray = intent.getByteArrayExtra(StringDecoder._se_v1("").intern());
                                            if (byteArray != null) {
                                                // The byte array is decoded with a named charset; an
                                                // unsupported name throws and is recorded by the
                                                // catch below.
                                                String registrationId = new String(byteArray, StringDecoder._se_v1("").intern());
                                                TLogger.i(LM, StringDecoder._se_v1("").intern() + registrationId);
                                                if (!StringUtils.isEmpty(registrationId)) {
                                                    // As in register, preferences are written only for a
                                                    // changed id, while the id is forwarded and the
                                                    // status saved every time a non-empty id arrives.
                                                    if (!registrationId.equals(getToken(applicationContext))) {
                                                        token = registrationId;
                                                        SharePrefsUtil.setString(applicationContext, StringDecoder._se_v1("").intern(), registrationId);
                                                    }
                                                    registerOtherPush(registrationId);
                                                    String status = StringDecoder._se_v1("").intern();
                                                    // The status is saved against the context kept from
                                                    // register, not the receiver's context.
                                                    ChannelManager2.saveString(OtherPushRegister.this.context, LM, status);
                                                    return;
                                                }
                                                return;
                                            }
                                            return;
                                        } else if (StringDecoder._se_v1("").intern().equals(action)) {
                                            TLogger.d(LM, StringDecoder._se_v1("").intern());
                                            return;
                                        } else if (StringDecoder._se_v1("").intern().equals(action)) {
                                            TLogger.d(LM, StringDecoder._se_v1("").intern());
                                            return;
                                        } else {
                                            return;
                                        }
                                    } else {
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            } catch (Throwable e) {
                                TLogger.e(LM, StringDecoder._se_v1("").intern(), e);
                                String log = errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString();
                                SharePrefsUtil.setString(applicationContext, StringDecoder._se_v1("").intern(), log);
                            }
                        }
                    });
                }
            };
            try {
                IntentFilter intentFilter = new IntentFilter();
                String _MessgeIntent = StringDecoder._se_v1("").intern();
                intentFilter.addAction(_MessgeIntent);
                String _MessageStatusIntent = StringDecoder._se_v1("").intern();
                intentFilter.addAction(_MessageStatusIntent);
                String _RegeisterIntent = StringDecoder._se_v1("").intern();
                intentFilter.addAction(_RegeisterIntent);
                // Context.RECEIVER_EXPORTED and the three-argument overload exist from API 33, so
                // older devices use the two-argument form. The flag lets broadcasts from other
                // apps reach this receiver.
                if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(receiver, intentFilter);
                }
            } catch (Throwable e) {
                TLogger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
                String log = errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString();
                SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), log);
            }
        }
    }
}
