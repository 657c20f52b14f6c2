/*
 * Routes push messages from the channel to their handlers. processMessages branches on each
 * PushMessage type: config payloads merge into the static messageCache, in-app payloads go to
 * InAppMessageManager, cloud config goes to CloudManager plus a time-window check, and everything
 * else goes to sendMessageToApp. sendMessageToApp builds an Intent from the message (title,
 * content and in-app content encrypted with Rijndael), computes an expiry and picks a target
 * package. It then delivers through MessageRouter or binds the app's remote service via
 * handleIntentByDate and bindRemoteService. Delivered intents are recorded as MessageId entries in
 * an encrypted, serialized list in PersistentStore under cacheLock, and getInstance loads
 * messageCache before handing out the singleton.
 */
package com.tencent.android.tpush.service.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hd47efa63;

import com.jg.EType;
import com.jg.JgClassChecked;
import com.tencent.android.tpush.MessageRouter;
import com.tencent.android.tpush.common.ObjectSerializer;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.config.ConfigCenter;
import com.tencent.android.tpush.data.MessageId;
import com.tencent.android.tpush.data.RegisterEntity;
import com.tencent.android.tpush.encrypt.Rijndael;
import com.tencent.android.tpush.inappmessage.InAppMessageManager;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.message.MessageManager;
import com.tencent.android.tpush.rpc.IRemoteService;
import com.tencent.android.tpush.rpc.RpcCallbackStub;
import com.tencent.android.tpush.appcheck.RuntimeEnvCheck;
import com.tencent.android.tpush.service.TpushService;
import com.tencent.android.tpush.service.cache.CacheManager;
import com.tencent.android.tpush.service.channel.PushChannel;
import com.tencent.android.tpush.service.protocol.PushMessage;
import com.tencent.android.tpush.service.util.PersistentStore;
import com.tencent.android.tpush.service.util.IntentUtils;
import com.tencent.android.tpush.stat.ServiceStat;
import com.tencent.android.tpush.store.PackageStore;
import com.tencent.tpns.baseapi.base.PushPreferences;
import com.tencent.tpns.baseapi.base.util.CloudManager;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.TTask;
import com.tencent.tpns.baseapi.base.util.Util;
import com.tencent.tpns.dataacquisition.DeviceInfos;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@JgClassChecked(
        author = 1,
        fComment = "确认已进行安全校验",
        lastDate = "20150316",
        reviewer = 3,
        vComment = {EType.INTENTSCHEMECHECK, EType.INTENTCHECK, EType.RECEIVERCHECK}
)
public class MessageDispatcher {


	// Eager singleton; the constructor is private, so every caller reaches it through getInstance,
	// which guarantees loadCache has run before any config merge touches messageCache.
	private static MessageDispatcher instance = new MessageDispatcher();

	// Maps a target id to a map from package name to a list of message ids. It stays null until
	// loadCache builds it. After that, mergeConfigEntry changes it and toJsonCache writes it back
	// out. Only the outer map is concurrent; the inner HashMaps and lists are changed under this
	// object's monitor through the synchronized parseAndSaveConfig and mergeConfigEntry.
	private static ConcurrentHashMap<Long, Map<String, List<Long>>> messageCache = null;

	// Zero-length array used only as a monitor, so the load, modify and store of the persisted
	// MessageId list in addMessage and saveMessages cannot interleave between threads.
	private static final byte[] cacheLock = new byte[]{};


	private static long lastSyncTime = 0;

	private MessageDispatcher() {}

	// loadCache runs on every call but returns at once when messageCache is already non-null; it
	// is synchronized on the class, so concurrent first calls build the cache once.
	public static MessageDispatcher getInstance() {
		loadCache();
		return instance;
	}

	private static volatile boolean loaded = false;
	private static volatile boolean running = false;
	private static volatile boolean paused = false;
	private static volatile boolean enabled = false;

	// Reads the string stored under pkgName + tag, decrypts it with Rijndael and deserializes it.
	// Any failure is logged and yields null, so callers must treat null as no entry. This includes
	// a missing key, undecryptable text or a bad serialized form.
	private  Object readCacheEntry(Context context, String pkgName, String tag) {
		Object messages = null;
		try {
			messages = ObjectSerializer.deserialize(Rijndael.decrypt(PersistentStore.getString(context, pkgName + tag)));
		} catch (Throwable e) {
			TLogger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
		}
		return messages;
	}

	// Never returns null: a null context, an empty pkgName, a missing entry or a failed read all
	// give a new empty list. The cast below is unchecked, so the stored object is assumed to be an
	// ArrayList of MessageId.
	private ArrayList<MessageId> loadMessageIds(Context context, String pkgName) {
		ArrayList<MessageId> messageIds = null;
		if (context != null && !StringUtils.isNullOrEmpty(pkgName)) {
			String tag = Hd47efa63._se_v1("").intern();
			Object cached = readCacheEntry(context, pkgName, tag);
			if (cached != null)
				messageIds = (ArrayList<MessageId>) cached;
		}
		if (messageIds == null)
			messageIds = new ArrayList<MessageId>();
		return messageIds;
	}

