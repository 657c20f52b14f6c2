package res;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Resource ids of the app, over its R. */
public final class ImageRes {
    public static final int ic_channel_default = R.drawable.ic_channel_default;
    public static final int ic_channel_first = R.drawable.ic_channel_first;
    public static final int ic_channel_second = R.drawable.ic_channel_second;
    public static final int ic_channel_third = R.drawable.ic_channel_third;


    private ImageRes() {
    }
}
