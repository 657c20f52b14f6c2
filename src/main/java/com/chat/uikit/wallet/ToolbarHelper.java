package com.chat.uikit.wallet;

import android.app.Activity;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** Keeps a screen's header below the status bar. */
public final class ToolbarHelper {
    private ToolbarHelper() {
    }

    public static void setup(Activity activity, View header) {
        int top = header.getPaddingTop();
        ViewCompat.setOnApplyWindowInsetsListener(header, (view, insets) -> {
            int statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            view.setPadding(view.getPaddingLeft(), top + statusBar, view.getPaddingRight(), view.getPaddingBottom());
            return insets;
        });
    }
}
