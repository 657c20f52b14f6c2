package holder;

import android.app.Activity;

/** A request to open a chat at a message (its order sequence), from the screen that asks. */
public class DescriptorFilters {
    public Activity activity;
    public String channelId;
    public byte channelType;
    public long orderSeq;
    public boolean finishSource;
    /** A value that the request carries on as given; null for none. */
    public Object extra;

    public DescriptorFilters(Activity activity, String channelId, byte channelType, long orderSeq, boolean finishSource) {
        this.activity = activity;
        this.channelId = channelId;
        this.channelType = channelType;
        this.orderSeq = orderSeq;
        this.finishSource = finishSource;
    }

    public DescriptorFilters(Activity activity, String channelId, byte channelType, long orderSeq, boolean finishSource,
                             Object extra) {
        this(activity, channelId, channelType, orderSeq, finishSource);
        this.extra = extra;
    }
}
