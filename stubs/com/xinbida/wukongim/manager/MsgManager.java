// Part of the IM SDK stand-in: the messages of the in-process store and their listeners.
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKUIConversationMsg;
import com.xinbida.wukongim.interfaces.INewMsgListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MsgManager {
    private final Map<String, INewMsgListener> newMsgListeners = new ConcurrentHashMap<>();
    private final List<WKMsg> messages = new ArrayList<>();
    /** Channels whose conversation was deleted, until a new message comes. */
    private final java.util.Set<String> deletedConversations = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public void addOnNewMsgListener(String key, INewMsgListener listener) {
        newMsgListeners.put(key, listener);
    }

    /** Hands newly received messages to the listeners. */
    public void pushNewMsg(List<WKMsg> msgs) {
        for (INewMsgListener listener : newMsgListeners.values()) {
            listener.newMsg(msgs);
        }
    }

    /** Messages of a channel with one of the content types, newest first, older than oldestOrderSeq (0: any). */
    public synchronized List<WKMsg> searchMsgWithChannelAndContentTypes(String channelID, byte channelType,
                                                                       long oldestOrderSeq, int limit, int[] contentTypes) {
        List<WKMsg> found = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && found.size() < limit; i--) {
            WKMsg msg = messages.get(i);
            if (channelID.equals(msg.channelID) && msg.channelType == channelType
                    && (oldestOrderSeq == 0 || msg.orderSeq < oldestOrderSeq) && hasType(contentTypes, msg.type)) {
                found.add(msg);
            }
        }
        return found;
    }

    /** The messages of a channel, oldest first. */
    public synchronized List<WKMsg> getChannelMessages(String channelID, byte channelType) {
        List<WKMsg> found = new ArrayList<>();
        for (WKMsg msg : messages) {
            if (channelID.equals(msg.channelID) && msg.channelType == channelType) {
                found.add(msg);
            }
        }
        return found;
    }

    public synchronized WKMsg getWithMessageID(String messageID) {
        for (WKMsg msg : messages) {
            if (messageID != null && messageID.equals(msg.messageID)) {
                return msg;
            }
        }
        return null;
    }

    public synchronized WKMsg getWithClientMsgNO(String clientMsgNO) {
        for (WKMsg msg : messages) {
            if (clientMsgNO != null && clientMsgNO.equals(msg.clientMsgNO)) {
                return msg;
            }
        }
        return null;
    }

    /** The order sequence for a message of a channel: after every message the channel has. */
    public synchronized long getMessageOrderSeq(long messageSeq, String channelID, byte channelType) {
        long max = 0;
        for (WKMsg msg : messages) {
            if (channelID.equals(msg.channelID) && msg.channelType == channelType) {
                max = Math.max(max, msg.orderSeq);
            }
        }
        return Math.max(max + 1, messageSeq * 1000);
    }

    /** Keeps a message (a local one too) and tells the listeners. */
    public void saveAndUpdateConversationMsg(WKMsg msg, boolean addRedDots) {
        synchronized (this) {
            messages.add(msg);
        }
        deletedConversations.remove(msg.channelType + "/" + msg.channelID);
        List<WKMsg> added = new ArrayList<>();
        added.add(msg);
        pushNewMsg(added);
    }

    /** Tells the listeners that a kept message changed (its send state, its content). */
    public void updateMsg(WKMsg msg) {
        List<WKMsg> changed = new ArrayList<>();
        changed.add(msg);
        pushNewMsg(changed);
    }

    /** One conversation per channel that has messages, with its last message; the latest conversation first. */
    synchronized List<WKUIConversationMsg> getConversations() {
        Map<String, WKUIConversationMsg> byChannel = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            WKMsg msg = messages.get(i);
            String key = msg.channelType + "/" + msg.channelID;
            if (!byChannel.containsKey(key) && !deletedConversations.contains(key)) {
                byChannel.put(key, new WKUIConversationMsg(msg.channelID, msg.channelType, msg));
            }
        }
        return new ArrayList<>(byChannel.values());
    }

    /** Takes the channel's conversation off the list; its messages stay. */
    void deleteConversation(String channelID, byte channelType) {
        deletedConversations.add(channelType + "/" + channelID);
    }

    /** Removes the messages of a channel. */
    public synchronized void clearWithChannel(String channelID, byte channelType) {
        messages.removeIf(msg -> channelID.equals(msg.channelID) && msg.channelType == channelType);
    }

    private static boolean hasType(int[] types, int type) {
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }
}
