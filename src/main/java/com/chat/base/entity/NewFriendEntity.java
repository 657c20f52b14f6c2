package com.chat.base.entity;

/** A friend request that reached this user: who asked, their token and remark, its status and time. */
public class NewFriendEntity {
    public String apply_uid;
    public String apply_name;
    public String token;
    public String remark;
    /** 0 waiting, 1 accepted, 2 refused. */
    public int status;
    public String created_at;
}
