// Part of the IM SDK stand-in: the members of the channels of the in-process store.
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.entity.WKChannelMember;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelMembersManager {
    private final Map<String, Map<String, WKChannelMember>> members = new ConcurrentHashMap<>();

    public int getMemberCount(String channelID, byte channelType) {
        Map<String, WKChannelMember> channel = members.get(channelType + "/" + channelID);
        return channel == null ? 0 : channel.size();
    }

    public void addMember(String channelID, byte channelType, String uid) {
        WKChannelMember member = new WKChannelMember();
        member.channelID = channelID;
        member.channelType = channelType;
        member.memberUID = uid;
        members.computeIfAbsent(channelType + "/" + channelID, k -> new ConcurrentHashMap<>()).putIfAbsent(uid, member);
    }

    /** The member of the channel with this uid, or null. */
    public WKChannelMember getMember(String channelID, byte channelType, String uid) {
        Map<String, WKChannelMember> channel = members.get(channelType + "/" + channelID);
        return channel == null ? null : channel.get(uid);
    }
}
