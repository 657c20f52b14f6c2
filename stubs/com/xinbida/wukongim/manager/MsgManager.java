// Part of the IM SDK stand-in: the messages of the in-process store and their listeners.
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.interfaces.INewMsgListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MsgManager {
    private final Map<String, INewMsgListener> newMsgListeners = new ConcurrentHashMap<>();

    public void addOnNewMsgListener(String key, INewMsgListener listener) {
        newMsgListeners.put(key, listener);
    }

    /** Hands newly received messages to the listeners. */
    public void pushNewMsg(List<WKMsg> msgs) {
        for (INewMsgListener listener : newMsgListeners.values()) {
            listener.newMsg(msgs);
        }
    }
}
