/*
 * Wraps NotificationManager and NotificationCompat in helpers on the companion object, driven by a
 * NotificationChannelConfig value. buildNotification first makes sure the config's channel exists
 * on API 26 and later. It then returns a NotificationCompat.Builder, which the caller must build
 * and pass to showNotification with an id; cancelNotification later removes it using that same id.
 * The system service is looked up again on every call and cast to NotificationManager, so no state
 * is kept between calls.
 */
package app.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import apkmanager.stringen.v1.Hd47efa63

abstract class NotificationUtils {



    /**
     * Holds every setting used for both the channel and the compat builder. priority defaults to
     * -1 and is passed to setVisibility, while the builder's setPriority value is derived from
     * importance instead.
     */
    class NotificationChannelConfig(
        val channelId: String,
        val name: CharSequence,
        val importance: Int,
        val description: String? = null,
        val priority: Int = -1,
        val vibrationPattern: LongArray? =null,
        val soundUri: Uri? = null
    ){
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NotificationChannelConfig) return false

            if (channelId != other.channelId) return false
            if (name != other.name) return false
            if (importance != other.importance) return false
            if (description != other.description) return false
            if (priority != other.priority) return false
            if (vibrationPattern != other.vibrationPattern) return false
            if (soundUri != other.soundUri) return false

            return true
        }

        /**
         * Combines the fields with the usual 31 multiplier. The vibration array is hashed by its
         * content, and each null optional field contributes 0.
         */
        override fun hashCode(): Int {
            var result = channelId.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + importance.hashCode()
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + priority.hashCode()
            result = 31 * result + (vibrationPattern?.contentHashCode() ?: 0)
            result = 31 * result + (soundUri?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "${Hd47efa63._se_v1("").intern()}$channelId${Hd47efa63._se_v1("").intern()}$name${Hd47efa63._se_v1("").intern()}$importance${Hd47efa63._se_v1("").intern()}$description${Hd47efa63._se_v1("").intern()}$priority${Hd47efa63._se_v1("").intern()}${vibrationPattern.contentToString()}${Hd47efa63._se_v1("").intern()}$soundUri${Hd47efa63._se_v1("").intern()}"

    }

    companion object NotificationHelper{


        // Only called on API 26+, where notification channels exist.
        private fun createChannel(context: Context,config: NotificationChannelConfig){
            val notificationManager = context.getSystemService(Hd47efa63._se_v1("").intern()) as NotificationManager

            // An existing channel with this id is left untouched, so a changed name, importance,
            // sound or vibration in a later config never reaches it through this method; a new
            // channel id is needed for that.
            val existingChannel = notificationManager.getNotificationChannel(config.channelId)
            if (existingChannel !=null){
                return
            }

            val channel = NotificationChannel(config.channelId,config.name, config.importance).apply {

                description = config.description
                vibrationPattern = config.vibrationPattern
                // audioAttributes here is the new channel's own current value, reused so only the
                // sound Uri changes. A null soundUri falls back to the system default notification
                // sound.
                setSound(config.soundUri ?:Settings.System.DEFAULT_NOTIFICATION_URI, audioAttributes)
            }

            notificationManager.createNotificationChannel(channel)
        }


        /**
         * NotificationChannel.importance 转换为通知兼容性的优先级
         */
        private fun toCompatPriority(config: NotificationChannelConfig): Int {
            // Notification.priority from importance level:
            // 1: min
            // 2: low
            // 3: default
            // 4: high
            // 5: max
            return when (config.importance) {
                // Only three importance levels map directly. IMPORTANCE_DEFAULT, IMPORTANCE_MAX
                // and any other value fall to PRIORITY_DEFAULT, so importance 5 yields the same
                // priority as importance 3.
                NotificationManager.IMPORTANCE_HIGH -> NotificationCompat.PRIORITY_HIGH
                NotificationManager.IMPORTANCE_LOW -> NotificationCompat.PRIORITY_LOW
                NotificationManager.IMPORTANCE_MIN -> NotificationCompat.PRIORITY_MIN
                else -> NotificationCompat.PRIORITY_DEFAULT
            }

        }


        fun cancelNotification(context: Context, id: Int){
            val notificationManager = context.getSystemService(Hd47efa63._se_v1("").intern()) as NotificationManager
            notificationManager.cancel(id)
        }
        fun buildNotification(
            context: Context,
            config: NotificationChannelConfig,
            title: CharSequence?,
            content: CharSequence?,
            pendingIntent: Intent?
        ): NotificationCompat.Builder{

            // Channels exist only from API 26, so older devices skip channel creation, and there
            // the builder relies on the compat priority rather than the channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                createChannel(context, config)
            }
            return NotificationCompat.Builder(context,config.channelId)
                .setPriority(toCompatPriority(config))
                .setVisibility(config.priority)
                .setVibrate(config.vibrationPattern)
                .setSound(config.soundUri ?:Settings.System.DEFAULT_NOTIFICATION_URI)
                .setOnlyAlertOnce(true)
                .apply {
                    // A null or empty title or content is skipped, leaving that field unset on the
                    // builder.
                    if (!TextUtils.isEmpty(title)){
                        setContentTitle(title)
                    }
                    if (!TextUtils.isEmpty(content)){
                        setContentText(content)
                    }
                    if (pendingIntent !=null){
                        // The request code is the hash of one string extra, otherwise of a second
                        // one, otherwise 0. Intents with the same code and matching action, data
                        // and component share one PendingIntent, whose extras FLAG_UPDATE_CURRENT
                        // overwrites with the newest ones.
                        val requestCode = pendingIntent.getStringExtra(Hd47efa63._se_v1("").intern())?.hashCode() ?:(pendingIntent.getStringExtra(Hd47efa63._se_v1("").intern())?.hashCode() ?:0)
                        // FLAG_IMMUTABLE stops the wrapped intent from being filled in by whoever
                        // fires it, and apps targeting API 31 and above must give a mutability
                        // flag.
                        val notificationIntent = PendingIntent.getActivity(context,requestCode,pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                        setContentIntent(notificationIntent)
                        // Auto-cancel is set only when a content intent exists, so tapping the
                        // notification dismisses it as the activity opens.
                        setAutoCancel(true)

                        // Only high-importance configs also get a full-screen intent, which reuses
                        // the content PendingIntent; passing false leaves it without the
                        // high-priority flag.
                        if (NotificationManager.IMPORTANCE_HIGH == config.importance){
                            setFullScreenIntent(notificationIntent,false)
                        }
                    }





                }
        }


        /**
         * The id is the key: notifying again with the same id replaces the shown notification,
         * which alerts only once because of setOnlyAlertOnce, and cancelNotification needs that
         * same id.
         */
        fun showNotification(context: Context,id: Int, notification: Notification){
            val notificationManager = context.getSystemService(Hd47efa63._se_v1("").intern()) as NotificationManager
            notificationManager.notify(id,notification)
        }

    }



}
