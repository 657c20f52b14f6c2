package app.res;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Colour ids, over the app's R. */
public final class ColorRes {
    public static final int counterBackground = R.color.counterBackground;
    public static final int counterText = R.color.counterText;

    public static final int claim_tip_color = R.color.claim_tip_color;
    public static final int tipBackground = R.color.tipBackground;

    public static final int colorError = R.color.colorError;
    public static final int colorInflow = R.color.colorInflow;
    public static final int colorNeutral = R.color.colorNeutral;
    public static final int colorOutflow = R.color.colorOutflow;
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int status_text_default = R.color.status_text_default;
    public static final int status_text_level1 = R.color.status_text_level1;
    public static final int status_text_level2 = R.color.status_text_level2;
    public static final int status_text_level3 = R.color.status_text_level3;
    public static final int tab_text_disabled = R.color.tab_text_disabled;
    public static final int tab_text_enabled = R.color.tab_text_enabled;
    public static final int wallet_primary = R.color.wallet_primary;
    public static final int wallet_step_dot_bg = R.color.wallet_step_dot_bg;
    public static final int wallet_text_primary = R.color.wallet_text_primary;
    public static final int wallet_text_secondary = R.color.wallet_text_secondary;
    public static final int wallet_title_action = R.color.wallet_title_action;
    public static final int wallet_white = R.color.wallet_white;

    public static final int font_size_text = R.color.font_size_text;
    public static final int iconTint = R.color.icon_tint;
    public static final int send_text_color = R.color.send_text_color;
    public static final int receive_text_color = R.color.receive_text_color;

    private ColorRes() {
    }
    public static final int borderColor = R.color.borderColor;
    public static final int checkBoxFill = R.color.checkBoxFill;
    public static final int checkBoxMark = R.color.checkBoxMark;
    public static final int robotGifBackground = R.color.robotGifBackground;
    public static final int record_text_normal = R.color.record_text_normal;
    public static final int record_text_cancel = R.color.record_text_cancel;
    public static final int accent_color = R.color.accent_color;
    public static final int disabled_color = R.color.disabled_color;
    public static final int comment_color = R.color.comment_color;
    public static final int name_color = R.color.name_color;
    public static final int tab_text_normal = R.color.tab_text_normal;
    public static final int accent = R.color.accent;
    public static final int title_prefix = R.color.title_prefix;
    public static final int colorUnverified = R.color.colorUnverified;
    public static final int colorVerified = R.color.colorVerified;
    public static final int B = R.color.B;
    public static final int C = R.color.C;
    public static final int v = R.color.v;
    public static final int w = R.color.w;
}
