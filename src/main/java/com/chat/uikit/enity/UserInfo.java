package com.chat.uikit.enity;

/** A friend as the backend's friend sync gives it, with the settings of the chat with them. */
public class UserInfo {
    public String uid;
    public String name;
    public String remark;
    public String vercode;
    public String source_desc;
    public String category;
    public int mute;
    public int top;
    public int status;
    public int is_deleted;
    public int receipt;
    public int robot;
    public int revoke_remind;
    public int screenshot;
    public int chat_pwd_on;
    public int be_deleted;
    public int be_blacklist;
    public long version;
    public String created_at;
    public String updated_at;
}
