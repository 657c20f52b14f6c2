package holder;

import android.app.Activity;

/** A request to open a chat at a message (its order sequence), from the screen that asks. */
public class DescriptorFilters {
    public Activity activity;
    public String channelId;
    public byte channelType;
    public long orderSeq;
    public boolean finishSource;

    public DescriptorFilters(Activity activity, String channelId, byte channelType, long orderSeq, boolean finishSource) {
        this.activity = activity;
        this.channelId = channelId;
        this.channelType = channelType;
        this.orderSeq = orderSeq;
        this.finishSource = finishSource;
    }
}
