package com.chat.uikit.label.entity;

/** A member of a label. */
public class LabelMember {
    public String uid;
    public String name;
}
