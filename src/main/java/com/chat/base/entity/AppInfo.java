package com.chat.base.entity;

/** A user's app (a bot or service) as the backend describes it. */
public class AppInfo {
    public String app_id;
    public String app_name;
    public String app_logo;
}
