// Stand-in for the popup library's loading popup (not served by any registry here): a plain dialog with a
// spinner and a title, with the members the app calls. As the library's by default, back or a tap outside closes it.
package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingPopupView {
    private final Dialog dialog;
    private final TextView titleView;

    public LoadingPopupView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        titleView = new TextView(context);
        titleView.setPadding(32, 0, 0, 0);
        layout.addView(titleView);
        dialog = new Dialog(context);
        dialog.setContentView(layout);
    }

    public LoadingPopupView show() {
        dialog.show();
        return this;
    }

    public LoadingPopupView setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
