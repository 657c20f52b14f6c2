package com.chat.base.entity;

/** The signed-in user as the backend answers it. */
public class UserInfoEntity {
    public String uid;
    public String name;
    /** The user's number, by which others find them. */
    public String short_no;
    public String token;
    public String im_rsa_public_key;
    /** The user's notification settings. */
    public UserInfoSetting setting;
}
