// Part of the IM SDK stand-in: the conversations of the in-process store, one per channel with messages.
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.entity.WKUIConversationMsg;

import java.util.List;

public class ConversationManager {
    private final MsgManager msgManager;

    public ConversationManager(MsgManager msgManager) {
        this.msgManager = msgManager;
    }

    /** The conversations, the latest first. */
    public List<WKUIConversationMsg> getAll() {
        return msgManager.getConversations();
    }

    /** Takes a channel's conversation off the list until its next message. */
    public void deleteWitchChannel(String channelID, byte channelType) {
        msgManager.deleteConversation(channelID, channelType);
    }
}
