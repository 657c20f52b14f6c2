package com.chat.base.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/** The bubble around a chat message's content. */
public class BubbleLayout extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    public void setBubbleNormalColor(int colorRes) {
        background.setColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
