package com.chat.uikit.favorite.entity;

/** The backend's answer to adding a favorite. */
public class FavoriteAddResult {
    public int status;
    public String msg;
}
