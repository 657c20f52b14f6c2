package com.chat.base.entity;

/** An entry of a popup menu: its text, an icon (0 for none) and what choosing it does. */
public class PopupMenuItem {
    public final String text;
    public final int iconResId;
    public final Runnable action;

    public PopupMenuItem(String text, int iconResId, Runnable action) {
        this.text = text;
        this.iconResId = iconResId;
        this.action = action;
    }
}
