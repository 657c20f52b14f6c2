package app.res;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Raw resources: the notification sounds, over the app's R. */
public final class RawIds {
    public static final int defaultSound = R.raw.default_sound;
    public static final int alertSound = R.raw.alert_sound;

    private RawIds() {
    }
}
