/*
 * Picks and drives one push channel for the app out of two candidates: a main channel built from
 * the device brand or ROM, and a separate FCM channel. The main, FCM and active channels are
 * static fields shared by all callers, while the availability caches and the context live on the
 * single instance from getInstance. The getMainChannel and getFcmChannel getters rebuild or drop
 * those channels whenever the YYB or FCM config switches change. refreshActiveChannel and
 * selectActiveChannel then re-point activeChannel, which the token, extra, register and unregister
 * methods act on.
 */
package com.tencent.android.tpush.channel;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.XGMiPushSubscribeCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.appcheck.RuntimeEnvCheck;
import com.tencent.android.tpush.channel.impl.DescriptorFilter;
import com.tencent.android.tpush.channel2.FcmTokenProvider;
import com.tencent.android.tpush.channel2.OppoPushChannel;
import com.tencent.android.tpush.channel2.OtherPushRegister;
import com.tencent.android.tpush.channel2.OtherPushTokenRegistrar;
import com.tencent.android.tpush.channel2.ProviderChannelSource;
import com.tencent.android.tpush.channel2.ThirdPartyPushProvider;
import com.tencent.android.tpush.channel2.VendorPushChannel;
import com.tencent.android.tpush.channel2.YybChannelSource;
import com.tencent.android.tpush.common.PushEnvironment;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;
import com.tencent.tpns.baseapi.base.util.ChannelUtils;

import java.util.ArrayList;

/**
 * 第三方通道管理
 */
public class ChannelManager2 {
    /**
     * These token fields are written only by the static setters below; nothing in this class reads
     * them back.
     */
    public static String pushToken = "";
    public static String miToken = "";
    public static String hwToken = "";
    public static String meizuToken = "";
    public static String oppoToken = "";
    public static String vivoToken = "";
    public static Boolean debugMode = false;
    public static String defaultToken = "";
    public static String appId = "";
    public static String appKey = "";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ChannelManager2 instance = null;
    /**
     * The channel used by getActiveToken, getActiveExtra, unregisterActiveChannel and
     * hasChannelError; it may be null when no channel could be built.
     */
    private static volatile ChannelSource activeChannel = null;
    /** 主通道（厂商通道等） */
    private static volatile ChannelSource mainChannel = null;
    /** 独立的 FCM 通道 */
    private static volatile ChannelSource fcmChannel = null;
    private int channelState = -1;
    /**
     * The context from the first getInstance call; when it is null every query returns false or
     * null.
     */
    private Context context = null;
    /** 主通道是否可用的缓存 */
    private Boolean yybAvailable = null;
    /** FCM 通道是否可用的缓存 */
    private Boolean fcmAvailable = null;

    private ChannelManager2(Context context) {
        this.context = context;

        // 初始化 FCM 通道
        if (PushEnvironment.getInstance(context).isReady() && XGPushConfig.isUsedFcmPush(context)) {
            fcmChannel = new FcmTokenProvider();
        }

        // 初始化主通道
        mainChannel = createChannel(this.context);

        // 主通道可用时优先，其次 FCM，否则仍用主通道
        if (isMainChannelAvailable()) {
            // isMainChannelAvailable goes through getMainChannel, so on a YYB ROM the main channel
            // may already be swapped here, and the result is stored in yybAvailable.
            activeChannel = mainChannel;
        } else if (isFcmChannelAvailable()) {
            // isFcmChannelAvailable goes through getFcmChannel, which creates an FcmTokenProvider
            // whenever isUsedFcmPush is on, even if the PushEnvironment check above skipped it.
            activeChannel = fcmChannel;
        } else {
            // Falls back to the main channel even when it is unavailable or null, so activeChannel
            // may be null after construction.
            activeChannel = mainChannel;
        }
    }

