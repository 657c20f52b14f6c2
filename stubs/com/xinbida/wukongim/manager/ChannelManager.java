// Part of the IM SDK stand-in: the channels (people and groups) of the in-process store.
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.entity.WKChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelManager {
    private final Map<String, WKChannel> channels = new ConcurrentHashMap<>();

    public WKChannel getChannel(String channelID, byte channelType) {
        return channels.get(channelType + "/" + channelID);
    }

    public void saveOrUpdateChannel(WKChannel channel) {
        channels.put(channel.channelType + "/" + channel.channelID, channel);
    }

    public void saveOrUpdateChannels(java.util.List<WKChannel> list) {
        for (WKChannel channel : list) {
            saveOrUpdateChannel(channel);
        }
    }

    /** Gives the channel a new avatar cache key, so that its avatar is loaded again. */
    public void updateAvatarCacheKey(String channelID, byte channelType, String avatarCacheKey) {
        WKChannel channel = getChannel(channelID, channelType);
        if (channel == null) {
            channel = new WKChannel(channelID, channelType);
        }
        channel.avatarCacheKey = avatarCacheKey;
        saveOrUpdateChannel(channel);
    }

    /** Asks the server for a channel's info; the store is in-process, so a channel is known once it is saved. */
    public void fetchChannelInfo(String channelID, byte channelType) {
    }
}
