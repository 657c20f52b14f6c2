/*
 * Tracks read receipts for chat messages, pulls read counts, and detects screenshots inside chats.
 * Each receipt is queued as a channel, type and message key in a static list mirrored to shared
 * preferences. The list is sent through StickerModel.submitSticker, and a key is removed only
 * after success, which also triggers fetchCounts. A failure posts one retry on the main looper
 * with a doubling delay, and retryPending regroups the queue by channel and resends it. init must
 * run first: it reloads the saved queue, resumes retries and registers the event handlers that
 * feed the queue, open the read detail screen and start or stop ScreenshotDetector. The queue is
 * edited only under the class lock.
 */
package app.readstate;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.Hd47efa63;

import app.util.Logger2;

import com.alibaba.fastjson.JSON;
import com.chat.base.config.AppConfig;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.msgmodel.WKScreenshotContent;
import com.chat.uikit.flagship.ReadDetailActivity;
import com.chat.uikit.flagship.entity.FlagshipCount;
import com.chat.uikit.message.MessageRepository;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;

import app.callback.RequestCallback;

import app.holder.SectionHeader;
import app.holder.TextValue;

import app.sticker.api.StickerModel;

import core.AppContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import panel.MessageManager2;

import event.EventBus;

import app.readcount.ReadCountStore;

import app.chat.ChatMessageSender;

/**
 * 消息已读上报：待上报 key 持久化到本地，请求失败时按退避间隔重试，成功后再拉取已读计数；
 * 另含截屏检测
 */
public abstract class ReadStateSync {

    /** 初始重试间隔（毫秒） */
    private static final long RETRY_DELAY_MS = 5000;
    /** 待上报队列，key = channelId + 分隔符 + channelType + 分隔符 + messageId */
    private static final List<String> pending = new ArrayList<>();
    /**
     * Retries are posted here, so retryPending and the sends it starts begin on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null exactly while a retry is posted and has not yet run; scheduleRetry checks it so at
     * most one retry is waiting.
     */
    private static Runnable retryRunnable = null;
    /**
     * Delay used for the next retry: 5000, 10000, 20000, 40000, then capped at 60000 ms;
     * cancelScheduled resets it to 5000.
     */
    private static long currentDelay = RETRY_DELAY_MS;

    /**
     * Requests two count lists for the same message IDs and runs callback once after both answers
     * arrive, whether they succeed or fail; a null or empty ID list runs it at once without any
     * request.
     */
    public static void fetchCounts(List<String> ids, Runnable callback) {
        if (ids == null || ids.isEmpty()) {
            if (callback != null) callback.run();
            return;
        }
        // Counts down the two requests, so the callback fires when the second one finishes, e.g.
        // items fail and packages succeed: 2 becomes 1, then 0, then the callback runs.
        AtomicInteger remaining = new AtomicInteger(2);
        Runnable checkDone = () -> {
            if (remaining.decrementAndGet() <= 0 && callback != null) {
                callback.run();
            }
        };
        StickerModel.getInstance().fetchStickerItems(ids, new RequestCallback<List<FlagshipCount>>() {
            @Override
            public void onSuccess(List<FlagshipCount> list) {
                try {
                    // Item counts go to saveReadCounts; any error from building or storing the map
                    // is swallowed so checkDone still runs.
                    Map<String, Integer> countMap = buildCountMap(list);
                    ReadCountStore.getInstance().saveReadCounts(countMap);
                } catch (Throwable ignored) {
                }
                checkDone.run();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                checkDone.run();
            }
        });
        StickerModel.getInstance().fetchStickerPackages(ids, new RequestCallback<List<FlagshipCount>>() {
            @Override
            public void onSuccess(List<FlagshipCount> list) {
                try {
                    // Package counts go through updateReadCounts instead, on the same store and
                    // with the same error handling.
                    Map<String, Integer> countMap = buildCountMap(list);
                    ReadCountStore.getInstance().updateReadCounts(countMap);
                } catch (Throwable ignored) {
                }
                checkDone.run();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                checkDone.run();
            }
        });
    }

