package app.res;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** String ids, over the app's R. */
public final class StringRes {
    public static final int font_size_label_sample = R.string.font_size_label_sample;
    public static final int font_size_standard = R.string.font_size_standard;

    private StringRes() {
    }
}
