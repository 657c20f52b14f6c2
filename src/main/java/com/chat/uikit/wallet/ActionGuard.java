package com.chat.uikit.wallet;

import android.app.Activity;
import android.os.SystemClock;

import com.chat.uikit.wallet.entity.WalletAccount;

/** Lets an action run once per tap burst, and tells whether the wallet can take paid actions. */
public final class ActionGuard {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastRun;

    private ActionGuard() {
    }

    public static void run(Activity activity, Runnable action) {
        long now = SystemClock.elapsedRealtime();
        if (lastRun == 0 || now - lastRun >= MIN_INTERVAL_MS) {
            lastRun = now;
            action.run();
        }
    }

    /** A wallet with a pay password set. */
    public static boolean isValid(WalletAccount account) {
        return account != null && account.has_tx_password;
    }
}