	// Each element is read with getLong, so a non-numeric element throws JSONException to the
	// caller; a null array gives an empty list rather than null.
	private static List<Long> parseLongList(JSONArray jsonArray)
			throws JSONException {
		List<Long> list = new ArrayList<Long>();
		if (jsonArray != null) {
			for (int i1 = 0; i1 < jsonArray.length(); ++i1) {
				list.add(Long.valueOf(jsonArray.getLong(i1)));
			}
		}
		return list;
	}

	private synchronized void onMessageSaved(Context context, MessageId msgId) {
	}
	// Persists dataList under pkgName + tag, the same key readCacheEntry reads, so the two must be
	// given the same tag. Errors are logged and swallowed, which leaves the previously stored
	// value in place.
	private void writeCacheEntry(Context context, String pkgName, String tag, ArrayList<?> dataList) {
		try {
			// keep the stored list bounded by dropping the oldest entries
			if (dataList.size() > 50) {
				// Trims the caller's list in place. addMessage appends new entries at the end, so
				// the first ten are the oldest. For example, a list of 51 is stored as 41 entries,
				// and a list of exactly 50 is left whole.
				dataList.subList(0, 10).clear();
			}
			String data = ObjectSerializer.serialize(dataList);
			data = Rijndael.encrypt(data);
			PersistentStore.putString(context, pkgName + tag, data);
		} catch (Throwable e) {
			TLogger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
		}

	}