    /**
     * Lazily builds the singleton under the class lock; only the first caller's context is kept.
     */
    public static ChannelManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (ChannelManager2.class) {

                if (instance == null) {
                    instance = new ChannelManager2(context);
                }

            }
        }
        return instance;
    }

    public static void setPushToken(Context ctx, String token) {
        pushToken = token;
    }

    /**
     * Stores token under a fixed preferences key, writing only when it differs from the stored
     * value. If the read throws and the debug log succeeds, old stays empty, so the write still
     * runs; if that log also throws, it returns without writing. A null token makes equals throw,
     * which is caught and logged, so nothing is written.
     */
    public static void saveString(Context ctx, String classname, String token) {
        String key = StringDecoder._se_v1("").intern();
        String old = "";
        try {
            old = SharePrefsUtil.getString(ctx, key, "");
        } catch (Throwable t) {
            try {
                TLogger.dd(classname, StringDecoder._se_v1("").intern() + t.getMessage());
            } catch (Throwable t2) {
                TLogger.w(classname, StringDecoder._se_v1("").intern() + t2.getMessage());
                return;
            }
        }

        try {
            if (false == token.equals(old)) {
                SharePrefsUtil.setString(ctx, key, token);
            }
        } catch (Throwable t) {
            TLogger.w(classname, StringDecoder._se_v1("").intern() + t.getMessage());
        }
    }

    /**
     * Routes a token by channelType: 100 is ignored, 101 goes to the FCM channel, and any other
     * value goes to the main channel. The token is delivered only if that channel is available,
     * has a non-empty name and packName contains that name; any throwable is logged and swallowed.
     */
    public static void sendToChannel(Context context, String token, String packName, int channelType) {
        try {
            if (channelType == 100) {
                return;
            }
            if (TextUtils.isEmpty(packName)) {
                return;
            }
            if (channelType == 101) {
                // Copies the static field once so that a concurrent reset in getFcmChannel cannot
                // null it between the checks and onToken.
                ChannelSource fcm = fcmChannel;
                if (fcm != null && fcm.isAvailable(context)
                        && !TextUtils.isEmpty(fcm.getName()) && packName.contains(fcm.getName())) {
                    fcm.onToken(token);
                }
                return;
            }
            // Reads the static field directly rather than calling getMainChannel, so no YYB switch
            // is applied on this path.
            ChannelSource mainChannel = ChannelManager2.mainChannel;
            if (mainChannel == null || !mainChannel.isAvailable(context) ||
                    TextUtils.isEmpty(mainChannel.getName()) || !packName.contains(mainChannel.getName())) {
                return;
            }
            mainChannel.onToken(token);
        }
        catch (Throwable throwable) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder._se_v1("").intern());
            sb.append(throwable);
            TLogger.e(StringDecoder._se_v1("").intern(), sb.toString());
        }
    }

    public static void setDebugMode(Context context, boolean mode) {
        debugMode = mode;
    }

    /**
     * 按设备品牌构造主通道，无匹配通道时返回 null。
     */
    private ChannelSource createChannel(Context context) {
        String brand;
        boolean ownProvider;
        try {
            // brand is trimmed and lowercased, so the equals checks below compare against that
            // normalized form only.
            brand = getManufacturer();
            ownProvider = RuntimeEnvCheck.isOwnProvider(this.context);
        } catch (Throwable throwable) {
            return null;
        }
        String tag = StringDecoder._se_v1("").intern();
        try {
            if (ownProvider) {
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                return new ProviderChannelSource(this.context);
            }

            if (ChannelUtils.isBrandXiaoMi() || ChannelUtils.isBrandBlackShark()) {
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                return new VendorPushChannel();
            }
            if (ChannelUtils.isBrandHuaWei() || ChannelUtils.isBrandHonor() || ChannelUtils.isEmuiOrOhosVersion()) {
                // Honor devices try the Honor registrar first, even when the EMUI/OHOS check also
                // matched.
                if (ChannelUtils.isBrandHonor()) {
                    TLogger.ii(tag, StringDecoder._se_v1("").intern());
                    ChannelSource ch = new OtherPushTokenRegistrar();
                    // 荣耀通道不可用且不是荣耀新设备时回退到华为通道
                    if (!ch.isAvailable(context) && !ChannelUtils.isHonorNewDevice()) {
                        TLogger.ii(tag, StringDecoder._se_v1("").intern());
                        // Example: on an older Honor device whose registrar reports unavailable,
                        // this returns OtherPushRegister; on a new Honor device the Honor
                        // registrar is returned even when unavailable.
                        return new OtherPushRegister();
                    }
                    return ch;
                }
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                return new OtherPushRegister();
            }
            if (ChannelUtils.isBrandMeiZu()) {
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                return new DescriptorFilter();
            }
            if (StringDecoder._se_v1("").intern().equals(brand)
                    || StringDecoder._se_v1("").intern().equals(brand)
                    || StringDecoder._se_v1("").intern().equals(brand)) {
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                return new OppoPushChannel();
            }
            if (StringDecoder._se_v1("").intern().equals(brand)) {
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                return new ThirdPartyPushProvider();
            }
            // Checked last, so a device matching any brand above never gets the YYB channel here;
            // getMainChannel may still swap it in later on a YYB ROM.
            if (XGPushConfig.isEnableYYBPush(context) && ChannelUtils.isYYBROM()) {
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                return new YybChannelSource();
            }
            TLogger.ii(tag, StringDecoder._se_v1("").intern() + brand);
            return null;
        }
        catch (Throwable throwable) {
            return null;
        }
    }

    public static void setMiToken(Context context, String mitoken) {
        miToken = mitoken;
    }

    public static void setHwToken(Context context, String token) {
        hwToken = token;
    }

    public static void setMeizuToken(Context context, String meizutoken) {
        meizuToken = meizutoken;
    }

    public static void setOppoToken(Context context, String oppotoken) {
        oppoToken = oppotoken;
    }

    public static void setVivoToken(Context context, String vivotoken) {
        vivoToken = vivotoken;
    }

    /**
     * A null or empty manufacturer is returned unchanged, and the brand equals checks then fail.
     */
    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return !TextUtils.isEmpty(manufacturer) ? manufacturer.trim().toLowerCase() : manufacturer;
    }

    /**
     * 获取主通道；应用宝 ROM 上按 enableYYBPush 开关创建或移除应用宝通道。
     */
    private ChannelSource getMainChannel() {
        // Without a context the config switch cannot be read, so the channel is returned
        // untouched.
        if (context == null) return mainChannel;
        try {
            if (ChannelUtils.isYYBROM()) {
                boolean wantYyb = XGPushConfig.isEnableYYBPush(context);
                boolean hasYyb = mainChannel instanceof YybChannelSource;
                if (wantYyb && !hasYyb) {
                    synchronized (ChannelManager2.class) {
                        if (!(mainChannel instanceof YybChannelSource)) {
                            mainChannel = new YybChannelSource();
                            yybAvailable = null;
                        }
                    }
                } else if (!wantYyb && hasYyb) {
                    synchronized (ChannelManager2.class) {
                        if (mainChannel instanceof YybChannelSource) {
                            mainChannel = null;
                            yybAvailable = null;
                        }
                    }
                }
            }
        } catch (Throwable ignored) {}
        return mainChannel;
    }

    /**
     * 获取 FCM 通道；按 isUsedFcmPush 开关创建或移除。
     */
    private ChannelSource getFcmChannel() {
        if (context == null) return null;
        if (!XGPushConfig.isUsedFcmPush(context)) {
            if (fcmChannel != null) {
                synchronized (ChannelManager2.class) {
                    fcmChannel = null;
                    fcmAvailable = null;
                }
            }
            return null;
        }
        if (fcmChannel == null) {
            synchronized (ChannelManager2.class) {
                if (fcmChannel == null) {
                    fcmChannel = new FcmTokenProvider();
                    fcmAvailable = null;
                }
            }
        }
        return fcmChannel;
    }

    /**
     * activeChannel 不是当前 FCM 通道或主通道时，重新选择 activeChannel。
     */
    private void refreshActiveChannel() {
        ChannelSource fcm = getFcmChannel();
        ChannelSource yyb = getMainChannel();
        ChannelSource cur = activeChannel;
        // A still-current active channel is kept even if it has become unavailable; a null one
        // always triggers a new selection.
        if (cur != null && (cur == fcm || cur == yyb)) return;
        selectActiveChannel();
    }

    /**
     * 订阅 topic，仅主通道为小米通道时支持，否则回调 -1。
     */
    public void subscribe(Context context, ArrayList<String> topics, XGMiPushSubscribeCallback callback) {
        ChannelSource channel = getMainChannel();
        if (channel instanceof VendorPushChannel) {
            ((VendorPushChannel) channel).subscribeTopics(context, topics, callback);
        } else {
            String name = channel != null ? channel.getName() : StringDecoder._se_v1("").intern();
            TLogger.ii(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + name);
            if (callback != null) {
                callback.onResult(-1, null);
            }
        }
    }

    public boolean isActiveChannelAvailable() {
        ChannelSource src = activeChannel;
        if (src != null && context != null) {
            return src.isAvailable(context);
        }
        return false;
    }

    /**
     * 当前通道状态码为 8 时返回 true。
     */
    public boolean hasChannelError() {
        ChannelSource src = activeChannel;
        boolean error = false;
        if (src != null && context != null) {
            if (src.getStatus(context) == 8) {
                error = true;
            }
            if (error) {
                TLogger.ii(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            }
        }
        return error;
    }

    /**
     * Availability is queried live here rather than through the yybAvailable cache.
     */
    public void registerMainChannel() {
        ChannelSource src = getMainChannel();
        if (src != null && context != null && src.isAvailable(context)) {
            src.register(context);
        }
    }

    public void registerFcmChannel() {
        ChannelSource src = getFcmChannel();
        if (src != null && context != null && src.isAvailable(context)) {
            src.register(context);
        }
    }

    /**
     * Acts on the active channel as last selected, without calling refreshActiveChannel.
     */
    public void unregisterActiveChannel() {
        ChannelSource src = activeChannel;
        if (src != null && context != null && src.isAvailable(context)) {
            src.unregister(context);
        }
    }

    /**
     * Both checks use the cached results, so the first call fixes the answer until
     * resetAvailability runs or a channel is rebuilt.
     */
    public boolean isAnyChannelAvailable() {
        return isMainChannelAvailable() || isFcmChannelAvailable();
    }

    /**
     * 主通道是否可用，结果缓存在 yybAvailable。
     */
    public boolean isMainChannelAvailable() {
        try {
            ChannelSource src = getMainChannel();
            if (src == null || context == null) return false;
            if (yybAvailable == null) {
                yybAvailable = src.isAvailable(context);
            }
            return yybAvailable;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * FCM 通道是否可用，结果缓存在 fcmAvailable。
     */
    public boolean isFcmChannelAvailable() {
        try {
            ChannelSource src = getFcmChannel();
            if (src == null || context == null) return false;
            if (fcmAvailable == null) {
                fcmAvailable = src.isAvailable(context);
            }
            return fcmAvailable;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /** 清除可用性缓存。 */
    public void resetAvailability() {
        yybAvailable = null;
        fcmAvailable = null;
    }

    /**
     * 按 FCM 与主通道的 token 重新选择 activeChannel。
     */
    public void selectActiveChannel() {
        try {
            String fcmToken = this.getFcmToken();
            String mainToken = this.getMainToken();

            boolean fcmEmpty = StringUtils.isEmpty(fcmToken);
            boolean mainEmpty = StringUtils.isEmpty(mainToken);

            // Read after the token getters, so any channel rebuilt by them is the one assigned.
            ChannelSource gp = ChannelManager2.fcmChannel;
            ChannelSource nat = ChannelManager2.mainChannel;

            if (!fcmEmpty && !mainEmpty) {
                if (XGPushConfig.isUseFcmFirst(this.context)) {
                    ChannelManager2.activeChannel = gp;
                    return;
                }
                ChannelManager2.activeChannel = nat;
                return;
            }
            if (!fcmEmpty) {
                ChannelManager2.activeChannel = gp;
                return;
            }
            if (!mainEmpty) {
                ChannelManager2.activeChannel = nat;
                return;
            }
            TLogger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            if (XGPushConfig.isUseFcmFirst(this.context) && gp != null) {
                ChannelManager2.activeChannel = gp;
            } else if (nat != null) {
                ChannelManager2.activeChannel = nat;
            } else {
                ChannelManager2.activeChannel = gp;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Refreshes first so config switch changes are applied; returns null when the active channel
     * is missing or unavailable.
     */
    public String getActiveToken() {
        refreshActiveChannel();
        ChannelSource src = activeChannel;
        if (src != null && context != null && src.isAvailable(context)) {
            return src.getToken(context);
        }
        return null;
    }

    /**
     * No refresh here, so call getActiveToken or getActiveChannelName first if the switches may
     * have changed.
     */
    public String getActiveExtra() {
        ChannelSource src = activeChannel;
        if (src != null && context != null && src.isAvailable(context)) {
            return src.getExtra(context);
        }
        return null;
    }

    /**
     * 获取主通道 token。
     */
    public String getMainToken() {
        ChannelSource src = getMainChannel();
        if (src != null && context != null && src.isAvailable(context)) {
            return src.getToken(context);
        }
        return null;
    }

    /**
     * 获取 FCM token。
     */
    public String getFcmToken() {
        ChannelSource src = getFcmChannel();
        if (src != null && context != null && src.isAvailable(context)) {
            return src.getToken(context);
        }
        return null;
    }

    /**
     * The name can be non-null even when the channel is unavailable; checkActiveChannelAvailable
     * tests availability.
     */
    public String getActiveChannelName() {
        refreshActiveChannel();
        ChannelSource src = activeChannel;
        return src != null ? src.getName() : null;
    }

    public boolean checkActiveChannelAvailable() {
        refreshActiveChannel();
        ChannelSource src = activeChannel;
        return src != null && context != null && src.isAvailable(context);
    }
}
