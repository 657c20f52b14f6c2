package app.resources;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Layout ids, over the app's R. */
public final class Layouts {
    public static final int item = R.layout.item;

    private Layouts() {
    }
}
