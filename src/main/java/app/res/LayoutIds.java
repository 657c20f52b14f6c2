package app.res;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Layout ids, over the app's R. */
public final class LayoutIds {
    public static final int cardPanel = R.layout.card_panel;
    public static final int itemIconGroup = R.layout.item_icon_group;
    public static final int itemIconText = R.layout.item_icon_text;
    public static final int firstLayout = R.layout.first_layout;
    public static final int secondLayout = R.layout.second_layout;

    private LayoutIds() {
    }
}
