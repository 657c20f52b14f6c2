package res;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View ids, over the app's R. */
public final class ViewIds {
    public static final int AVATAR = R.id.avatar;
    public static final int LOTTIE = R.id.lottie;
    public static final int TITLE = R.id.title;
    public static final int CONTENT = R.id.content;
    public static final int SUBTITLE = R.id.subtitle;
    public static final int TIME = R.id.time;
    public static final int ARROW = R.id.arrow;
    public static final int ITEM_SUBTITLE = R.id.item_subtitle;
    public static final int BOTTOM_CONTAINER = R.id.bottom_container;
    public static final int BADGE = R.id.badge;
    public static final int LEFT_CONTAINER = R.id.left_container;
    public static final int ICON = R.id.icon;
    public static final int ITEM_TITLE = R.id.item_title;
    public static final int LEFT_ICON = R.id.left_icon;
    public static final int VALUE = R.id.value;
    public static final int MIDDLE_CONTAINER = R.id.middle_container;
    public static final int RIGHT_ICON = R.id.right_icon;

    private ViewIds() {
    }
}
