package com.chat.uikit.wallet;

import android.app.Activity;
import android.os.SystemClock;

import com.chat.uikit.wallet.entity.WalletAccount;

import java.util.Map;
import java.util.WeakHashMap;

/** Lets a screen's action run once per tap burst, and tells whether the wallet can take paid actions. */
public final class ActionGuard {
    private static final long MIN_INTERVAL_MS = 500;
    private static final Map<Activity, Long> LAST_RUN = new WeakHashMap<>();

    private ActionGuard() {
    }

    public static void run(Activity activity, Runnable action) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_RUN.get(activity);
        if (last == null || now - last >= MIN_INTERVAL_MS) {
            LAST_RUN.put(activity, now);
            action.run();
        }
    }

    /** A wallet with a pay password set. */
    public static boolean isValid(WalletAccount account) {
        return account != null && account.has_tx_password;
    }
}
