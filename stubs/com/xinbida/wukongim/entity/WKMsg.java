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

    public void setChannelInfo(WKChannel channelInfo) {
        this.channelInfo = channelInfo;
    }
}
