package login;

/** The login module's resource ids, over the app's R. */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int loading = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.loading;
        public static final int modify_api_url = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.modify_api_url;
        public static final int input_api_url = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.input_api_url;
        public static final int sure = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.sure;
        public static final int welcome_to = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.welcome_to;
        public static final int app_name = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.app_name;

        private string() {
        }
    }
}
