package com.chat.base.ui.components;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/** A round badge with a count; counts over 99 show as 99+. */
public class CounterView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public CounterView(Context context) {
        this(context, null);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setCornerRadius(1000);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextSize(11);
        int padding = Math.round(5 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    /** Background and text colours, as colour resource ids. */
    public void setColors(int backgroundColorRes, int textColorRes) {
        background.setColor(ContextCompat.getColor(getContext(), backgroundColorRes));
        setTextColor(ContextCompat.getColor(getContext(), textColorRes));
    }

    public void setCount(int count, boolean animated) {
        setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
