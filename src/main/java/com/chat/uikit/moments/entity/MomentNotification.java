package com.chat.uikit.moments.entity;

/** A notice about one of the user's moments (a like or a comment): who, what, when, and whether it was read. */
public class MomentNotification {
    public String notif_id;
    public String moment_id;
    public String from_name;
    public String content;
    public String created_at;
    public boolean flagged;
}
