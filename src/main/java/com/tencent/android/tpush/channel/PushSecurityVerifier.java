/*
 * Checks the vendor push-channel token by sending the app's access id, access key, push token and
 * active channel data in an encrypted intent through `PushClientResponHandler`. Calls flow
 * `checkOnStart` → background task → `runVerifyTask` → `verifyToken`. `verifyToken` reads the
 * active channel from `ChannelManager2`, returns early when a matching record is less than a day
 * old, and otherwise sends the request. On a response it calls `saveVerifiedToken`. The state
 * shared across calls is a pair of `PreferenceCache` entries, a string and a timestamp, keyed by
 * the access id. `markVerified` empties the string, which forces the next `verifyToken` run to
 * send again.
 */
package com.tencent.android.tpush.channel;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.Hd47efa63;

import com.jg.EType;
import com.jg.JgClassChecked;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.cachekey.CacheKeys;
import com.tencent.android.tpush.common.PushClientResponHandler;
import com.tencent.android.tpush.common.ReturnCode;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.encrypt.Rijndael;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.baseapi.core.cache.PreferenceCache;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.Logger;
import com.tencent.tpns.baseapi.base.util.TTask;

@JgClassChecked(
        author = 1,                  // 代码编撰者的标识
        fComment = "确认已进行安全校验", // 功能性注释
        lastDate = "20160810",       // 最近一次check时间
        vComment = {
                EType.RECEIVERCHECK,        // 对广播组件的规则校验
                EType.INTENTCHECK           // 对Intent对象的使用校验
        },
        reviewer = 3                 // 校验人的标识
)
public class PushSecurityVerifier {

