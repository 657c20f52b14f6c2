package core;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Resource ids of the app, over its R. */
public final class DescriptorFilters {
    public static final int am = R.string.am;
    public static final int friday = R.string.friday;
    public static final int justNow = R.string.justNow;
    public static final int minutesAgo = R.string.minutesAgo;
    public static final int monday = R.string.monday;
    public static final int pm = R.string.pm;
    public static final int saturday = R.string.saturday;
    public static final int sunday = R.string.sunday;
    public static final int thursday = R.string.thursday;
    public static final int tuesday = R.string.tuesday;
    public static final int wednesday = R.string.wednesday;
    public static final int yesterday = R.string.yesterday;


    private DescriptorFilters() {
    }
}
