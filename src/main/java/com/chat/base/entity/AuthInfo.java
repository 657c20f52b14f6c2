package com.chat.base.entity;

/** What a user has authorised, as the backend answers it. */
public class AuthInfo {
    public String uid;
    public int status;
}