	// Builds the delivery intent, reports receipt statistics, computes start and end times,
	// chooses a target package and then either delivers, re-routes by date or drops the message.
	// xid is the packet id and is carried in an extra.
	private void sendMessageToApp(PushMessage msg, long xid, PushChannel channel) {
		String logMsg = Hd47efa63._se_v1("").intern() + msg.toString();
		String tag = Hd47efa63._se_v1("").intern();
		TLogger.d(tag, logMsg);
		Context context = TpushService.getContext();
		Intent intent = new Intent(Hd47efa63._se_v1("").intern());
		intent.setPackage(msg.pkgName);
		intent.putExtra(Hd47efa63._se_v1("").intern(), msg.msgId);
		String title = Rijndael.encrypt(msg.title);
		String titleKey = Hd47efa63._se_v1("").intern();
		intent.putExtra(titleKey, title);
		String content = Rijndael.encrypt(msg.content);
		String contentKey = Hd47efa63._se_v1("").intern();
		intent.putExtra(contentKey, content);
		intent.putExtra(Hd47efa63._se_v1("").intern(), msg.date);
		intent.putExtra(Hd47efa63._se_v1("").intern(), msg.type);
		intent.putExtra(Hd47efa63._se_v1("").intern(), msg.accessId);
		intent.putExtra(Hd47efa63._se_v1("").intern(), msg.seq);
		intent.putExtra(Hd47efa63._se_v1("").intern(), msg.startTime);
		intent.putExtra(Hd47efa63._se_v1("").intern(), msg.multiPkgId);
		intent.putExtra(Hd47efa63._se_v1("").intern(), msg.serverTime);
		intent.putExtra(Hd47efa63._se_v1("").intern(), msg.ttl);
		intent.putExtra(Hd47efa63._se_v1("").intern(), msg.groupId);
		intent.putExtra(Hd47efa63._se_v1("").intern(), msg.threadId);
		intent.putExtra(Hd47efa63._se_v1("").intern(), msg.threadSumText);
		intent.putExtra(Hd47efa63._se_v1("").intern(), msg.revokeId);
		intent.putExtra(Hd47efa63._se_v1("").intern(), msg.channelId);
		intent.putExtra(Hd47efa63._se_v1("").intern(), msg.extraData);
		String raw = Rijndael.encrypt(msg.inAppContent);
		intent.putExtra(Hd47efa63._se_v1("").intern(), raw);
		// In the main process, a message for another package carries the current pid; any other
		// case carries the fixed value 100. The same condition drives the package choice further
		// down.
		if (RuntimeEnvCheck.isMainProcess(context) && !msg.pkgName.equals(context.getPackageName())) {
			intent.putExtra(Hd47efa63._se_v1("").intern(), RuntimeEnvCheck.getPid());
		} else {
			intent.putExtra(Hd47efa63._se_v1("").intern(), 100);
		}
		intent.putExtra(Hd47efa63._se_v1("").intern(), msg.statTag);
		intent.putExtra(Hd47efa63._se_v1("").intern(), true);
		intent.putExtra(Hd47efa63._se_v1("").intern(), TpushService.getServiceInfo());
		// A positive revokeId selects the revoke-specific receipt report; every other message gets
		// the normal service-received report. This happens before any filtering, so receipt-type
		// messages are reported too.
		if (msg.revokeId > 0) {
			ServiceStat.appReportRevokeMessageServiceReceived(TpushService.getContext(), intent);
		} else {
			ServiceStat.appReportServiceReceived(TpushService.getContext(), intent);
		}

		// Receipt-type messages (type 7) in the main process stop here after being reported, so
		// they are never delivered to an app.
		if (msg.type == PUSH_ACTION_CLIENT_RECEIPTED && RuntimeEnvCheck.isMainProcess(TpushService.getContext())) {
			TLogger.w(tag, Hd47efa63._se_v1("").intern());
			return;
		}

		// Lifetime in milliseconds: a positive ttl is taken as seconds. A ttl of 0 on a message
		// with a positive msgId gets 30 seconds. Any other case gets three days, that is a
		// negative ttl, or a non-positive msgId with ttl 0.
		int liveSeconds = msg.ttl;
		long serverTimeUs = msg.serverTime;
		long startSec = msg.startTime;
		long now = System.currentTimeMillis();
		long endMs = 0;
		long liveMs = 0;
		if (liveSeconds > 0) {
			liveMs = 1000L * liveSeconds;
		} else {
			if (msg.msgId > 0 && liveSeconds == 0) {
				liveMs = 1000L * 30;
			} else {
				liveMs = 1000L * 60 * 60 * 24 * 3;
			}
		}
		// When both server and start time exist, the gap between them is subtracted from now
		// before the lifetime is added. For example, with now 1,000,000, serverTime 500,000,
		// startTime 400 and ttl 10, serverSec is 500, diff is 100 and endMs is 1,000,000 − 100 +
		// 10,000 = 1,009,900.
		if (serverTimeUs > 0 && startSec > 0) {
			long serverSec = serverTimeUs / 1000;
			long diff = serverSec - startSec;
			endMs = now - diff + liveMs;
		} else {
			endMs = (now + liveMs);
		}
		TLogger.d(tag, Hd47efa63._se_v1("").intern() + endMs);

		// Start-time extra is now minus serverTime/1000. With serverTime 0 it is simply now.
		long startTime = now - (serverTimeUs / 1000);
		intent.putExtra(Hd47efa63._se_v1("").intern(), startTime);
		intent.putExtra(Hd47efa63._se_v1("").intern(), endMs);

		try {
			// The names of the two encrypted extras are serialized together into one string extra.
			// If serialization fails, the error is logged and delivery continues without that
			// extra.
			Object obj = new String[]{titleKey, contentKey};
			String base64Str = ObjectSerializer.serialize(obj);
			intent.putExtra(Hd47efa63._se_v1("").intern(), base64Str);
		} catch (Throwable e) {
			TLogger.e(tag, Hd47efa63._se_v1("").intern(), e);
		}

		intent.putExtra(Hd47efa63._se_v1("").intern(), xid);

		// Chooses the package to deliver to; null means no target. In the main process, a foreign
		// message with multiPkgId 0 is re-targeted to this package only when queryBoolean allows
		// it. With a multiPkgId, only a non-null queryString result does that. In both cases the
		// original name goes into an extra. Outside the main process, multiPkgId 0 accepts only
		// this package. A multiPkgId uses the accessId lookup in CacheManager and falls back to
		// this package only when the message names a different one.
		long multiPkgId = msg.multiPkgId;
		long acId = msg.accessId;
		String pkgName = null;
		if (RuntimeEnvCheck.isMainProcess(context) && !msg.pkgName.equals(context.getPackageName())) {
			if (multiPkgId == 0) {
				if (RuntimeEnvCheck.queryBoolean(context, msg.accessId, msg.pkgName)) {
					intent.putExtra(Hd47efa63._se_v1("").intern(), msg.pkgName);
					pkgName = context.getPackageName();
				}
			} else {
				String ctxPkgName = RuntimeEnvCheck.queryString(context, msg.accessId);
				if (ctxPkgName != null) {
					intent.putExtra(Hd47efa63._se_v1("").intern(), ctxPkgName);
					pkgName = context.getPackageName();
				}
			}
		} else {
			if (multiPkgId == 0) {
				if (msg.pkgName.equals(context.getPackageName())) {
					pkgName = msg.pkgName;
				} else {
					TLogger.w(tag, Hd47efa63._se_v1("").intern());
				}
			} else {
				String pkgName2 = CacheManager.findValidPackageByAccessid(acId);
				if (!StringUtils.isNullOrEmpty(pkgName2)) {
					pkgName = pkgName2;
				} else {
					if (!msg.pkgName.equals(context.getPackageName())) {
						pkgName = context.getPackageName();
					}
				}
			}
		}
		TLogger.i(tag, Hd47efa63._se_v1("").intern() + pkgName);
		try {
			TLogger.i(tag, Hd47efa63._se_v1("").intern() + msg.msgId + Hd47efa63._se_v1("").intern() + msg.pkgName);

			// No target found: report -103 with the message id and deliver nothing.
			if (StringUtils.isNullOrEmpty(pkgName)) {
				TLogger.d(tag, Hd47efa63._se_v1("").intern());
				ServiceStat.reportErrCode(context, -103, Hd47efa63._se_v1("").intern() + msg.msgId, 0, Hd47efa63._se_v1("").intern());
			} else {
				// Outside the main process, the chosen package is recorded in PackageStore before
				// delivery.
				if (!RuntimeEnvCheck.isMainProcess(context)) {
					PackageStore.getInstance(TpushService.getContext()).add(pkgName);
				}
				// No registration info sends the intent down the date-based bind path. A positive
				// state drops that package's cached intents and reports -104. Otherwise the intent
				// is routed directly; a successful route is recorded through
				// saveMessageFromIntent, and a failed one falls back to the date-based path.
				RegisterEntity registerEntity = CacheManager.getRegisterInfoByPkgName(pkgName);
				if (registerEntity == null) {
					TLogger.v(tag, Hd47efa63._se_v1("").intern() + pkgName);
					handleIntentByDate(msg.date, intent, pkgName);
				} else if (registerEntity.state > 0) {
					MessageManager.getInstance().deleteAllCachedMsgIntentByPkgName(TpushService.getContext(), pkgName);
					ServiceStat.reportErrCode(context, -104, Hd47efa63._se_v1("").intern() + registerEntity.state, 0, Hd47efa63._se_v1("").intern());
				} else {
					intent.setPackage(pkgName);

					if (MessageRouter.deliver(TpushService.getContext(), intent.getPackage(), intent)) {
						saveMessageFromIntent(TpushService.getContext(), intent);
					} else {
						handleIntentByDate(msg.date, intent, pkgName);
					}
				}
			}
		} catch (Throwable e) {
			// Also catches the ParseException that handleIntentByDate may throw, and reports it as
			// -104 with the stack text.
			TLogger.e(tag, Hd47efa63._se_v1("").intern(), e);
			ServiceStat.reportErrCode(context, -104, Hd47efa63._se_v1("").intern() + Util.getThrowableToString(e), 0, Hd47efa63._se_v1("").intern());
		}
	}

