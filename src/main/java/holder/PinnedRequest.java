package holder;

/** A request to pin a chat message, or to unpin it when showUnpin is set. */
public class PinnedRequest {
    public String messageId;
    public long messageSeq;
    public String channelId;
    public byte channelType;
    public boolean showUnpin;

    public PinnedRequest(String messageId, long messageSeq, String channelId, byte channelType, boolean showUnpin) {
        this.messageId = messageId;
        this.messageSeq = messageSeq;
        this.channelId = channelId;
        this.channelType = channelType;
        this.showUnpin = showUnpin;
    }
}
