package com.chat.base.entity;

/** The signed-in user as the backend answers it. */
public class UserInfoEntity {
    public String uid;
    public String name;
    public String token;
    public String im_rsa_public_key;
}
