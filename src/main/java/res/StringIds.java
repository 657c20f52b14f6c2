package res;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** String ids, over the app's R. */
public final class StringIds {
    public static final int tips = R.string.tipTitle;
    public static final int cancel = R.string.buttonCancel;
    public static final int toSetting = R.string.toSetting;

    private StringIds() {
    }
}
