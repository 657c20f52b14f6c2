package com.chat.uikit.customerservice.entity;

/** The customer service account: whether there is one, its user id and name. */
public class CSServiceAccount {
    public boolean exists;
    public String uid;
    public String name;
}
