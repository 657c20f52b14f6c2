package baseres;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Resource ids of the app, over its R. */
public final class ProgressStrings {
    public static final int uploading = R.string.uploading;


    private ProgressStrings() {
    }
}
