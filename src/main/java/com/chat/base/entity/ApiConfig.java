package com.chat.base.entity;

/** The backend's configuration of the app. */
public class ApiConfig {
    public int can_modify_api_url;
    /** The app's id on the file server. */
    public String app_id;
}
