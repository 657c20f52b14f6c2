/*
 * Gathers device, build, locale and network attributes into a JSON payload for stat reporting. The
 * constructor makes sure one process-wide DeviceSnapshot exists and then reads the network type
 * and identity for this instance. The instance fillJson builds a fresh nested object from the
 * snapshot fields plus those two values. It adds that object to the caller's JSON, as an object
 * when no Thread is passed or as a string when one is. The Thread argument also decides which
 * extra field group the snapshot writes. Failures in the constructor or fillJson are logged and
 * swallowed, so the output may be partial or empty.
 */
package com.tencent.android.tpush.stat.metrics;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.stat.StatConfig;
import com.tencent.android.tpush.stat.event.Event;
import com.tencent.tpns.dataacquisition.CustomDeviceInfos;
import com.tencent.tpns.dataacquisition.DeviceInfos;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector {

	private static StatLogger logger = StatUtil.getLogger();
	/**
	 * Shared by every instance. The first caller's context and appKey fix its contents for the
	 * life of the process.
	 */
	static DeviceSnapshot snapshot;
	/**
	 * Attached to the output only when it holds at least one entry.
	 */
	private static JSONObject extraInfo = new JSONObject();
	/**
	 * Stays null if the lookup throws; fillJson then omits it.
	 */
	Integer networkType = null;
	String identity = null;

	/**
	 * If getSnapshot throws, both instance fields stay null and the shared snapshot may stay
	 * unset; fillJson copes with all three.
	 */
	public DeviceInfoCollector(Context context, long appKey) {
		try {
			getSnapshot(context, appKey);
			this.networkType = DeviceInfos.getTelephonyNetworkType(context.getApplicationContext());
			this.identity = StatConfig.getInstance(context).getIdentity();
		} catch (Throwable t) {
			logger.errorThrowableIfEnabled(t);
		}
	}

	/**
	 * The class lock makes concurrent constructors build only one snapshot. Later calls return it
	 * even when they pass a different appKey.
	 */
	static synchronized DeviceSnapshot getSnapshot(Context context, long appKey) {
		if (snapshot == null) {
			snapshot = new DeviceSnapshot(context.getApplicationContext(), appKey);
		}
		return snapshot;
	}

	/**
	 * Holds values read once at creation, so later locale, time zone or SIM changes are not
	 * reflected. The field initializers (SDK level, manufacturer, language) run before the
	 * constructor body.
	 */
	static class DeviceSnapshot {
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		String manufacturer = android.os.Build.MANUFACTURER;
		String language = Locale.getDefault().getLanguage();
		DisplayMetrics displayMetrics;
		String xgSdkVersion;
		String simOperator;
		String timeZone;
		String storageInfo;
		int flags = 0;
		String packageName = null;
		Context appContext = null;
		private String systemMemory = null;
		private String romMemory = null;
		long appKey = 0;

		/**
		 * Each lookup runs in sequence with no local catch, so one failure aborts creation and
		 * leaves the shared snapshot null.
		 */
		private DeviceSnapshot(Context context, long appKey) {

			appContext = context.getApplicationContext();
			DisplayMetrics dm = DeviceInfos.getDisplayMetrics(appContext);
			this.displayMetrics = dm;

			this.xgSdkVersion = StatUtil.getAppSdkVersion(appContext, appKey);

			this.simOperator = CustomDeviceInfos.getSimOperator(appContext);

			TimeZone tz = TimeZone.getDefault();
			this.timeZone = tz.getID();
			this.storageInfo = DeviceInfos.getExternalStorageInfo(appContext);

			this.packageName = appContext.getPackageName();

			this.systemMemory = DeviceInfos.getSystemMemory(appContext);
			this.romMemory = DeviceInfos.getRomMemory();
			this.appKey = appKey;

		}

		/**
		 * A null th adds display and, if enabled, Wi-Fi details; a non-null th adds thread name,
		 * memory parts, identity and token. The build, locale and storage fields after the branch
		 * are written in both cases.
		 */
		void fillJson(JSONObject json, Thread th) throws JSONException {
			if (th == null) {
				if (this.displayMetrics != null) {
					DisplayMetrics dm = this.displayMetrics;
					int w = dm.widthPixels;

					int h = dm.heightPixels;

					StringBuilder sb = new StringBuilder(32);
					String separator = Hd47efa63._se_v1("").intern();
					// Width and height are joined with the separator, e.g. 1080 and 2340 give
					// 1080, the separator, then 2340; dpi values follow the same pattern.
					sb.append(w).append(separator).append(h);
					String dmString = sb.toString();
					json.put(Hd47efa63._se_v1("").intern(), dmString);

					sb = new StringBuilder(32);
					sb.append(dm.xdpi).append(separator).append(dm.ydpi);
					String dString = sb.toString();
					json.put(Hd47efa63._se_v1("").intern(), dString);
				}

				// The config is read again on every call, so toggling it takes effect without
				// rebuilding the snapshot.
				if (StatConfig.getInstance(appContext).isWifiInfoEnabled()) {
					JSONObject json_wifi = new JSONObject();
					String bbSid = CustomDeviceInfos.getWiFiBBSID(appContext);
					StatUtil2.putJsonString(json_wifi, Hd47efa63._se_v1("").intern(), bbSid);

					String wifiSSID = CustomDeviceInfos.getWiFiSSID(appContext);
					StatUtil2.putJsonString(json_wifi, Hd47efa63._se_v1("").intern(), wifiSSID);

					// The nested Wi-Fi object is stored as a string, and only if at least one
					// value was put into it.
					if (json_wifi.length() > 0) {
						StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), json_wifi.toString());
					}

					JSONArray wifiTopN = CustomDeviceInfos.getWifiTopN(appContext, 10);
					if (wifiTopN != null && wifiTopN.length() > 0) {
						StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), wifiTopN.toString());
					}
				}
			} else {
				StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), th.getName());
				String sp = Hd47efa63._se_v1("").intern();
				// The first part is taken only when the value splits into exactly two parts. A
				// value with no separator or with three parts is skipped here, but the full value
				// is still written near the end.
				if (StatUtil.isNotBlank(systemMemory) && systemMemory.split(sp).length == 2) {
					String systemMemoryPart = systemMemory.split(sp)[0];
					StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), systemMemoryPart);
				}

				if (StatUtil.isNotBlank(romMemory) && romMemory.split(sp).length == 2) {
					String romMemoryPart = romMemory.split(sp)[0];
					StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), romMemoryPart);
				}

				String fid = CustomDeviceInfos.getFacilityIdentity(appContext);
				json.put(Hd47efa63._se_v1("").intern(), fid);
				String xgToken = XGPushConfig.getToken(appContext);
				StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), xgToken);
			}

			String pr = StatUtil.getProcessName(appContext);
			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), pr);

			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), android.os.Build.VERSION.RELEASE);
			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), this.xgSdkVersion);
			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), Event.channel);
			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), this.manufacturer);

			// The version comes from StatUtil.getXgSdkVersion, which caches per appKey.
			if (this.appKey > 0) {
				String removeDotParamString = StatUtil.getXgSdkVersion(appContext, this.appKey);
				StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), removeDotParamString);
			}

			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), android.os.Build.DISPLAY);

			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), android.os.Build.PRODUCT);
			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), android.os.Build.TAGS);
			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), android.os.Build.ID);
			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), android.os.Build.FINGERPRINT);

			String sdkv = Integer.toString(this.sdkVersion);
			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), sdkv);

			json.put(Hd47efa63._se_v1("").intern(), 1);
			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), this.simOperator);
			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), this.language);
			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), this.timeZone);
			// Written only when non-zero.
			if (this.flags != 0) {
				json.put(Hd47efa63._se_v1("").intern(), flags);
			}
			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), this.storageInfo);

			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), android.os.Build.CPU_ABI);
			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), this.systemMemory);
			StatUtil2.putJsonString(json, Hd47efa63._se_v1("").intern(), this.romMemory);
		}
	}

	/**
	 * If anything throws before the put into json, json gets nothing from this call. A throw after
	 * it leaves only extraInfo missing.
	 */
	public void fillJson(JSONObject json, Thread th) {
		JSONObject fjson = new JSONObject();
		try {
			// A null snapshot, left by a failed constructor, yields output with only identity and
			// network type.
			if (snapshot != null) {
				snapshot.fillJson(fjson, th);
			}

			StatUtil2.putJsonString(fjson, Hd47efa63._se_v1("").intern(), identity);
			if (this.networkType != null) {
				fjson.put(Hd47efa63._se_v1("").intern(), this.networkType);
			}
			// Both branches use the same key, so the value type depends on th: a JSONObject when
			// null, its serialized text otherwise.
			if (th == null)
				json.put(Hd47efa63._se_v1("").intern(), fjson);
			else
				json.put(Hd47efa63._se_v1("").intern(), fjson.toString());

			if (extraInfo != null && extraInfo.length() > 0) {
				json.put(Hd47efa63._se_v1("").intern(), extraInfo);
			}
		} catch (Throwable e) {
			logger.errorThrowableIfEnabled(e);
		}
	}

}
