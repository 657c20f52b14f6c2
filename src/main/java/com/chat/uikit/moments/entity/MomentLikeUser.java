package com.chat.uikit.moments.entity;

/** Someone who liked a moment. */
public class MomentLikeUser {
    public String uid;
    public String name;
}
