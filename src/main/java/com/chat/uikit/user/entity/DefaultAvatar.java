package com.chat.uikit.user.entity;

/** An avatar that the user may take: its id, its image, and whether it is the user's now. */
public class DefaultAvatar {
    public long id;
    public String avatar_url;
    public boolean selected;
}
