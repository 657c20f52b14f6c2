// Part of the IM SDK stand-in: a conversation (a channel and its last message) as the UI lists it.
package com.xinbida.wukongim.entity;

import com.xinbida.wukongim.WKIM;

public class WKUIConversationMsg {
    public String channelID;
    public byte channelType;
    public WKMsg lastMsg;

    public WKUIConversationMsg(String channelID, byte channelType, WKMsg lastMsg) {
        this.channelID = channelID;
        this.channelType = channelType;
        this.lastMsg = lastMsg;
    }

    /** The channel from the store, or null when its info is not there yet. */
    public WKChannel getWkChannel() {
        return WKIM.getInstance().getChannelManager().getChannel(channelID, channelType);
    }
}
