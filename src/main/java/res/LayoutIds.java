package res;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Layout ids, over the app's R. */
public final class LayoutIds {
    public static final int CONTACT_ITEM = R.layout.contact_item;
    public static final int SETTINGS_ITEM = R.layout.settings_item;

    private LayoutIds() {
    }
}
