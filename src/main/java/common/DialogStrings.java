package common;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Resource ids of the app, over its R. */
public final class DialogStrings {
    public static final int buttonCancel = R.string.buttonCancel;
    public static final int buttonConfirm = R.string.buttonConfirm;
    public static final int tipTitle = R.string.tipTitle;


    private DialogStrings() {
    }
}
