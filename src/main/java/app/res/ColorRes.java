package app.res;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Colour ids, over the app's R. */
public final class ColorRes {
    public static final int font_size_text = R.color.font_size_text;
    public static final int iconTint = R.color.icon_tint;

    private ColorRes() {
    }
}
