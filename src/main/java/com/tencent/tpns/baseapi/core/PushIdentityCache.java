/*
 * Holds the push SDK's identity and routing values (access id and key, app id, region, and strings
 * built from the guid, stat, custom and log values) in static fields, filling each one lazily on
 * first read. A lookup generally tries the in-memory field first, then PushPreferences, then
 * values from CloudManager or CommonHelper.getMetaData, and finally a fixed fallback. Most
 * fallbacks are built from getRegion, so setRegion clears statCache, statValue, logCache and
 * regionTag to have them rebuilt for the new region. The access id and key setters update memory
 * at once and persist later on CommonWorkingThread. The active mark pairs a boolean with a
 * timestamp so that it lapses on its own.
 */
package com.tencent.tpns.baseapi.core;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.tpns.baseapi.base.PushPreferences;
import com.tencent.tpns.baseapi.base.device.GuidInfoManager;
import com.tencent.tpns.baseapi.base.util.CloudManager;
import com.tencent.tpns.baseapi.base.util.CommonHelper;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.Logger;
import com.tencent.tpns.baseapi.base.util.PushMd5Pref;
import com.tencent.tpns.baseapi.base.util.TTask;
import com.tencent.tpns.baseapi.base.util.Util;
import com.tencent.tpns.baseapi.core.hex.DomainRegions;

import java.net.URL;

public class PushIdentityCache {

	/**
	 * -1 means not yet resolved; getAccessId treats it as a cache miss and repeats the lookups on
	 * every call until it finds a different value.
	 */
	private static volatile long accessId = -1;
	private static volatile long appId = -1;
	private static volatile String accessKey = "";
	private static String region;
	
	/**
	 * These caches are filled by their getters and kept until overwritten; setRegion clears
	 * statCache, statValue, logCache and regionTag, but never customCache or guidTag.
	 */
	private static String statCache;
	
	private static String statValue;
	
	private static String customCache;
	
	private static String logCache;

	private static String regionTag;

	private static String guidTag;

	/**
	 * -1 is passed to PushMd5Pref.getInt as the default, so an unset preference reads as enabled
	 * because only 0 disables.
	 */
	private static int md5Flag = -1;

	/**
	 * With a null context this returns whatever is cached, possibly -1, without any lookup;
	 * otherwise it tries preferences, then meta-data parsed as a long.
	 */
	public static synchronized long getAccessId(Context context) {
		if (context == null) return accessId;
		if (accessId != -1) {
			return accessId;
		}

		accessId = PushPreferences.getLong(context, Hd47efa63._se_v1("").intern(), -1);

		if (accessId == -1) {
			Object metaData = CommonHelper.getMetaData(context, Hd47efa63._se_v1("").intern(), null);
			if(metaData != null) {
				try {
					// Non-numeric meta-data such as "abc" throws NumberFormatException, which is
					// logged and leaves the id at -1.
					accessId = Long.valueOf(metaData.toString());
				} catch (Throwable e) {
					Logger.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
					accessId = -1;
				}
			}
		}

		if(accessId == -1) {
			Logger.e("", Hd47efa63._se_v1("").intern());
		}
		return accessId;
	}

	public static synchronized void setAccessId(final Context context, final long value) {
		if (context == null) {
			Logger.e("", "");
			return;
		}
        // This comparison must run before the cache is overwritten below, or it would always
        // compare equal; changing a cached 100 to 200 clears guid info, while setting 100 again
        // keeps it.
        if (value != getAccessId(context)) {
            GuidInfoManager.clearGuidInfo(context);
        }
		accessId = value;
		// The preference write runs later on the worker thread, so readers in this process see the
		// new id before it is stored.
		CommonWorkingThread.getInstance().execute(new TTask() {
			@Override
			public void TRun() {
				PushPreferences.putLong(context, Hd47efa63._se_v1("").intern(), value);
			}
		});
	}

