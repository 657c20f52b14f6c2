package com.chat.uikit.moments.entity;

/** A comment on a moment, maybe in reply to someone. */
public class MomentComment {
    public String uid;
    public String author_name;
    public String reply_to_uid;
    public String reply_to_name;
    public String content;
}
