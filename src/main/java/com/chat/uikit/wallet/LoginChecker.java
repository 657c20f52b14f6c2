package com.chat.uikit.wallet;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.chat.base.config.AppConfig;
import com.chat.login.ui.WKLoginActivity;

/** Runs an action for a signed-in user, or sends the user to sign in. */
public final class LoginChecker {
    private LoginChecker() {
    }

    public static void check(Activity activity, Runnable action) {
        if (TextUtils.isEmpty(AppConfig.getInstance().getToken())) {
            activity.startActivity(new Intent(activity, WKLoginActivity.class));
        } else {
            action.run();
        }
    }
}
