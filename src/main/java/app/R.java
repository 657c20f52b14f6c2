package app;

/** The push part's resource ids, over the app's R. */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int network_tips = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.network_tips;
        public static final int sdk_title = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.sdk_title;
        public static final int setup = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.setup;

        private string() {
        }
    }
}