    /**
     * 使用了其他推送通道且存在可用通道时，在工作线程中校验Token
     *
     * @param context Context
     */
    public static void checkOnStart(Context context) {
        // A null context is logged and nothing is scheduled.
        if (context == null) {
            TLogger.ee(Hd47efa63._se_v1("")
                    .intern(), Hd47efa63._se_v1("")
                    .intern());
            return;
        }

        try {
            // Verification is scheduled only when another push channel is in use and one is
            // available. It runs on `CommonWorkingThread`, so the caller is not blocked.
            // Exceptions from these checks are swallowed and nothing is scheduled.
            if (XGPushConfig.isUsedOtherPush(context) && ChannelManager2.getInstance(context).isAnyChannelAvailable()) {
                CommonWorkingThread.getInstance().execute(new TTask() {
                    @Override
                    public void TRun() {
                        runVerifyTask(context);
                    }
                });
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 清空已缓存的校验Token并记录时间
     *
     * @param c        Context
     * @param aid     accessId
     */
    public static void markVerified(Context c, long aid) {
        // The access id as a decimal string is the key for both entries; `Long.toString` in the
        // other methods yields the same string, so all three address the same records.
        final String akey = "" + aid;
        String message = Hd47efa63._se_v1("")
                .intern() + aid;
        Logger.d(Hd47efa63._se_v1("")
                .intern(), message);

        // An empty string makes `verifyToken`'s `isEmpty` check true, so its next run skips the
        // cache comparison and sends a request. The timestamp is written anyway.
        PreferenceCache.save(c, CacheKeys.getScopedStringKey(akey).set(""),
                CacheKeys.getScopedLongKey(akey).set(System.currentTimeMillis()));
    }

    /**
     * 保存已验证的Token
     *
     * @param c       Context
     * @param accessid  accessid
     * @param token     Token
     * @param notifyid  厂商通道Token
     */
    public static void saveVerifiedToken(Context c, long accessid,
                                         String token, String notifyid) {
        final String akey = Long.toString(accessid);
        // The stored value joins the token, a fixed separator and the vendor token. `verifyToken`
        // rebuilds the same concatenation to compare, so both sides must use the same separator.
        PreferenceCache.save(c, CacheKeys.getScopedStringKey(akey).set(token + Hd47efa63._se_v1("").intern() + notifyid),
                CacheKeys.getScopedLongKey(akey).set(System.currentTimeMillis()));
    }

    static void runVerifyTask(Context context) {
        verifyToken(context);
    }

    /**
     * 校验厂商通道Token，一天内已校验过相同Token时跳过
     * @param c Context
     */
    private static void verifyToken(final Context c) {
        final String token = XGPushConfig.getToken(c);
        final String TAG = Hd47efa63._se_v1("")
                .intern();
        // Without a push token there is nothing to verify.
        if (token == null) {
            TLogger.i(TAG, "");
            return;
        }

        //check vendor channel token
        ChannelManager2.getInstance(c).selectActiveChannel();
        // These are read after `selectActiveChannel`, so the name, token and extra all describe
        // the channel it picked.
        String channelName = ChannelManager2.getInstance(c).getActiveChannelName();
        final String notifyid = ChannelManager2.getInstance(c).getActiveToken();
        final String registrationId = ChannelManager2.getInstance(c).getActiveExtra();

        TLogger.ii(TAG, Hd47efa63._se_v1("")
                .intern() + notifyid + Hd47efa63._se_v1("")
                .intern() + channelName + Hd47efa63._se_v1("")
                .intern() + registrationId);

        // 通道名或通道Token为空时跳过校验
        if (StringUtils.isEmpty(channelName)
                || StringUtils.isEmpty(notifyid)) {
            TLogger.ww(TAG, "");
            return;
        }

        try {
            final long accessId = XGPushConfig.getAccessId(c);
            final String accessKey = XGPushConfig.getAccessKey(c);
            final String akey = Long.toString(accessId);
            // Only a non-empty saved value is compared; an empty or missing one goes straight to
            // sending.
            String savedToken = PreferenceCache.get(c, CacheKeys.getScopedStringKey(akey));
            if (!StringUtils.isEmpty(savedToken)) {
                long savedTime = PreferenceCache.get(c, CacheKeys.getScopedLongKey(akey));
                // A hit needs the same token and vendor token and an age under 86400000 ms (24 h).
                // Example: saved at T, now T+3h → return; now T+25h → resend. A changed token
                // resends regardless of age. `Math.abs` also accepts a saved time up to a day in
                // the future.
                if (savedToken.equals(token + Hd47efa63._se_v1("")
                        .intern() + notifyid) && Math.abs(System.currentTimeMillis() - savedTime) < 86400000 ) {
                    TLogger.ii(TAG, Hd47efa63._se_v1("")
                            .intern() + accessId + Hd47efa63._se_v1("")
                            .intern() + token + Hd47efa63._se_v1("")
                            .intern()
                            + channelName+Hd47efa63._se_v1("")
                            .intern()+notifyid);
                    return;
                }
                // The record is stale or differs, so execution falls through to send a new
                // request.
                TLogger.ii(TAG, Hd47efa63._se_v1("")
                        .intern());
            }

            // The listener captures the final `accessId`, `token` and `notifyid` of this run, so
            // the record saved on response matches exactly what was sent.
            PushClientResponHandler.ResponseListener listener = new PushClientResponHandler.ResponseListener() {
                @Override
                public void onResponse(Context context, Intent intent) {
                    Context c = context.getApplicationContext();
                    String TAG = Hd47efa63._se_v1("")
                            .intern();
                    TLogger.ii(TAG, Hd47efa63._se_v1("")
                            .intern() + context.getPackageName());
                    saveVerifiedToken(c, accessId, token, notifyid);
                }

                @Override
                public void onTimeout(Context context, Intent intent) {
                    String TAG = Hd47efa63._se_v1("")
                            .intern();
                    // A timeout only logs. The cache is left unchanged, so the next run sends
                    // again.
                    TLogger.ii(TAG, Hd47efa63._se_v1("")
                            .intern() + ReturnCode.CODE_BROADCAST_TIMEOUT_WAITING_FOR_RESPONSE.getStr());
                }
            };

            // The action string is the app's package name followed by a fixed suffix.
            Intent intent = new Intent(c.getPackageName() + Hd47efa63._se_v1("").intern());
            // Every value, including the access id as a decimal string, goes through
            // `Rijndael.encrypt` before being put in the extras.
            intent.putExtra(Hd47efa63._se_v1("").intern(), Rijndael.encrypt("" + accessId));
            intent.putExtra(Hd47efa63._se_v1("").intern(), Rijndael.encrypt("" + accessKey));
            intent.putExtra(Hd47efa63._se_v1("").intern(), Rijndael.encrypt(token));
            intent.putExtra(Hd47efa63._se_v1("").intern(), Rijndael.encrypt(channelName));
            intent.putExtra(Hd47efa63._se_v1("").intern(), Rijndael.encrypt(notifyid));
            intent.putExtra(Hd47efa63._se_v1("").intern(), Rijndael.encrypt(registrationId));

            // The outcome arrives through the listener's `onResponse` or `onTimeout`; only
            // `onResponse` saves.
            PushClientResponHandler.getInstance().sendRequest(c, intent, listener);
        } catch (Throwable e) {
            // Any failure while building or sending is logged, and nothing is saved.
            TLogger.e(TAG, Hd47efa63._se_v1("")
                    .intern(), e);
        }
    }

}
