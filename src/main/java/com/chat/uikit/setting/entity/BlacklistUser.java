package com.chat.uikit.setting.entity;

/** A user on the blacklist: display name and user name. */
public class BlacklistUser {
    public String name;
    public String usename;
}
