package com.chat.uikit.favorite.entity;

/** A favorite: who sent the message and when, and its text, image or file. */
public class Favorite {
    public String sender_uid;
    public String sender_name;
    public String created_at;
    public String content;
    public String image_url;
    public String file_name;
    public String file_url;
    public long file_size;
}