	// Parses the nested object, takes its entry array and the integer t, and merges each entry.
	// The cache and t are written to PushPreferences only if at least one merge reported a change.
	// Null or empty input returns at once, and JSON errors are logged. The whole cache is
	// rewritten each time, not just the changed target.
	private synchronized void parseAndSaveConfig(String config) {
		if (StringUtils.isNullOrEmpty(config)) {
			return;
		}
		try {
			JSONObject jsonObj = new JSONObject(config);
			jsonObj = jsonObj.getJSONObject(Hd47efa63._se_v1("").intern());

			JSONArray configJsonArray = jsonObj.getJSONArray(Hd47efa63._se_v1("").intern());
			int t = jsonObj.getInt(Hd47efa63._se_v1("").intern());
			boolean isUpdated = false;
			if (configJsonArray != null && configJsonArray.length() > 0) {
				for (int i = 0; i < configJsonArray.length(); i++) {
					boolean succ = mergeConfigEntry(configJsonArray.getJSONObject(i));
					if (succ) {
						isUpdated = true;
					}
				}
			}
			// 持久化
			if (isUpdated) {
				JSONArray arr = toJsonCache();
				PushPreferences.putInt(TpushService.getContext(), Hd47efa63._se_v1("").intern(), t);
				PushPreferences.putString(TpushService.getContext(), Hd47efa63._se_v1("").intern(), arr.toString());
			}
		} catch (Throwable e) {
			TLogger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
		}
	}

