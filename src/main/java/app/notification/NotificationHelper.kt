/*
 * Shows the app's notifications through NotificationUtils. Four channel configs are built when the
 * object is first touched, so AppContext must already hold a context by then. Each notify method
 * builds an Intent to the screen to open, asks NotificationUtils for a builder on one channel,
 * adds the small icon through buildNotification, and posts under the caller's id. The hash methods
 * derive ids from identifiers, so the same identifier yields the same id and its notification can
 * be replaced.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import apkmanager.stringen.v1.Hd47efa63
import core.AppContext
import app.res.DrawableIds
import app.res.RawIds
import app.res.StringRes
import app.util.NotificationUtils
import com.chat.uikit.TabActivity
import com.chat.uikit.chat.ChatActivity
import com.chat.uikit.contacts.NewFriendsActivity

/**
 * 通知助手类 - 统一管理通知的显示
 */
object NotificationHelper {

    /**
     * High importance at default priority; the sound URI joins two strings around the package name
     * and ends with the default raw sound id.
     */
    private val defaultChannel = NotificationUtils.NotificationChannelConfig(
        channelId = Hd47efa63._se_v1("").intern(),
        name = AppContext.getInstance().getContext().getString(StringRes.defaultChannelName),
        importance = NotificationManager.IMPORTANCE_HIGH,
        priority = NotificationCompat.PRIORITY_DEFAULT,
        soundUri = Uri.parse(
            (Hd47efa63._se_v1(
                ""
            ).intern()) + AppContext.getInstance().getContext().packageName + (Hd47efa63._se_v1(
                ""
            ).intern()) + RawIds.defaultSound
        )
    )

    /**
     * Same as the default config plus the pattern 0, 250, meaning no delay and then 250 ms of
     * vibration.
     */
    private val vibrateChannel = NotificationUtils.NotificationChannelConfig(
        channelId = Hd47efa63._se_v1("").intern(),
        name = AppContext.getInstance().getContext().getString(StringRes.defaultChannelName),
        importance = NotificationManager.IMPORTANCE_HIGH,
        priority = NotificationCompat.PRIORITY_DEFAULT,
        vibrationPattern = longArrayOf(0, 250),
        soundUri = Uri.parse(
            (Hd47efa63._se_v1(
                ""
            ).intern()) + AppContext.getInstance().getContext().packageName + (Hd47efa63._se_v1(
                ""
            ).intern()) + RawIds.defaultSound
        )
    )

    /**
     * Low importance with no sound, priority or vibration set here.
     */
    private val silentChannel = NotificationUtils.NotificationChannelConfig(
        channelId = Hd47efa63._se_v1("").intern(),
        name = AppContext.getInstance().getContext().getString(StringRes.defaultChannelName),
        importance = NotificationManager.IMPORTANCE_LOW
    )

    /**
     * High priority with an empty vibration pattern and the separate alert sound; it has its own
     * channel name string.
     */
    private val alertChannel = NotificationUtils.NotificationChannelConfig(
        channelId = Hd47efa63._se_v1("").intern(),
        name = AppContext.getInstance().getContext().getString(StringRes.alertChannelName),
        importance = NotificationManager.IMPORTANCE_HIGH,
        priority = NotificationCompat.PRIORITY_HIGH,
        vibrationPattern = longArrayOf(),
        soundUri = Uri.parse(
            (Hd47efa63._se_v1(
                ""
            ).intern()) + AppContext.getInstance().getContext().packageName + (Hd47efa63._se_v1("").intern()) + RawIds.alertSound
        )
    )

    /**
     * Every path goes through here because Android rejects a notification that has no small icon.
     */
    private fun buildNotification(builder: NotificationCompat.Builder): Notification {
        builder.setSmallIcon(DrawableIds.notificationIcon)
        return builder.build()
    }

    /**
     * 显示默认通知
     */
    fun notifyDefault(context: Context, notificationId: Int, title: String?, text: String?) {
        // No flags are added, unlike the other two notify methods.
        val intent = Intent(context, TabActivity::class.java)

        NotificationUtils.NotificationHelper.showNotification(
            context,
            notificationId,
            buildNotification(
                NotificationUtils.NotificationHelper.buildNotification(context, alertChannel, title, text, intent)
            )
        )
    }

    /**
     * 显示纯文本新好友通知
     */
    fun notifyNewFriend(context: Context, notificationId: Int, title: String?, text: String?) {
        val intent = Intent(context, NewFriendsActivity::class.java)
        // SINGLE_TOP with CLEAR_TOP reuses an open instance of the target instead of stacking a
        // new one, and NEW_TASK allows starting it from a non-Activity context.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK
        )
        val notificationCompat = NotificationUtils.NotificationHelper.buildNotification(
            context, defaultChannel, title, text, intent
        )
        // BigTextStyle lets long text expand instead of being cut to one line.
        notificationCompat.setStyle(NotificationCompat.BigTextStyle().bigText(text))
        NotificationUtils.NotificationHelper.showNotification(
            context, notificationId, buildNotification(notificationCompat)
        )
    }

    /**
     * 显示纯文本聊天消息通知
     */
    fun notifyChat(
        context: Context,
        notificationId: Int,
        title: String?,
        text: String?,
        chatId: String?,
        messageType: Byte
    ) {
        // Only a non-empty chatId opens the chat screen; null or empty falls back to the main tab
        // screen.
        val intent: Intent = if (chatId != null && chatId.isNotEmpty()) {
            Intent(context, ChatActivity::class.java).apply {
                putExtra(Hd47efa63._se_v1("").intern(), chatId)
                // messageType is stored as a byte extra, so it must be read back as a byte.
                putExtra(Hd47efa63._se_v1("").intern(), messageType)
                addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
        } else {
            Intent(context, TabActivity::class.java)
        }

        val notificationCompat = NotificationUtils.NotificationHelper.buildNotification(
            context, defaultChannel, title, text, intent
        )
        notificationCompat.setStyle(NotificationCompat.BigTextStyle().bigText(text))
        NotificationUtils.NotificationHelper.showNotification(
            context, notificationId, buildNotification(notificationCompat)
        )
    }

    /**
     * 生成稳定的通知ID
     */
    fun hashNotificationId(identifier: String?): Int {
        // Null and empty identifiers all share id 999001, so each of their notifications replaces
        // the one before.
        if (identifier == null || identifier.isEmpty()) {
            return 999001
        }
        // The mask clears the sign bit, so a hash of -5 becomes 2147483643 and the id is never
        // negative. Distinct identifiers can still collide.
        val hash = (Hd47efa63._se_v1("").intern() + identifier).hashCode() and 0x7FFFFFFF
        // A masked hash of 0 maps to the fallback, so the result is always positive.
        return if (hash == 0) 999001 else hash
    }

    /**
     * Same scheme as hashNotificationId, but it uses its own prefix string and 1 as the fallback
     * for null, empty or zero.
     */
    fun hashNotificationIdOrOne(identifier: String?): Int {
        if (identifier == null || identifier.isEmpty()) {
            return 1
        }
        val hash = (Hd47efa63._se_v1("").intern() + identifier).hashCode() and 0x7FFFFFFF
        return if (hash == 0) 1 else hash
    }

}
