package app.notification2;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Drawables of the power-saving guide's buttons, over the app's R. */
public final class ButtonResources {
    public static final int background = R.drawable.guide_button_background;

    private ButtonResources() {
    }
}
