package com.chat.base.views;

import android.view.View;
import android.widget.TextView;

/**
 * Builds a card on a text view: an icon (e), a title (g) over a text (f), whether it can be tapped (h), the
 * view (c), and the tap's action (d), which puts the card on the view.
 */
public class o_2 {
    private int iconRes;
    private boolean clickable;
    private CharSequence title = "";
    private CharSequence text = "";
    private TextView view;

    public interface OnCardClick {
        void onClick(View view, CharSequence text);
    }

    public o_2 e(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public o_2 h(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public o_2 g(CharSequence title) {
        this.title = title;
        return this;
    }

    public o_2 f(CharSequence text) {
        this.text = text;
        return this;
    }

    public o_2 c(TextView view) {
        this.view = view;
        return this;
    }

    public void d(OnCardClick listener) {
        view.setText(title + "\n" + text);
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        view.setClickable(clickable);
        view.setOnClickListener(clickable ? v -> listener.onClick(v, text) : null);
    }
}
