package app.display;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Locale;

/** Which system the device runs, as far as the bars go: where its navigation-bar switch is kept, MIUI, light status icons. */
public final class ChatNavigator {
    private ChatNavigator() {
    }

    private static boolean madeBy(String... makers) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String maker : makers) {
            if (manufacturer.equals(maker)) {
                return true;
            }
        }
        return false;
    }

    /** Huawei and Honor keep the navigation-bar switch as a global flag. */
    public static boolean usesGlobalNavigationFlag() {
        return madeBy("huawei", "honor");
    }

    /** Xiaomi keeps it as a global setting. */
    public static boolean usesGlobalNavigationSetting() {
        return isMiui();
    }

    /** Vivo and Oppo keep it as a secure setting. */
    public static boolean usesSecureNavigationSetting() {
        return madeBy("vivo", "oppo");
    }

    public static boolean isMiui() {
        return madeBy("xiaomi");
    }

    public static boolean supportsLightStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Opens the page of a system action (a settings page); nothing opens when no app answers it. */
    public static void navigate(Context context, String action) {
        Intent intent = new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
