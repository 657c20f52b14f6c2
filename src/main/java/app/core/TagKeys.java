package app.core;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View tag keys, over the app's R. */
public final class TagKeys {
    public static final int clickTime = R.id.clickTime;

    private TagKeys() {
    }
}
