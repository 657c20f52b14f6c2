/*
 * Connects an optional vendor push SDK to the ChannelSource contract, using reflection alone so
 * the app runs whether or not that SDK is bundled. The static detectMode probes for one of two SDK
 * entry classes and records which was found in the shared mode and targetClass fields. register,
 * unregister and isAvailable each run detection lazily, then branch on mode. In primaryMode the
 * token arrives later through a dynamic proxy callback; in altMode it is read synchronously.
 * Either way a new token is cached, persisted in shared preferences and broadcast to
 * XGPushManager.
 */
package com.tencent.android.tpush.channel2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.channel.ChannelManager2;
import com.tencent.android.tpush.channel.ChannelSource;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OtherPushTokenRegistrar extends ChannelSource {

  /**
   * In-memory copy of the token; getToken falls back to shared preferences while it is null or
   * empty.
   */
  private String cachedToken;

  /**
   * Static and shared by every instance: 0 until detection runs, then primaryMode, altMode or -1.
   */
  private static int mode;

  /**
   * Only compared against mode; the two values just need to differ from each other, from 0 and
   * from -1.
   */
  private static int primaryMode = 7;
  private static int altMode = 6;

  /**
   * SDK class found by detectMode; its static methods are called reflectively with the class
   * itself as the ignored receiver.
   */
  private static Class<?> targetClass;

  /**
   * Built at most once per instance and reused by later calls, so the SDK always gets the same
   * callback object.
   */
  private Object registerProxy;
  private Object unregisterProxy;

  /**
   * Probes the primary class first and returns as soon as one loads, so the alternative is only
   * tried when the primary is absent.
   */
  public static int detectMode() {
    String logTag = Hd47efa63._se_v1("").intern();
    try {
      targetClass = Class.forName(Hd47efa63._se_v1("").intern());
      mode = primaryMode;
      TLogger.i(logTag, Hd47efa63._se_v1("").intern());
      return mode;
    } catch (ClassNotFoundException e) {
      TLogger.ww(logTag, Hd47efa63._se_v1("").intern());
    }

    try {
      targetClass = Class.forName(Hd47efa63._se_v1("").intern());
      mode = altMode;
      TLogger.i(logTag, Hd47efa63._se_v1("").intern());
      return mode;
    } catch (ClassNotFoundException e1) {
      TLogger.ww(logTag, Hd47efa63._se_v1("").intern());
    }
    // With neither class present mode becomes -1. Callers only re-detect while mode is 0, so
    // detection is never retried.
    mode = -1;
    return -1;
  }

  @Override
  public void register(Context context) {
    // Lazy detection, so register works even if isAvailable was never called.
    if (mode == 0) {
      detectMode();
    }
    String logTag = Hd47efa63._se_v1("").intern();
    String msg = Hd47efa63._se_v1("").intern();
    TLogger.i(logTag, msg);
    if (mode == primaryMode) {
      try {
        // The no-argument static method returns the SDK instance that the next calls run on.
        Object api = targetClass.getDeclaredMethod(Hd47efa63._se_v1("").intern()).invoke(targetClass);
        // Initialises the SDK with the context and a false flag before the callback interface is
        // loaded and handed over.
        targetClass.getDeclaredMethod(Hd47efa63._se_v1("").intern(), Context.class, boolean.class).invoke(api, context, false);
        Class pushCallbackClass = Class.forName(Hd47efa63._se_v1("").intern());
        if (registerProxy == null) {
          InvocationHandler handler = new RegisterCallbackHandler(context);
          registerProxy = Proxy.newProxyInstance(pushCallbackClass.getClassLoader(), new Class[]{pushCallbackClass}, handler);
        }
        // Hands the proxy to the SDK. The token is not returned here; it comes later through
        // RegisterCallbackHandler.invoke.
        targetClass.getDeclaredMethod(Hd47efa63._se_v1("").intern(), pushCallbackClass).invoke(api, registerProxy);
      } catch (Throwable e) {
        TLogger.ww(logTag, Hd47efa63._se_v1("").intern() + e, e);
      }


    } else if (mode == altMode) {

      try {
        // In altMode a static context-taking factory returns the object whose no-argument method
        // yields the token synchronously.
        Object o = targetClass.getDeclaredMethod(Hd47efa63._se_v1("").intern(), Context.class).invoke(targetClass, context);
        Object token = targetClass.getDeclaredMethod(Hd47efa63._se_v1("").intern()).invoke(o);
        // A null or empty token ends registration without caching, persisting or broadcasting
        // anything.
        if (token == null || TextUtils.isEmpty(token.toString())) {
          TLogger.ww(logTag, Hd47efa63._se_v1("").intern());
          return;
        } else {
          TLogger.i(logTag, Hd47efa63._se_v1("").intern() + token.toString());
        }
        // Shared preferences are written only when the token differs from the stored one; the
        // broadcast still runs every time.
        if (!token.toString().equals(getToken(context))) {
          cachedToken = token.toString();
          SharePrefsUtil.setString(context, Hd47efa63._se_v1("").intern(), cachedToken);
        }
        broadcastToken(token.toString());
        ChannelManager2.saveString(context, logTag, Hd47efa63._se_v1("").intern());
      } catch (Throwable e) {
        TLogger.ww(logTag, Hd47efa63._se_v1("").intern() + e.toString(), e);
      }
    } else {
      TLogger.ee(logTag, Hd47efa63._se_v1("").intern());
    }
  }

  @Override
  public void unregister(Context context) {
    if (mode == 0) {
      detectMode();
    }
    String logTag = Hd47efa63._se_v1("").intern();
    String msg = Hd47efa63._se_v1("").intern();
    TLogger.i(logTag, msg);
    if (mode == primaryMode) {
      try {
        Object api = targetClass.getDeclaredMethod(Hd47efa63._se_v1("").intern()).invoke(targetClass);
        targetClass.getDeclaredMethod(Hd47efa63._se_v1("").intern(), Context.class, boolean.class).invoke(api, context, false);
        Class pushCallbackClass = Class.forName(Hd47efa63._se_v1("").intern());
        if (unregisterProxy == null) {
          InvocationHandler handler = new UnregisterCallbackHandler();
          unregisterProxy = Proxy.newProxyInstance(pushCallbackClass.getClassLoader(), new Class[]{pushCallbackClass}, handler);
        }
        targetClass.getDeclaredMethod(Hd47efa63._se_v1("").intern(), pushCallbackClass).invoke(api, unregisterProxy);

        // Cache and stored token are cleared right after the unregister call, without waiting for
        // UnregisterCallbackHandler.
        cachedToken = null;
        SharePrefsUtil.setString(context, Hd47efa63._se_v1("").intern(), "");
      } catch (Throwable e) {
        TLogger.ww(logTag, Hd47efa63._se_v1("").intern() + e, e);
      }


    } else if (mode == altMode) {
      try {
        // Same factory as in register; the no-argument method called next on its result is the
        // unregister step.
        Object o = targetClass.getDeclaredMethod(Hd47efa63._se_v1("").intern(), Context.class).invoke(targetClass, context);
        targetClass.getDeclaredMethod(Hd47efa63._se_v1("").intern()).invoke(o);
        cachedToken = null;
        SharePrefsUtil.setString(context, Hd47efa63._se_v1("").intern(), "");
      } catch (Throwable e) {
        TLogger.ww(logTag, Hd47efa63._se_v1("").intern() + e.toString());
      }
    } else {
      TLogger.ee(logTag, Hd47efa63._se_v1("").intern());
    }
  }

  @Override
  public String getToken(Context context) {
    // After unregister, cachedToken is null and the stored value is "", so the method returns "".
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
  public boolean isAvailable(Context context) {
    if (mode == 0) {
      detectMode();
    }
    String msg = Hd47efa63._se_v1("").intern();
    String logTag = Hd47efa63._se_v1("").intern();
    if (mode == primaryMode) {
      try {
        Object api = targetClass.getDeclaredMethod(Hd47efa63._se_v1("").intern()).invoke(targetClass);
        // In primaryMode availability is the SDK's own boolean; a null result falls through to
        // false.
        Object result = targetClass.getDeclaredMethod(Hd47efa63._se_v1("").intern(), Context.class).invoke(api, context);
        if (result != null) {
          return (boolean) result;
        }
      } catch (Throwable e) {
        TLogger.ww(logTag, msg + e);
      }
    } else if (mode == altMode) {
      try {
        Class pushManagerClass = Class.forName(Hd47efa63._se_v1("").intern());
        // In altMode the SDK returns an integer code instead: 0 means available, any other value
        // is logged and gives false.
        Object errorNo = pushManagerClass.getDeclaredMethod(Hd47efa63._se_v1("").intern(), Context.class).invoke(pushManagerClass, context);
        if (errorNo != null) {
          int errorNoInt = (int) errorNo;
          if (errorNoInt == 0) {
            return true;
          } else {
            TLogger.ee(logTag, Hd47efa63._se_v1("").intern() + errorNoInt + Hd47efa63._se_v1("").intern());
            return false;
          }
        }
      } catch (Throwable e) {
        TLogger.ww(logTag, msg + e.toString());
      }
    } else {
      TLogger.ee(logTag, Hd47efa63._se_v1("").intern());
    }
    // Reached on a null result, an exception or a -1 mode, so every failure reports the channel as
    // unavailable.
    return false;
  }

  @Override
  public int getStatus(Context context) {
    // Constant, whatever the context.
    return 9;
  }

  @Override
  public String getExtra(Context context) {
    return "";
  }

  @Override
  public void onToken(String token) {
  }

  /**
   * Hands the token to XGPushManager as an Intent; any exception is swallowed, so registration
   * never fails here.
   */
  private void broadcastToken(String token) {
    try {
      // Nothing is sent while XGPushManager has no context, because the target package comes from
      // it.
      if (XGPushManager.getContext() != null) {
        Intent intent = new Intent(Hd47efa63._se_v1("").intern());
        // Result flag: 0 for a non-null token, otherwise -1. Callers here only pass tokens already
        // checked non-empty.
        intent.putExtra(Hd47efa63._se_v1("").intern(), token != null ? 0 : -1);
        intent.putExtra(Hd47efa63._se_v1("").intern(), token);
        intent.putExtra(Hd47efa63._se_v1("").intern(), 1);
        intent.putExtra(Hd47efa63._se_v1("").intern(), 107);
        intent.setPackage(XGPushManager.getContext().getPackageName());
        intent.putExtra(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
        intent.putExtra(Hd47efa63._se_v1("").intern(), 1);
        XGPushManager.onOtherPushRegister(XGPushManager.getContext(), intent);
      }
    } catch (Throwable e) {
      // IGNORE
    }
  }

  ////////////////////////////////////////////////////////////////////////////
  /// Proxy callback handlers
  ////////////////////////////////////////////////////////////////////////////

  private class RegisterCallbackHandler implements InvocationHandler {

    /**
     * Context captured at register time, used for every preference write in later callbacks.
     */
    private Context appContext;

    public RegisterCallbackHandler(Context context) {
      appContext = context;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
      // Every named path returns the Method object itself as the callback result. Only a null
      // method gives null.
      if (method == null) {
        return null;
      }
      String onSuccessName = Hd47efa63._se_v1("").intern();
      String failedKey = Hd47efa63._se_v1("").intern();
      String logTag = Hd47efa63._se_v1("").intern();
      if (method.getName().equals(onSuccessName)) {

        // Callbacks with too few arguments are ignored and change no state.
        if (args == null || args.length < 1) {
          return method;
        }
        String token = (String) args[0];
        // An empty token counts as failure: a marker is written under failedKey and nothing is
        // broadcast.
        if (TextUtils.isEmpty(token)) {
          TLogger.ww(logTag, Hd47efa63._se_v1("").intern());
          SharePrefsUtil.setString(appContext, failedKey, Hd47efa63._se_v1("").intern());
          return method;
        }
        TLogger.ii(logTag, Hd47efa63._se_v1("").intern() + token);
        // Mirrors the altMode path in register: persist only on change, then always broadcast and
        // save the ChannelManager2 marker.
        if (!StringUtils.isEmpty(token) && !token.equals(getToken(appContext))) {
          cachedToken = token;
          SharePrefsUtil.setString(appContext, Hd47efa63._se_v1("").intern(), cachedToken);
        }

        broadcastToken(token);
        ChannelManager2.saveString(appContext, logTag, Hd47efa63._se_v1("").intern());

        return method;
      } else if (method.getName().equals(Hd47efa63._se_v1("").intern())) {
        if (args == null || args.length < 2) {
          return method;
        }
        // Failure callback: code and message are logged and also stored under failedKey, joined by
        // the same separator.
        int code = (Integer) args[0];
        String failMsg = (String) args[1];
        String separator = Hd47efa63._se_v1("").intern();
        TLogger.ww(logTag, Hd47efa63._se_v1("").intern() + code + separator + failMsg);

        SharePrefsUtil.setString(appContext, failedKey, Hd47efa63._se_v1("").intern() + code + separator + failMsg);
      }
      return method;
    }
  }

  private class UnregisterCallbackHandler implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
      if (method == null) {
        return null;
      }
      String onSuccessName = Hd47efa63._se_v1("").intern();
      String logTag = Hd47efa63._se_v1("").intern();
      if (method.getName().equals(onSuccessName)) {
        TLogger.ii(logTag, Hd47efa63._se_v1("").intern());
        // The success path clears both stored entries and the cache only when XGPushManager has a
        // context; otherwise nothing is cleared.
        if (XGPushManager.getContext() != null) {
          SharePrefsUtil.setString(XGPushManager.getContext(), Hd47efa63._se_v1("").intern(), "");
          SharePrefsUtil.setString(XGPushManager.getContext(), Hd47efa63._se_v1("").intern(), "");
          cachedToken = null;
          return method;
        }
      } else if (method.getName().equals(Hd47efa63._se_v1("").intern())) {

        // An unregister failure is only logged; stored values stay as they are.
        if (args == null || args.length < 2) {
          return method;
        }
        int code = (Integer) args[0];
        String failMsg = (String) args[1];
        TLogger.ww(logTag, Hd47efa63._se_v1("").intern() + code + Hd47efa63._se_v1("").intern() + failMsg);
      }
      return method;
    }
  }

}