	// Holds the same monitor as parseAndSaveConfig, which calls it re-entrantly. A target of zero
	// or less, or an entry with no id array, changes nothing and returns false. A missing key
	// throws JSONException to the caller, which stops the rest of that config.
	private  synchronized boolean mergeConfigEntry(JSONObject jsonObject) throws JSONException {
		Long target = jsonObject.getLong(Hd47efa63._se_v1("").intern());
		boolean isUpdated = false;

		if (target <= 0) {
			return isUpdated;
		}

		JSONArray configJsonArray = jsonObject.getJSONArray(Hd47efa63._se_v1("").intern());
		if (configJsonArray != null && configJsonArray.length() > 0) {

			// A map for a new target is created before the loop, so messageCache.get(target) below
			// always finds one.
			if (!messageCache.containsKey(target)) {
				Map<String, List<Long>> map = new HashMap<String, List<Long>>();
				messageCache.put(target, map);
			}

			for (int i = 0; i < configJsonArray.length(); i++) {
				Map<String, List<Long>> pkgMsgIdsMap = messageCache.get(target);
				JSONObject json = configJsonArray.getJSONObject(i);
				String pkgName = json.getString(Hd47efa63._se_v1("").intern());
				int op = json.getInt(Hd47efa63._se_v1("").intern());
				JSONArray arr = json.getJSONArray(Hd47efa63._se_v1("").intern());
				// Package entries with an empty id array are skipped completely, so even op 1 with
				// an empty list cannot clear a package's ids.
				if (arr != null && arr.length() > 0) {
					if (!pkgMsgIdsMap.containsKey(pkgName)) {
						pkgMsgIdsMap.put(pkgName, new ArrayList<Long>());
					}
					List<Long> ids = pkgMsgIdsMap.get(pkgName);
					List<Long> configMsgIds = parseLongList(arr);
					// Op 1 replaces the list, op 2 appends only ids not already present, and op 3
					// removes the given ids. For example, with stored [1,2] and config [2,3], op 2
					// gives [1,2,3] and op 3 gives [1]. Ops 1–3 count as an update even when
					// nothing changes; any other op is logged and leaves the list as it was.
					switch (op) {
						case 1: {
							// 覆盖
							ids = configMsgIds;
							isUpdated = true;
							break;
						}
						case 2: {
							// 添加
							configMsgIds.removeAll(ids);
							ids.addAll(configMsgIds);
							isUpdated = true;
							break;
						}
						case 3: {
							// 删除
							ids.removeAll(configMsgIds);
							isUpdated = true;
							break;
						}
						default: {
							TLogger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + op);
							break;
						}
					}
					// Writing back is required for op 1, because there ids was pointed at a new
					// list that the map does not yet hold.
					pkgMsgIdsMap.put(pkgName, ids);
				}
				messageCache.put(target, pkgMsgIdsMap);
			}
		}

