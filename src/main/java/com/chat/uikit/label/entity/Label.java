package com.chat.uikit.label.entity;

/** A contact label: its name, how many members it has, when it was made. */
public class Label {
    public String name;
    public int member_count;
    public String created_at;
}
