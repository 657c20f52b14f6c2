/*
 * Shows, clears and groups message notifications. showMessage posts a per-conversation
 * notification whose id comes from notificationIdFor. It then records the conversation in two
 * preference lists, one of ids and one of sender names, and refreshes a group summary.
 * clearNotification cancels that id, removes it from the id list and refreshes the summary again.
 * refreshSummary reads both lists and shows a single inbox-style summary once two or more ids are
 * pending.
 */
package app.notification3;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import apkmanager.stringen.v1.Hd47efa63;

import app.util.NotificationUtils;

import com.chat.base.config.WKSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class NotificationHelper {

    /**
     * The same uid always yields the same id, so a new message replaces the conversation's
     * previous notification and clearNotification can cancel it.
     */
    public static int notificationIdFor(String uid) {
        if (TextUtils.isEmpty(uid)) {
            // Without a uid the id comes from the clock, so each such notification gets its own
            // slot and cannot later be cleared by uid.
            return (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        }
        // Masking with 0x7fffffff clears the sign bit, so a hash of -5 becomes 2147483643, and a
        // result of zero is bumped to 1.
        int hash = (Hd47efa63._se_v1("").intern() + uid).hashCode() & 0x7fffffff;
        return hash == 0 ? 1 : hash;
    }

    // Id of the grouped summary notification.
    public static int getNotificationId() {
        return 991371402;
    }

    public static void showMessage(Context context, String senderName, String text,
                                   String content, String uid, byte type) {
        if (context == null) return;
        try {
            Context app = context.getApplicationContext();
            // An empty sender falls back to the app label and empty text to "", so the builder
            // below never receives an empty title or text.
            if (TextUtils.isEmpty(senderName)) {
                senderName = getAppName(app);
            }
            if (TextUtils.isEmpty(text)) {
                text = "";
            }

            Intent launchIntent = buildLaunchIntent(app, uid, type, content);

            NotificationUtils.NotificationChannelConfig config = new NotificationUtils.NotificationChannelConfig(
                    Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), 4, null, 0, null, null);
            NotificationUtils.NotificationHelper helper = NotificationUtils.NotificationHelper;
            NotificationCompat.Builder builder = helper.buildNotification(
                    app, config, senderName, text, launchIntent);

            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle()
                    .bigText(text);
            builder.setStyle(style);
            // The group key ties each message notification to the summary that refreshSummary
            // builds.
            builder.setGroup(Hd47efa63._se_v1("").intern());

            // The small icon is overridden only when the app declares one; otherwise the icon that
            // buildNotification set stays.
            int smallIcon = app.getApplicationInfo().icon;
            if (smallIcon != 0) {
                builder.setSmallIcon(smallIcon);
            }

            helper.showNotification(app, notificationIdFor(uid), builder.build());
            // The conversation is recorded only after posting succeeds; a failure above skips this
            // call through the catch.
            recordRecent(app, uid, senderName);
        } catch (Exception e) {
            Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
        }
    }

    public static void clearNotification(Context context, String uid) {
        if (context == null || TextUtils.isEmpty(uid)) return;
        try {
            Context app = context.getApplicationContext();
            // The steps run in this order so that the summary counts the list without this uid,
            // and with only one uid left the summary is cancelled.
            NotificationUtils.NotificationHelper.cancelNotification(app, notificationIdFor(uid));
            removeRecent(app, uid);
            refreshSummary(app);
        } catch (Exception e) {
            Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
        }
    }

    /**
     * Returns the first non-empty argument, or null when every argument is empty or none is
     * passed.
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    public static Intent buildLaunchIntent(Context context, String uid, byte type, String content) {
        // With no uid there is no conversation to open, so the app's launcher intent is used
        // instead.
        if (TextUtils.isEmpty(uid)) {
            return getLaunchIntent(context);
        }
        try {
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), Hd47efa63._se_v1("").intern());
            // NEW_TASK lets the intent start from a context that is not an activity. CLEAR_TOP
            // together with SINGLE_TOP reuses an existing instance of the target activity instead
            // of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(Hd47efa63._se_v1("").intern(), uid);
            // type is stored as a byte extra, so the receiving side must read it as a byte.
            intent.putExtra(Hd47efa63._se_v1("").intern(), type);
            if (!TextUtils.isEmpty(content)) {
                intent.putExtra(Hd47efa63._se_v1("").intern(), content);
            }
            return intent;
        } catch (Exception e) {
            Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
            return getLaunchIntent(context);
        }
    }

    public static Intent getLaunchIntent(Context context) {
        try {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                return intent;
            }
        } catch (Exception e) {
            Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
        }
        // Returns null when the package has no launcher activity or the lookup fails, so callers
        // must handle null, as refreshSummary does.
        return null;
    }

    public static String getAppName(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationLabel(context.getApplicationInfo()).toString();
        } catch (Exception ignored) {
            return Hd47efa63._se_v1("").intern();
        }
    }

    private static final int MAX_RECENT = 5;

    /**
     * The uid list has no cap and only adds an unseen uid at the front. The name list moves the
     * sender to the front and keeps at most MAX_RECENT entries, so names [A,B,C,D,E] plus F become
     * [F,A,B,C,D].
     */
    private static void recordRecent(Context context, String uid, String name) {
        if (TextUtils.isEmpty(uid)) return;
        String uidsKey = Hd47efa63._se_v1("").intern();
        List<String> uids = loadList(uidsKey);
        if (!uids.contains(uid)) {
            uids.add(0, uid);
        }
        saveList(uidsKey, uids);

        String namesKey = Hd47efa63._se_v1("").intern();
        List<String> names = loadList(namesKey);
        names.remove(name);
        names.add(0, name);
        while (names.size() > MAX_RECENT) {
            names.remove(names.size() - 1);
        }
        saveList(namesKey, names);

        refreshSummary(context);
    }

    /**
     * Only the uid is removed; the sender name stays in the name list and can still appear among
     * the summary lines.
     */
    private static void removeRecent(Context context, String uid) {
        String uidsKey = Hd47efa63._se_v1("").intern();
        List<String> uids = loadList(uidsKey);
        uids.remove(uid);
        saveList(uidsKey, uids);
    }

    // Shows a summary notification once two or more conversations are pending, otherwise removes it.
    private static void refreshSummary(Context context) {
        String suffix = Hd47efa63._se_v1("").intern();
        try {
            List<String> uids = loadList(Hd47efa63._se_v1("").intern());
            int id = getNotificationId();
            // With zero or one pending conversation no summary is needed, so any summary already
            // shown is cancelled.
            if (uids.size() < 2) {
                NotificationUtils.NotificationHelper.cancelNotification(context, id);
                return;
            }

            NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
            for (String name : loadList(Hd47efa63._se_v1("").intern())) {
                inbox.addLine(name);
            }
            // The count in the summary text is the number of pending uids, while the inbox lines
            // come from at most five recent names.
            inbox.setSummaryText(uids.size() + suffix);

            // Visibility 0 is VISIBILITY_PRIVATE, and the content intent stays null unless a
            // launcher intent is found below.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context, Hd47efa63._se_v1("").intern())
                    .setSmallIcon(context.getApplicationInfo().icon != 0
                            ? context.getApplicationInfo().icon
                            : android.R.drawable.ic_dialog_info)
                    .setContentTitle(getAppName(context))
                    .setContentText(uids.size() + suffix)
                    .setStyle(inbox)
                    .setGroup(Hd47efa63._se_v1("").intern())
                    .setGroupSummary(true)
                    .setAutoCancel(true)
                    .setContentIntent(null)
                    .setVisibility(0);

            Intent launchIntent = getLaunchIntent(context);
            if (launchIntent != null) {
                // Request code 0 with FLAG_UPDATE_CURRENT makes each refresh replace the previous
                // intent's extras. FLAG_IMMUTABLE is required for PendingIntents on Android 12 and
                // later.
                builder.setContentIntent(PendingIntent.getActivity(
                        context, 0, launchIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            }

            NotificationUtils.NotificationHelper.showNotification(context, id, builder.build());
        } catch (Exception e) {
            Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
        }
    }

    private static List<String> loadList(String key) {
        List<String> result = new ArrayList<>();
        try {
            String raw = WKSharedPreferencesUtil.getInstance().getString(key);
            if (TextUtils.isEmpty(raw)) return result;
            // Empty pieces are skipped, so an empty stored value or repeated separators produce no
            // blank entries.
            for (String part : raw.split(Hd47efa63._se_v1("").intern())) {
                if (!TextUtils.isEmpty(part)) result.add(part);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    private static void saveList(String key, List<String> items) {
        try {
            StringBuilder sb = new StringBuilder();
            for (String item : items) {
                // Newlines inside an item become spaces, so the '\n' joins are the only line
                // breaks in the stored string.
                String safe = item.replace('\n', ' ').replace('\r', ' ');
                if (sb.length() > 0) sb.append('\n');
                sb.append(safe);
            }
            WKSharedPreferencesUtil.getInstance().putString(key, sb.toString());
        } catch (Exception ignored) {
        }
    }
}
