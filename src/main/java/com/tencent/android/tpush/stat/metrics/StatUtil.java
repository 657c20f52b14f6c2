/*
 * Static helpers for the stat module: version parsing and cached version lookups, persisted status
 * and once-a-day timestamps, MD5 hex, gzip decompression, proxy lookup and stack-trace-to-JSON
 * conversion. Several static caches (versionCache, cachedVersionName, cachedProcessName,
 * lastSaveTime, status) last for the process. Only getLogger and getRandom are synchronized, so
 * the other caches are shared without locking. status and lastSaveTime are loaded from PrefsStore
 * on demand and written back by saveStatus and saveCurrentTime.
 */
package com.tencent.android.tpush.stat.metrics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.android.tpush.data.RegisterEntity;
import com.tencent.android.tpush.service.cache.CacheManager;
import com.tencent.android.tpush.service.util.AppInfoResolver;
import com.tencent.android.tpush.service.util.IntentUtils;
import com.tencent.android.tpush.stat.DescriptorFilter;
import com.tencent.tpns.baseapi.base.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpHost;
import org.json.JSONArray;

public class StatUtil {
	private static String sessionKeyA;
	private static String sessionKeyB;
	private static String sessionKeyC;

	private static Random random;
	private static Map<Long, String> versionCache = new HashMap<Long, String>(10);
	private static String cachedVersionName = "";
	private static StatLogger logger = null;
	private static String cachedProcessName = null;
	private static long lastSaveTime = -1;

	private static int status = 0;
	private static String constString = Hd47efa63._se_v1("").intern();
	private static int invalidValue = -1;

	/**
	 * Result is in the range 0 to Integer.MAX_VALUE minus 1.
	 */
	public static int nextRandomInt() {
		return getRandom().nextInt(Integer.MAX_VALUE);
	}

	/**
	 * Without force, this returns the in-memory value, which starts at 0 until saveStatus or a
	 * forced refresh sets it.
	 */
	public static int refreshStatus(Context context, boolean force) {
		if (force) {
			status = getSavedStatus(context);
		}
		return status;
	}

	/**
	 * Each part is added to the running total and the sum is then multiplied by carry, including
	 * after the last part. With carry 100 and parts 1, 2, 3: 100*(0+1)=100, 100*(100+2)=10200,
	 * 100*(10200+3)=1020300. A null input or null separator, a wrong part count, or a non-numeric
	 * part returns error.
	 */
	public static Long parseVersionCode(String versionCodeString, String dot, int carry, int n, Long error) {
		if (versionCodeString == null || dot == null) {
			return error;
		}
		// split treats dot as a regex. When it equals either value checked here, it is rewritten
		// through a format pattern before splitting.
		if (dot.equalsIgnoreCase(Hd47efa63._se_v1("").intern()) || dot.equalsIgnoreCase(Hd47efa63._se_v1("").intern())) {
			dot = String.format(Hd47efa63._se_v1("").intern(), dot);
		}
		String[] versionSplits = versionCodeString.split(dot);

		if (versionSplits.length != n)
			return error;
		Long formatedVersionCode = 0L;
		try {
			for (int i = 0; i < n; i++) {
				formatedVersionCode = carry * (formatedVersionCode + Long.valueOf(versionSplits[i]));

			}
			return formatedVersionCode;
		} catch (NumberFormatException e) {
			return error;
		}
	}

	public static String getDefaultValue(Context context) {
		try {

			return Hd47efa63._se_v1("").intern();

		} catch (Throwable t) {
			getLogger().errorThrowableIfEnabled(t);
			return Hd47efa63._se_v1("").intern();
		}
	}

	public static String getXgSdkVersion(Context context, long appKey) {
		try {
			// Only hits are cached, so an appKey with no match rescans the packages on every call.
			if (versionCache.containsKey(appKey)) {
				return versionCache.get(appKey);
			}
			if (context != null) {
				List<ResolveInfo> intents = IntentUtils.queryResolveInfos(context);
				if (intents != null) {
					for (ResolveInfo itemInfo : intents) {
						String itemPkgName = itemInfo.activityInfo.packageName;
						if (itemPkgName != null) { // check pkg name
							RegisterEntity itemEntity = CacheManager.getRegisterInfoByPkgName(itemPkgName);
							// A package matches only when its registered entity's accessId equals
							// appKey; the first match wins.
							if (itemEntity != null && itemEntity.accessId == appKey) { // check packagename and appkey
								String removeDotParamString = "" + itemEntity.xgSDKVersion;
								versionCache.put(itemEntity.accessId, removeDotParamString);
								return removeDotParamString;
							}
						}
					}
				}
			}
		} catch (Throwable t) {
			getLogger().errorThrowableIfEnabled(t);
		}

		return Hd47efa63._se_v1("").intern();
	}