		return isUpdated;
	}

	// Serializes messageCache as an array of single-key objects, target id string to an array of
	// single-key objects, package name to id array. This is exactly the shape loadCache reads
	// back.
	private static JSONArray toJsonCache() throws JSONException {
		JSONArray arr = new JSONArray();
		for (Map.Entry<Long, Map<String, List<Long>>> entryLong : messageCache
				.entrySet()) {
			JSONObject object = new JSONObject();
			System.out.println(Hd47efa63._se_v1("").intern() + entryLong.getKey());
			Map<String, List<Long>> map = entryLong.getValue();
			JSONArray subArr = new JSONArray();
			for (Map.Entry<String, List<Long>> entry : map.entrySet()) {
				JSONObject subOjct = new JSONObject();
				JSONArray longArr = new JSONArray(entry.getValue());
				subOjct.put(entry.getKey(), longArr);
				subArr.put(subOjct);
			}
			object.put(entryLong.getKey().toString(), subArr);
			arr.put(object);
		}
		return arr;
	}

	// The start and end values arrive in seconds and are converted to milliseconds; a missing
	// value becomes 0. A null context, empty input or invalid JSON does nothing, and only
	// JSONException is caught here.
	private void applyTimeRestriction(Context context, String jsonStr) {
		String tag = Hd47efa63._se_v1("").intern();
		if (context == null || TextUtils.isEmpty(jsonStr))
			return;
		int open;
		long start;
		long end;
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			open = jsonObj.optInt("", 0);
			start = jsonObj.optLong(Hd47efa63._se_v1("").intern(), 0) * 1000;
			end = jsonObj.optLong(Hd47efa63._se_v1("").intern(), 0) * 1000;
			long curTime = System.currentTimeMillis();
			TLogger.i(tag, Hd47efa63._se_v1("").intern() + open
					+ Hd47efa63._se_v1("").intern() + start
					+ Hd47efa63._se_v1("").intern() + end + Hd47efa63._se_v1("").intern() + curTime);
			// Triggers the ConfigCenter update only when the flag is 1 and now falls in the
			// window. A zero bound counts as open on that side: both zero always matches, start 0
			// with end 2,000 s matches any time up to 2,000,000 ms, and end 0 matches from start
			// onwards.
			if (open == 1) {
				if ((curTime <= end && curTime >= start)
						|| (start == 0 && end == 0)
						|| (curTime <= end && start == 0)
						|| (curTime >= start && end == 0)) {
					ConfigCenter.getInstance().handler.update(null);
					TLogger.i(tag, "");
				}
			}
		} catch (JSONException e) {
			TLogger.e(tag, "", e);
		}
	}

	// Runs once per process: after the map is assigned, later calls skip it even if parsing then
	// fails. A bad stored string or a non-numeric target key leaves whatever was parsed before the
	// error, and the error is logged.
	private static synchronized void loadCache() {
		try {
			if (messageCache == null) {
				messageCache = new ConcurrentHashMap<Long, Map<String, List<Long>>>();
				Context context = TpushService.getContext();
				String str = PushPreferences.getString(context, Hd47efa63._se_v1("").intern(), null);
				if (!StringUtils.isNullOrEmpty(str)) {
					JSONArray jsonArray = new JSONArray(str);
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							Iterator<String> iterator = jsonObj.keys();
							while (iterator.hasNext()) {
								String key = iterator.next();
								Long keyL = Long.valueOf(key);
								JSONArray jsonArray2 = jsonObj.getJSONArray(key);

								// Targets whose package array is empty are not put into the map.
								if (jsonArray2 != null && jsonArray2.length() > 0) {
									Map<String, List<Long>> map = new HashMap<String, List<Long>>();
									for (int j = 0; j < jsonArray2.length(); j++) {
										JSONObject jo = jsonArray2.getJSONObject(j);
										Iterator<String> iterator2 = jo.keys();
										// If the same package appears twice under one target, the
										// later id list replaces the earlier one.
										while (iterator2.hasNext()) {
											String key2 = iterator2.next();
											JSONArray jsonArray3 = jo.getJSONArray(key2);
											List<Long> elist = parseLongList(jsonArray3);
											map.put(key2, elist);
										}
									}
									messageCache.put(keyL, map);
								}
							}
						}
					}
				}
			}
		} catch (Throwable e) {
			TLogger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
		}
	}
	
	
	 // Turns a delivered intent into a MessageId and persists it. An intent without a non-negative
	 // id extra is ignored. Absent numeric extras default to -1. Network type, ISP, the service
	 // package and the receive time come from the running service, not the intent. Every record is
	 // added under one fixed storage key, and the target package is kept inside each MessageId.
	 public synchronized void saveMessageFromIntent(Context context, Intent srcIntent) {
	        if (context == null || srcIntent == null) {
	            return;
	        }
	        try {
	            long ms = System.currentTimeMillis();
	            MessageId messageId = new MessageId();
	            messageId.id = srcIntent.getLongExtra(Hd47efa63._se_v1("").intern(), -1);
	            if (messageId.id < 0) {
	                TLogger.v(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
	                return;
	            }
	            messageId.accessId = srcIntent.getLongExtra(Hd47efa63._se_v1("").intern(), -1);
	            messageId.host = srcIntent.getLongExtra(Hd47efa63._se_v1("").intern(), -1);
	            messageId.port = srcIntent.getIntExtra(Hd47efa63._se_v1("").intern(), -1);
	            messageId.pact = srcIntent.getByteExtra(Hd47efa63._se_v1("").intern(), (byte) -1);
	            messageId.apn = DeviceInfos.getNetworkType(TpushService.getContext());
	            messageId.isp = StringUtils.getIsp(TpushService.getContext());
	            messageId.serviceHost = TpushService.getContext().getPackageName();
	            messageId.receivedTime = ms;
	            messageId.pkgName = srcIntent.getPackage();
	            messageId.busiMsgId = srcIntent.getLongExtra(Hd47efa63._se_v1("").intern(), -1);
	            messageId.timestamp = srcIntent.getLongExtra(Hd47efa63._se_v1("").intern(), -1);
	            messageId.msgType = srcIntent.getLongExtra(Hd47efa63._se_v1("").intern(), -1);
	            messageId.multiPkg = srcIntent.getLongExtra(Hd47efa63._se_v1("").intern(), -1);
	            messageId.date = srcIntent.getStringExtra(Hd47efa63._se_v1("").intern());
	            messageId.channelId = srcIntent.getLongExtra(Hd47efa63._se_v1("").intern(), -1);

	            String groupId = srcIntent.getStringExtra(Hd47efa63._se_v1("").intern());
	            if (!StringUtils.isNullOrEmpty(groupId))
	                messageId.groupId = groupId;
	            String statTag = srcIntent.getStringExtra(Hd47efa63._se_v1("").intern());
	            if (!StringUtils.isNullOrEmpty(statTag))
	                messageId.statTag = statTag;
	            addMessage(context, Hd47efa63._se_v1("").intern(), messageId);
	            onMessageSaved(context, messageId);
	        } catch (Throwable e) {
	            TLogger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
	        }
	    }
	 
	 
	 
	 
	 // Replaces any stored entry with the same id and then appends the new one, so an id appears
	 // at most once and always at the newest position. The whole list is loaded and written back
	 // under cacheLock. A null context, an empty pkgName or a null messageId does nothing.
	 public void addMessage(Context context, String pkgName, MessageId messageId) {
	        synchronized (cacheLock) {
	            if (context != null && StringUtils.isNullOrEmpty(pkgName) == false && messageId != null) {

	                ArrayList<MessageId> messages = loadMessageIds(context, pkgName);
	                ArrayList<MessageId> messagesForDelete = new ArrayList<MessageId>();
	                for (int i = 0; i < messages.size(); i++) {
	                    MessageId msg = messages.get(i);
	                    if (msg.id == messageId.id) {
	                        messagesForDelete.add(msg);
	                    }
	                }
	                messages.removeAll(messagesForDelete);

	                messages.add(messageId);
	                saveMessages(context, pkgName, messages);
	            }
	        }
	    }

	    // Writes the full list under the fixed tag; writeCacheEntry may drop its oldest ten
	    // entries first. A null context or list does nothing.
	    public void saveMessages(Context context, String pkgName, ArrayList<MessageId> messages) {
	        synchronized (cacheLock) {
	            if (context != null && messages != null) {
	                writeCacheEntry(context, pkgName, Hd47efa63._se_v1("").intern(), messages);
	            }
	        }
	    }
	 
	 
	 
	 
	 

// Runs the bind on CommonWorkingThread so the caller is not blocked. The message is handed over
// inside onServiceConnected as the intent's URI string through IRemoteService.sendMessage.
public void bindRemoteService(final Intent msgIntent) {
    CommonWorkingThread.getInstance().execute(new TTask() {
        private IRemoteService rpcService;
        private RpcCallbackStub rpcCallback = new RpcCallbackStub();
        private ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    rpcService = IRemoteService.Stub.asInterface(service);
                    if (rpcService != null) {
                    	// The connection may complete well after TRun returns; any failure here is
                    	// only logged, and the intent is not re-cached.
                    	rpcService.sendMessage(msgIntent.toURI(), rpcCallback);
                    }
                } catch (Throwable e) {
                    TLogger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // References are cleared on disconnect, so a later reconnect on this connection
                // object would find rpcCallback null.
                serviceConnection = null;
                rpcService = null;
                rpcCallback = null;
            }
        };

        @Override
        public void TRun() {
            String tag = Hd47efa63._se_v1("").intern();
            try {
            	// The bind action is the target package name plus a fixed suffix, which makes the
            	// intent address that app's own service.
            	msgIntent.setAction(msgIntent.getPackage() + Hd47efa63._se_v1("").intern());
                // The callback is given the connection before bindService, so it already holds it
                // when onServiceConnected passes the callback to the remote side.
                rpcCallback.setConnection(serviceConnection);
                boolean succ = TpushService.getContext().bindService(
                		msgIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                String idKey = Hd47efa63._se_v1("").intern();
                // A successful bindService call records the message at once, before the service
                // has actually connected. A refused bind or an exception caches the intent with
                // MessageManager for that package and reports -104.
                if (succ) {
                    TLogger.d(tag, Hd47efa63._se_v1("").intern()
                            + String.valueOf(msgIntent) + Hd47efa63._se_v1("").intern() + msgIntent.getLongExtra(idKey, -1));
                    saveMessageFromIntent(TpushService.getContext(), msgIntent);
                } else {
                    TLogger.e(tag, Hd47efa63._se_v1("").intern()
                            + String.valueOf(msgIntent) + Hd47efa63._se_v1("").intern() + msgIntent.getLongExtra(idKey, -1));
                    MessageManager.getInstance().addCachedMsgIntentByPkgName(
                            TpushService.getContext(), msgIntent.getPackage(), msgIntent);
                    ServiceStat.reportErrCode(TpushService.getContext(), -104, Hd47efa63._se_v1("").intern(), 0, Hd47efa63._se_v1("").intern());
                }
            } catch (Throwable e) {
                TLogger.e(tag, Hd47efa63._se_v1("").intern(), e);
                MessageManager.getInstance().addCachedMsgIntentByPkgName(
                		TpushService.getContext(), msgIntent.getPackage(), msgIntent);
                ServiceStat.reportErrCode(TpushService.getContext(), -104, Hd47efa63._se_v1("").intern() + Util.getThrowableToString(e), 0, Hd47efa63._se_v1("").intern());
            }
        }
    });
}