    /**
     * Must run before anything else here: restores the persisted queue, restarts retrying if it is
     * not empty, then registers five event handlers.
     */
    public static void init() {
        loadPending();
        if (!pending.isEmpty()) {
            Logger2.info(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + pending.size());
            scheduleRetry();
        }
        // Handler for a SectionHeader: its title is used as channel ID, its kind as channel type
        // and its items as server message IDs.
        EventBus.getInstance().register(Hd47efa63._se_v1("").intern(), o -> {
            if (AppContext.getInstance().isFeatureEnabled(Hd47efa63._se_v1("").intern()) && o instanceof SectionHeader) {
                SectionHeader sectionHeader = (SectionHeader) o;
                List<String> serverMessageIDS = sectionHeader.getItems();
                if (serverMessageIDS != null && !serverMessageIDS.isEmpty()) {
                    // Keys are queued before sending, so a failed request leaves them for the
                    // retry timer and they survive a restart through the saved list.
                    addKeys(sectionHeader.getTitle(), sectionHeader.getKind(), serverMessageIDS);
                    // 首次请求失败时，保留在 pending 中并通过定时器重新请求
                    sendReadReceipts(sectionHeader.getTitle(), sectionHeader.getKind(), serverMessageIDS);
                    // Two further status requests for the same IDs, each logging only on failure
                    // through its own callback.
                    MessageRepository.getInstance().fetchReadStatus(sectionHeader.getTitle(),
                            sectionHeader.getKind(), serverMessageIDS, new ReadStateLogCallback());
                    MessageRepository.getInstance().fetchReadStatus(sectionHeader.getTitle(),
                            sectionHeader.getKind(), serverMessageIDS, new ReadStateLogCallbackAlt());

                }
            }
            return null;
        });
        // Answers whether a message was sent by the current user: true only when the feature is
        // on, the object is a WKMsg and its fromUID is non-empty and equals the configured uid;
        // every other case gives false.
        EventBus.getInstance().register(Hd47efa63._se_v1("").intern(), o -> {
            if (!AppContext.getInstance().isFeatureEnabled(Hd47efa63._se_v1("").intern())) return false;
            if (o instanceof WKMsg) {
                WKMsg wkMsg = (WKMsg) o;
                String uid = AppConfig.getInstance().getUid();
                return !TextUtils.isEmpty(wkMsg.fromUID) && wkMsg.fromUID.equals(uid);
            }
            return false;
        });
        // Opens ReadDetailActivity for a TextValue whose target sender still has an activity; the
        // label becomes the local message ID extra, empty when null.
        EventBus.getInstance().register(Hd47efa63._se_v1("").intern(), o -> {
            if (AppContext.getInstance().isFeatureEnabled(Hd47efa63._se_v1("").intern())
                    && o instanceof TextValue) {
                TextValue holder = (TextValue) o;
                ChatMessageSender sender = holder.target;
                if (sender != null && sender.getActivity() != null) {
                    Activity activity = sender.getActivity();
                    WKChannel data = sender.getChannel();
                    Intent intent = new Intent(activity, ReadDetailActivity.class);
                    String localMessageId = nullToEmpty(holder.label);
                    intent.putExtra(Hd47efa63._se_v1("").intern(), localMessageId);
                    // Channel extras are added only when the sender has a channel; channelType is
                    // widened to int for the extra.
                    if (data != null) {
                        String channelIdStr = nullToEmpty(data.channelID);
                        intent.putExtra(Hd47efa63._se_v1("").intern(), channelIdStr);
                        intent.putExtra(Hd47efa63._se_v1("").intern(), (int) data.channelType);
                    }
                    activity.startActivity(intent);
                }
            }
            return null;
        });
        // Starts screenshot watching for the given activity when the feature is enabled.
        EventBus.getInstance().register(Hd47efa63._se_v1("").intern(), o -> {
            if (AppContext.getInstance().isFeatureEnabled(Hd47efa63._se_v1("").intern())
                    && o instanceof Activity) {
                ScreenshotDetector.getInstance().startObserving((Activity) o);
            }
            return null;
        });
        // Stops watching without checking the feature flag, so a watcher started earlier is
        // removed either way.
        EventBus.getInstance().register(Hd47efa63._se_v1("").intern(), o -> {
            ScreenshotDetector.getInstance().stopObserving();
            return null;
        });
    }

