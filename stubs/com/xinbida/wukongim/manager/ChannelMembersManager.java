// Part of the IM SDK stand-in: the members of the channels of the in-process store.
package com.xinbida.wukongim.manager;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelMembersManager {
    private final Map<String, Set<String>> members = new ConcurrentHashMap<>();

    public int getMemberCount(String channelID, byte channelType) {
        Set<String> set = members.get(channelType + "/" + channelID);
        return set == null ? 0 : set.size();
    }

    public void addMember(String channelID, byte channelType, String uid) {
        members.computeIfAbsent(channelType + "/" + channelID, k -> ConcurrentHashMap.newKeySet()).add(uid);
    }
}
