package com.chat.uikit.wallet;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Small view effects of the wallet and team screens. */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static void setAmountText(TextView view, String amount) {
        view.setText(amount);
    }

    /** Shrinks a view a little while it is pressed. */
    @SuppressLint("ClickableViewAccessibility")
    public static void applyPressEffect(View view) {
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(0.96f).scaleY(0.96f).setDuration(80).start();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1f).scaleY(1f).setDuration(80).start();
            }
            return false;
        });
    }

    public static void animateIn(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(200).start();
    }

    public static void setVisibleAnimated(View view, boolean visible) {
        if (visible) {
            animateIn(view);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /** Shows the success panel's icon, amount and buttons. */
    public static void showSendSuccess(View icon, TextView amountView, String amount, View detailButton, View closeButton) {
        setAmountText(amountView, amount);
        animateIn(icon);
        animateIn(amountView);
        animateIn(detailButton);
        animateIn(closeButton);
    }

    /** A rounded, filled button. */
    public static void applyButtonStyle(TextView button) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(24 * button.getResources().getDisplayMetrics().density);
        background.setColor(ContextCompat.getColor(button.getContext(), R.color.colorPrimary));
        button.setBackground(background);
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.screen_background));
    }

    /** A rounded white panel. */
    public static void applyPanelStyle(View panel) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12 * panel.getResources().getDisplayMetrics().density);
        background.setColor(ContextCompat.getColor(panel.getContext(), R.color.screen_background));
        panel.setBackground(background);
    }

    /** Shows a count. */
    public static void setCount(TextView view, long count) {
        view.setText(String.valueOf(count));
    }

    /** Grows a view a little and back, to show it changed. */
    public static void pulse(View view) {
        view.animate().scaleX(1.06f).scaleY(1.06f).setDuration(120)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(120).start()).start();
    }

    /** Fades a newly shown view in from half its opacity. */
    public static void highlight(View view) {
        view.setAlpha(0.5f);
        view.animate().alpha(1f).setDuration(300).start();
    }

    /** Undoes a press effect left on a reused view. */
    public static void resetBubble(View view) {
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setAlpha(1f);
    }
}
