package com.chat.uikit.enity;

/** A device the user is signed in on. */
public class Device {
    public String device_name;
    public String device_model;
    public String last_login;
}
