package com.chat.uikit.workplace.entity;

/** A category of workplace apps. */
public class WorkplaceCategory {
    public String category_no;
    public String name;
}
