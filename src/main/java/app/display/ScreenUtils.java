package app.display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import apkmanager.stringen.v1.Hd47efa63;

import app.util.UiUtils;

import java.lang.reflect.Field;

/**
 * Provides helper methods for handling status bars and navigation bars.
 */
public abstract class ScreenUtils {

    private static int darkenColor(int baseColor, int level) {
        if (level == 0) return baseColor;
        float factor = 1.0f - (level / 255f);
        int r = (int) (((baseColor >> 16) & 0xFF) * factor + 0.5);
        int g = (int) (((baseColor >> 8) & 0xFF) * factor + 0.5);
        int b = (int) ((baseColor & 0xFF) * factor + 0.5);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public static int getInternalStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class clazz = Class.forName(Hd47efa63._se_v1("").intern());
            Object object = clazz.newInstance();
            Field field = clazz.getField(Hd47efa63._se_v1("").intern());
            int statusBar = (Integer) field.get(object);
            statusBarHeight = context.getResources().getDimensionPixelSize(statusBar);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return statusBarHeight != 0 ? statusBarHeight : UiUtils.dpToPixels(25.0F);
    }

    private static boolean isGlobalFlagEnabled(Activity activity) {
        return Settings.Global.getInt(activity.getContentResolver(), Hd47efa63._se_v1("").intern(), 0) != 0;
    }

    private static boolean isGlobalSettingOn(Activity activity) {
        return Settings.Global.getInt(activity.getContentResolver(), Hd47efa63._se_v1("").intern(), 0) != 0;
    }

    public static boolean hasNavigationBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (ChatNavigator.usesGlobalNavigationFlag()) {
            if (isGlobalFlagEnabled(activity)) {
                return false;
            }
        } else if (ChatNavigator.usesGlobalNavigationSetting()) {
            if (isGlobalSettingOn(activity)) {
                return false;
            }
        } else if (ChatNavigator.usesSecureNavigationSetting()) {
            if (isSecureSettingEnabled(activity)) {
                return false;
            }
        } else {
            WindowManager wm = (WindowManager) activity.getSystemService(Hd47efa63._se_v1("").intern());
            Display display = wm.getDefaultDisplay();
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(realDisplayMetrics);
            int totalHeight = realDisplayMetrics.heightPixels;
            int totalWidth = realDisplayMetrics.widthPixels;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int contentHeight = displayMetrics.heightPixels;
            int contentWidth = displayMetrics.widthPixels;
            if (contentHeight > contentWidth) {
                if (getStatusBarHeight(activity) + contentHeight > totalHeight) {
                    return false;
                }
            } else if (getStatusBarHeight(activity) + contentWidth > totalWidth) {
                return false;
            }
            if (totalWidth - contentWidth > 0 || totalHeight - contentHeight > 0) {
                return true;
            }
            return false;
        }
        return true;
    }

    private static boolean isSecureSettingEnabled(Activity activity) {
        return Settings.Secure.getInt(activity.getContentResolver(), Hd47efa63._se_v1("").intern(), 0) != 0;
    }

    public static void enableDarkStatusBarIcons(Window window) {
        if (ChatNavigator.usesGlobalNavigationSetting()) {
            applyDefaultDarkMode(window, true);
        } else if (ChatNavigator.isMiui()) {
            applyMiuiDarkMode(window, true);
        } else if (ChatNavigator.supportsLightStatusBar()) {
            applyMarshmallowDarkMode(window, true);
        } else {
            applyLightStatusBarFlags(window, true);
        }
    }

    private static void applyMiuiDarkMode(Window window, boolean enable) {
        MiuiDarkModeHelper.apply(window, enable);
    }

    public static void disableDarkStatusBarIcons(Window window) {
        if (ChatNavigator.usesGlobalNavigationSetting()) {
            applyDefaultDarkMode(window, false);
        } else if (ChatNavigator.isMiui()) {
            applyMiuiDarkMode(window, false);
        } else if (ChatNavigator.supportsLightStatusBar()) {
            applyMarshmallowDarkMode(window, false);
        } else {
            applyLightStatusBarFlags(window, false);
        }
    }

    private static void applyDefaultDarkMode(Window window, boolean enable) {
        applyLightStatusBarFlags(window, enable);
    }

    private static void applyMarshmallowDarkMode(Window window, boolean enable) {
        if (enable) {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 0x00002000);
        } else {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & -8193);
        }
    }

    public static void setStatusBarColorWithAlpha(Window window, int color, int alpha) {
        window.setStatusBarColor(darkenColor(color, alpha));
    }

    private static void applyLightStatusBarFlags(Window window, boolean darkIcons) {
        if (darkIcons) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static void setTransparentStatusBar(Window window) {
        if (ChatNavigator.usesGlobalNavigationSetting()) {
            applyTransparentFlags(window);
        } else if (ChatNavigator.isMiui()) {
            applyTransparentFlags(window);
        } else if (ChatNavigator.supportsLightStatusBar()) {
            applyTransparentFlags(window);
        } else {
            applyTransparentFlags(window);
        }
    }

    private static void applyTransparentFlags(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

}
