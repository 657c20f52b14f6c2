// Part of the IM SDK stand-in: a message of the in-process store.
package com.xinbida.wukongim.entity;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

public class WKMsg {
    public String messageID;
    public String clientMsgNO;
    public long messageSeq;
    public long orderSeq;
    public long timestamp;
    public String channelID;
    public byte channelType;
    public String fromUID;
    public int type;
    /** Send state of the message. */
    public int status;
    /** The content as its JSON text. */
    public String content;
    public WKMessageContent baseContentMsgModel;
    private WKChannel channelInfo;

    /** The sender's channel from the store, or null when it is not there. */
    public WKChannel getFrom() {
        return fromUID == null ? null : com.xinbida.wukongim.WKIM.getInstance().getChannelManager().getChannel(fromUID, (byte) 1);
    }

    public void setChannelInfo(WKChannel channelInfo) {
        this.channelInfo = channelInfo;
    }
}
