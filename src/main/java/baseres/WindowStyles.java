package baseres;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Resource ids of the app, over its R. */
public final class WindowStyles {
    public static final int dialogAnimation = R.style.dialogAnimation;


    private WindowStyles() {
    }
}