// Compares the message date with today after passing today through the same format and parse, so
// both values have the pattern's precision. An empty date or today's date binds only if
// IntentUtils.isValid accepts the intent. A past date binds without that check, and a future date
// does nothing. An unparsable date throws ParseException to the caller.
public void handleIntentByDate(String date, Intent msgIntent, String pkgName) throws ParseException {
    DateFormat formatter = new SimpleDateFormat(Hd47efa63._se_v1("").intern());
    if (StringUtils.isNullOrEmpty(date) || (!StringUtils.isNullOrEmpty(date) && formatter.parse(date).compareTo(formatter.parse(formatter.format(new Date()))) == 0)) {
        if (IntentUtils.isValid(msgIntent)) {
            String debugInfo = Hd47efa63._se_v1("").intern() + msgIntent;
            TLogger.d(Hd47efa63._se_v1("").intern(), debugInfo);
            bindRemoteService(msgIntent);
        }
    } else if (!StringUtils.isNullOrEmpty(date) && formatter.parse(date).compareTo(formatter.parse(formatter.format(new Date()))) < 0) {
        bindRemoteService(msgIntent);
    }
}



// Public entry point; it only delegates to processMessages.
public void dispatchMessages(ArrayList<PushMessage> messages, long packetId,
        PushChannel channel) {
    processMessages(messages, packetId, channel);
}


