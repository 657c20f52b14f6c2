/*
 * Connects a push SDK that is reached only through reflection to the ChannelSource contract. Each
 * entry point first gets an SDK instance from getPushInstance, then calls SDK methods that it
 * looks up by name. register and unregister give the SDK a dynamic proxy, and its ProxyHandler
 * receives result codes and registration ids later. getToken reads the id directly when a
 * no-argument getter works, and otherwise passes a second proxy. The id is shared by the
 * registrationId field, a stored entry written through SharePrefsUtil, and the handler; new ids go
 * to XGPushManager through a throttled intent.
 */
package com.tencent.android.tpush.channel2;

import static apkmanager.stringen.v1.StringDecryptor._se_v1;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.channel.ChannelManager2;
import com.tencent.android.tpush.channel.ChannelSource;
import com.tencent.android.tpush.common.StringUtil;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OppoPushChannel extends ChannelSource {
	/**
	 * Token回调接口对象，动态代理
	 */
	private Object callbackProxy = null;
	/**
	 * Token回调接口
	 */
	private Class<?> callbackInterface = null;
	
	/**
	 * Token回调接口对象，动态代理
	 */
	private Object secondCallbackProxy = null;
	/**
	 * Token回调接口
	 */
	private Class<?> secondCallbackInterface = null;
	/**
	 * 厂商SDK辅助类
	 */
	private Class<?> helperClass = null;
	
	/**
	 * Collects error text. register replaces it with a fresh buffer, while unregister and getToken
	 * create one only when none exists. Each persisted error value therefore holds every message
	 * appended since the last register.
	 */
	StringBuffer errorLog;
	
	/**
	 * Id cached in memory; a null or empty value makes getStoredToken reload it from stored
	 * preferences.
	 */
	private String registrationId;
	
	/**
	 * Static, so the five-second throttle below is shared by every instance in the process.
	 */
	private static long lastBroadcastTime = 0;
	private void sendRegistrationBroadcast(String registrationId)
	{
		// Any failure, including one inside onOtherPushRegister, is swallowed, so callers never
		// see it.
		try {
			if(XGPushManager.getContext()!=null){
				long current = System.currentTimeMillis();
				// The test is strictly greater than 5000 ms. With a send at 10000, calls at 14000
				// or 15000 are dropped and a call at 15001 goes out; dropped ids are not queued.
				if(current-lastBroadcastTime>5*1000){
					lastBroadcastTime = current;
					Intent intent = new Intent(_se_v1("").intern());

					// The status extra is -1 when no id is known and 0 otherwise.
					intent.putExtra(_se_v1("").intern(), registrationId==null?-1:0);
					intent.putExtra(_se_v1("").intern(), registrationId);
					intent.putExtra(_se_v1("").intern(), 1);
					intent.putExtra(_se_v1("").intern(), 104);
					intent.setPackage(XGPushManager.getContext().getPackageName());
					intent.putExtra(_se_v1("").intern(), _se_v1("").intern());
					intent.putExtra(_se_v1("").intern(), 1);
		
					XGPushManager.onOtherPushRegister(XGPushManager.getContext(), intent);
				}
			}
		} catch (Throwable e) {
		}
	}
	
	/**
	 * Loads the helper class by name and keeps it in helperClass even if the later lookup fails.
	 * It then calls the helper's method that takes a Context, passing the application context;
	 * invoke ignores the receiver for a static method. Returns null on any failure, and every
	 * caller treats null as having no SDK and skips its work.
	 */
	private Object getPushInstance(Context context)
	{
		// 调用方法
		String tagName=_se_v1("").intern();
		try {
			helperClass = Class.forName(_se_v1("").intern());

			Method method = helperClass.getDeclaredMethod(_se_v1("").intern(),
				new Class[] { Context.class });
			Object pushInstance = method.invoke(helperClass,
				new Object[] { context.getApplicationContext() });
			return pushInstance;
		}
		catch(InvocationTargetException e) {
			// Unwraps the exception thrown by the called method so its message is logged instead
			// of the reflective wrapper's.
			Throwable throwable = e.getCause();
			TLogger.e(tagName, _se_v1("").intern()+throwable.getMessage());
			throwable.printStackTrace();
		} catch (Throwable t) {
			TLogger.e(tagName, _se_v1("").intern(), t);
		}
		return null;
	}

	private String getStoredToken(Context context)
	{
		// Preferences are read only when the memory copy is null or empty; the "" default turns a
		// missing entry into an empty string.
		if(StringUtil.isNullOrEmpty(registrationId)) {
			registrationId = SharePrefsUtil.getString(context, _se_v1("").intern(), "");
		}
		return registrationId;
	}

	/**
	 * 回调方法类
	 */
	public class ProxyHandler implements InvocationHandler {
		private Context context;
		public ProxyHandler(Context context) {
			this.context = context;
		}
		/**
		 * Chooses among three callback kinds purely by the called method's name; any other method
		 * falls through. Every exception, such as a missing or mistyped argument, is swallowed and
		 * the Method object is returned.
		 */
		@Override
		public Object invoke(Object proxy, Method method, Object[] args){
			if (method == null)
				return null;
			try {
				String tag=_se_v1("").intern();
				if (method.getName().equals(_se_v1("").intern())) {
					// A result callback with no arguments returns at once, before any logging or
					// storage.
					if (args == null || args.length <= 0)
						return method;
					int rpId = (Integer) args[0];
					
					String resultSet=null;
					// Code 0 is saved through ChannelManager2; any other code is appended to
					// errorLog and the whole log is persisted. errorLog is non-null here because
					// register, unregister and getToken each create it before building a proxy.
					if (rpId == 0) {
						TLogger.ii(tag, _se_v1("").intern()+ rpId);
						resultSet=_se_v1("").intern()+rpId+_se_v1("").intern();
						ChannelManager2.saveString(context, tag, resultSet); //保存结果信息
					} else {
						TLogger.ww(tag, _se_v1("").intern() + rpId);
						resultSet=_se_v1("").intern()+rpId+_se_v1("").intern();
						SharePrefsUtil.setString(context, _se_v1("")
								.intern(), errorLog.append(resultSet).toString());	//保存结果信息
					}
				}
				else if (method.getName().equals(_se_v1("").intern())) {
					String _registrationId = (String) args[0];
					TLogger.i(tag, _se_v1("").intern()
							+ _registrationId);
					// Updates the memory copy, then the stored copy, then broadcasts, so
					// getStoredToken and later getToken comparisons see the new id.
					registrationId = _registrationId;
					SharePrefsUtil.setString(context, _se_v1("").intern(), registrationId);
					sendRegistrationBroadcast(registrationId);
				}
				else if (method.getName().equals(_se_v1("").intern())) {
					int rpId = (Integer) args[0];
					TLogger.ii(tag, _se_v1("").intern() + rpId);
					// Clears the id to empty rather than null; either way getStoredToken re-reads
					// preferences, which now hold an empty value too.
					registrationId = "";
					SharePrefsUtil.setString(context, _se_v1("").intern(), registrationId);
				}
			} catch (Throwable localThrowable) {
			}
			return method;
		}
	}

	/**
	 * 获取Token的key
	 */
	@Override
	public String getName() {
		return _se_v1("").intern();
	}

	/**
	 * 绑定设备<br>
	 * 通过异步回调获取处理结果
	 */
	@Override
	public void register(Context context) {
		String resultTag=_se_v1("").intern();
		String tagName=_se_v1("").intern();
		final String pushCallbackMethod=_se_v1("").intern();
		// A new buffer for each register call, so errors from earlier calls are not carried into
		// this call's persisted result.
		errorLog = new StringBuffer();

		Object pushInstance = getPushInstance(context);
		if (pushInstance != null) {
			try {
				if (helperClass == null) {
					helperClass = Class.forName(_se_v1("").intern());
				}
				
				try {
					// First tries the SDK's no-argument method; if the lookup or the call throws,
					// the catch below retries with a configuration argument.
					Method m = helperClass.getDeclaredMethod(pushCallbackMethod,
							new Class[] {});
					m.invoke(pushInstance, new Object[] {});
				} catch (Throwable t) {
					// 无参方法调用失败时，构造配置对象作为参数再调用
					Object[] params = new Object[1];
					// Builds the argument by reflection: a no-argument constructor, then a boolean
					// method called with true whose return value replaces cObj, then a no-argument
					// method whose result becomes the only parameter. A failure here escapes to
					// the outer catch and ends register.
					Class<?> configClass = Class.forName(_se_v1("").intern());
					Constructor<?> c = configClass.getConstructor(new Class[] {});
					Object cObj = c.newInstance(new Object[] {});
					Method m2 = configClass.getDeclaredMethod(_se_v1("").intern(),
							new Class[] { boolean.class });
					cObj = m2.invoke(cObj, new Object[] { true });
					m2 = configClass.getDeclaredMethod(_se_v1("").intern(),
							new Class[] {});
					params[0] = m2.invoke(cObj, new Object[] {});

					Method m = helperClass.getDeclaredMethod(pushCallbackMethod,
							new Class[] { Class.forName(_se_v1("").intern())});
					m.invoke(pushInstance, params);
				}
				
				// The proxy is created once and reused by later register and unregister calls, so
				// it keeps the Context of the first call.
				if (callbackProxy == null) {
					callbackInterface = Class.forName(_se_v1("").intern());
					ProxyHandler mInvocationHandler = new ProxyHandler(context);
					callbackProxy = Proxy.newProxyInstance(
							callbackInterface.getClassLoader(),
							new Class[] { callbackInterface },
							mInvocationHandler);
				}
				// Reloads the interface when the proxy already exists but this field is unset.
				if (callbackInterface == null) {
					callbackInterface = Class.forName(_se_v1("").intern());
				}
				Method m1 = helperClass.getDeclaredMethod(_se_v1("").intern(),
						new Class[] { callbackInterface });
				// Passes the proxy to the SDK; results then arrive later through
				// ProxyHandler.invoke.
				m1.invoke(pushInstance, new Object[] { callbackProxy });
				TLogger.ii(tagName, _se_v1("").intern());
				
				// After the SDK call returns, the persisted result and one more stored entry are
				// reset to empty, and the cached id is dropped.
				if (context != null) {
					SharePrefsUtil.setString(context.getApplicationContext(),
							resultTag, "");
					SharePrefsUtil.setString(context.getApplicationContext(), _se_v1("")
							.intern(), "");
					registrationId = null;
				}
			} catch (Throwable t) {
				TLogger.e(tagName, _se_v1("").intern()+t.getMessage(), t);
				// Appends the failure text to errorLog and persists the whole buffer under
				// resultTag.
				SharePrefsUtil.setString(context, resultTag, errorLog.append(_se_v1("").intern()+t.getLocalizedMessage()).toString());
			}
		}
	}

	/**
	 * Does nothing; ids reach this class through ProxyHandler and getToken.
	 */
	@Override
	public void onToken(String s) {

	}

	/**
	 * 清除Token<br>
	 */
	@Override
	public void unregister(Context context) {
		String tagName=_se_v1("").intern();
		// Reuses an existing errorLog so messages add to earlier ones; a new one is created only
		// when unregister runs first.
		if (errorLog == null)
			errorLog = new StringBuffer();
		Object pushInstance = getPushInstance(context);
		if (pushInstance != null) {
			try {
			 
				// Same lazy proxy setup as register, so either call can run first.
				if (callbackProxy == null) {
					callbackInterface = Class.forName(_se_v1("").intern());
					ProxyHandler mInvocationHandler = new ProxyHandler(context);
					callbackProxy = Proxy.newProxyInstance(
							callbackInterface.getClassLoader(),
							new Class[] { callbackInterface },
							mInvocationHandler);
				}
				if (callbackInterface == null) {
					callbackInterface = Class.forName(_se_v1("").intern());
				}
				if (helperClass == null) {
					helperClass = Class.forName(_se_v1("").intern());
				}

				Method m1 = helperClass.getDeclaredMethod(_se_v1("").intern(),
						new Class[] { callbackInterface });
				m1.invoke(pushInstance, new Object[] { callbackProxy });

				TLogger.ii(tagName, _se_v1("").intern());

				// 清除token保存
				registrationId = null;
				// The memory id and the stored entry are cleared only after the SDK call succeeds;
				// if the call throws, both stay as they were.
				SharePrefsUtil.setString(context, _se_v1("").intern()
						, "");
			} catch (Throwable t) {
				TLogger.e(tagName, _se_v1("").intern()+t.getMessage(), t);
				SharePrefsUtil.setString(context, _se_v1("")
						.intern(), errorLog.append(_se_v1("").intern()+t.getLocalizedMessage()).toString());
			}
		}
	}

	/**
	 * 获取厂商的Token<br>
	 *
	 * @return 厂商Token
	 */
	@Override
	public String getToken(Context context) {
		String resultTag=_se_v1("").intern();
		String tagName=_se_v1("").intern();
		String pushToken=_se_v1("").intern();
		// Stays empty when there is no SDK instance or when anything throws before the assignment
		// below.
		String registerToken = "";
		if (errorLog == null)	errorLog = new StringBuffer();
		Object pushInstance = getPushInstance(context);
		if (pushInstance != null) {
			try {
				Class<?> configClass = Class.forName(_se_v1("").intern());
				Method m = null;
				Object object=null;
				try {
					// A synchronous no-argument getter is tried first; its non-null result is the
					// candidate token.
					m = configClass.getDeclaredMethod(pushToken, new Class[] {});
					object = m.invoke(pushInstance, new Object[] {});
				} catch (Throwable t) {
					// 根据接口添加动态代理
					if (secondCallbackProxy == null) {
						if (secondCallbackInterface == null) {
							secondCallbackInterface = Class.forName(_se_v1("").intern());
						}
						ProxyHandler secondInvocationHandler = new ProxyHandler(context);
						secondCallbackProxy = Proxy.newProxyInstance(
								secondCallbackInterface.getClassLoader(),
								new Class[] { secondCallbackInterface }, secondInvocationHandler);
					}
					m = configClass.getDeclaredMethod(pushToken,
							new Class[] { secondCallbackInterface });
					m.invoke(pushInstance, new Object[] { secondCallbackProxy });
				}

				// Example: with "A" stored and object "B", "B" is stored and returned; with object
				// null, "A" is returned; with nothing stored and object null, "" is returned.
				String tmptoken = getStoredToken(context);
				// 为空什么也不做
				if (object != null
						&& !StringUtil.isNullOrEmpty(object.toString())
						&& !object.toString().equals(tmptoken)) {
					registrationId = object.toString();
					SharePrefsUtil.setString(context,
							_se_v1("").intern(), registrationId);
					tmptoken = registrationId;
				}
				registerToken = tmptoken;
				// Any non-empty synchronous id is broadcast even if it did not change; the
				// five-second throttle limits repeats.
				if(object != null && !StringUtil.isNullOrEmpty(object.toString()))
					sendRegistrationBroadcast(object.toString());
			} catch(InvocationTargetException e) {
				// The log records the unwrapped cause, while the persisted text uses the wrapper's
				// message.
				Throwable throwable = e.getCause();
				TLogger.e(tagName, _se_v1("").intern(), throwable);
				SharePrefsUtil.setString(context, resultTag,
						errorLog.append(_se_v1("").intern()+e.getLocalizedMessage()).toString());
			} catch (Throwable e) {
				TLogger.e(tagName, _se_v1("").intern(), e);
				SharePrefsUtil.setString(context, resultTag,
						errorLog.append(_se_v1("").intern()+e.getLocalizedMessage()).toString());
			}
		}
		return registerToken;
	}

	/**
	 * 检查设备服务<br>
	 * @return true 支持
	 */
	@Override
	public boolean isAvailable(Context context) {
		String tagName=_se_v1("").intern();
		Object pushInstance = getPushInstance(context);
		if (pushInstance != null) {
			try {
				// 调用方法
				Class<?> configClass = Class.forName(_se_v1("").intern());
				Method m = configClass.getDeclaredMethod(_se_v1("").intern(), new Class[] {});
				Object result = m.invoke(pushInstance, new Object[] {});
				// A null result fails this unboxing and is caught, so it counts as unavailable.
				boolean value = (Boolean) result;
				if (!value) {
					TLogger.e(tagName, _se_v1("").intern());
				}
				return value;
			}
			catch(InvocationTargetException e) {
				Throwable throwable = e.getCause();
				TLogger.e(tagName, _se_v1("").intern()+throwable.getMessage());
				throwable.printStackTrace();
			} catch (Throwable t) {
				TLogger.e(tagName, _se_v1("").intern(), t);
			}   
			// Any failure reports the service as unavailable.
			return false;
		} else {
			return false;
		}
	}

	/**
	 * 获取平台码<br>
	 * <p>
	 * @return 平台码
	 */
	@Override
	public int getStatus(final Context context) { return 7; }

	/**
	 * Always returns an empty string.
	 */
	@Override
	public String getExtra(final Context context) {
		return "";
	}
}
