package com.chat.uikit.workplace.entity;

/** An app of the workplace: its icon and name, whether the user added it, and how it opens. */
public class WorkplaceApp {
    public String app_id;
    public String icon;
    public String name;
    /** 1 when the user added it. */
    public int is_added;
    /** 0 when it is unavailable. */
    public int status;
    /** 0 a web route, 1 an app route. */
    public int jump_type;
    public String web_route;
    public String app_route;
}