// Message type treated as a client receipt; in the main process such messages are reported but not
// delivered.
private static final long PUSH_ACTION_CLIENT_RECEIPTED = 7L;


// A null or empty list returns at once. A null context reports -103 with the first message's id
// and stops the whole batch. All messages are logged first, then handled in order, and each branch
// has its own try block so one failing message does not stop the others.
public void processMessages(ArrayList<PushMessage> messages, long packetId, PushChannel channel) {
    if (messages == null || messages.size() <= 0) {
        return;
    }
    Context context = TpushService.getContext();
    if (context == null) {
        ServiceStat.reportErrCode(TpushService.getContext(), -103, "" + messages.get(0).msgId, 0, Hd47efa63._se_v1("").intern());
        return;
    }
    String tag = Hd47efa63._se_v1("").intern();
    for (int i = 0; i < messages.size(); i++) {
        TLogger.ii(
                tag,
                Hd47efa63._se_v1("").intern() + messages.get(i).msgId
                        + Hd47efa63._se_v1("").intern() + messages.get(i).pkgName + Hd47efa63._se_v1("").intern() + messages.get(i).type);
    }
    for (PushMessage pushMsg : messages) {
        String logStr = Hd47efa63._se_v1("").intern() + pushMsg.accessId + Hd47efa63._se_v1("").intern() + pushMsg.targetId
                + Hd47efa63._se_v1("").intern() + pushMsg.seq
                + Hd47efa63._se_v1("").intern() + pushMsg.pkgName + Hd47efa63._se_v1("").intern() + pushMsg.msgId
                + Hd47efa63._se_v1("").intern() + pushMsg.type + Hd47efa63._se_v1("").intern() + pushMsg.startTime
                + Hd47efa63._se_v1("").intern() + pushMsg.multiPkgId + Hd47efa63._se_v1("").intern() + pushMsg.date
                + Hd47efa63._se_v1("").intern() + pushMsg.serverTime + Hd47efa63._se_v1("").intern() + pushMsg.ttl
                + Hd47efa63._se_v1("").intern() + messages.size() + Hd47efa63._se_v1("").intern() + pushMsg.groupId
                + Hd47efa63._se_v1("").intern() + pushMsg.statTag + Hd47efa63._se_v1("").intern() + pushMsg.revokeId;
        TLogger.d(tag, logStr);
        TLogger.d(tag, Hd47efa63._se_v1("").intern() + pushMsg.content);
        // Type 3 carries config JSON merged into messageCache; a null content skips the message.
        if (pushMsg.type == 3) {
            try {
                if ((pushMsg.content == null)) {
                    continue;
                }
                parseAndSaveConfig(pushMsg.content);
            } catch (Throwable e) {
                TLogger.e(tag, Hd47efa63._se_v1("").intern(), e);
            }
        } else if (pushMsg.type == 6) {
            try {
                if (pushMsg.inAppContent == null) {
                    continue;
                }
                InAppMessageManager.getInstance(TpushService.getContext()).handleMessage(pushMsg);
            } catch (Throwable e) {
                TLogger.e(tag, Hd47efa63._se_v1("").intern() + e.toString());
            }
        } else if (pushMsg.type == 1000) {
            try {
                if (pushMsg.content == null) {
                    continue;
                }
                String cfg = new JSONObject(pushMsg.content).optString(Hd47efa63._se_v1("").intern(), null);
                CloudManager.getInstance(TpushService.getContext()).parseCloudConfig(cfg, 0);
                applyTimeRestriction(TpushService.getContext(), cfg);
            } catch (Throwable e) {
                TLogger.w(tag, Hd47efa63._se_v1("").intern(), e);
            }
        } else {
            // A message needs a package name, a non-zero multiPkgId or a positive targetId; one
            // with none of these is reported as -103 and skipped.
            if ((StringUtils.isNullOrEmpty(pushMsg.pkgName) && pushMsg.multiPkgId == 0 && !(pushMsg.targetId > 0))) {
                TLogger.d(tag, Hd47efa63._se_v1("").intern());
                ServiceStat.reportErrCode(
                        TpushService.getContext(), -103, Hd47efa63._se_v1("").intern() + pushMsg.msgId, 0, Hd47efa63._se_v1("").intern());
                continue;
            }
            sendMessageToApp(pushMsg, packetId, channel);
        }
    }
}

}
