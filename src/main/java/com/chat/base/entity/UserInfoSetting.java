package com.chat.base.entity;

/** The user's notification settings: new-message notices on (1) or off (0), and whether they show the message. */
public class UserInfoSetting {
    public int new_msg_notice = 1;
    public int msg_show_detail = 1;
}
