package com.chat.uikit.contacts.service;

/** A friend request as the backend lists it. */
public class FriendApplyResp {
    public String to_uid;
    public String to_name;
    public String token;
    public String remark;
    public int status;
    public String created_at;
}
