package app.display;

import android.view.Window;

import java.lang.reflect.Method;

/** MIUI's own dark status-bar icons: the window's extra flag, which only MIUI's Window has. */
public final class MiuiDarkModeHelper {
    private MiuiDarkModeHelper() {
    }

    public static void apply(Window window, boolean enable) {
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkMode = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, enable ? darkMode : 0, darkMode);
        } catch (ReflectiveOperationException notMiui) {
            // not MIUI: nothing to set
        }
    }
}
