package com.chat.base.config;

/** Push and panel settings of the app. */
public class PushConfig {
    private static final String PUSH_ENABLED = "push_enabled";
    private static final String KEEP_ALIVE = "push_keep_alive";
    private static final String PANEL_WIDTH = "panel_width";

    /** Whether the user allows push (on unless turned off). */
    public static boolean isEnabled() {
        return WKSharedPreferencesUtil.getInstance().getBoolean(PUSH_ENABLED, true);
    }

    public static boolean isConfigured() {
        return isEnabled();
    }

    public static boolean isKeepAliveEnabled() {
        return WKSharedPreferencesUtil.getInstance().getBoolean(KEEP_ALIVE, true);
    }

    /** The width the chat's panels were last laid out at, in pixels; 0 when not known yet. */
    public static int getPanelWidth() {
        return WKSharedPreferencesUtil.getInstance().getInt(PANEL_WIDTH, 0);
    }
}