	/**
	 * A null value is rejected; an accepted key is cached at once and persisted in the background.
	 */
	public static synchronized void setAccessKey(final Context context, final String value) {
		if (context == null || value == null) {
			Logger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
			return;
		}
		if (accessKey == value) {
			return;
		}
		accessKey = value;
		CommonWorkingThread.getInstance().execute(new TTask() {
			@Override
			public void TRun() {
				PushPreferences.putString(context, Hd47efa63._se_v1("").intern(), value);
			}
		});
	}

	/**
	 * Write failures are logged, not thrown; getFlag reads this value back with a default of
	 * false.
	 */
	public static void setFlag(Context context, boolean value) {
		try {
			PushPreferences.putBoolean(context, Hd47efa63._se_v1("").intern(), value);
		} catch (Throwable e) {
			Logger.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + e);
		}
	}

	/**
	 * Resolves only while the cache is empty: preferences first, then meta-data. If neither has a
	 * value, the error is logged and null can be returned.
	 */
	public static synchronized String getAccessKey(Context context) {
		if (Util.isNullOrEmptyString(accessKey)) {
			accessKey = PushPreferences.getString(context, Hd47efa63._se_v1("").intern(), null);

			if(Util.isNullOrEmptyString(accessKey)) {
				Object metaData = CommonHelper.getMetaData(context, Hd47efa63._se_v1("").intern(), null);
				if(metaData != null) {
					accessKey = metaData.toString();
				}
			}

			if(Util.isNullOrEmptyString(accessKey)) {
				Logger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
			}
		}
		return accessKey;
	}

	/**
	 * A no-op for an empty or unchanged region. Calling getRegion here may itself load and cache
	 * the current region. Otherwise it zeroes a stored long, drops the region-derived caches and
	 * persists the new value.
	 */
	public static void setRegion(final Context context, final String value) {
		if (TextUtils.isEmpty(value) || value.equals(getRegion(context))) {
			return;
		}
		PushPreferences.putLong(context, Hd47efa63._se_v1("").intern(), 0);
		Logger.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
		region = value;
		statCache = null;
		statValue = null;
		logCache = null;
		regionTag = null;
		PushPreferences.putString(context, Hd47efa63._se_v1("").intern(), value);
	}

	/**
	 * Each fallback step runs only while the region is still empty: cache, preferences, meta-data,
	 * keyword match on the access url, then a fixed default. The result stays cached, so later
	 * calls skip all lookups.
	 */
	public static String getRegion(Context context) {
		String tag = Hd47efa63._se_v1("").intern();
		if(TextUtils.isEmpty(region)) {
			region = PushPreferences.getString(context, Hd47efa63._se_v1("").intern(), null);
		}
		if (TextUtils.isEmpty(region)) {
			Object metaData = CommonHelper.getMetaData(context, Hd47efa63._se_v1("").intern(), null);
			if (metaData != null) {
				region = metaData.toString();
			}
		}
		if (TextUtils.isEmpty(region)) {
			try {
				String accessCache = PushPreferences.getString(context, Hd47efa63._se_v1("").intern(), null);
				if (TextUtils.isEmpty(accessCache)) {
					Object accessUrl = CommonHelper.getMetaData(context, Hd47efa63._se_v1("").intern(), null);
					if (accessUrl != null) {
						accessCache = accessUrl.toString();
					}
				}
				// derive the region from the access url
				if (!TextUtils.isEmpty(accessCache)) {
					// SECOND is tested before THIRD, so a url containing both keywords maps to
					// SECOND; a url with neither is logged and left to the default below.
					if (accessCache.contains(DomainRegions.Region.SECOND.getUrlKeyword())) {
						region = DomainRegions.Region.SECOND.getName();
					} else if (accessCache.contains(DomainRegions.Region.THIRD.getUrlKeyword())){
						region = DomainRegions.Region.THIRD.getName();
					} else {
						Logger.w(tag, Hd47efa63._se_v1("").intern() + accessCache);
					}
				}
			} catch (Throwable e) {
				Logger.w(tag, Hd47efa63._se_v1("").intern() + e.toString());
			}
		}
		if (TextUtils.isEmpty(region)) {
			region = Hd47efa63._se_v1("").intern();
		}
		return region;
	}

	/**
	 * The old value is the string built by getGuidKey, not the raw stored preference; when they
	 * differ, a stored long is reset to 0 before the new value is saved.
	 */
	public static void setGuidCache(Context context, String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		String oldCache = getGuidKey(context);
		if (oldCache != null && !oldCache.equals(value)) {
			PushPreferences.putLong(context, Hd47efa63._se_v1("").intern(), 0);
			Logger.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
		}
		PushPreferences.putString(context, Hd47efa63._se_v1("").intern(), value);
	}

	/**
	 * Not cached and rebuilt on every call: the CloudManager guid wrapped in a fixed prefix and
	 * suffix, else the stored value reduced to its URL host, else a region-based string, else a
	 * constant.
	 */
	public static String getGuidKey(Context context) {
		String guidCache = CloudManager.getInstance(context).getGuid();
		String guid = TextUtils.isEmpty(guidCache) ? "" : Hd47efa63._se_v1("").intern() + guidCache + Hd47efa63._se_v1("").intern();
		if (TextUtils.isEmpty(guid)) {
			guid = PushPreferences.getString(context, Hd47efa63._se_v1("").intern(), null);
			if (!TextUtils.isEmpty(guid)) {
				try {
					// A string without a known protocol, such as "example", makes the URL
					// constructor throw; guid becomes null and the region-based step takes over. A
					// URL with an empty host keeps the stored string unchanged.
					URL url = new URL(guid);
					if (!TextUtils.isEmpty(url.getHost())) {
						guid = Hd47efa63._se_v1("").intern() + url.getHost() + Hd47efa63._se_v1("").intern();
					}
				} catch (Throwable e) {
					guid = null;
				}
			}
		}

		if (TextUtils.isEmpty(guid)) {
			guid = Hd47efa63._se_v1("").intern() + getRegion(context) + Hd47efa63._se_v1("").intern();
		}
		if (TextUtils.isEmpty(guid)) {
			guid = Hd47efa63._se_v1("").intern();
		}
		return guid;
	}

	public static void setStat(Context context, String stat2) {
		// Compared against the resolved value, which may be a wrapped or region-based string, not
		// only an earlier setStat argument.
		if (TextUtils.isEmpty(stat2) || stat2.equals(getStat2(context))) {
			return;
		}
		statCache = stat2;
		PushPreferences.putString(context, Hd47efa63._se_v1("").intern(), statCache);
	}

	/**
	 * Fallback order: the wrapped CloudManager stat, then the stored value, then a region-based
	 * string, then a constant; once non-empty, the value is kept until setRegion clears it or
	 * setStat replaces it.
	 */
	public static String getStat2(Context context) {
		if (TextUtils.isEmpty(statCache)) {
			String statCache2 = CloudManager.getInstance(context).getStat();
			if (!TextUtils.isEmpty(statCache2)) {
				statCache = Hd47efa63._se_v1("").intern() + statCache2 + Hd47efa63._se_v1("").intern();
			}
		}
		if (TextUtils.isEmpty(statCache)) {
			statCache = PushPreferences.getString(context, Hd47efa63._se_v1("").intern(), null);
		}
		if (TextUtils.isEmpty(statCache)) {
			statCache = Hd47efa63._se_v1("").intern() + getRegion(context) + Hd47efa63._se_v1("").intern();
		}
		if (TextUtils.isEmpty(statCache)) {
			statCache = Hd47efa63._se_v1("").intern();
		}
		return statCache;
	}

	public static void setStatValue(Context context, String stat2) {
		if (TextUtils.isEmpty(stat2) || stat2.equals(getStatValue(context))) {
			return;
		}
		statValue = stat2;
		PushPreferences.putString(context, Hd47efa63._se_v1("").intern(), statValue);
	}
	
	/**
	 * Follows the same chain and CloudManager source as getStat2, but caches in its own field,
	 * statValue.
	 */
	public static String getStatValue(Context context) {
		if (TextUtils.isEmpty(statValue)) {
			String statCache2 = CloudManager.getInstance(context).getStat();
			if (!TextUtils.isEmpty(statCache2)) {
				statValue = Hd47efa63._se_v1("").intern() + statCache2 + Hd47efa63._se_v1("").intern();
			}
		}
		if (TextUtils.isEmpty(statValue)) {
			statValue = PushPreferences.getString(context, Hd47efa63._se_v1("").intern(), null);
		}
		if (TextUtils.isEmpty(statValue)) {
			statValue = Hd47efa63._se_v1("").intern() + getRegion(context) + Hd47efa63._se_v1("").intern();
		}
		if (TextUtils.isEmpty(statValue)) {
			statValue = Hd47efa63._se_v1("").intern();
		}
		return statValue;
	}

	public static void setCustom(Context context, String custom) {
		// Because setRegion never clears customCache, a region change does not rebuild this value.
		if (TextUtils.isEmpty(custom) || custom.equals(getCustom2(context))) {
			return;
		}
		customCache = custom;
		PushPreferences.putString(context, Hd47efa63._se_v1("").intern(), customCache);
	}
	
	public static String getCustom2(Context context) {
		if (TextUtils.isEmpty(customCache)) {
			String custom = CloudManager.getInstance(context).getCustom();
			if (!TextUtils.isEmpty(custom)) {
				customCache = Hd47efa63._se_v1("").intern() + custom + Hd47efa63._se_v1("").intern();
			}
		}
		if (TextUtils.isEmpty(customCache)) {
			customCache = PushPreferences.getString(context, Hd47efa63._se_v1("").intern(), null);
		}
		if (TextUtils.isEmpty(customCache)) {
			customCache = Hd47efa63._se_v1("").intern() + getRegion(context) + Hd47efa63._se_v1("").intern();
		}
		if (TextUtils.isEmpty(customCache)) {
			customCache = Hd47efa63._se_v1("").intern();
		}
		return customCache;
	}

	// 设置自定义的字符串
	public static void setCustomRaw(Context context, String custom) {
		PushPreferences.putString(context, Hd47efa63._se_v1("").intern(), custom);
	}

	/**
	 * Unlike the stat getters, this has no preference step: the CloudManager log value, then a
	 * region-based string, then a constant.
	 */
	public static String getLog2(Context context) {
		if (TextUtils.isEmpty(logCache)) {
			String log = CloudManager.getInstance(context).getLog();
			if (!TextUtils.isEmpty(log)) {
				logCache = Hd47efa63._se_v1("").intern() + log + Hd47efa63._se_v1("").intern();
			}
		}
		if (TextUtils.isEmpty(logCache)) {
			logCache = Hd47efa63._se_v1("").intern() + getRegion(context) + Hd47efa63._se_v1("").intern();
		}
		if (TextUtils.isEmpty(logCache)) {
			logCache = Hd47efa63._se_v1("").intern();
		}
		return logCache;
	}

	/**
	 * Built once from the region and rebuilt only after setRegion clears it.
	 */
	public static String getRegionTag(Context context) {
		if (TextUtils.isEmpty(regionTag)) {
			String region = getRegion(context);
			regionTag = Hd47efa63._se_v1("").intern() + region + Hd47efa63._se_v1("").intern();
		}
		return regionTag;
	}

	/**
	 * Derived the same way as getGuidKey but cached permanently; nothing shown resets guidTag, so
	 * later guid or region changes do not reach it.
	 */
	public static String getGuidTag(Context context) {
		if (TextUtils.isEmpty(guidTag)) {
			String guidCache = CloudManager.getInstance(context).getGuid();
			String guid = TextUtils.isEmpty(guidCache) ? "" : Hd47efa63._se_v1("").intern() + guidCache + Hd47efa63._se_v1("").intern();
			if (TextUtils.isEmpty(guid)) {
				guid = PushPreferences.getString(context, Hd47efa63._se_v1("").intern(), null);
				if (!TextUtils.isEmpty(guid)) {
					try {
						URL url = new URL(guid);
						if (!TextUtils.isEmpty(url.getHost())) {
							guid = Hd47efa63._se_v1("").intern() + url.getHost() + Hd47efa63._se_v1("").intern();
						}
					} catch (Throwable e) {
						guid = null;
					}
				}
			}

			if (TextUtils.isEmpty(guid)) {
				guid = Hd47efa63._se_v1("").intern() + getRegion(context) + Hd47efa63._se_v1("").intern();
			}
			guidTag = Util.isNullOrEmptyString(guid) ? Hd47efa63._se_v1("").intern() : guid;
		}
		return guidTag;
	}

	/**
	 * Returns false both when the flag was never set and when the read throws.
	 */
	public static boolean getFlag(Context context) {
		try {
			return PushPreferences.getBoolean(context, Hd47efa63._se_v1("").intern(), false);
		} catch (Throwable e) {
			Logger.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + e);
		}
		return false;
	}

	/**
	 * Reads meta-data only, with no preference step and no persisting; a fixed substring is
	 * removed before parsing. A missing id is logged at debug level, not as an error.
	 */
	public static synchronized long getAppId(Context context) {
		if (context == null) return appId;
		if (appId != -1) {
			return appId;
		}

		if (appId == -1) {
			Object metaData = CommonHelper.getMetaData(context, Hd47efa63._se_v1("").intern(), null);
			if (metaData != null) {
				try {
					appId = Long.valueOf(metaData.toString().replace(Hd47efa63._se_v1("").intern(), ""));
				} catch (Throwable e) {
					Logger.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
					appId = -1;
				}
			}
		}

		if (appId == -1) {
			Logger.d(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
		}
		return appId;
	}

	public static boolean isMd5Enabled(Context context) {
		if (context == null) return true;
		try {
			// The key is the package name plus a suffix, so the setting applies per app. The
			// result is stored in md5Flag and becomes the default for the next read.
			md5Flag = PushMd5Pref.getInt(context, context.getPackageName() + Hd47efa63._se_v1("").intern(), md5Flag);
			return md5Flag != 0;
		} catch (Throwable e) {
			Logger.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
		}
		return true;
	}

	/**
	 * isActive needs both writes: the boolean and the timestamp that isExpired measures from.
	 */
	public static void markActive(Context context) {
		final long t = System.currentTimeMillis();
		try {
			PushPreferences.putBoolean(context, Hd47efa63._se_v1("").intern(), true);
			PushPreferences.putLong(context, Hd47efa63._se_v1("").intern(), t);
		} catch (Throwable e) {
			Logger.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + e.getMessage());
		}
	}

	public static void clearActive(Context context) {
		try {
			PushPreferences.putBoolean(context, Hd47efa63._se_v1("").intern(), false);
			// A zero timestamp makes isExpired true, so isActive returns false whatever the
			// boolean holds.
			PushPreferences.putLong(context, Hd47efa63._se_v1("").intern(), 0);
		} catch (Throwable e) {
			Logger.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + e.getMessage());
		}
	}

	public static boolean isActive(Context context) {
		// Expiry is checked first, so a stale mark returns false without reading the boolean.
		if (isExpired(context)) return false;
		try {
			return PushPreferences.getBoolean(context, Hd47efa63._se_v1("").intern(), false);
		} catch (Throwable e) {
			Logger.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + e.getMessage());
		}
		return false;
	}

	// the active mark expires one hour after it was set
	private static boolean isExpired(Context context) {
		try {
			long t = PushPreferences.getLong(context, Hd47efa63._se_v1("").intern(),
					0);
			// The test is strictly greater than 3,600,000 ms: a mark set at 1,000,000 is still
			// active at 4,600,000 and expired at 4,600,001. A missing timestamp (0) or a failed
			// read counts as expired, while a clock set back gives a negative gap and does not.
			return (System.currentTimeMillis() - t) > 0x36ee80L;
		} catch (Throwable e) {
			Logger.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + e.getMessage());
		}
		return true;
	}
}
