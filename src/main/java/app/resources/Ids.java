package app.resources;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View ids, over the app's R. */
public final class Ids {
    public static final int itemText = R.id.itemText;

    private Ids() {
    }
}
