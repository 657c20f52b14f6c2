// Part of the IM SDK stand-in: a channel (a person or a group) of the in-process store.
package com.xinbida.wukongim.entity;

import java.util.HashMap;

public class WKChannel {
    public String channelID;
    public byte channelType;
    public String channelName;
    public String channelRemark;
    public String avatar;
    /** Changes when the avatar changes, so that a cached avatar is loaded again. */
    public String avatarCacheKey;
    /** Extra values that the server keeps for the channel. */
    public HashMap<String, Object> remoteExtraMap;
    /** Extra values that only this device keeps. */
    public HashMap<String, Object> localExtra;
    public int mute;
    public int top;
    public int follow;
    public int status;
    public int isDeleted;
    public int receipt;
    public int robot;
    public String category;
    public long version;
    public String createdAt;
    public String updatedAt;

    public WKChannel() {
    }

    public WKChannel(String channelID, byte channelType) {
        this.channelID = channelID;
        this.channelType = channelType;
    }
}