	/**
	 * With process keys enabled, the process name is appended so each process gets its own key. A
	 * null name is not cached and is looked up again next time.
	 */
	public static String buildKey(Context context, String pref) {
		if (DescriptorFilter.isProcessKeyEnabled()) {
			if (cachedProcessName == null) {
				cachedProcessName = getProcessName(context);
			}
			if (cachedProcessName != null) {
				pref += Hd47efa63._se_v1("").intern() + cachedProcessName;
			}
		}
		String key = Util.getKey(pref);
		return key;
	}

	/**
	 * Returns the initial result value for null input or on any failure. getBytes uses the
	 * platform default charset.
	 */
	public static String md5Hex(String str) {
		String result = Hd47efa63._se_v1("").intern();
		if (str == null) {
			return result;
		}

		try {

			MessageDigest algorithm = MessageDigest.getInstance(Hd47efa63._se_v1("").intern());
			algorithm.update(str.getBytes());
			byte[] hash = algorithm.digest();

			StringBuffer hexString = new StringBuffer();

			// get per byte then & 0xFF to convert negative bytes to positive
			// integer.
			for (int i = 0; i < hash.length; i++) {
				int convertedByte = (0x000000FF & hash[i]);
				// For bytes below 0x10, the initial result value is written before the single hex
				// digit; e.g. 0x0A gives that value followed by "a".
				if (convertedByte < 0x10)
					hexString.append(result);
				hexString.append(Integer.toHexString(convertedByte));
			}

			return hexString.toString();
		} catch (Throwable t) {
			getLogger().errorThrowableIfEnabled(t);
		}

		return result;
	}

	public static JSONArray throwableToJson(Throwable tr) {
		JSONArray errorInfo = new JSONArray();
		if (tr != null) {
			errorInfo.put(tr.toString());
			StackTraceElement st[] = tr.getStackTrace();
			appendStackTrace(errorInfo, st);
		}
		return errorInfo;
	}

	public static JSONArray appendStackTrace(JSONArray array, StackTraceElement[] stackTraceArray) {
		if (stackTraceArray != null) {
			for (int i = 0; i < stackTraceArray.length; ++i) {
				array.put(stackTraceArray[i].toString());
			}
		}
		return array;
	}

	public static void saveStatus(Context context, int st) {
		status = st;
		PrefsStore.putInt(context, Hd47efa63._se_v1("").intern(), st);
	}

	/**
	 * Returns null if the data is not valid gzip or reading fails. Each stream is closed in its
	 * own try so that one failed close does not skip the others.
	 */
	public static byte[] gunzip(byte[] data) {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GZIPInputStream gzipInput = null;
		byte[] output = null;
		try {
			gzipInput = new GZIPInputStream(bais);
			byte[] buf = new byte[1024];
			int bytesRead = 0;
			while ((bytesRead = gzipInput.read(buf)) != -1) {
				baos.write(buf, 0, bytesRead);
			}
			output = baos.toByteArray();
		} catch (Throwable t) {
			getLogger().errorThrowableIfEnabled(t);
		} finally {
			try {
				bais.close();
			} catch (IOException e) {
				getLogger().errorThrowableIfEnabled(e);
			}
			if (gzipInput != null) {
				try {
					gzipInput.close();
				} catch (IOException e) {
					getLogger().errorThrowableIfEnabled(e);
				}
			}
			try {
				baos.close();
			} catch (IOException e) {
				getLogger().errorThrowableIfEnabled(e);
			}
		}
		return output;
	}

	public static long parseVersionNumber(String versionString) {
		// Expects exactly three numeric parts; parts 1, 2, 3 give 1020300, and anything else gives
		// 0.
		return parseVersionCode(versionString, Hd47efa63._se_v1("").intern(), 100, 3, 0L);
	}

