package com.chat.base.net.entity;

/** The backend's plain answer: a status code and a message. */
public class CommonResponse {
    public int status;
    public String msg;
}