    /**
     * 截屏检测单例：监听 MediaStore 图片变化，最新图片的名称/路径匹配时发送截屏消息
     */
    static class ScreenshotDetector {
        /**
         * Single shared detector; startObserving and stopObserving lock on it.
         */
        private static final ScreenshotDetector INSTANCE = new ScreenshotDetector();
        /**
         * Weak so a destroyed activity can still be collected; checkForScreenshot ignores a
         * cleared or finishing one.
         */
        private WeakReference<Activity> activityRef;
        private ContentObserver observer;
        /**
         * Wall-clock milliseconds at startObserving; images added before it are ignored.
         */
        private long startTime;
        /**
         * ID of the last image that triggered a message, so repeated change notifications for that
         * image send only once; reset on each start.
         */
        private long lastImageId = -1;

        static ScreenshotDetector getInstance() {
            return INSTANCE;
        }

        /**
         * 开始监听截屏
         */
        synchronized void startObserving(Activity activity) {
            // Drops any previous observer first, so at most one registration exists and a later
            // failed check leaves nothing observing.
            stopObserving();
            if (activity == null || activity.isFinishing()) return;
            Context context = AppContext.getInstance().getContext();
            if (context == null) return;
            // Needs image read permission; which permission name is checked depends on whether the
            // device runs API 33 or later, and without it nothing is registered.
            int permission = ContextCompat.checkSelfPermission(context,
                 Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Hd47efa63._se_v1("").intern() : Hd47efa63._se_v1("").intern());
            if (permission != PackageManager.PERMISSION_GRANTED) return;
            activityRef = new WeakReference<>(activity);
            startTime = System.currentTimeMillis();
            lastImageId = -1;
            // Observer callbacks, and so the MediaStore query in checkForScreenshot, run on the
            // main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            observer = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    checkForScreenshot();
                }
            };
            try {
                // Passing true also reports changes under descendant URIs of the images
                // collection.
                context.getContentResolver().registerContentObserver(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            } catch (Exception e) {
                // A failed registration leaves the detector inactive, with activityRef still set
                // until the next stop.
                observer = null;
            }
        }

        /**
         * 停止监听
         */
        synchronized void stopObserving() {
            // Errors while unregistering are ignored; the observer is dropped either way.
            if (observer != null) {
                try {
                    Context context = AppContext.getInstance().getContext();
                    if (context != null) {
                        context.getContentResolver().unregisterContentObserver(observer);
                    }
                } catch (Exception ignored) {
                }
                observer = null;
            }
            // Clearing the reference makes any late onChange call return early.
            activityRef = null;
        }

