package com.chat.uikit.flagship.entity;

/** How many have read a message. */
public class FlagshipCount {
    public String message_id;
    public int count;
}
