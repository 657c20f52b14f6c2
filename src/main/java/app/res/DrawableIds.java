package app.res;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Drawable ids, over the app's R. */
public final class DrawableIds {
    public static final int tintedIcon = R.drawable.ic_panel_tinted;
    public static final int ic_call_audio = R.drawable.ic_call_audio;
    public static final int ic_call_video = R.drawable.ic_call_video;

    private DrawableIds() {
    }
    public static final int checkIcon = R.drawable.check_icon;
    public static final int pinIcon = R.drawable.pin_icon;
    public static final int u = R.drawable.u;

    public static final int notificationIcon = R.drawable.notification_icon;
}
