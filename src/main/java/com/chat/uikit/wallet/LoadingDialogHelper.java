package com.chat.uikit.wallet;

import android.app.Activity;
import android.view.HapticFeedbackConstants;

import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.Map;
import java.util.WeakHashMap;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** One loading popup per screen: shown while a call runs, then closed on success or error. */
public final class LoadingDialogHelper {
    private static final Map<Activity, LoadingPopupView> POPUPS = new WeakHashMap<>();

    private LoadingDialogHelper() {
    }

    public static void show(Activity activity) {
        POPUPS.computeIfAbsent(activity, LoadingPopupView::new).setTitle(activity.getString(R.string.loading)).show();
    }

    public static void success(Activity activity) {
        dismiss(activity);
    }

    public static void error(Activity activity) {
        dismiss(activity);
    }

    public static void dismiss(Activity activity) {
        LoadingPopupView popup = POPUPS.remove(activity);
        if (popup != null) {
            popup.dismiss();
        }
    }

    /** A light haptic tick, as feedback for a switch. */
    public static void tick(Activity activity) {
        activity.getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
    }
}