        /**
         * Reads the first row of the sorted images query and sends one screenshot message when
         * that image is new, was added after start and its text matches one of two markers.
         */
        private void checkForScreenshot() {
            Activity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null || activity.isFinishing()) return;
            Context context = AppContext.getInstance().getContext();
            if (context == null) return;
            ContentResolver cr = context.getContentResolver();
            String dateColumn = Hd47efa63._se_v1("").intern();
            String textColumn = Hd47efa63._se_v1("").intern();
            String idColumn = Hd47efa63._se_v1("").intern();
            // The fourth column is queried only on API 29 and later; below that the row has three
            // columns and extraText stays empty.
            String extraColumn = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Hd47efa63._se_v1("").intern() : null;
            String[] project = extraColumn != null
                    ? new String[]{idColumn, textColumn, dateColumn, extraColumn}
                    : new String[]{idColumn, textColumn, dateColumn};
            // Query or column errors are swallowed, so detection just skips this change.
            try (Cursor cursor = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    project,
                    null,
                    null,
                    Hd47efa63._se_v1("").intern())) {
                if (cursor == null || !cursor.moveToFirst()) return;
                long id = cursor.getLong(0);
                String text = cursor.isNull(1) ? "" : cursor.getString(1);
                long dateAdded = cursor.isNull(2) ? 0 : cursor.getLong(2);
                String extraText = project.length > 3 && !cursor.isNull(3) ? cursor.getString(3) : "";
                // Same image as the last match means a duplicate notification.
                if (id == lastImageId) return;
                // 只处理开始监听之后新增的图片（dateAdded 单位为秒）
                if (dateAdded * 1000L < startTime) return;
                // Both text columns are joined with a separator and lowercased, so the marker test
                // ignores case and may match either column.
                String lower = (text + Hd47efa63._se_v1("").intern() + extraText).toLowerCase();
                if (!lower.contains(Hd47efa63._se_v1("").intern()) && !lower.contains(Hd47efa63._se_v1("").intern())) return;
                // Recorded only on a match, so a non-matching image is checked again on its next
                // change.
                lastImageId = id;
                sendScreenshotMessage(activity);
            } catch (Exception ignored) {
            }
        }

        /**
         * Only in a ChatActivity: builds a screenshot-content WKMsg for the open channel, copying
         * its type from the content, and hands it to MessageManager2.insertMessage; other
         * activities and a null channel do nothing.
         */
        private void sendScreenshotMessage(Activity activity) {
            if (activity instanceof ChatActivity) {
                ChatActivity chatActivity = (ChatActivity) activity;
                try {
                    WKChannel channel = chatActivity.getChannel();
                    if (channel == null) return;
                    WKMsg msg = new WKMsg();
                    msg.channelID = channel.channelID;
                    msg.channelType = channel.channelType;
                    WKScreenshotContent screenshotContent = new WKScreenshotContent();
                    msg.baseContentMsgModel = screenshotContent;
                    msg.type = screenshotContent.type;
                    msg.setChannelInfo(channel);
                    MessageManager2.getInstance().insertMessage(msg);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Used for intent extras so a missing value is sent as an empty string.
     */
    private static String nullToEmpty(String str) {
       return str == null ? "" : str;
    }

    /**
     * Maps message_id to count; a null list gives an empty map, non-FlagshipCount items and null
     * IDs are skipped, and a repeated ID keeps its last count.
     */
    private static Map<String, Integer> buildCountMap(List<FlagshipCount> list) {
        Map<String, Integer> countMap = new HashMap<>();
        if (list != null) {
            try {
                for (Object obj : list) {
                    if (!(obj instanceof FlagshipCount)) continue;
                    FlagshipCount fc = (FlagshipCount) obj;
                    String messageId = fc.message_id;
                    if (messageId != null) {
                        countMap.put(messageId, fc.count);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return countMap;
    }

    /**
     * Adds one key per non-empty message ID, skipping keys already queued, and saves only if
     * something was added; e.g. IDs [a, "", a] add just the key for a.
     */
    private static synchronized void addKeys(String channelID, byte channelType, List<String> mids) {
        if (mids == null) return;
        boolean changed = false;
        for (String messageId : mids) {
            if (TextUtils.isEmpty(messageId)) continue;
            String key = buildKey(channelID, channelType, messageId);
            //如果pending中没有这个key
            if (!pending.contains(key)) {
                pending.add(key);
                changed = true;
            }
        }
        if (changed) savePending();
    }

    /**
     * Removes the keys for the given IDs and saves only if at least one was present, so a repeated
     * success does not rewrite storage.
     */
    private static synchronized void removeKeys(String channelID, byte channelType, List<String> mids) {
        if (mids == null) return;
        boolean changed = false;
        for (String messageId : mids) {
            String key = buildKey(channelID, channelType, messageId);
            if (pending.remove(key)) changed = true;
        }
        if (changed) savePending();
    }

    /**
     * Replaces the in-memory queue with the saved JSON array; on a read or parse error the queue
     * stays empty and the error is logged.
     */
    private static synchronized void loadPending() {
        pending.clear();
        try {
            String json = WKSharedPreferencesUtil.getInstance().getString(
         Hd47efa63._se_v1("").intern());
            if (!TextUtils.isEmpty(json)) {
                List<String> list = JSON.parseArray(json, String.class);
                if (list != null) pending.addAll(list);
            }
        } catch (Exception e) {
            Logger2.error(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
        }
    }

    /**
     * Writes the whole queue as a JSON array under one preferences key; a failure is logged and
     * the in-memory queue is kept.
     */
    private static synchronized void savePending() {
        try {
            WKSharedPreferencesUtil.getInstance().putString(
              Hd47efa63._se_v1("").intern(),
                    JSON.toJSONString(pending));
        } catch (Exception e) {
            Logger2.error(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
        }
    }

    /**
     * Joins the parts with the same separator that retryPending splits on; a null channel ID
     * becomes empty and the byte type is written in decimal, e.g. channel g1, type 2 and message
     * m9 give g1, 2 and m9 joined by the separator.
     */
    private static String buildKey(String channelID, byte channelType, String messageId) {
        String ch = channelID != null ? channelID : "";
        String accuracy = Hd47efa63._se_v1("").intern();
        return ch + accuracy + channelType + accuracy + messageId;
    }

    /**
     * Sends one batch for a single channel; the callback decides whether its keys leave the queue.
     */
    private static void sendReadReceipts(String channelID, byte channelType, List<String> mids) {
        // 上报成功后移除 pending 并拉取计数，失败则安排重试
        StickerModel.getInstance().submitSticker(channelID, channelType, mids, new RequestCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                removeKeys(channelID, channelType, mids);
                // Checked under the class lock so a key added concurrently is seen; an empty queue
                // stops the timer and resets the delay to 5000 ms.
                synchronized (ReadStateSync.class) {
                    if (pending.isEmpty()) {
                        cancelScheduled();
                    }
                }
                try {
                    // Read counts are refreshed only for the acknowledged IDs, with no completion
                    // callback.
                    fetchCounts(mids, null);
                } catch (Throwable ignored) {
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                Logger2.warn(Hd47efa63._se_v1("").intern(), (Hd47efa63._se_v1("").intern() + channelID + Hd47efa63._se_v1("").intern() + statusCode + Hd47efa63._se_v1("").intern() + message + Hd47efa63._se_v1("").intern() + mids.size()));
                // Only one retry can be waiting, so failures of several groups in one round share
                // the next retry.
                scheduleRetry();
            }
        });
    }

    /**
     * Removes a posted retry, if any, and resets the backoff to its initial 5000 ms.
     */
    private static synchronized void cancelScheduled() {
        if (retryRunnable != null) {
            mainHandler.removeCallbacks(retryRunnable);
            retryRunnable = null;
        }
        currentDelay = RETRY_DELAY_MS;
    }

    /**
     * Posts retryPending after currentDelay unless a retry is already waiting, then doubles the
     * delay up to 60 s for the next call.
     */
    private static synchronized void scheduleRetry() {
        if (retryRunnable != null) return;
        retryRunnable = () -> {
            // Cleared before resending so a failure within this round can schedule the next retry.
            retryRunnable = null;
            retryPending();
        };
        mainHandler.postDelayed(retryRunnable, currentDelay);
        currentDelay = Math.min(currentDelay * 2, 60_000L);
    }

    /**
     * Rebuilds batches from the queue and resends each one; keys stay queued until their batch
     * succeeds.
     */
    private static void retryPending() {
        // 按 channelID+channelType 分组
        Map<String, List<String>> grouped = new HashMap<>();
        Map<String, String> groupChannelId = new HashMap<>();
        Map<String, Byte> groupChannelType = new HashMap<>();

        synchronized (ReadStateSync.class) {
            if (pending.isEmpty()) return;
            // Grouping works on a copy made under the lock, and the sends happen after the lock is
            // released.
            List<String> snapshot = new ArrayList<>(pending);
            for (String key : snapshot) {
                // A limit of 3 keeps any separator inside the message ID part; keys that split
                // into fewer parts are skipped.
                String[] parts = key.split(Hd47efa63._se_v1("").intern(), 3);
                if (parts.length != 3) continue;
                String channelID = parts[0];
                String typeStr = parts[1];
                String messageId = parts[2];
                String accuracy = Hd47efa63._se_v1("").intern();
                // The group key is channel plus type, e.g. keys for g1, 2, a and g1, 2, b form one
                // group with IDs [a, b] and produce one request.
                String gk = channelID + accuracy + typeStr;
                grouped.computeIfAbsent(gk, k -> new ArrayList<>()).add(messageId);
                groupChannelId.put(gk, channelID);
                try {
                    groupChannelType.put(gk, Byte.parseByte(typeStr));
                } catch (NumberFormatException e) {
                    // An unparsable type falls back to 0 instead of dropping the group.
                    groupChannelType.put(gk, (byte) 0);
                }
            }
        }

        for (Map.Entry<String, List<String>> e : grouped.entrySet()) {
            String gk = e.getKey();
            String channelID = groupChannelId.get(gk);
            byte channelType = groupChannelType.get(gk);
            List<String> mids = e.getValue();
            sendReadReceipts(channelID, channelType, mids);
        }
    }
}
