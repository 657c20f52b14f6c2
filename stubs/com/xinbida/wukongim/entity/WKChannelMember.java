// Part of the IM SDK stand-in: a member of a channel, with the name, remark and role that the channel gives it.
package com.xinbida.wukongim.entity;

public class WKChannelMember {
    public String channelID;
    public byte channelType;
    public String memberUID;
    public String memberName;
    public String memberRemark;
    public int role;
}