	/**
	 * Lazily creates one shared logger under the class lock.
	 */
	public synchronized static StatLogger getLogger() {
		if (logger == null) {
			logger = new StatLogger(Hd47efa63._se_v1("").intern());
			logger.setEnabled(true);
		}

		return logger;
	}

	public static String getAppSdkVersion(Context context, long appKey) {
		return AppInfoResolver.getInstance(context).getAppSdkVersion(appKey);
	}

	/**
	 * Returns null when the context is null, the permission is not granted, there is no active
	 * network, the network type matches the checked name, or no default proxy host is set.
	 */
	public static HttpHost getProxyHost(Context context) {
		if (context == null) {
			return null;
		}

		try {
			if (context.getPackageManager().checkPermission(Hd47efa63._se_v1("").intern(), context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
				return null;
			}

			ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Hd47efa63._se_v1("").intern());
			NetworkInfo aNetwork = cManager.getActiveNetworkInfo();
			if (aNetwork == null) {
				return null;
			}

			if (aNetwork.getTypeName() != null && aNetwork.getTypeName().equalsIgnoreCase(Hd47efa63._se_v1("").intern())) {
				return null;
			}

			String proxyHost = Proxy.getDefaultHost();
			if (proxyHost != null && proxyHost.trim().length() > 0) {
				int proxyPort = Proxy.getDefaultPort();
				return new HttpHost(proxyHost, proxyPort);
			}
		} catch (Throwable t) {
			getLogger().errorThrowableIfEnabled(t);
		}
		return null;
	}

	/**
	 * Takes local midnight at the start of today and adds 24 hours; e.g. any time on one day
	 * yields the following midnight. On failure it falls back to now plus 24 hours.
	 */
	public static long getNextDayMillis() {

		try {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			long time = cal.getTimeInMillis();
			time = time + 1000 * 60 * 60 * 24;
			return time;
		} catch (Throwable t) {
			getLogger().errorThrowableIfEnabled(t);
		}
		return System.currentTimeMillis() + 1000 * 60 * 60 * 24;
	}

	public static String getVersionName(Context context) {
		if (isNotBlank(cachedVersionName)) {
			return cachedVersionName;
		}

		try {
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			// A null or empty versionName is stored and is not blank-safe, so the next call
			// queries the package manager again.
			cachedVersionName = packInfo.versionName;
			if (cachedVersionName == null || cachedVersionName.length() == 0) {
				return Hd47efa63._se_v1("").intern();
			}
		} catch (Throwable t) {
			getLogger().errorThrowableIfEnabled(t);
		}
		return cachedVersionName;
	}

	public static boolean isNotBlank(String string) {
		// Null, empty and whitespace-only strings all count as blank.
		return (string == null || string.trim().length() == 0) ? false : true;
	}

	public static String getProcessName(Context ctx) {

		return Util.getCurProcessName(ctx);
	}

	private synchronized static Random getRandom() {
		if (random == null) {
			random = new Random();
		}
		return random;
	}

	/**
	 * lastSaveTime starts at -1, so the stored time is read once per process; a missing value
	 * defaults to 0, which makes the first check true. The absolute difference also returns true
	 * when the clock moves back by more than a day.
	 */
	public static boolean shouldUpdateDaily(Context context) {

		if (lastSaveTime < 0) {
			lastSaveTime = PrefsStore.getLong2(context, Hd47efa63._se_v1("").intern(), 0L);
		}

		long current = System.currentTimeMillis();

		if (Math.abs(current - lastSaveTime) > 24 * 3600 * 1000)

		{
			return true;
		}

		return false;
	}

	/**
	 * Updates memory and storage together, so shouldUpdateDaily stays false for the next 24 hours.
	 */
	public static void saveCurrentTime(Context context) {

		lastSaveTime = System.currentTimeMillis();
		PrefsStore.putLong(context, Hd47efa63._se_v1("").intern(), lastSaveTime);
	}

	public static String getClassName(Context context) {
		if (context == null) {
			return null;
		}
		return context.getClass().getName();
	}

	/**
	 * Returns 0 when nothing has been saved.
	 */
	public static int getSavedStatus(Context context) {
		return PrefsStore.getInt2(context, Hd47efa63._se_v1("").intern(), 0);
	}
}
