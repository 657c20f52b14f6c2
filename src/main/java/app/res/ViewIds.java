package app.res;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View ids, over the app's R. */
public final class ViewIds {
    public static final int viewPager = R.id.viewPager;
    public static final int selectorView = R.id.selectorView;
    public static final int groupRecyclerView = R.id.groupRecyclerView;
    public static final int itemIcon = R.id.itemIcon;
    public static final int itemText = R.id.itemText;
    public static final int itemLayout = R.id.itemLayout;

    private ViewIds() {
    }
}
