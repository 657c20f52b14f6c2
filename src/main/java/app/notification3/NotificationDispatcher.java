/*
 * Decides whether an incoming message becomes a notification and, if so, hands it to
 * NotificationHelper. dispatch first treats a tag match as a request to clear that conversation's
 * notification. It then drops ids that DuplicateFilter has already seen, and then asks
 * shouldNotify, which checks the user's settings, self-sent messages, the open conversation and
 * the channel's mute state. An exception in dispatch is logged and the message is dropped, while
 * shouldNotify falls back to true.
 */
package app.notification3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.Hd47efa63;

import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.entity.UserInfoSetting;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import event.EventBus;

import app.device.UserInfo2;

public abstract class NotificationDispatcher {

    public static void dispatch(Context context, UserInfo2 info) {
        final String TAG = Hd47efa63._se_v1("").intern();
        if (context == null || info == null) return;
        try {
            Context app = context.getApplicationContext();
            // A tag match never shows anything: it cancels the notification keyed by token and
            // forgets the uid so that the uid can notify again later.
            if (info.matchesTag()) {
                if (info.hasToken()) {
                    NotificationHelper.clearNotification(app, info.token);
                    DuplicateFilter.forget(info.uid);
                }
                return;
            }
            // isDuplicate also records the uid, so an id that shouldNotify later rejects is still
            // remembered as seen.
            if (info.hasUid() && DuplicateFilter.isDuplicate(info.uid)) {
                Log.e(TAG, Hd47efa63._se_v1("").intern() + info.uid);
                return;
            }
            // shouldNotify may rewrite info.status, so it must run before the status is read in
            // the arguments below.
            if (!shouldNotify(info)) return;
            String name = info.name;
            String content = info.content;
            // The uid goes into the content slot and the token into the uid slot, so notifications
            // are keyed and opened by token. A fixed text replaces the content when enabled is
            // set, when status is 0 or when the content is empty.
            NotificationHelper.showMessage(
                    app,
                    TextUtils.isEmpty(name) ? NotificationHelper.getAppName(app) : name,
                    info.enabled || info.status == 0 || TextUtils.isEmpty(content)
                            ? Hd47efa63._se_v1("").intern() : content,
                    info.uid,
                    info.token,
                    info.type);
        } catch (Exception e) {
            Log.w(TAG, Hd47efa63._se_v1("").intern(), e);
        }
    }

    /**
     * Any result that is not a Boolean, and any failure, counts as false.
     */
    private static boolean readBooleanFlag() {
        try {
            Object v = EventBus.getInstance().invoke(Hd47efa63._se_v1("").intern(), null);
            if (v instanceof Boolean) return (Boolean) v;
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean shouldNotify(UserInfo2 info) {
        final String TAG = Hd47efa63._se_v1("").intern();
        if (info == null) return false;
        try {
            UserInfoEntity userInfo = AppConfig.getInstance().getUserInfo();
            if (userInfo != null) {
                UserInfoSetting setting = userInfo.setting;
                if (setting != null) {
                    // A new_msg_notice value of 0 turns off all notifications. Status values other
                    // than 0 and 1 take the user's msg_show_detail setting.
                    if (setting.new_msg_notice == 0) return false;
                    if (info.status != 0 && info.status != 1) {
                        info.status = setting.msg_show_detail;
                    }
                }
            }

            String currentUid = AppConfig.getInstance().getUid();
            if (!TextUtils.isEmpty(currentUid)
                    && !TextUtils.isEmpty(info.phone)
                    && currentUid.equals(info.phone)) {
                return false;
            }

            // When the flag reads true and the token equals the one EventBus reports, the message
            // belongs to the conversation already open, so it is not shown.
            if (info.hasToken() && readBooleanFlag()) {
                Object openToken = EventBus.getInstance().invoke(Hd47efa63._se_v1("").intern(), null);
                if (openToken instanceof String
                        && info.token.equals(openToken)) {
                    return false;
                }
            }

            if (info.hasToken()) {
                try {
                    WKChannel channel = WKIM.getInstance().getChannelManager()
                            .getChannel(info.token, info.type);
                    if (channel != null && channel.mute == 1) return false;
                } catch (Exception e) {
                    // If the channel lookup fails, the failure is logged and the mute check is
                    // skipped, which leaves the message allowed.
                    Log.w(TAG, Hd47efa63._se_v1("").intern(), e);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, Hd47efa63._se_v1("").intern(), e);
        }
        return true;
    }
}
